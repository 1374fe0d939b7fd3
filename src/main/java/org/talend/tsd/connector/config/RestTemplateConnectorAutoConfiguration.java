/*
 * Registers the beans of an HTTP-backed artifact connector that reaches the artifact server
 * through a RestTemplate. The RestTemplate has automatic redirect handling turned off and is
 * injected by name into both the generated SemanticBundlesApi client and HttpClient. The jar
 * client wraps HttpClient, and the artifact service combines that jar client with a JarService and
 * a RandomFolderNameProvider taken from the context. Each bean is skipped when the application
 * already defines one of the same type.
 */
package org.talend.tsd.connector.config;

import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;
import org.talend.tsd.artifact.client.api.SemanticBundlesApi;
import org.talend.tsd.maven.connector.resttemplate.client.HttpClient;
import org.talend.tsd.maven.connector.resttemplate.config.RestTemplateConnectorConfig;
import org.talend.tsd.maven.connector.resttemplate.config.RestTemplateConnectorProperties;
import org.talend.tsd.maven.connector.resttemplate.service.RestTemplateArtifactService;
import org.talend.tsd.maven.connector.resttemplate.service.RestTemplateJarClient;
import org.talend.tsd.maven.connector.service.JarService;
import org.talend.tsd.utils.RandomFolderNameProvider;

/**
 * Unlike the Maven connector, this class has no matchIfMissing, so it stays off unless
 * tsd.resttemplate.connector.enabled is set to exactly "true".
 */
@Configuration
@EnableConfigurationProperties(value = RestTemplateConnectorProperties.class)
@ConditionalOnClass(RestTemplateConnectorProperties.class)
@ConditionalOnProperty(value = "tsd.resttemplate.connector.enabled", havingValue = "true")
public class RestTemplateConnectorAutoConfiguration {

    /**
     * The bean name lets the qualified parameters below select this instance even when the context
     * holds other RestTemplate beans.
     */
    @Bean("RestTemplateRedirectWithoutAuthorization")
    @ConditionalOnMissingBean
    public RestTemplate restTemplateFollowRedirect() {
        CloseableHttpClient client = clientWithoutAuthorizationHeaderOnRedirect();
        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(client);
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        // DefaultResponseErrorHandler raises exceptions for 4xx and 5xx responses; 3xx is not an
        // error status, so a redirect comes back to the caller as an ordinary response.
        restTemplate.setErrorHandler(new DefaultResponseErrorHandler());
        return restTemplate;
    }

    /**
     * useSystemProperties makes the client read JVM settings such as proxy and TLS system
     * properties, and because redirects are not followed, a 3xx response is never re-sent
     * automatically with the original request headers.
     */
    private CloseableHttpClient clientWithoutAuthorizationHeaderOnRedirect() {
        return HttpClientBuilder
                .create()
                .useSystemProperties()
                // Disable automatic redirection handling
                .disableRedirectHandling()
                .build();
    }

    @Bean
    @ConditionalOnMissingBean
    public SemanticBundlesApi semanticBundlesApi(@Qualifier("RestTemplateRedirectWithoutAuthorization") RestTemplate restTemplate,
            RestTemplateConnectorProperties properties) {
        // The API client is built by a static helper from the redirect-disabled RestTemplate and
        // the connector properties.
        return RestTemplateConnectorConfig.semanticBundlesApi(restTemplate, properties);
    }

    @Bean
    @ConditionalOnMissingBean
    public HttpClient httpClient(@Qualifier("RestTemplateRedirectWithoutAuthorization") RestTemplate restTemplate,
            RestTemplateConnectorProperties prop,
            SemanticBundlesApi semanticBundlesApi) {
        return new HttpClient(restTemplate, prop, semanticBundlesApi);
    }

    @Bean
    @ConditionalOnMissingBean
    public RestTemplateJarClient jarProvider(HttpClient httpClient, RestTemplateConnectorProperties properties) {
        return new RestTemplateJarClient(httpClient, properties);
    }

    @Bean
    @ConditionalOnMissingBean
    public RestTemplateArtifactService restTemplateArtifactService(
            RestTemplateConnectorProperties connectorProp, JarService jarService, RandomFolderNameProvider randomFolderNameProvider,
            RestTemplateJarClient jarProvider) {
        // JarService and RandomFolderNameProvider are not declared in this class, so another bean
        // definition in the context has to supply them.
        return new RestTemplateArtifactService(jarService, connectorProp, jarProvider, randomFolderNameProvider, null);
    }
}
