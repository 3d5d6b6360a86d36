/*
 * Downloader service subclass that points the expansion downloader library at
 * IODownloadAlarmReceiver for its scheduled alarms.
 */
package org.pelrirel.android.v6.distribution;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class IODownloadService extends DownloaderService {

	//region Fields
	// Placeholder value
	public static final byte[] salt = new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
	//endregion

	//region Methods
	@Override
	public final String getAlarmReceiverClassName() {
		// The library uses this class name to address its alarm broadcasts.
		return IODownloadAlarmReceiver.class.getName();
	}
	//endregion
}
