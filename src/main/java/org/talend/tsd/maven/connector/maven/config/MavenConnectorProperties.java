/*
 * Binds tsd.maven.connector settings: repository base URL, optional basic-auth credentials,
 * artifact coordinates, and the local extraction root.
 */
package org.talend.tsd.maven.connector.maven.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("tsd.maven.connector")
public record MavenConnectorProperties(String url, String username, String password, String groupId, String artifactId,
        String version, String folder) {
}
