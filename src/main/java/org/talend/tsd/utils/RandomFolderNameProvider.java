/*
 * Gives a random UUID string, used to name a unique extraction folder.
 */
package org.talend.tsd.utils;

import java.util.UUID;

public class RandomFolderNameProvider {

    public String get() {
        return UUID.randomUUID().toString();
    }
}
