/*
 * A FileHandle whose read() streams the file through IOVillage.getInputStream rather than from
 * disk.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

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
            // Backslashes become forward slashes, e.g. a\b.png gives a/b.png; on IOException the
            // error is logged and null is returned.
            return IOVillage.getInputStream(file.getPath().replace('\\', '/'));
        } catch (IOException e) {
            Gdx.app.error("ZipFileHandle", e.getMessage(), e);
        }
        return null;
    }
}
