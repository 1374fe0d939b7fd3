/*
 * Builds a connection to one jar in a Maven-layout repository, adding basic auth only when a
 * username is configured.
 */
package org.talend.tsd.maven.connector.maven.repository;

import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;

import org.springframework.http.HttpHeaders;
import org.talend.tsd.maven.connector.maven.config.MavenConnectorProperties;

public record MavenConnectorFactory(MavenConnectorProperties properties) {

    public URLConnection connect() throws IOException {
        // %3$s and %4$s reuse artifactId and version, so url=file:/d, groupId=g.h, artifactId=a,
        // version=1 gives file:/d/g/h/a/1/a-1.jar.
        URLConnection connection = URI.create("%s/%s/%s/%s/%3$s-%4$s.jar".formatted(properties.url(), properties.groupId().replace('.', '/'),
                properties.artifactId(), properties.version())).toURL().openConnection();
        if (properties.username() != null) {
            connection.setRequestProperty("Authorization", "Basic " + HttpHeaders.encodeBasicAuth(properties.username(), properties.password(), null));
        }
        return connection;
    }
}
