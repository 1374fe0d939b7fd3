/*
 * Supplies a jar as a stream, which the caller must close.
 */
package org.talend.tsd.maven.connector.service;

import java.io.IOException;
import java.io.InputStream;

public interface JarClient {

    InputStream getJar() throws IOException;
}
