/*
 * Unpacks a zip or jar stream into a folder, recreating its entry paths beneath it.
 */
package org.talend.tsd.maven.connector.service;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class JarService {

    public void extract(InputStream jar, Path folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                Path target = folder.resolve(entry.getName());
                // Files may arrive without a directory entry for their parent, for example a jar
                // holding only a/b, so the parent is created for every file entry.
                Files.createDirectories(entry.isDirectory() ? target : target.getParent());
                if (!entry.isDirectory()) {
                    // Copies only the current entry's bytes, because the zip stream stops at the
                    // entry's end. An already existing target makes the copy throw.
                    Files.copy(zip, target);
                }
            }
        }
    }
}
