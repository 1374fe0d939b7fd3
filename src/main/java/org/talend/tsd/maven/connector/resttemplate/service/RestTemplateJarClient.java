/*
 * Downloads the configured bundle version in full and exposes it as a stream.
 */
package org.talend.tsd.maven.connector.resttemplate.service;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.talend.tsd.maven.connector.resttemplate.client.HttpClient;
import org.talend.tsd.maven.connector.resttemplate.config.RestTemplateConnectorProperties;
import org.talend.tsd.maven.connector.service.JarClient;

public record RestTemplateJarClient(HttpClient httpClient, RestTemplateConnectorProperties properties) implements JarClient {

    @Override
    public InputStream getJar() {
        // The whole bundle is held in memory first; a null body makes the ByteArrayInputStream
        // constructor throw NullPointerException.
        return new ByteArrayInputStream(httpClient.download(properties.version()));
    }
}
