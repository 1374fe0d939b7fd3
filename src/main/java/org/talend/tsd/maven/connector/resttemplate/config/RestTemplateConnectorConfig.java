/*
 * Creates the SemanticBundlesApi client from the connector's base URL and token, on the given
 * RestTemplate.
 */
package org.talend.tsd.maven.connector.resttemplate.config;

import org.springframework.web.client.RestTemplate;
import org.talend.tsd.artifact.client.api.SemanticBundlesApi;

public class RestTemplateConnectorConfig {

    public static SemanticBundlesApi semanticBundlesApi(RestTemplate restTemplate, RestTemplateConnectorProperties properties) {
        return new SemanticBundlesApi(restTemplate, properties.url(), properties.token());
    }
}
