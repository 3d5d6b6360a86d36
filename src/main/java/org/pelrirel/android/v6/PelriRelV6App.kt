/*
 * Sets up the whole process at launch and holds the game's shared state in static fields. onCreate
 * picks orientation and keyboard modes from the tablet check, registers a callback that applies
 * them to each new activity, chooses the UI language, then starts analytics, Firebase, support and
 * push-channel setup, much of it depending on which store the build targets. The companion object
 * keeps the current village, the village lists grouped by type, the selection and the server URLs.
 * nextVillage and previousVillage cycle through the current group and update the current-village
 * fields together. Locale changes reach registered listeners through applyLocale.
 */
package org.pelrirel.android.v6

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.util.SparseArray
import android.view.WindowManager

import androidx.multidex.MultiDex

import dialog.BaseDialog

import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers
import com.google.firebase.analytics.FirebaseAnalytics
import com.loopj.android.http.PersistentCookieStore

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.WeakHashMap

import app.push.NotificationHelper
import app.tracking.AppsFlyerTracker
import app.ui2.LocaleContextWrapper
import common.Preconditions
import screen.ScreenViewImpl
import org.pelrirel.android.v6.activity.DispatcherActivity
import org.pelrirel.android.v6.activity.LoginActivity
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.mvc.entity.GlobalData
import org.pelrirel.android.v6.mvc.entity.levels.LevelData
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.mvc.entity.village.VillageSummary
import org.pelrirel.android.v6.util.AnalyticsHolder
import org.pelrirel.android.v6.util.ConnectionUtils
import org.pelrirel.android.v6.util.DeviceUtils2
import org.pelrirel.android.v6.util.IndexedLinkedHashMap
import org.pelrirel.android.v6.util.StringFormatter

import firebase.FirebaseAppProvider
import firebase.AppOptions
import support.SupportSdk

/**
 * Application subclass; the instance fields are filled once in onCreate and read by the activity
 * lifecycle callback registered there.
 */
class PelriRelV6App : Application() {
    /**
     * Orientation pushed onto every created activity: sensor landscape on tablets, portrait
     * otherwise.
     */
    @JvmField
    var requestedOrientation: Int = 0
    /**
     * Keyboard mode given to LoginActivity windows; only applied when the activity's orientation
     * had to be changed.
     */
    @JvmField
    var loginSoftInputMode: Int = 0
    /**
     * Keyboard mode given to DispatcherActivity windows, under the same condition as
     * loginSoftInputMode.
     */
    @JvmField
    var dispatcherSoftInputMode: Int = 0

    /**
     * Backed by a WeakHashMap, so a listener is dropped once nothing else references it and never
     * needs removing by hand; it also appears only once however often it is added.
     */
    val localeListeners: MutableSet<LocaleListener> = Collections.newSetFromMap(WeakHashMap())

    /**
     * Last locale passed to applyLocale; while null, configuration changes do not re-apply
     * anything.
     */
    var locale: Locale? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs right after super so the extra dex files are loadable before onCreate or any other
        // class loading needs them.
        MultiDex.install(this)
    }

    /**
     * Re-applies the stored locale when the new configuration reports another locale, or when no
     * configuration is given; a null stored locale makes this a no-op.
     */
    fun checkLocaleChange(newConfig: Configuration?) {
        val locale = this.locale
        // A null newConfig counts as a change, so applyLocale still runs.
        val isLocaleSame = (newConfig != null && locale == newConfig.locale)
        if (locale != null && !isLocaleSame) {
            applyLocale(locale)
        }
    }

    /**
     * Records the locale first so later checkLocaleChange calls compare against it, then informs
     * each listener in localeListeners.
     */
    fun applyLocale(locale: Locale?) {
        this.locale = locale
        LocaleContextWrapper.createLocalizedContext(locale, baseContext)
        for (listener in localeListeners) {
            listener.onLocaleChanged(locale)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkLocaleChange(newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        // DeviceUtils2.isTablet is asked three times; all three fields follow the same
        // tablet/phone split.
        requestedOrientation = if (DeviceUtils2.isTablet(this)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        loginSoftInputMode = if (DeviceUtils2.isTablet(this)) {
            // Tablet login keeps the keyboard hidden at first and pans the window when it shows,
            // rather than resizing.
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        } else {
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        }
        dispatcherSoftInputMode = if (DeviceUtils2.isTablet(this)) {
            // Tablet dispatcher resizes the window for the keyboard, unlike the login screen.
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        } else {
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        }
        // Registered before instance is set; the callback only reads the fields computed above,
        // which are already final by then.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                onActivityCreatedImpl(activity, bundle)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}

            private fun onActivityCreatedImpl(activity: Activity?, bundle: Bundle?) {
                // Orientation and keyboard mode are both skipped when the activity already has the
                // wanted orientation; the locale check below runs either way.
                if (activity != null && activity.requestedOrientation != requestedOrientation) {
                    try {
                        // Setting orientation can throw IllegalStateException on some activities;
                        // it is logged and the keyboard mode is still set.
                        activity.requestedOrientation = requestedOrientation
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                    val window = activity.window
                    if (activity is DispatcherActivity) {
                        window.setSoftInputMode(dispatcherSoftInputMode)
                    } else if (activity is LoginActivity) {
                        window.setSoftInputMode(loginSoftInputMode)
                    }
                }
                // Every new activity re-checks the locale against the current resources, so a
                // locale lost to a system change is restored on the next screen.
                checkLocaleChange(resources.configuration)
            }
        })
        instance = this
        // Cookies are persisted from the start so later HTTP calls share the stored session.
        cookieStore = PersistentCookieStore(this)

        val release = ReleaseConfigurations.currentRelease
        val store = release.store
        // Language priority: the store's fixed default, else the saved "newDefaultLanguage"
        // preference, else the device language normalized by StringFormatter.
        var language = store.defaultLanguage
        var isDefaultLanguageSet = false
        if (language == null) {
            language = PreferenceManager.getDefaultSharedPreferences(instance).getString("newDefaultLanguage", null)
            if (language == null) {
                language = StringFormatter.normalizeLanguage(Locale.getDefault().language)
            }
        } else {
            isDefaultLanguageSet = true
        }
        // currentGroup is still 1 here unless set earlier, so the language is registered for group
        // 1 at startup.
        StringFormatter.setLanguage(currentGroup, language)

        // The store's own default language is remembered as the user's language
        if (isDefaultLanguageSet) {
            val editor = PreferenceManager.getDefaultSharedPreferences(instance).edit()
            editor.putString("newDefaultLanguage", language)
            editor.putString("guest_login_language", language)
            // commit writes synchronously, so both keys are stored before any later read in this
            // launch.
            editor.commit()
        }

        // The store initializer runs here only when it asks for an Application context; others are
        // expected to be initialized with another context type elsewhere.
        if (Application::class.java == store.initializer.contextType) {
            store.initializer.init(this)
        }
        val context = applicationContext
        try {
            // A missing asset throws here and lands in the outer catch, which only logs; startup
            // continues with the default fonts.
            val typeface = Typeface.createFromAsset(context.assets, "fonts/TrebuchetMS.ttf")
            // Replaces the default serif typeface through reflection
            try {
                val field = Typeface::class.java.getDeclaredField("SERIF")
                field.isAccessible = true
                // Writes the static SERIF field (null receiver), so every later use of the serif
                // family in this process gets the asset font.
                field[null] = typeface
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            Log.e("TypefaceNotFound", "Could not get typeface 'fonts/TrebuchetMS.ttf' because " + e.message)
        }

        // The support SDK is installed only when a connection exists at launch; if offline, it is
        // not retried from this method.
        if (ConnectionUtils.isConnected()) {
            try {
                val params: MutableMap<String, Int> = HashMap()
                if (DeviceUtils2.isTablet(this)) {
                    params["screenOrientation"] = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    // Phones pass sensor portrait to the SDK, while activities get fixed portrait
                    // through requestedOrientation.
                    params["screenOrientation"] = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                SupportSdk.install(this, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Initialize facebook app events:
        if (store != ReleaseConfigurations.Store.CAFE_BAZAAR
                && store != ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR
                && store != ReleaseConfigurations.Store.GAMGOS_IRAN_APPS) {
            // Skipped for the three stores above; for all others the SDK is initialized before app
            // events are activated.
            FacebookSdk.sdkInitialize(instance)
            if (store == ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC) {
                FacebookSdk.setAutoLogAppEventsEnabled(true)
            }
            AppEventsLogger.activateApp(instance)
        }

        // Only IllegalStateException is caught, so Firebase setup failing that way does not stop
        // the remaining startup steps.
        try {
            if (store == ReleaseConfigurations.Store.KINGDOMS
                    || store == ReleaseConfigurations.Store.SEASONS
                    || store == ReleaseConfigurations.Store.HUAWEI
                    || store == ReleaseConfigurations.Store.GAME_OF_EMPERORS
                    || store == ReleaseConfigurations.Store.POCKET_KINGDOMS
                    || store == ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC
                    || store == ReleaseConfigurations.Store.CARTOON_GEN_ONE
            ) {
                // Values come from string resources; the two checked ones must be non-empty, the
                // database URL is passed unchecked.
                val apiKey = getString(R.string.fbak)
                Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")
                val applicationId = getString(R.string.fbid)
                Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.")
                val databaseUrl = getString(R.string.fbu)
                // Creates a separately named "base" app instead of relying on the default one;
                // stores matching neither branch set up no Firebase app here.
                FirebaseAppProvider.initializeApp(this, "base",
                        AppOptions(applicationId, apiKey, databaseUrl, null, null, null, null)).initialize()
            } else if (store == ReleaseConfigurations.Store.GOOGLE_PLAY || store == ReleaseConfigurations.Store.CARTOON) {
                ScreenViewImpl.of(FirebaseAppProvider.getInstance()).delegate.start()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // push notifications - creating notification channels:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null) {
                // Five channels, each with its own id, name, description and sound resource; the
                // ids are the strings notifications must use to land in the right channel.
                val notificationChannels: MutableList<NotificationChannel?> = ArrayList()

                // [Completed] channel:
                notificationChannels.add(NotificationHelper.createNotificationChannel(this,
                        "CHANNEL_ID_COMPLETED", R.string.pushnotif_completed_name,
                        R.string.pushnotif_completed_description, R.raw.pushnotif_completed))

                // [Army] channel:
                notificationChannels.add(NotificationHelper.createNotificationChannel(this,
                        "CHANNEL_ID_ARMY", R.string.pushnotif_army_name,
                        R.string.pushnotif_army_description, R.raw.pushnotif_army))

                // [New Realm] channel:
                notificationChannels.add(NotificationHelper.createNotificationChannel(this,
                        "CHANNEL_ID_REALM", R.string.pushnotif_new_realm_name,
                        R.string.pushnotif_new_realm_description, R.raw.pushnotif_new_realm))

                // [Take this] channel:
                notificationChannels.add(NotificationHelper.createNotificationChannel(this,
                        "CHANNEL_ID_GIFT", R.string.pushnotif_take_this_name,
                        R.string.pushnotif_take_this_description, R.raw.pushnotif_take_this))

                // [Time] channel:
                notificationChannels.add(NotificationHelper.createNotificationChannel(this,
                        "CHANNEL_ID_TIME", R.string.pushnotif_time_name,
                        R.string.pushnotif_time_description, R.raw.pushnotif_time))
                // Creating channels that already exist is allowed by the platform, so running this
                // on every launch is harmless to existing ones.
                notificationManager.createNotificationChannels(notificationChannels)
            }
        }
        // Keeps an existing analytics instance, so it is created only once per process.
        if (AnalyticsHolder.analytics == null) {
            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(this)
        }

        //#region AppsFlyer Integration
        if (AppsFlyerTracker.analyticsEnabled) {
            // RealmArchiveEspionageHelpers is passed to init in the position of the conversion
            // listener.
            val signature = RealmArchiveEspionageHelpers()
            val appsflyer = AppsFlyerLib.getInstance()
            // The KINGDOMS store uses its own dev key; every other store shares the second one.
            val devKey = if (store == ReleaseConfigurations.Store.KINGDOMS) {
                "YOUR_APPSFLYER_DEV_KEY_KINGDOMS"
            } else {
                "YOUR_APPSFLYER_DEV_KEY"
            }
            // init must come before start; the options set between them apply to the session that
            // start begins.
            appsflyer.init(devKey, signature, instance)
            AppsFlyerLib.getInstance().setCollectIMEI(false)
            // Launches closer together than this are counted as one session.
            AppsFlyerLib.getInstance().setMinTimeBetweenSessions(10)
            AppsFlyerLib.getInstance().anonymizeUser(false)
            AppsFlyerLib.getInstance().start(instance)
            AppsFlyerLib.getInstance().setDebugLog(false)
        }
        //#endregion AppsFlyer Integration
    }

    /**
     * Implemented by code that must react to applyLocale; see localeListeners for how
     * registrations are held.
     */
    interface LocaleListener {
        fun onLocaleChanged(newLocale: Locale?)
    }

    companion object {
        @JvmField
        var isDebugBuild: Boolean = false
        /**
         * Companion fields are process-wide state shared by all screens; reset clears only part of
         * it.
         */
        var mapScale: Int = 0
        var currentVillageId: Int = 0
        var currentVillageName: String? = null
        /**
         * Drives which group getCurrentVillages and hasMultipleVillages look at.
         */
        var currentVillageType: Int = 0

        var defaultLanguage: String = "en"
        var isTablet: Boolean = false
        var isPortrait: Boolean = false
        var isInitialized: Boolean = false
        var lastVillageId: Int = 0
        var lastMapId: Int = 0
        @JvmField
        val villagesByType: SparseArray<IndexedLinkedHashMap<Int?, VillageSummary?>?> = SparseArray<IndexedLinkedHashMap<Int?, VillageSummary?>?>()
        var currentVillageLevel: Int = 0
        var currentGroup: Int = 1
        var cookieStore: PersistentCookieStore? = null
        @JvmField
        var selectedIds: LinkedHashSet<Int?>? = null
        /**
         * Cached copy of selectedIds built by getSelectedIds.
         */
        var selectedIdArray: IntArray? = null
        var selectedIdsDirty = false
        var hasSelection: Boolean = false
        var isNightMode: Boolean = false
        var hasUnreadMessages: Boolean = false
        var isActive: Boolean = true
        var currentLevel: LevelData? = null
        var lockedFeatures: MutableMap<String?, GlobalData.LockedFeatureInfo?>? = null
        var isLoggedIn: Boolean = false
        var isWebViewEnabled: Boolean = false
        var chatConfirmation: VillageEntity.ChatConfirmation? = null
        var hasPendingChat: Boolean = false
        var isPaused: Boolean = false
        var retryCount: Int = 0
        var lastSyncTime: Long = 0
        var pendingUrl: String? = null
        var isWww18 = false
        var inAppConfig: BaseDialog? = null

        var isGameActive: Boolean = false
        @JvmField
        var defaultBaseUrl: String? = ""
        @JvmField
        var baseUrl: String? = ""
        /**
         * -1 in these three fields means nothing is selected, the value reset restores.
         */
        var selectedVillageId: Int = -1
        var selectedMapId: Int = -1
        var selectedTypeId: Int = -1

        // Maps the current village type to its group in villagesByType
        fun getCurrentVillages(): IndexedLinkedHashMap<Int?, VillageSummary?>? {
            // Example: type 5 maps to group 1 and returns villagesByType.get(1); an unlisted type
            // such as 6 looks up key -1, giving null unless something stored under -1.
            var type = -1
            when (currentVillageType) {
                1, 2, 3 -> {
                    type = 0
                }
                4, 5 -> {
                    type = 1
                }
                22, 21 -> {
                    type = 2
                }
                else -> {
                    type = -1
                }
            }
            return villagesByType.get(type)
        }

        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: PelriRelV6App

        @JvmStatic
        fun addVillages(type: Int, villages: Array<VillageSummary?>?) {
            // Null or empty input returns early, so no empty group is ever created.
            if (villages == null || villages.size == 0) {
                return
            }
            val villagesByType = PelriRelV6App.villagesByType
            var villageCollection = villagesByType.get(type)
            if (villageCollection == null) {
                // New groups are built here and stored by the put below; existing groups are
                // extended in place.
                villageCollection = IndexedLinkedHashMap<Int?, VillageSummary?>()
            }
            for (village in villages) {
                // A null element throws a NullPointerException, leaving earlier elements added to
                // the group.
                villageCollection.add(village!!.id, village)
            }
            villagesByType.put(type, villageCollection)
        }

        /**
         * Clears the village groups, selection and locked features, but leaves the current village
         * fields and URLs as they are.
         */
        fun reset() {
            villagesByType.clear()
            currentGroup = 1
            selectedVillageId = -1
            selectedMapId = -1
            selectedTypeId = -1
            hasSelection = false
            lockedFeatures = null
        }

        fun getBaseUrl(): String? {
            if (baseUrl.isNullOrEmpty()) {
                Log.e("ImperiaOnlineV6App", "Base url not set!")
            }
            return baseUrl
        }

        /**
         * Lazy rebuild: the array is recreated only when selectedIdsDirty is set, keeping
         * selectedIds' insertion order.
         */
        @JvmStatic
        fun getSelectedIds(): IntArray? {
            if (selectedIds == null) {
                return null
            }
            // If the set changed without the flag being raised, the stale array is returned.
            if (selectedIdsDirty) {
                var i = 0
                selectedIdArray = IntArray(selectedIds!!.size)
                for (id in selectedIds!!) {
                    // A null id in the set throws here.
                    selectedIdArray!![i++] = id!!
                }
                selectedIdsDirty = false
            }
            return selectedIdArray
        }

        @JvmStatic
        val hasMultipleVillages: Boolean
            get() {
                // False when there are no groups and no selection, whatever the current type.
                if (villagesByType.size() == 0 && (selectedIds == null || selectedIds!!.size == 0)) {
                    return false
                }

                // Types 4–5 and 21–22 need more than one village in their group; type 6 instead
                // counts selected ids; any other type, including 1–3, gives false.
                if (currentVillageType == 4 || currentVillageType == 5) {
                    val villages = villagesByType.get(1)
                    return villages != null && villages.size > 1
                }
                if (currentVillageType == 22 || currentVillageType == 21) {
                    val villages = villagesByType.get(2)
                    return villages != null && villages.size > 1
                }
                return currentVillageType == 6 && (selectedIds != null && selectedIds!!.size > 1)
            }

        val hasHomeVillages: Boolean
            get() {
                // Group 0 holds types 1–3; "home" here means more than one village in it.
                val villages = villagesByType.get(0)
                return villages != null && villages.size > 1
            }

        /**
         * True only for types 8, 10, 21 and 22.
         */
        fun isSpecialType(villageType: Int): Boolean {
            return (villageType == 22
                    || villageType == 8
                    || villageType == 21
                    || villageType == 10)
        }

        val isInAppEnabled: Boolean
            get() = inAppConfig != null && inAppConfig!!.enabled

        /**
         * Moves to the following village in the current group, wrapping around; with fewer than
         * two villages nothing changes.
         */
        fun nextVillage() {
            val villages = getCurrentVillages()
            if (villages != null && villages.size > 1) {
                var index = villages.indexOf(currentVillageId)
                // Wraps from the end: with 3 villages and the current one at index 2, the index
                // becomes 3, which equals size, so index 0 is chosen.
                if (++index == villages.size) {
                    index = 0
                }
                val nextVillage = villages.getAt(index)
                if (nextVillage != null) {
                    currentVillageId = nextVillage.id
                    currentVillageLevel = nextVillage.level
                    currentVillageType = nextVillage.type
                    // currentVillageName is set to the level formatted as text, e.g. level 12
                    // gives "12".
                    currentVillageName = StringFormatter.format("%d", currentVillageLevel)
                    // Skippable villages are stepped over by recursing; allSkip stops the
                    // recursion when every village would be skipped. Each step re-reads the group
                    // using the type just stored.
                    if (nextVillage.shouldSkip() && !allSkip(villages)) {
                        nextVillage()
                    }
                }
            }
        }

        /**
         * Mirror of nextVillage moving backwards; the same skip and stop rules apply.
         */
        fun previousVillage() {
            val villages = getCurrentVillages()
            if (villages != null && villages.size > 1) {
                var index = villages.indexOf(currentVillageId)
                // Wraps from the start: with 4 villages and the current one at index 0, the index
                // drops to -1, so index 3 is chosen.
                if (--index < 0) {
                    index = villages.size - 1
                }
                val nextVillage = villages.getAt(index)
                if (nextVillage != null) {
                    currentVillageId = nextVillage.id
                    currentVillageLevel = nextVillage.level
                    currentVillageType = nextVillage.type
                    currentVillageName = StringFormatter.format("%d", currentVillageLevel)
                    if (nextVillage.shouldSkip() && !allSkip(villages)) {
                        previousVillage()
                    }
                }
            }
        }

        /**
         * True only when every entry reports shouldSkip; a null entry counts as not skipped.
         */
        private fun allSkip(villages: IndexedLinkedHashMap<Int?, VillageSummary?>): Boolean {
            for (i in 0 until villages.size) {
                if (villages.getAt(i)?.shouldSkip() != true) {
                    return false
                }
            }
            return true
        }

        fun setDefaultBaseUrl(defaultBaseUrl: String?) {
            PelriRelV6App.defaultBaseUrl = defaultBaseUrl
            baseUrl = defaultBaseUrl
            // A plain substring test on the default URL; null gives false.
            isWww18 = defaultBaseUrl != null && defaultBaseUrl.contains("www18.")
        }

        /**
         * A null or empty value reverts baseUrl to the default; anything else replaces it
         * unchecked.
         */
        fun setBaseUrl(type: String?) {
            if (type == null || type == "") {
                baseUrl = defaultBaseUrl
            } else {
                baseUrl = type
            }
        }
    }
}
