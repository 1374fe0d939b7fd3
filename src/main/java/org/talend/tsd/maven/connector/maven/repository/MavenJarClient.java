/*
 * Hands back the raw input stream of the connection from MavenConnectorFactory; the caller must
 * close it, and a missing jar surfaces here as IOException.
 */
package org.talend.tsd.maven.connector.maven.repository;

import java.io.IOException;
import java.io.InputStream;

import org.talend.tsd.maven.connector.service.JarClient;

public record MavenJarClient(MavenConnectorFactory mavenConnectorFactory) implements JarClient {

    @Override
    public InputStream getJar() throws IOException {
        return mavenConnectorFactory.connect().getInputStream();
    }
}
