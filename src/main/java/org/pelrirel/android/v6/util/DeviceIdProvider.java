/*
 * Produces a device identifier that stays stable across calls by storing it in preferences under
 * the key "deviceId". On first use, when the release store is CAFE_BAZAAR, it MD5-hashes the
 * telephony device ID, or the system serial number when that is null. For other stores it uses the
 * Google Play advertising ID. If no value results, a random UUID is used. Each call returns the
 * stored value either as is or MD5-hashed.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public class DeviceIdProvider {
	private static final String logTag = DeviceIdProvider.class
			.getSimpleName();

	/**
	 * @param context
	 *            The application context.
	 * @param md5Encrypt
	 *            A value indicating if the device ID is to be MD5 hashed.
	 * @return A unique Device Identification number.
	 */
	public static String getDeviceId(Context context, boolean md5Encrypt) {
		// A stored value skips every lookup, so the source used on the first call fixes the ID for
		// all later calls.
		String deviceId = PreferenceHelper.getString2("deviceId", null);

		if (deviceId == null) {
			if (ReleaseConfigurations.store
					.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
				final TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				final String tmDevice = tm.getDeviceId();
				deviceId = DigestUtils
						.md5Hex(tmDevice == null ? getSerialNumber() : tmDevice);
			} else {
				deviceId = getAdvertisingId(context);
			}

		}
		// Reached when the advertising lookup returned null; the UUID is stored below, so later
		// calls reuse it rather than generate a new one.
		if (deviceId == null) {
			Log.d(logTag,
					"Advertising ID not found. Falling back to custom generated devide ID");
			deviceId = UUID.randomUUID().toString();
		}
		PreferenceHelper.putString("deviceId", deviceId);

		return md5Encrypt ? DigestUtils.md5Hex(deviceId) : deviceId;
	}

	/**
	 * Convenience overload that always returns the MD5-hashed form.
	 */
	public static String getDeviceId(Context context) {
		return getDeviceId(context, true);
	}

	/**
	 * Each caught exception is logged and turns into a null result, which getDeviceId then
	 * replaces with a random UUID.
	 */
	private static String getAdvertisingId(Context context) {
		AdvertisingIdClient.Info cachedAdInfo = null;

		try {
			cachedAdInfo = AdvertisingIdClient
					.getAdvertisingIdInfo(context.getApplicationContext());
		} catch (IllegalStateException e) {
			Log.e(logTag, "Method called on main thread", e);
		} catch (GooglePlayServicesRepairableException e) {
			Log.e(logTag,
					"Non - fatal error while trying to connect to Google Play Services",
					e);
		} catch (IOException e) {
			Log.e(logTag, "Failed to connect to Google Play Services", e);
		} catch (GooglePlayServicesNotAvailableException e) {
			Log.e(logTag, "Google Play Services not installed on device", e);
		}

		return cachedAdInfo == null ? null : cachedAdInfo.getId();
	}

	@SuppressWarnings("rawtypes")
	private static String getSerialNumber() {

		String serialnum = null;

		try {
			// android.os.SystemProperties is reached by reflection because it is not public API;
			// any exception is printed and the method returns null.
			Class c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// Reads the ro.serialno property, with "unknown" returned when the property is unset.
			serialnum = (String) (get.invoke(c, "ro.serialno", "unknown"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serialnum;
	}
}
