/*
 * Resolves every asset file name to a ZipFileHandle, so loaders using this resolver read through
 * that handle.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public class ZipFileHandleResolver implements FileHandleResolver {

	@Override
	public FileHandle resolve(final String fileName) {
		return new ZipFileHandle(fileName);
	}

}
