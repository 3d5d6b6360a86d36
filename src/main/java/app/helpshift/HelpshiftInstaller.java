/*
 * Applies install settings to the shared AppState. It stores the domain, host and platform id,
 * sets up logging from the options map, and fills the notifier settings and the device and common
 * request parameters. It then persists the in-app notification and orientation preferences and
 * runs the help center cache eviction check. Each option is looked up by key and type-checked, so
 * a missing or wrong-typed option falls back to a default or is skipped. The startup handler's
 * onInstalled is called only after all of this is written.
 */
package app.helpshift;

import app.analytics.DialogAnimationCallbacks;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import settings.ConfigReader;

import app.app.tasks.CafeBazaarLanguageSelector;

import app.util.StringUtils;

import app.core.LabeledValue;

import app.callback.BinderCallback;

import support.push.SupportNotifier;

import sdk.AppState;
import sdk.UserSession;

import logging.DebugLogger;
import logging.LogConfig;

import app.listeners.CrashHandler;

import metadata.DeviceMetadata;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;

public final class HelpshiftInstaller implements Runnable {
    public final AppState sdk;
    public final String platformId;
    public final String domainHost;
    public final PelriRelV6App app;
    public final HashMap options;
    public final HashMap config;

    public HelpshiftInstaller(AppState sdk, String platformId, String domainHost, PelriRelV6App app, HashMap options, HashMap config) {
        this.sdk = sdk;
        this.platformId = platformId;
        this.domainHost = domainHost;
        this.app = app;
        this.options = options;
        this.config = config;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppState state = sdk;
        BinderCallback binderCallback = state.installCallback;
        ConfigReader configReader = state.configReader;
        // A limit of 2 splits only at the first dot, so "abc.example.com" gives domain "abc" and
        // host "example.com". domainHost needs at least one dot; otherwise split has one element
        // and split[1] throws.
        String[] split = this.domainHost.split("\\.", 2);
        ((ConfigReader) binderCallback.target).putString("domain", split[0].trim());
        ((ConfigReader) binderCallback.target).putString("host", split[1].trim());
        ((ConfigReader) binderCallback.target).putString("platform_id", this.platformId);
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, so this is true only for builds marked
        // debuggable.
        boolean debuggable = (this.app.getApplicationInfo().flags & 2) != 0;
        Object loggingOption = this.options.get("enableLogging");
        // Logging is on only when the option is a Boolean true; an absent option or any other type
        // counts as false.
        boolean loggingEnabled = loggingOption instanceof Boolean && (Boolean) loggingOption;
        state.loggingEnabled = loggingEnabled;

        LogConfig logConfig = new LogConfig(debuggable, loggingEnabled);
        // Debug logging and crash capture only for debuggable builds with logging enabled
        if (debuggable && loggingEnabled) {
            logConfig.debugLogger = new DebugLogger(this.app, DebugLogger.DATE_FORMAT.format(new Date(System.currentTimeMillis())), Looper.getMainLooper().getThread().getId());
            // The current default handler is handed to CrashHandler before the new one is
            // installed.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
            SupportNotifier debugNotifier = sdk.notifier;
            Log.d("notifMngr", "Posting debug notification");
            debugNotifier.scheduler.post(new CafeBazaarLanguageSelector(3, debugNotifier));
        }
        LogAndTimeFormat.logConfig = logConfig;
        StringBuilder message = DialogAnimationCallbacks.concatThree("Install called: Domain : ", this.domainHost, ", Config: ");
        message.append(this.config);
        message.append(" SDK X Version: ");
        message.append("10.3.0");
        LogAndTimeFormat.logDebug(null, "Helpshift", message.toString());
        SupportNotifier notifier = sdk.notifier;
        String packageName = this.app.getPackageName();
        Object channelId = this.options.get("notificationChannelId");
        if (channelId instanceof String) {
            notifier.config.putString("notificationChannelId", (String) channelId);
        }
        Object soundId = this.options.get("notificationSoundId");
        // Sound, icon and large icon each accept either a resource id or a resource name. A name
        // is resolved in this package's raw or drawable resources, and getIdentifier gives 0 when
        // no such resource exists.
        if (soundId instanceof Integer) {
            notifier.config.putInt("notificationSoundId", ((Integer) soundId).intValue());
        } else if (soundId instanceof String) {
            notifier.config.putInt("notificationSoundId", this.app.getResources().getIdentifier((String) soundId, "raw", packageName));
        }
        Object icon = this.options.get("notificationIcon");
        if (icon instanceof Integer) {
            notifier.config.putInt("notificationIcon", ((Integer) icon).intValue());
        } else if (icon instanceof String) {
            notifier.config.putInt("notificationIcon", this.app.getResources().getIdentifier((String) icon, "drawable", packageName));
        }
        Object largeIcon = this.options.get("notificationLargeIcon");
        if (largeIcon instanceof Integer) {
            notifier.config.putInt("notificationLargeIcon", ((Integer) largeIcon).intValue());
        } else if (largeIcon instanceof String) {
            notifier.config.putInt("notificationLargeIcon", this.app.getResources().getIdentifier((String) largeIcon, "drawable", packageName));
        }
        DeviceMetadata metadata = sdk.deviceMetadata;
        HashMap deviceParams = metadata.deviceParams;
        HashMap commonParams = metadata.commonParams;
        UserSession appInfo = metadata.appInfo;
        commonParams.put("v", "10.3.0");
        commonParams.put("dm", Build.MODEL);
        commonParams.put("av", appInfo.getAppVersion());
        commonParams.put("os", Build.VERSION.RELEASE);
        Object sdkType = this.options.get("sdkType");
        // sdkType defaults to "androidx" when it is absent, not a String, or empty. pluginVersion
        // and runtimeVersion below are simply left out in those cases.
        if ((sdkType instanceof String) && StringUtils.isNotEmpty((String) sdkType)) {
            commonParams.put("s", (String) sdkType);
        } else {
            commonParams.put("s", "androidx");
        }
        Object pluginVersion = this.options.get("pluginVersion");
        if ((pluginVersion instanceof String) && StringUtils.isNotEmpty((String) pluginVersion)) {
            commonParams.put("pv", (String) pluginVersion);
        }
        Object runtimeVersion = this.options.get("runtimeVersion");
        if ((runtimeVersion instanceof String) && StringUtils.isNotEmpty((String) runtimeVersion)) {
            commonParams.put("rv", (String) runtimeVersion);
        }
        // deviceParams receives every common entry plus rs and, when known, cc. From here on it
        // holds at least everything in commonParams.
        deviceParams.putAll(commonParams);
        deviceParams.put("rs", System.getProperty("os.version") + ":" + Build.FINGERPRINT);
        TelephonyManager telephonyManager = (TelephonyManager) appInfo.context.getSystemService("phone");
        // A missing TelephonyManager yields an empty country, and an empty country leaves cc out.
        String simCountryIso = telephonyManager == null ? "" : telephonyManager.getSimCountryIso();
        if (StringUtils.isNotEmpty(simCountryIso)) {
            deviceParams.put("cc", simCountryIso);
        }
        Object inAppNotification = this.options.get("enableInAppNotification");
        // Defaults to true when the option is absent or not a Boolean.
        boolean booleanValue = inAppNotification instanceof Boolean ? ((Boolean) inAppNotification).booleanValue() : true;
        SharedPreferences.Editor edit = configReader.store.preferences.edit();
        edit.putBoolean("enable_inapp_notificaiton", booleanValue);
        // commit returns false on failure, so a failed write is retried once and a second failure
        // is ignored. The same pattern guards the eviction timestamp writes below.
        if (!edit.commit()) {
            edit.commit();
        }
        Object screenOrientation = this.options.get("screenOrientation");
        // Stores -1 when no Integer orientation is given.
        configReader.putInt("screenOrientation", screenOrientation instanceof Integer ? ((Integer) screenOrientation).intValue() : -1);
        // The manager is created only once and kept on sdk, so later runs reuse it with its
        // original cache directory.
        if (sdk.cacheEvictionManager == null) {
            state.cacheEvictionManager = new LabeledValue(configReader, sdk.context.getCacheDir().getAbsolutePath());
        }
        LabeledValue evictionManager = sdk.cacheEvictionManager;
        ConfigReader evictionConfig = evictionManager.config;
        long currentTimeMillis = System.currentTimeMillis();
        long lastEviction = evictionConfig.store.preferences.getLong("last_helpcenter_cache_eviction_time", 0);
        // Evicts help center cache files older than 30 days, at most once a week (604800000 ms)
        if (lastEviction == 0) {
            // The first run only records the time, so nothing is evicted until a week has passed.
            // For example, a last eviction at time t and a run at t plus 8 days exceeds 604800000
            // ms and evicts.
            SharedPreferences.Editor edit2 = evictionConfig.store.preferences.edit();
            edit2.putLong("last_helpcenter_cache_eviction_time", currentTimeMillis);
            if (!edit2.commit()) {
                edit2.commit();
            }
        } else if (currentTimeMillis - lastEviction >= 604800000L) {
            SharedPreferences.Editor edit3 = evictionConfig.store.preferences.edit();
            edit3.putLong("last_helpcenter_cache_eviction_time", currentTimeMillis);
            if (!edit3.commit()) {
                edit3.commit();
            }
            File[] listFiles = new File(DialogAnimationCallbacks.appendBoth((new StringBuilder().append(evictionManager.cacheDir).append(File.separator).append("helpshift")).append(File.separator).append("resource_cache"), File.separator, "helpcenter")).listFiles();
            // listFiles returns null when the directory does not exist, which skips eviction.
            if (listFiles != null && listFiles.length != 0) {
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    File file = listFiles[i];
                    long lastModified = file.lastModified();
                    // Files whose lastModified is 0, the value File reports when the time cannot
                    // be read, are kept. A file last changed 31 days ago exceeds 2592000000 ms (30
                    // days) and is deleted. A failed delete is only logged, and the loop goes on.
                    if (lastModified != 0 && currentTimeMillis - lastModified > 2592000000L && !file.delete()) {
                        LogAndTimeFormat.logDebug(null, "HCCacheEvctnMngr", "Failed to delete file : " + file.getPath());
                    }
                }
            }
        }
        // Called last, after every setting is written and the eviction check is done.
        sdk.startupHandler.onInstalled();
    }
}
