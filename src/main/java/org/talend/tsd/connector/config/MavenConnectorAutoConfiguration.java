/*
 * Registers the beans of a Maven-backed artifact connector, each built here unless the application
 * already defines a bean of that type. Properties feed the connector factory, the factory feeds
 * the jar client, and the artifact service combines that client with the jar service, the same
 * properties, the folder name provider and a meter registry. A timed aspect is added when a meter
 * registry is present.
 */
package org.talend.tsd.connector.config;

import io.micrometer.core.aop.TimedAspect;
import io.micrometer.core.instrument.MeterRegistry;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.talend.tsd.maven.connector.maven.config.MavenConnectorProperties;
import org.talend.tsd.maven.connector.maven.repository.MavenConnectorFactory;
import org.talend.tsd.maven.connector.maven.repository.MavenJarClient;
import org.talend.tsd.maven.connector.maven.service.MavenArtifactService;
import org.talend.tsd.maven.connector.service.JarService;
import org.talend.tsd.utils.RandomFolderNameProvider;

/**
 * This class is active only when MavenConnectorProperties is on the classpath and
 * tsd.maven.connector.enabled is absent or equal to "true"; any other value, such as "false",
 * turns off every bean below.
 */
@Configuration
@EnableConfigurationProperties(value = MavenConnectorProperties.class)
@ConditionalOnClass(MavenConnectorProperties.class)
@ConditionalOnProperty(value = "tsd.maven.connector.enabled", havingValue = "true", matchIfMissing = true)
public class MavenConnectorAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public RandomFolderNameProvider randomFolderNameProvider() {
        return new RandomFolderNameProvider();
    }

    @Bean
    @ConditionalOnMissingBean
    public JarService jarService() {
        return new JarService();
    }

    @Bean
    @ConditionalOnMissingBean
    public MavenJarClient jarClient(MavenConnectorFactory mavenConnectorFactory) {
        return new MavenJarClient(mavenConnectorFactory);
    }

    /**
     * The MeterRegistry parameter carries no condition, so the context must already hold a
     * MeterRegistry bean for this service to be created.
     */
    @Bean
    @ConditionalOnMissingBean
    public MavenArtifactService artifactService(JarService jarService, MavenConnectorProperties properties, MavenJarClient jarClient,
            RandomFolderNameProvider randomFolderNameProvider, MeterRegistry meterRegistry) {
        return new MavenArtifactService(jarService, properties, jarClient, randomFolderNameProvider, meterRegistry);
    }

    @Bean
    @ConditionalOnMissingBean
    public MavenConnectorFactory mavenConnectorFactory(MavenConnectorProperties properties) {
        return new MavenConnectorFactory(properties);
    }

    @Bean
    @ConditionalOnBean(MeterRegistry.class)
    public TimedAspect timedAspect(MeterRegistry registry) {
        return new TimedAspect(registry);
    }
}
