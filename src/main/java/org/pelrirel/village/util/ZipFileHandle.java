/*
 * A FileHandle whose read() takes its bytes from IOVillage.getInputStream, keyed by the handle's
 * path, instead of from the file system.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.village.IOVillage;

public class ZipFileHandle extends FileHandle {
    public ZipFileHandle(String fileName) {
        super(fileName);
    }

    @Override
    public InputStream read() {
        try {
            // Backslashes are turned into forward slashes; on IOException this logs and throws
            // a GdxRuntimeException.
            return IOVillage.getInputStream(file.getPath().replace('\\', '/'));
        } catch (IOException e) {
            Gdx.app.error("ZipFileHandle", e.getMessage(), e);
            // Callers of read() get only unchecked exceptions, as other FileHandle reads do.
            throw new GdxRuntimeException("Error reading file: " + file, e);
        }
    }
}
