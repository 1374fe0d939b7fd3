/*
 * Runs the connector auto-configuration in an application context against local fixtures. A Maven
 * download reads a jar over a file: URL. A REST download goes through a local HTTP server that
 * checks how the redirect is handled. A third check confirms that disabled connectors register no
 * service. Each check builds a one-entry jar and then verifies the extracted file.
 */
package org.talend.tsd.connector.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIOException;

import com.sun.net.httpserver.HttpServer;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.talend.tsd.maven.connector.maven.service.MavenArtifactService;
import org.talend.tsd.maven.connector.resttemplate.service.RestTemplateArtifactService;

@EnableAutoConfiguration
class ConnectorAutoConfigurationTest {

    final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(getClass()).withBean(SimpleMeterRegistry.class);

    @TempDir
    Path dir;

    /**
     * Writes dir/<folder>/a-1.jar holding the single entry a/b with no directory entry, which
     * matches the file name the Maven factory builds for artifactId a, version 1.
     */
    Path jar(String folder) throws IOException {
        Path jar = Files.createDirectories(dir.resolve(folder)).resolve("a-1.jar");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("a/b"));
        }
        return jar;
    }

    @Test
    void mavenDownloadsIntoNewFolders() throws IOException {
        // The path g/h/a/1 mirrors groupId g.h turned into g/h, followed by artifactId and
        // version.
        Path jar = jar("g/h/a/1");
        String p = "tsd.maven.connector.";
        // With no username set, no Authorization header is added. Extraction lands under dir next
        // to the repository tree.
        runner.withPropertyValues(p + "url=file:" + dir, p + "groupId=g.h", p + "artifactId=a", p + "version=1", p + "folder=" + dir).run(context -> {
            MavenArtifactService service = context.getBean(MavenArtifactService.class);
            // Two calls must produce two different random folders, each holding the extracted a/b.
            assertThat(List.of(service.download(), service.download())).doesNotHaveDuplicates().allMatch(f -> Files.exists(f.resolve("a/b")));
            // One timer sample per successful download gives a count of 2.
            assertThat(context.getBean(SimpleMeterRegistry.class).timer("tsd.artifact.download").count()).isEqualTo(2);
            Files.delete(jar);
            // Once the jar is gone, opening its stream fails and the IOException reaches the
            // caller.
            assertThatIOException().isThrownBy(service::download);
        });
    }

    @Test
    void restTemplateFollowsRedirectWithoutAuthorization() throws IOException {
        byte[] jar = Files.readAllBytes(jar("."));
        // Port 0 lets the system pick a free port, read back later from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            boolean api = exchange.getRequestURI().getPath().equals("/semantic-bundles/1");
            exchange.getResponseHeaders().add("Location", "/jar");
            // The API path answers 302 only with the bearer token, and the jar path answers 200
            // only with no Authorization header. Anything else gets 401, so the download succeeds
            // only if the follow-up request drops the token.
            exchange.sendResponseHeaders(api && "Bearer t".equals(authorization) ? 302 : !api && authorization == null ? 200 : 401, 0);
            exchange.getResponseBody().write(api ? new byte[0] : jar);
            exchange.close();
        });
        server.start();
        String p = "tsd.resttemplate.connector.";
        // The REST connector is switched on explicitly here, unlike the Maven one in the first
        // test.
        runner.withPropertyValues(p + "enabled=true", p + "url=http://127.0.0.1:" + server.getAddress().getPort(), p + "token=t",
                p + "version=1", p + "folder=" + dir)
                .run(context -> assertThat(context.getBean(RestTemplateArtifactService.class).download().resolve("a/b")).exists());
        server.stop(0);
    }

    @Test
    void disabledConnectorsGiveNoService() {
        // The expectation is that both services are absent, with Maven disabled and REST left
        // unset.
        runner.withPropertyValues("tsd.maven.connector.enabled=false")
                .run(context -> assertThat(context).doesNotHaveBean(MavenArtifactService.class).doesNotHaveBean(RestTemplateArtifactService.class));
    }
}
