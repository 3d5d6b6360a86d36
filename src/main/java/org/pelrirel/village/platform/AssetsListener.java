/*
 * A single-method callback that opens an input stream for an asset path and may fail with
 * IOException.
 */
package org.pelrirel.village.platform;

import java.io.IOException;
import java.io.InputStream;

public interface AssetsListener {

    InputStream getInputStream(String path) throws IOException;

}
