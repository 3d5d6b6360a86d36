package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class DeviceUtils {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * A stored id always wins. Without one, the advertising id is used when Google services are
     * enabled, otherwise the telephony or serial id, with a random UUID as the last fallback. The
     * chosen id is written back on every call, so the first one found sticks. hashDeviceID affects
     * only the returned value, never the stored one. The getTelephonyDeviceId path has already passed its
     * id through DigestUtils.md5Hex before it is stored.
     */
    public static String getDeviceId(PelriRelV6App context, boolean hashDeviceID) {
        String deviceId = PreferenceHelper.getString("deviceId", null);
        if (deviceId != null) {
            // no-op
        } else if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            // getAdvertisingIdInfo throws IllegalStateException on the main thread. Called from
            // there, this returns null and the id becomes a UUID.
            deviceId = getAdvertisingIdValue(context);
        } else {
            deviceId = getTelephonyDeviceId(context);
        }
        if (deviceId == null) {
            Log.d("j", "Advertising ID not found. Falling back to custom generated devide ID");
            deviceId = UUID.randomUUID().toString();
        }
        PreferenceHelper.putString("deviceId", deviceId);

        if (hashDeviceID) {
            deviceId = DigestUtils.md5Hex(deviceId);
        }
        return deviceId;
    }

    /**
     * Tries the SIM country first. If that is not exactly two letters, non-CDMA phones try the
     * network country and CDMA phones get null. The result is a lowercase two-letter code or null,
     * and any exception also gives null.
     */
    public static String getSimCountryCode(PelriRelV6App context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm.getSimCountryIso();
            if (countryCode == null || countryCode.length() != 2) {
                countryCode = null;
                if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    countryCode = tm.getNetworkCountryIso();
                    //nullcheck
                    if (countryCode != null && countryCode.length() == 2) {
                        countryCode = countryCode.toLowerCase(Locale.US);
                    } else {
                        countryCode = null;
                    }
                }
            } else {//simcode != null && length == 2
                countryCode = countryCode.toLowerCase(Locale.US);
            }
        } catch (Exception e) {
            e.printStackTrace();
            countryCode = null;
        }
        return countryCode;
    }

    /**
     * Compares Build.DEVICE case-insensitively with a fixed list. Repeated entries change nothing,
     * and a null device gives false.
     */
    public static boolean isOnListA() {
        if (Build.DEVICE != null && (
                Build.DEVICE.equalsIgnoreCase("PLE") ||
                        Build.DEVICE.equalsIgnoreCase("tissot_sprout") ||
                        Build.DEVICE.equalsIgnoreCase("ND1") ||
                        Build.DEVICE.equalsIgnoreCase("GM8_sprout") ||
                        Build.DEVICE.equalsIgnoreCase("ZC553KL") ||
                        Build.DEVICE.equalsIgnoreCase("ZC554KL") ||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00ID") ||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00DD") ||
                        Build.DEVICE.equalsIgnoreCase("whyred") ||
                        Build.DEVICE.equalsIgnoreCase("ZC520KL") ||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00HD_1") ||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00IDB") ||
                        Build.DEVICE.equalsIgnoreCase("GM8_d_sprout") ||
                        Build.DEVICE.equalsIgnoreCase("M1") ||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00T_6") ||
                        Build.DEVICE.equalsIgnoreCase("rk3328_box") ||
                        Build.DEVICE.equalsIgnoreCase("ZD553KL") ||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00LD_1") ||
                        Build.DEVICE.equalsIgnoreCase("beryllium") ||
                        Build.DEVICE.equalsIgnoreCase("angler") ||
                        Build.DEVICE.equalsIgnoreCase("ac101aswf")||
                        Build.DEVICE.equalsIgnoreCase("M1")||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00T_2")||
                        Build.DEVICE.equalsIgnoreCase("P450F10")||
                        Build.DEVICE.equalsIgnoreCase("WC300") ||
                        Build.DEVICE.equalsIgnoreCase("cereus") ||
                        Build.DEVICE.equalsIgnoreCase("TB-8504X") ||
                        Build.DEVICE.equalsIgnoreCase("TB-8704X") ||
                        Build.DEVICE.equalsIgnoreCase("harpia") ||
                        Build.DEVICE.equalsIgnoreCase("X304F") ||
                        Build.DEVICE.equalsIgnoreCase("zangya_sprout") ||
                        Build.DEVICE.equalsIgnoreCase("marmite")||
                        Build.DEVICE.equalsIgnoreCase("serranods")||
                        Build.DEVICE.equalsIgnoreCase("ES2N_sprout") ||
                        Build.DEVICE.equalsIgnoreCase("cereus") ||
                        Build.DEVICE.equalsIgnoreCase("HT0704W08") ||
                        Build.DEVICE.equalsIgnoreCase("U3A_PLUS_4G")||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00IDA")||
                        Build.DEVICE.equalsIgnoreCase("GM9PRO_sprout")||
                        Build.DEVICE.equalsIgnoreCase("ysl")||
                        Build.DEVICE.equalsIgnoreCase("shark")||
                        Build.DEVICE.equalsIgnoreCase("VIA_A1_1")||
                        Build.DEVICE.equalsIgnoreCase("Z14") ||
                        Build.DEVICE.equalsIgnoreCase("hwALE-H") ||
                        Build.DEVICE.equalsIgnoreCase("HWPLK") ||
                        Build.DEVICE.equalsIgnoreCase("HNKIW-Q") ||
                        Build.DEVICE.equalsIgnoreCase("HWGRA") ||
                        Build.DEVICE.equalsIgnoreCase("G3121")||
                        Build.DEVICE.equalsIgnoreCase("cactus")||
                        Build.DEVICE.equalsIgnoreCase("cedric")||
                        Build.DEVICE.equalsIgnoreCase("on7xelte")||
                        Build.DEVICE.equalsIgnoreCase("degaslte")||
                        Build.DEVICE.equalsIgnoreCase("ASUS_Z00E_2")||
                        Build.DEVICE.equalsIgnoreCase("ZE500KL")||

                        Build.DEVICE.equalsIgnoreCase("bullhead") ||

                        Build.DEVICE.equalsIgnoreCase("W-P220")||
                        Build.DEVICE.equalsIgnoreCase("tulip")||
                        Build.DEVICE.equalsIgnoreCase("daisy_sprout")||
                        Build.DEVICE.equalsIgnoreCase("ZB553KL")||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00LD_3")||
                        Build.DEVICE.equalsIgnoreCase("ASUS_X00T_4")||
                        Build.DEVICE.equalsIgnoreCase("VFD720")||
                        Build.DEVICE.equalsIgnoreCase("montana")||
                        Build.DEVICE.equalsIgnoreCase("vince")||
                        Build.DEVICE.equalsIgnoreCase("Infinix-X572")||

                        Build.DEVICE.equalsIgnoreCase("A10_Plus")||
                        Build.DEVICE.equalsIgnoreCase("sirius")||
                        Build.DEVICE.equalsIgnoreCase("j2corelte")||
                        Build.DEVICE.equalsIgnoreCase("hi6250")

        )) {
            return true;
        }
        return false;
    }

    /**
     * Returns true on API 24, 25 or 27 whatever the device, and also when Build.DEVICE is null,
     * which is the opposite of isOnListA. Otherwise the device must match an entry exactly,
     * including case.
     */
    public static boolean isOnListB() {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            return true;
        }

        if(Build.DEVICE == null)
            return true;

        if (Build.DEVICE.equals("star2qltechn") ||
                Build.DEVICE.equals("starqltecs") ||
                Build.DEVICE.equals("starqltesq") ||
                Build.DEVICE.equals("star2qltesq") ||
                Build.DEVICE.equals("starqltechn") ||
                Build.DEVICE.equals("le_x2_na") ||
                Build.DEVICE.equals("le_s2_ww") ||
                Build.DEVICE.equals("le_s2_na") ||
                Build.DEVICE.equals("VIA_A1") ||
                Build.DEVICE.equals("VIA_A1_1") ||
                Build.DEVICE.equals("hwALE-H") ||
                Build.DEVICE.equals("HWKII-Q") ||
                Build.DEVICE.equals("HWEVA") ||
                Build.DEVICE.equals("HWANE") ||
                Build.DEVICE.equals("HWWAS-H") ||
                Build.DEVICE.equals("HWLLD-H") ||
                Build.DEVICE.equals("herolte") ||
                Build.DEVICE.equals("b2lds") ||
                Build.DEVICE.equals("P809F20") ||
                Build.DEVICE.equals("watson")||
                Build.DEVICE.equals("j2y18lte") ||
                Build.DEVICE.equals("HWSTF") ||
                Build.DEVICE.equals("HWVNS-H") ||
                Build.DEVICE.equals("hwRIO-L01") ||
                Build.DEVICE.equals("myPhone_Fun5") ||
                Build.DEVICE.equals("HWCAM-H")
        ) {
            return true;
        }

        return false;
    }
	
    /**
     * Immersive full-screen flags exist from API 19 (KitKat).
     */
    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Jelly Bean is API 16.
     */
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Layouts mirror themselves for right-to-left languages from API 17.
     */
    public static boolean hasNativeRtlSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * True on tablets (the isTablet resource flag, as DisplayUtils.isTablet reads it); false while
     * the app instance does not exist yet.
     */
    public static boolean isLargeScreen() {
        return PelriRelV6App.instance != null && DisplayUtils.isTablet(PelriRelV6App.instance);
    }

    /**
     * A short description of the device for the server: maker, model and Android version, e.g.
     * "Google Pixel 7 (Android 14)".
     */
    public static String getDeviceInfo(PelriRelV6App context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Achievements are loaded with the quests only where the release's store supports Google
     * services (the achievements come from Play Games).
     */
    public static boolean isAchievementsEnabled() {
        return ReleaseConfigurations.store.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES);
    }

    /**
     * ActivityManager.isLowRamDevice exists from API 19 (KitKat).
     */
    public static boolean supportsLowRamFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * ActivityManager.MemoryInfo.totalMem exists from API 16 (Jelly Bean).
     */
    public static boolean supportsTotalMemory() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * StatFs offers the long block getters from API 18.
     */
    public static boolean isApi18OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Reports true when the app instance or PowerManager is unavailable, so an unknown state
     * counts as screen on.
     */
    public static boolean isScreenOn() {
		boolean screenOn = true;

		PelriRelV6App mainContext = PelriRelV6App.instance;

		if (mainContext != null) {
			PowerManager powerMgr = (PowerManager) mainContext.getSystemService(Context.POWER_SERVICE);
			if (powerMgr != null) {
				screenOn = powerMgr.isInteractive();
			}
		}

		return screenOn;
	}

    /**
     * Falls back to the ro.serialno system property when telephony gives no id. The value always
     * passes through DigestUtils.md5Hex before it is returned.
     */
    private static String getTelephonyDeviceId(final Context context) {
        String deviceId;
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        if (deviceId == null){
            deviceId = tryGetDeviceIdFromBuild();
        }

        return DigestUtils.md5Hex(deviceId);
    }

    /**
     * android.os.SystemProperties is hidden API, so it is reached by reflection. The receiver
     * passed to invoke is ignored for a static method. An unset property yields "unknown", and any
     * reflection failure yields null.
     */
    private static String tryGetDeviceIdFromBuild() {
        String deviceId = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            deviceId = (String) (get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    /**
     * A null context or a failed lookup gives null, which sends getDeviceId to the UUID fallback.
     */
    private static String getAdvertisingIdValue(final Context context) {
        String adId = null;
        if (context != null) {
            AdvertisingIdClient.Info adInfo = getAdvertisingId(context);
            if (adInfo != null) {
                adId = adInfo.getId();
            }
        }
        return adId;
    }

    /**
     * Each listed failure is logged and yields null. Other exceptions propagate to the caller.
     */
    private static AdvertisingIdClient.Info getAdvertisingId(final Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        } catch (IllegalStateException e) {
            Log.e("j","Method called on main thread", e);
        } catch (GooglePlayServicesRepairableException e) {
            Log.e("j","Non - fatal error while trying to connect to Google Play Services", e);
        } catch (IOException e) {
            Log.e("j","Failed to connect to Google Play Services", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("j","Google Play Services not installed on device", e);
        }

        return adInfo;
    }

    /**
     * From API 19 (KitKat) View.bringToFront redraws on its own; older systems need the parent
     * laid out and invalidated after it, and the village treats them like tablets.
     */
    public static boolean isModernDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Expansion files are named after the version code of the APK build that ships them: the
     * alternate build (version code 32914600 and up) reads its own OBB. Without the app or its
     * package info the main OBB is used.
     */
    public static boolean usesAlternateObb() {
        PelriRelV6App app = PelriRelV6App.instance;
        if (app == null) {
            return false;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode >= 32914600;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Screens above hdpi (240 dpi) download the full-size art; the others get the
     * smaller packs.
     */
    public static boolean isHighResDevice() {
        return DisplayUtils.getDensityDpi() > DisplayMetrics.DENSITY_HIGH;
    }

    /**
     * Height in pixels of the system navigation bar (the system's navigation_bar_height
     * dimension), 0 when the system declares none or there is no activity.
     */
    public static int getNavigationBarHeight(FragmentActivity activity) {
        if (activity == null) {
            return 0;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
