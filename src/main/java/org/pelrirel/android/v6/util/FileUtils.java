package org.pelrirel.android.v6.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public final class FileUtils {
	/**
	 * Returns the value of the data column for the given content URI.
	 *
	 * @param selection optional WHERE clause parameter for the SQL query.
	 * @param args      optional arguments for the {@code selection} parameter
	 * @return String data value or {@code null} if no data found
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		// Only the first row is read. The finally block closes the cursor on every path, including
		// the early return.
		Cursor cursor = null;
		String[] projection = {"_data"};
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow("_data");
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * mkdirs also creates missing parents, so only a failed creation triggers the retry. If no '.'
	 * is left, lastIndexOf returns -1 and substring throws.
	 */
	public static File ensureDirectory(String path) {
		File destinationDirectory = new File(path);
		if (!destinationDirectory.exists()) {
			// if the directory can not be created, retry with the path cut at its last '.'
			if (!destinationDirectory.mkdirs()) {
				String subFolder = path.substring(0, path.lastIndexOf("."));
				destinationDirectory = ensureDirectory(subFolder);
			}
		}
		return destinationDirectory;
	}

	/**
	 * With copyNumber 0 the bare name is tried first. Each clash recurses with copyNumber + 1. The
	 * suffix goes before the last '.', so in "a.tar.gz" it lands before ".gz".
	 */
	public static File getUniqueFile(File directory, String fileName, int copyNumber) {
		String possibleFileName;
		if (copyNumber > 0) {
			String suffix = androidx.browser.browseractions.StringsAndLists.surround(copyNumber, "(", ")");
			int index = fileName.lastIndexOf(".");
			if (index < 0) {
				// no extension, the suffix goes at the end
				index = fileName.length();
			}
			possibleFileName = fileName.substring(0, index) + suffix + fileName.substring(index);
		} else {
			possibleFileName = fileName;
		}
		File possibleFile = new File(directory, possibleFileName);
		if (possibleFile.exists()) {
			return getUniqueFile(directory, fileName, copyNumber + 1);
		} else {
			return possibleFile;
		}
	}
}
