/*
 * Runs SDK setup from an install call. It stores the domain and host, builds the log
 * configuration, copies notification options into the push notifier's store, fills the shared
 * request parameters, records in-app and orientation preferences, and prunes the help center cache
 * on a weekly schedule. Every input is captured by the constructor, and run() reads the options
 * map by fixed keys, skipping or defaulting values of the wrong type. Steps run in sequence on
 * whichever thread runs the task: the logger is installed before the first log call, and the flush
 * comes after every preference write.
 */
package sdk.init;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.internal.measurement.HelpCenterCache;

import core.AppComponents;
import core.DeviceInfoProvider;
import crash.UncaughtHandler;
import device.InfoHolder;
import logging.DebugLogger;
import logging.LogConfig;
import logging.Logger;
import network.RequestBuilder;
import prefs.KeyValueStore;
import prefs.SharedPrefsStore;
import app.push2.PushNotifier;
import settings.SettingsHolder;
import util.NotificationTask;
import util.StringUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the install inputs in final fields so that run() works only from the values captured at
 * construction.
 */
public final class InstallTask implements Runnable {

    public final AppComponents sdk;
    public final String domainHost, platformId;
    /**
     * options is read by fixed keys in run(); configMap is only echoed into the install log line.
     */
    public final Map configMap, options;
    public final Application application;

    public InstallTask(AppComponents sdk, String platformId, String domainHost, Application application, HashMap options, HashMap configMap) {
        this.sdk = sdk;
        this.domainHost = domainHost;
        this.platformId = platformId;
        this.application = application;
        this.options = options;
        this.configMap = configMap;
    }

    @Override
    public final void run() {
        // Configure app settings
        SettingsHolder appSettings = sdk.appSettings;
        // Splits at the first dot only, so "support.example.com" yields domain "support" and host
        // "example.com"; domainHost must contain a dot or reading domainParts[1] throws.
        String[] domainParts = domainHost.split("\\.", 2);
        KeyValueStore settingsStore = appSettings.store;
        settingsStore.putString("domain", domainParts[0].trim());
        settingsStore.putString("host", domainParts[1].trim());
        settingsStore.putString("platform_id", platformId);

        // Configure logger
        boolean isDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // True only when the option is an actual Boolean true; a missing key or the string "true"
        // leaves logging off.
        boolean isLoggingEnabled = options.get("enableLogging") instanceof Boolean && (Boolean) options.get("enableLogging");
        sdk.debugMode = isLoggingEnabled;
        LogConfig logger = new LogConfig(isDebuggable, isLoggingEnabled);
        // The file logger, crash handler and debug notification are set up only for a debuggable
        // build with logging switched on; otherwise the LogConfig carries just the two flags.
        if (isDebuggable && isLoggingEnabled) {
            DateFormat dateFormat = DebugLogger.DATE_FORMAT;
            String timestamp = dateFormat.format(new Date(System.currentTimeMillis()));
            long mainThreadId = Looper.getMainLooper().getThread().getId();
            logger.debugLogger = new DebugLogger(application, timestamp, mainThreadId);
            // The new handler is constructed with the previous default handler, so that handler is
            // kept rather than dropped.
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(Thread.getDefaultUncaughtExceptionHandler()));
            PushNotifier notifier = sdk.pushNotifier;
            Log.d("notifMngr", "Posting debug notification");
            notifier.uiExecutor.post(new NotificationTask(1, notifier));
        }
        // Published before the first Logger.log call below, so that call already uses this
        // configuration.
        Logger.instance = logger;

        Logger.log(null, "Helpshift", "Install called: Domain : " + domainHost + ", Config: " + configMap + " SDK X Version: 10.3.0");

        PushNotifier pushNotifier = sdk.pushNotifier;

        String packageName = application.getPackageName();
        Object notificationChannelId = options.get("notificationChannelId");
        if (notificationChannelId instanceof String) {
            String channelId = (String) notificationChannelId;
            pushNotifier.store.putString("notificationChannelId", channelId);
        }

        Object notificationSoundId = options.get("notificationSoundId");
        // An Integer is stored as a resource id unchanged. A String is looked up by name among the
        // app's raw resources, and getIdentifier returns 0 when no match exists, so 0 is stored.
        // Any other type leaves the stored value untouched.
        if (notificationSoundId instanceof Integer) {
            pushNotifier.store.putInt("notificationSoundId", (int) notificationSoundId);
        } else if (notificationSoundId instanceof String) {
            Resources resources = application.getResources();
            String soundName = (String) notificationSoundId;
            int soundId = resources.getIdentifier(soundName, "raw", packageName);

            pushNotifier.store.putInt("notificationSoundId", soundId);
        }

        Object notificationIcon = options.get("notificationIcon");
        // Resolved like the sound option, except that names are looked up among drawable
        // resources.
        if (notificationIcon instanceof Integer) {
            pushNotifier.store.putInt("notificationIcon", (int) notificationIcon);
        } else if (notificationIcon instanceof String) {
            Resources resources = application.getResources();
            String iconName = (String) notificationIcon;
            int iconId = resources.getIdentifier(iconName, "drawable", packageName);

            pushNotifier.store.putInt("notificationIcon", iconId);
        }

        Object notificationLargeIcon = options.get("notificationLargeIcon");
        // Same rules as the small icon: Integer as given, String resolved as a drawable name.
        if (notificationLargeIcon instanceof Integer) {
            pushNotifier.store.putInt("notificationLargeIcon", (int) notificationLargeIcon);
        } else if (notificationLargeIcon instanceof String) {
            Resources resources = application.getResources();
            String largeIconName = (String) notificationLargeIcon;
            int largeIconId = resources.getIdentifier(largeIconName, "drawable", packageName);

            pushNotifier.store.putInt("notificationLargeIcon", largeIconId);
        }

        // Update SDK base parameters
        RequestBuilder requestBuilder = sdk.requestBuilder;
        HashMap baseParams = requestBuilder.baseParams;
        InfoHolder infoHolder = requestBuilder.infoHolder;
        baseParams.put("v", "10.3.0");
        // The InfoHolder is cast to DeviceInfoProvider to get the app version here and the context
        // used for the telephony lookup below.
        DeviceInfoProvider deviceInfo = (DeviceInfoProvider) infoHolder;
        baseParams.put("dm", Build.MODEL);
        baseParams.put("av", deviceInfo.getAppVersion());
        baseParams.put("os", Build.VERSION.RELEASE);
        Object sdkType = options.get("sdkType");
        // A missing, non-String or empty sdkType falls back to "androidx", so "s" is always set.
        if (sdkType instanceof String && StringUtils.isNotEmpty((String) sdkType)) {
            baseParams.put("s", sdkType);
        } else {
            baseParams.put("s", "androidx");
        }
        Object pluginVersion = options.get("pluginVersion");
        // pv and rv are added only for non-empty strings; otherwise those keys keep whatever
        // baseParams already held.
        if (pluginVersion instanceof String && StringUtils.isNotEmpty((String) pluginVersion)) {
            baseParams.put("pv", pluginVersion);
        }
        Object runtimeVersion = options.get("runtimeVersion");
        if (runtimeVersion instanceof String && StringUtils.isNotEmpty((String) runtimeVersion)) {
            baseParams.put("rv", runtimeVersion);
        }
        HashMap customParams = requestBuilder.customParams;
        // Copied after baseParams is filled, so customParams gets the same entries plus "rs" and
        // "cc"; later edits to baseParams are not mirrored, because putAll copies the entries.
        customParams.putAll(baseParams);
        customParams.put("rs", System.getProperty("os.version") + ":" + Build.FINGERPRINT);
        TelephonyManager telephonyManager = (TelephonyManager) deviceInfo.context.getSystemService("phone");
        // A missing telephony service gives an empty code, which the check below skips, as it does
        // when no SIM country is reported.
        String countryIso = telephonyManager == null ? "" : telephonyManager.getSimCountryIso();
        if (StringUtils.isNotEmpty(countryIso)) {
            customParams.put("cc", countryIso);
        }

        // Configure in-app
        Object inAppEnabled = options.get("enableInAppNotification");
        // Defaults to true unless the option is an explicit Boolean.
        boolean enableInApp = inAppEnabled instanceof Boolean ? (Boolean) inAppEnabled : true;
        SharedPreferences.Editor editor = ((SharedPrefsStore) sdk.store.storage).preferences.edit();
        editor.putBoolean("enable_inapp_notificaiton", enableInApp);
        // commit() returns false when the write fails; it is retried once and a second failure is
        // ignored.
        if (!editor.commit()) {
            editor.commit();
        }

        Object defaultScreenOrientation = options.get("screenOrientation");
        // -1 is stored when no Integer orientation is given.
        sdk.store.putInt("screenOrientation", defaultScreenOrientation instanceof Integer ? (int) defaultScreenOrientation : -1);

        // Evict the help center cache when it is older than a week
        if (sdk.helpCenterCache == null) {
            // Created lazily and kept on sdk, so later runs reuse the same instance and cache
            // directory.
            sdk.helpCenterCache = new HelpCenterCache(sdk.store, sdk.application.getCacheDir().getAbsolutePath());
        }
        HelpCenterCache helpCenterCache = sdk.helpCenterCache;
        long now = System.currentTimeMillis();
        KeyValueStore cacheStore = (KeyValueStore) helpCenterCache.store;
        long lastEviction = ((SharedPrefsStore) cacheStore.storage).preferences.getLong("last_helpcenter_cache_eviction_time", 0L);
        // Zero means no eviction time was ever recorded. The first run only stamps the time, so
        // files are first pruned at least a week later.
        if (lastEviction == 0L) {
            SharedPreferences.Editor evictionEditor = ((SharedPrefsStore) cacheStore.storage).preferences.edit();
            evictionEditor.putLong("last_helpcenter_cache_eviction_time", now);
            if (!evictionEditor.commit()) {
                evictionEditor.commit();
            }
        } else if (now - lastEviction >= 604800000L) {
            SharedPreferences.Editor evictionEditor = ((SharedPrefsStore) cacheStore.storage).preferences.edit();
            evictionEditor.putLong("last_helpcenter_cache_eviction_time", now);
            if (!evictionEditor.commit()) {
                evictionEditor.commit();
            }
            String cachePath = helpCenterCache.cacheDir + File.separator + "helpshift" + File.separator + "resource_cache"
                    + File.separator + "helpcenter";
            // listFiles() returns null when the directory is missing or unreadable, which skips
            // pruning. Only direct entries are checked, and delete() fails on a non-empty
            // subdirectory, which is just logged.
            File[] files = new File(cachePath).listFiles();
            if (files != null && files.length != 0) {
                // Delete cached files older than 30 days
                for (File file : files) {
                    long lastModified = file.lastModified();
                    // 2592000000 ms is 30 × 86400000, i.e. 30 days; a lastModified of 0 means the
                    // time is unknown, so such entries are kept.
                    if (lastModified != 0L && now - lastModified > 2592000000L && !file.delete()) {
                        Logger.log(null, "HCCacheEvctnMngr", "Failed to delete file : " + file.getPath());
                    }
                }
            }
        }

        // Flush
        sdk.flusher.flush();
    }
}
