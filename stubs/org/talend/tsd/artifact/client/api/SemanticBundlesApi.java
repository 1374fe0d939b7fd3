package org.talend.tsd.artifact.client.api;

import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/** Stand-in for the artifact server's generated client. */
public record SemanticBundlesApi(RestTemplate restTemplate, String basePath, String bearerToken) {

    public ResponseEntity<byte[]> getSemanticBundleWithHttpInfo(String version) {
        return restTemplate.exchange(RequestEntity.get(basePath + "/semantic-bundles/{version}", version)
                .headers(headers -> headers.setBearerAuth(bearerToken)).build(), byte[].class);
    }
}
