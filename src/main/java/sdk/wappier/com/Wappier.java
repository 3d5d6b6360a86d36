/*
 * Collects device, locale, location and app details into static fields when a session starts, then
 * records tracking events (first run, open, time spent, in-app action, purchase) through a
 * database layer and hands stored events to a flusher for sending. startSession must be called
 * first, because it runs initialize. That sets up the context, the preferences-backed session
 * handler and the database and flush layers that every tracking method reads. For a device not
 * marked registered, the open, time-spent, in-app action and purchase methods first ask
 * timeElapsed whether a resend period has passed. onResume and onPause bracket foreground time,
 * and onPause also triggers a flush.
 */
package sdk.wappier.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.widget.StringConcat;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.wappier.com.database.DatabaseLayer;
import sdk.wappier.com.flush.EventFlusher;
import sdk.wappier.com.flush.FlushListener;
import sdk.wappier.com.logging.Logger;
import sdk.wappier.com.validation.CurrencyValidator;

/**
 * The single instance comes from getInstance, but all state lives in static fields, so every
 * instance reads and writes the same values.
 */
public class Wappier implements FlushListener {
    // Strings
    public static String sCampaign;
    /**
     * Loaded from preferences during initialize and passed along with every saved event.
     */
    public static String sReferrer;
    public static String sLanguage;
    public static String sCarrier;
    public static String sCountryCode;
    public static String sPackageName;
    public static String sAndroidId;
    public static String sMACAddress;
    public static String sAppVersion;
    public static String sUserAgent;
    public static String sDeviceId;
    /**
     * Persisted under the "uuid" preference, so a value generated once is reused in later
     * sessions.
     */
    public static String mUUID;
    // Doubles
    public static double sLongitude;
    /**
     * Both coordinates stay 0 when there is no last known network location or the location
     * permission is missing.
     */
    public static double sLatitude;
    // Longs
    public static long sOnResumeTime;
    /**
     * Milliseconds of foreground time gathered across pauses that have not yet exceeded MIN_TIME;
     * sOnResumeTime holds the elapsedRealtime base of the current stretch.
     */
    public static long sTime;
    // Booleans
    public static boolean sDeviceRegistered = true;
    // Others
    public static Context sContext;
    /**
     * Created in initialize; the methods that use them assume startSession has already run.
     */
    public static SessionHandler sSessionHandler;
    public static DatabaseLayer mDatabaseLayer;
    public static EventFlusher mFlushLayer;
    private static Wappier instance;
    /**
     * Minimum accumulated foreground time, in milliseconds, that onPause needs before it stores a
     * time-spent event.
     */
    public final static int MIN_TIME = 15000; // 15 seconds

    /**
     * Initialize data for tracking
     *
     * @param context application's context
     */
    private void initialize(Context context) {
        // Fills the static state from the context, preferences and system services, then records
        // the first-run and open events; a null context returns early and leaves everything unset.
        Logger.logDebug("Initialization timestamp: " + System.currentTimeMillis());
        if (context == null) {
            Logger.logDebug("Application context is null");
            return;
        }
        // Order matters below: sContext must be set before getMetaDataBoolean reads the manifest,
        // sSessionHandler before setInstallationTime and the preference reads, and both layers
        // before trackFirstRun and trackOpen store their events.
        sContext = context;
        boolean debugMode = getMetaDataBoolean("wappier_debug");
        Logger.setEnabled(debugMode);
        SharedPreferences preferences = sContext.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);
        sSessionHandler = new SessionHandler(preferences);
        // Starting the resume clock here lets the first onPause measure from session start even if
        // onResume was never called, and resetting sTime drops any leftover time.
        sOnResumeTime = SystemClock.elapsedRealtime();
        sTime = 0;
        setInstallationTime();
        // Defaults to registered when the preference was never written.
        sDeviceRegistered = sSessionHandler.getBoolean("is device registered", true);
        sReferrer = sSessionHandler.getString("referrer");
        String uuid = sSessionHandler.getString("uuid");
        // A missing uuid means no earlier session stored one, so a new one is generated and saved.
        if (uuid == null) {
            mUUID = new UuidGenerator(context).generate().toString();
            sSessionHandler.putString("uuid", mUUID);
        } else {
            mUUID = uuid;
        }
        sPackageName = sContext.getPackageName();
        try {
            LocationManager lm = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
            // getLastKnownLocation throws SecurityException when location permission is missing;
            // that case and a null result both leave the coordinates at zero.
            Location myLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            sLongitude = (myLocation == null) ? 0 : myLocation.getLongitude();
            sLatitude = (myLocation == null) ? 0 : myLocation.getLatitude();
        } catch (SecurityException e) {
            sLongitude = 0.0;
            sLatitude = 0.0;
        }
        TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        sCarrier = telephonyManager.getNetworkOperatorName();
        sLanguage = Locale.getDefault().getLanguage();
        sCountryCode = Locale.getDefault().getCountry();
        sAndroidId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager wifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        sMACAddress = wInfo.getMacAddress();
        sAppVersion = AppUtils.getAppVersion(context);
        String androidVersion = Build.VERSION.RELEASE;
        // The user agent is the fixed SDK prefix followed by the OS release, so release "13" ends
        // in "/Android/13".
        sUserAgent = StringConcat.concat("WappierSDK-1.3.4/Android/", androidVersion);
        mDatabaseLayer = new DatabaseLayer();
        mDatabaseLayer.initialize(context);
        mFlushLayer = new EventFlusher();
        mFlushLayer.initialize(context);
        // Both run on every initialize; trackFirstRun stores only once per installation through
        // its preference flag, while trackOpen can store on each session start.
        trackFirstRun();
        trackOpen();
        // While neither "referrer_set" nor "no_gplay" is recorded, the install is reclassified
        // once more than 300000 ms have passed since install_ts. In the first session install_ts
        // was just written, so the gap is near zero. A launch six minutes later gives 360000 >
        // 300000 and sets "no_gplay", which ends this check for later sessions.
        boolean referrerSet = sSessionHandler.getBoolean("referrer_set", false);
        boolean noGooglePlay = sSessionHandler.getBoolean("no_gplay", false);
        if (!referrerSet && !noGooglePlay) {
            long installTimestamp = sSessionHandler.getLong("install_ts");

            long currentTimeStamp = new Date().getTime();

            if (currentTimeStamp - installTimestamp > 300000) {
                Logger.logInfo("Receiver not run for 300000ms. Classifying traffic as thirdPartyStore...");
                boolean noGpay = true;
                sSessionHandler.putBoolean("no_gplay", noGpay);
            }
        }
    }

    /**
     * Store purchase event to device's internal db
     *
     * @param revenue Revenue as double value
     * @param currency Currency code
     * @param orderId In app order id
     */
    public void trackPurchase(double revenue, String currency, String orderId) {
        // Delegates with no productId, purchaseToken or description.
        trackPurchase(revenue, currency, orderId, null, null, null);
    }

    /**
     * Store purchase event to device's internal db
     *
     * @param revenue Revenue as double value
     * @param currency Currency code
     * @param orderId In app order id
     * @param description Passed on with the stored purchase
     */
    public void trackPurchase(double revenue, String currency, String orderId, String description) {
        // Delegates with only the description among the optional values.
        trackPurchase(revenue, currency, orderId, null, null, description);
    }

    /**
     * Store purchase event to device's internal db
     *
     * @param revenue Revenue as double value
     * @param currency Currency code
     * @param orderId In app order id
     * @param productId SKU of product
     * @param purchaseToken A token that uniquely identifies a product purchase for a given product and user.
     * @param description Passed on with the stored purchase
     */
    public synchronized void trackPurchase(double revenue, String currency, String orderId, String productId, String purchaseToken, String description) {
        // Checks run in order: null context, then non-positive revenue or empty currency or
        // orderId, then the currency code check; only a purchase passing all three can reach the
        // database.
        Logger.logDebug("******* Tracking PURCHASE *******");
        JSONObject jsonPurchaseData = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a missing productId or
            // purchaseToken leaves the object without that key.
            jsonPurchaseData.put("productId", productId);
            jsonPurchaseData.put("purchaseToken", purchaseToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sContext == null) {
            Logger.logDebug("Context is null");
        } else if (revenue <= 0.0d || TextUtils.isEmpty(currency) || TextUtils.isEmpty(orderId)) {
            if (revenue <= 0) {
                Logger.logDebug("Revenue should be a positive int value.");
            }
            if (TextUtils.isEmpty(currency)) {
                Logger.logDebug("Currency code is empty.");
            }
            if (TextUtils.isEmpty(orderId)) {
                Logger.logDebug("Google order id is empty.");
            }
            // These optional-field messages appear only when a required value has already failed,
            // because valid purchases skip this branch.
            if (TextUtils.isEmpty(productId)) {
                Logger.logDebug("Verification will not be performed because the ProductId(SKU id) is empty. Please set the ProductId(SKU id) if you want to proceed with the verification(optional)");
            }
            if (TextUtils.isEmpty(purchaseToken)) {
                Logger.logDebug("Verification will not be performed because the PurchaseToken is empty. Please set the purchaseToken if you want to proceed with the verification(optional)");
            }
        } else if (CurrencyValidator.isValid(currency)) {
            // An unregistered device stores the purchase only when timeElapsed allows it, that is,
            // when "store_not_reged" is true or the resend period has passed; a registered device
            // always stores.
            if (!sDeviceRegistered) {
                Logger.logDebug("Device is not registered");
                if (timeElapsed("PURCHASE")) {
                    mDatabaseLayer.savePurchase(revenue, currency, orderId, jsonPurchaseData, description, sReferrer);
                }
            } else {
                mDatabaseLayer.savePurchase(revenue, currency, orderId, jsonPurchaseData, description, sReferrer);
            }
        } else {
            Logger.logDebug("Currency code is not valid.");
        }
    }

    /**
     *
     * @return Wappier's instance
     */
    public static Wappier getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        if (instance == null) {
            instance = new Wappier();
        }
        return instance;
    }

    /**
     * Method for retrieving info from AndroidManifest.xml
     *
     * @param key key for value
     * @return boolean value
     */
    private boolean getMetaDataBoolean(String key) {
        // Reads a boolean from the application's manifest meta-data; a missing key, absent
        // meta-data or an unknown package all give false. initialize uses it to switch logging on
        // through "wappier_debug".
        try {
            ApplicationInfo ai = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // metaData is null when the manifest declares no meta-data
            return aBundle != null && aBundle.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Method for retrieving info from AndroidManifest.xml
     *
     * @param key key for value
     * @return string value
     */
    private String getMetaDataString(String key) {
        // Returns the string stored under key, or, when none is stored, the int under key as text.
        // Bundle.getInt returns 0 for an absent key, so a missing key yields "0". Absent meta-data
        // raises a NullPointerException, which is logged, and null is returned.
        String value = null;
        try {
            ApplicationInfo ai = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            value = aBundle.getString(key);
            if (value == null) {
                value = String.valueOf(aBundle.getInt(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Logger.logError("Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return value;
    }

    /**
     * Send events that were saved to device's internal db
     */
    public void flush() {
        // Unregistered devices flush without a network check, while registered devices flush only
        // when AppUtils reports a network and otherwise do nothing. This object is passed as the
        // FlushListener so the flusher can call onCompletedFlush.
        Logger.logDebug("******* Flush events *******");
        Context context = sContext;
        if (context == null) {
            Logger.logDebug("Context is null");
        } else if (!sDeviceRegistered) {
            Logger.logDebug("Device is not registered");
            mFlushLayer.flush(this);
        } else if (AppUtils.isNetworkAvailable(context)) {
            mFlushLayer.flush(this);
        }
    }

    @Override
    public void onCompletedFlush() {
        // FlushListener callback; it only logs.
        Logger.logDebug("******* Flushed events *******");
    }

    /**
     * Has to be called from the main activity's
     * onPause method
     */
    public void onPause() {
        // Adds the time since the last onResume to sTime and stores it only when the total exceeds
        // MIN_TIME, so short stretches carry over. For example, 10000 ms and then 8000 ms gives
        // 18000 > 15000, so 18000 is stored at the second pause. A flush follows every pause
        // either way.
        long spentTime = SystemClock.elapsedRealtime() - sOnResumeTime;
        sTime += spentTime;
        if (sTime > MIN_TIME) {
            trackTime(sTime);
            sTime = 0;
        } else {
            Logger.logDebug("Tracked time: " + sTime);
            Logger.logDebug("Tracked time is less than 15 seconds so isn't written to database");
        }
        flush();
    }

    /**
     * Has to be called from the main activity's
     * onResume method
     */
    public void onResume() {
        // Marks the start of the foreground stretch that the next onPause measures.
        sOnResumeTime = SystemClock.elapsedRealtime();
        Logger.logDebug("onResume: " + sOnResumeTime);
    }

    /**
     * Set the campaign
     * @param campaign google play campaign.
     */
    public void setCampaign(String campaign) {
        Logger.logDebug("Setting campaign to " + campaign);
        // Kept only in the static field and not written to preferences.
        sCampaign = campaign;
    }

    /**
     * Store installation timestamp to SharedPreferences
     */
    public void setInstallationTime() {
        // Writes the current wall-clock time only when the stored value reads as zero, so the
        // first recorded install time survives later sessions. It needs sSessionHandler, so it
        // only works after initialize has created it.
        if (sSessionHandler.getLong("install_ts") == 0) {
            sSessionHandler.putLong("install_ts", new Date().getTime());
        }
    }

    /**
     * Start session, retrieve info from AndroidManifest,
     * enable/disable loggers etc
     *
     * @param context Application context
     */
    public void startSession(Context context) {
        // Logs and then runs initialize; this must come before any tracking, flush or pause call.
        Logger.logInfo("Environment: https://live.wappier.com/sdk/events -- Version: 1.3.4");
        Logger.logInfo("Starting session...");
        initialize(context);
    }

    /**
     * Check if resend after period has ended
     *
     * @param eventType Event type
     * @return true if resend after period has been ended
     * otherwise returns false
     */
    public boolean timeElapsed(String eventType) {
        // An event is allowed when "store_not_reged" is true, which is its default when unset, or
        // when at least "resend after period" ms have passed since "sent timestamp". The event
        // type then decides: PURCHASE and FIRST_RUN pass, OPEN passes only if isOpenAllowed
        // returns true, and any other type returns false.
        long resendAfter = sSessionHandler.getLong("resend after period");
        boolean storeNotReged = sSessionHandler.getBoolean("store_not_reged", true);
        Logger.logDebug("Resend after period: " + resendAfter / 1000 + " sec");
        long rightnow = System.currentTimeMillis();
        long lastTime = sSessionHandler.getLong("sent timestamp");
        long resendAfterShared = rightnow - lastTime;
        if (storeNotReged || resendAfterShared >= resendAfter) {
            boolean timeElapsedResult;
            boolean openTimeElapsed;
            switch (eventType) {
                case "PURCHASE":
                case "FIRST_RUN":
                    timeElapsedResult = true;
                    break;
                case "OPEN":
                    openTimeElapsed = sSessionHandler.isOpenAllowed();
                    if (openTimeElapsed) {
                        timeElapsedResult = true;
                    } else {
                        timeElapsedResult = false;
                    }
                    break;
                default:
                    timeElapsedResult = false;
                    break;
            }
            return timeElapsedResult;
        } else {
            // Example: a resend period of 60000 ms with the last send 20000 ms ago leaves 40000
            // ms, logged as 40 sec.
            long timeNeeded = resendAfter - resendAfterShared;
            Logger.logDebug("Event won't be saved. SDK will save events after " + timeNeeded / 1000 + " sec.");
            return false;
        }
    }

    /**
     * Track in app action and store event to device's internal db
     *
     * @param data In-app action data
     */
    public synchronized void trackAction(String data) {
        Logger.logDebug("******* Tracking INAPP_ACTION *******");
        // Unregistered devices store the action only when timeElapsed allows "INAPP_ACTION"; empty
        // or null data is never stored.
        if (sContext == null) {
            Logger.logDebug("Context is null");
        } else if (!sDeviceRegistered) {
            Logger.logDebug("Device is not registered");
            if (!timeElapsed("INAPP_ACTION")) {
                return;
            } else if (!TextUtils.isEmpty(data)) {
                mDatabaseLayer.saveAction(data, sReferrer);
            } else {
                Logger.logDebug("Action is empty");
            }
        } else if (!TextUtils.isEmpty(data)) {
            mDatabaseLayer.saveAction(data, sReferrer);
        } else {
            Logger.logDebug("Action is empty");
        }
    }

    /**
     * First run event. Stored once per application's installation
     */
    public synchronized void trackFirstRun() {
        // The "is first launched" flag defaults to true, so the first call per installation stores
        // the event and clears the flag for every later call.
        if (sSessionHandler.getBoolean("is first launched", true)) {
            Logger.logDebug("******* Tracking FIRST_RUN *******");
            String downloadTS = sSessionHandler.getString("downloaded timestamp");
            // The first-run time is wall-clock milliseconds at this call, stored as text next to
            // the saved download timestamp.
            String firstRunTS = String.valueOf(System.currentTimeMillis());
            Logger.logDebug("Download TimeStamp: " + downloadTS);
            Logger.logDebug("First run Timestamp: " + firstRunTS);
            sSessionHandler.putBoolean("is first launched", false);
            mDatabaseLayer.saveFirstRun(downloadTS, firstRunTS, sReferrer);
        } else {
            Logger.logDebug("FIRST_RUN already tracked. No FIRST_RUN is stored.");
        }
    }

    /**
     * Stores an open event to device's internal db
     */
    public synchronized void trackOpen() {
        Logger.logDebug("******* Tracking OPEN *******");
        // Unregistered devices store an open only when timeElapsed("OPEN") passes, which also
        // requires the session handler's isOpenAllowed.
        if (sContext == null) {
            Logger.logDebug("Context is null");
        } else if (!sDeviceRegistered) {
            Logger.logDebug("Device is not registered");
            if (!timeElapsed("OPEN")) {
                return;
            } else {
                mDatabaseLayer.saveOpen(sReferrer);
            }
        } else {
            mDatabaseLayer.saveOpen(sReferrer);
        }
    }

    /**
     * Stores event "time spent" to device's internal db
     *
     * @param spentTime spent in app's activity time
     */
    public synchronized void trackTime(long spentTime) {
        Logger.logDebug("******* Tracking TIME_SPENT *******");
        // spentTime is in milliseconds and is stored as its decimal string; onPause passes the
        // accumulated sTime.
        if (sContext == null) {
            Logger.logDebug("Context is null");
        } else if (!sDeviceRegistered) {
            Logger.logDebug("Device is not registered");
            if (!timeElapsed("TIME_SPENT")) {
                return;
            } else {
                Logger.logDebug("Tracking time");
                Logger.logDebug("Tracked time: " + spentTime);
                mDatabaseLayer.saveTime(String.valueOf(spentTime), sReferrer);
            }
        } else {
            Logger.logDebug("Tracked time: " + spentTime);
            mDatabaseLayer.saveTime(String.valueOf(spentTime), sReferrer);
        }
    }
}
