/*
 * Binds tsd.resttemplate.connector settings: server base URL, bearer token, bundle version and
 * extraction root.
 */
package org.talend.tsd.maven.connector.resttemplate.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("tsd.resttemplate.connector")
public record RestTemplateConnectorProperties(String url, String token, String version, String folder) {
}
