/*
 * Wires the Maven connector into the shared download flow in ArtifactService. The jar is fetched
 * through MavenJarClient and extracted into the folder taken from the Maven connector properties.
 */
package org.talend.tsd.maven.connector.maven.service;

import io.micrometer.core.instrument.MeterRegistry;

import org.talend.tsd.maven.connector.maven.config.MavenConnectorProperties;
import org.talend.tsd.maven.connector.maven.repository.MavenJarClient;
import org.talend.tsd.maven.connector.service.ArtifactService;
import org.talend.tsd.maven.connector.service.JarService;
import org.talend.tsd.utils.RandomFolderNameProvider;

public class MavenArtifactService extends ArtifactService {

    public MavenArtifactService(JarService jarService, MavenConnectorProperties properties, MavenJarClient jarClient,
            RandomFolderNameProvider randomFolderNameProvider, MeterRegistry meterRegistry) {
        // Only folder is read here; the remaining properties reach the download through the jar
        // client's factory.
        super(jarService, jarClient, randomFolderNameProvider, properties.folder(), meterRegistry);
    }
}
