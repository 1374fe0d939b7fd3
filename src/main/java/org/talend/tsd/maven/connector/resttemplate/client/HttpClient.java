/*
 * Fetches a semantic bundle's bytes by version through the generated API client, following one
 * redirect by hand.
 */
package org.talend.tsd.maven.connector.resttemplate.client;

import java.net.URI;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;
import org.talend.tsd.artifact.client.api.SemanticBundlesApi;
import org.talend.tsd.maven.connector.resttemplate.config.RestTemplateConnectorProperties;

public record HttpClient(RestTemplate restTemplate, RestTemplateConnectorProperties prop, SemanticBundlesApi semanticBundlesApi) {

    public byte[] download(String version) {
        ResponseEntity<byte[]> response = semanticBundlesApi.getSemanticBundleWithHttpInfo(version);
        return response.getStatusCode().is3xxRedirection()
                ? restTemplate.getForObject(URI.create(prop.url()).resolve(response.getHeaders().getLocation()), byte[].class)
                : response.getBody();
    }
}
