package org.pelrirel.android.v6.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory as the kernel reports it, for devices too old to ask ActivityManager.
 */
public final class MemInfo {

	/** Devices with less total memory than this count as low-memory devices. */
	private static final long LOW_MEMORY_LIMIT_KB = 800L * 1024L;

	private MemInfo() {
	}

	/**
	 * Whether the device has under 800 MB of memory (the MemTotal line of /proc/meminfo); false
	 * when that cannot be read.
	 */
	public static boolean isLowMemory() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
					return Long.parseLong(kb) < LOW_MEMORY_LIMIT_KB;
				}
			}
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
