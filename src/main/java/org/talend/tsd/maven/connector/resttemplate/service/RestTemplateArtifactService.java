/*
 * Wires the REST connector into the shared download flow in ArtifactService. The jar comes from
 * RestTemplateJarClient, and it is extracted into the folder taken from the REST connector
 * properties.
 */
package org.talend.tsd.maven.connector.resttemplate.service;

import io.micrometer.core.instrument.MeterRegistry;

import org.talend.tsd.maven.connector.resttemplate.config.RestTemplateConnectorProperties;
import org.talend.tsd.maven.connector.service.ArtifactService;
import org.talend.tsd.maven.connector.service.JarService;
import org.talend.tsd.utils.RandomFolderNameProvider;

public class RestTemplateArtifactService extends ArtifactService {

    public RestTemplateArtifactService(JarService jarService, RestTemplateConnectorProperties connectorProp, RestTemplateJarClient jarProvider,
            RandomFolderNameProvider randomFolderNameProvider, MeterRegistry meterRegistry) {
        // Only folder is read here; url, token and version reach the download through the jar
        // client.
        super(jarService, jarProvider, randomFolderNameProvider, connectorProp.folder(), meterRegistry);
    }
}
