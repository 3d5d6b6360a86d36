/*
 * Mounts APK expansion OBB files through Android's StorageManager and reports the outcome to a
 * listener. mountExpansion checks the external storage state and the main expansion file, then
 * either unmounts and remounts it or mounts it directly. Each automatic mount attempt also
 * schedules a 300 ms poll: if the file is mounted by then, success is reported, otherwise a retry
 * follows. retryCount is shared across attempts and capped by MAX_RETRIES. Paths for nonzero types
 * are built from the textureType and version stored by the public mountFile overload, so that
 * overload must run before those paths carry real values.
 */
package org.pelrirel.android.v6.distribution;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;

import org.pelrirel.android.v6.util.AssetUtil;

public class ObbExpansionManager {

	public interface OnObbExpansionMountListener {

		void onObbExpansionMounted(String mountPath, int type);

		void onObbExpansionFileMissing();

		void onMediaUnavailable();
	}

	public interface OnFilesUnmounted {
		void onFilesUnmounted();
	}

	private static final String TAG = "ObbExpansionManager";
	/**
	 * With a value of 1, retryMount calls mountFile again at most once before resetting the
	 * counter to 0, so a later sequence starts fresh.
	 */
	private static final int MAX_RETRIES = 1;
	private StorageManager sm;
	private OnObbExpansionMountListener onObbExpansionMountListener;
	private Context ctx;
	/**
	 * Used only when building paths for nonzero types. Both this and version stay 0 until the
	 * public mountFile sets them.
	 */
	private int realtType;
	private int version;
	private int retryCount;
	private Handler handler;

	public ObbExpansionManager(Context context, OnObbExpansionMountListener onObbExpansionMountListener) {
		ctx = context;
		sm = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
		this.onObbExpansionMountListener = onObbExpansionMountListener;
		retryCount = 0;
		handler = new Handler();
	}

	/**
	 * Handles only the main file (type 0). A missing file or unavailable media goes straight to
	 * the listener, and neither case is retried.
	 */
	public void mountExpansion() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File obbFile = getObbExpansion();
			if (obbFile.exists()) {
				String filePath = getObbAbsolutePath(0);
				Log.d(TAG, "Mounting file: " + filePath);
				
				// An existing mount goes through remountFile, which force-unmounts and then mounts
				// again once the UNMOUNTED state arrives.
				if (sm.isObbMounted(filePath)) {
					Log.d(TAG, "Already mounted. Remounting...");
					remountFile(0);
				} else {
					Log.d(TAG, "Not mounted. Mounting...");
					mountFile(0);
				}
			} else {
				Log.w(TAG, "Expansion file missing: " + obbFile.getAbsolutePath());
				notifyExpansionFileMissing();
			}

		} else {
			Log.w(TAG, "Media not mounted");
			notifyMediaUnavailable();
		}
	}

	private void remountFile(final int type) {
		Log.d(TAG, "Unmouting...");
		sm.unmountObb(getObbAbsolutePath(type), true, new OnObbStateChangeListener() {
			@Override
			public void onObbStateChange(String path, int state) {
				if (OnObbStateChangeListener.UNMOUNTED == state) {
					Log.d(TAG, "Umnounted");
					mountFile(type);
				}
			}
		});

		// The poll is scheduled regardless of how the unmount goes. If the file is still or again
		// mounted after 300 ms, it is reported as mounted; otherwise a retry follows.
		postRetryMountDelayed(type);

	}

	private void mountFile(final int type) {
		final String filePath = getObbAbsolutePath(type);
		if (filePath != null) {
			// An already-mounted path returns here without scheduling a poll or notifying anyone.
			if (!sm.isObbMounted(filePath)) {
				boolean mountQueued = sm.mountObb(filePath, null, new OnObbStateChangeListener() {

					@Override
					public void onObbStateChange(String path, int state) {
						Log.d(TAG, "Mount state: " + state);
						if (OnObbStateChangeListener.MOUNTED == state) {
							onFileMounted(type, path);
						}
					}
				});

				// A false result means the request was not queued, so the retry happens
				// immediately instead of waiting for the poll.
				if (mountQueued) {
					postRetryMountDelayed(type);
				} else {
					retryMount(type);
				}
			}
		}
	}

	private void onFileMounted(int type, String filePath) {
		String mountPath = sm.getMountedObbPath(filePath);
		Log.d(TAG, "Mounted on: " + mountPath);
		notifyExpansionMounted(mountPath, type);
	}

	private void postRetryMountDelayed(final int type) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG,
						"Checking if " + getObbAbsolutePath(type) + " mounted after 300ms...");
				boolean isMounted = sm.isObbMounted(getObbAbsolutePath(type));
				if (isMounted) {
					Log.d(TAG, "Already mounted");
					onFileMounted(type, getObbAbsolutePath(type));

				} else {
					retryMount(type);
				}
			}
		}, 300L);
	}

	/**
	 * Example: retryCount 0 becomes 1 and the mount runs again. On the next failure, 1 is not
	 * below 1, so the counter resets to 0 and the sequence stops without any listener callback.
	 */
	private void retryMount(int type) {
		if (retryCount < MAX_RETRIES) {
			Log.w(TAG, "Mount not queued. Retry...");
			retryCount++;
			mountFile(type);
		} else {
			retryCount = 0;
		}
	}

	/**
	 * Stores textureType and version before computing the path, so the new values apply to this
	 * call. The caller's listener receives the state changes, and no poll or retry is scheduled.
	 */
	public void mountFile(int type, int textureType, int version, OnObbStateChangeListener listener) {
		this.version = version;
		realtType = textureType;
		String filePath = getObbAbsolutePath(type);
		if (filePath != null) {
			sm.mountObb(filePath, null, listener);
		}
	}

	/**
	 * Example: type 2, textureType 3, version 7 gives expansionPath followed by "<name>.3.7.obb",
	 * where name comes from AssetUtil.getObbName(2). No separator is inserted between the two
	 * parts.
	 */
	private String getObbAbsolutePath(int type) {
		String path = null;
		if (type == 0) {
			path = XAPKHelper.getApkMainExpansionFilePath(ctx);
		} else {
			String expansionPath = XAPKHelper.getApkExpansionPath(ctx);
			String name = AssetUtil.getObbName(type);
			name = String.format("%s.%s.%s.obb", name, realtType, version);
			path = String.format("%s%s", expansionPath, name);
		}

		return path;
	}

	public String getMountedPath(String filePath) {
		String mountPath = sm.getMountedObbPath(filePath);
		Log.d(TAG, "Mounted on: " + mountPath);
		return mountPath;
	}

	public boolean isMounted(String filePath) {
		return sm.isObbMounted(filePath);
	}

	public void unmountFile(String filePath, OnObbStateChangeListener listener) {
		sm.unmountObb(filePath, true, listener);
	}

	private File getObbExpansion() {
		String apkExpansionPath = XAPKHelper.getApkMainExpansionFilePath(ctx);
		File obbFile = new File(apkExpansionPath);
		return obbFile;
	}

	/**
	 * Each notifier skips the callback when no listener was supplied.
	 */
	private void notifyExpansionMounted(String mountPath, int type) {
		if (onObbExpansionMountListener != null) {
			onObbExpansionMountListener.onObbExpansionMounted(mountPath, type);
		}
	}

	private void notifyExpansionFileMissing() {
		if (onObbExpansionMountListener != null) {
			onObbExpansionMountListener.onObbExpansionFileMissing();
		}
	}

	private void notifyMediaUnavailable() {
		if (onObbExpansionMountListener != null) {
			onObbExpansionMountListener.onMediaUnavailable();
		}
	}
}
