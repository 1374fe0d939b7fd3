/*
 * Runs one download: it fetches the jar stream from the JarClient and creates a fresh, uniquely
 * named folder under the configured root. JarService then unpacks the jar into that folder.
 * Subclasses only choose which client and root folder to pass in. The meter registry is optional.
 */
package org.talend.tsd.maven.connector.service;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.talend.tsd.utils.RandomFolderNameProvider;

public abstract class ArtifactService {

    private final JarService jarService;
    private final JarClient jarClient;
    private final RandomFolderNameProvider randomFolderNameProvider;
    private final String folder;
    private final MeterRegistry meterRegistry;

    protected ArtifactService(JarService jarService, JarClient jarClient, RandomFolderNameProvider randomFolderNameProvider,
            String folder, MeterRegistry meterRegistry) {
        this.jarService = jarService;
        this.jarClient = jarClient;
        this.randomFolderNameProvider = randomFolderNameProvider;
        this.folder = folder;
        this.meterRegistry = meterRegistry;
    }

    /**
     * Each call extracts into a new folder, <folder>/<random name>, so repeated calls never
     * overwrite earlier results.
     */
    public Path download() throws IOException {
        Timer.Sample sample = Timer.start();
        try (InputStream jar = jarClient.getJar()) {
            // The folder is created only after getJar returns, so a failed fetch leaves no empty
            // folder behind.
            Path target = Files.createDirectories(Path.of(folder, randomFolderNameProvider.get()));
            jarService.extract(jar, target);
            // The timer is stopped only on success: an exception skips it, so
            // tsd.artifact.download counts completed downloads only. With a null registry nothing
            // is recorded.
            if (meterRegistry != null) {
                sample.stop(meterRegistry.timer("tsd.artifact.download"));
            }
            return target;
        }
    }
}
