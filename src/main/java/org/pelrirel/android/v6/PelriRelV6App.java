package org.pelrirel.android.v6;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.loopj.android.http.PersistentCookieStore;
import com.vk.sdk.VKSdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.distribution.AssetPackeges;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.font.FontRegistry;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.village.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IndexedLinkedHashMap;
import org.pelrirel.android.v6.util.LanguageUtils;

public class PelriRelV6App extends Application {

	// Entrypoint
	public static PelriRelV6App instance;

	// //////////////////////////////////////////////////////////////
	// General
	// //////////////////////////////////////////////////////////////
	private static LevelData levelUpData;
	public static Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;
	private static long lastPingTime;
	private static boolean isNewRealm;
	private static boolean isNewUI;

	private static PersistentCookieStore cookieStore;

	// //////////////////////////////////////////////////////////////
	// Player state
	// //////////////////////////////////////////////////////////////
	private static String currentSettlementName;
	private static int currentSettlementNumber;
	/** The current holding's type; the game's screens read and set it directly. */
	public static int currentVillageType;
	private static int userCurrentCityX = -1;
	private static int userCurrentCityY = -1;
	private static int userCapitalX = -1;
	private static int userCapitalY = -1;
	private static int settlementId;
	private static int capitalId;
	private static boolean hasAlliance;

	private static int vassalsCount;

	// Holdings keyed by category: 0 provinces and colonies, 1 trade and
	// military posts, 2 castles and rally points
	private static SparseArray<IndexedLinkedHashMap<Integer, HoldingItem>> holdingsByCategory = new SparseArray<>();
	private static Set<Integer> dormelixIds;

	private static int[] dormelixIdArray;

	/** The logged-in player's id; 0 until the village screen stores it. */
	private static int playerId;

	/**
	 * The player's id (the callers' getUserId/setUserId: a static getUserId() would clash with
	 * the framework's ContextWrapper.getUserId()).
	 */
	public static int getPlayerId() {
		return playerId;
	}

	public static void setPlayerId(int playerId) {
		PelriRelV6App.playerId = playerId;
	}

	public static int getVassalsCount() {
		return vassalsCount;
	}

	public static void setVassalsCount(int vassalsCount) {
		PelriRelV6App.vassalsCount = vassalsCount;
	}

	/**
	 * Returns the live map, so changes made by callers affect every reader.
	 */
	public static SparseArray<IndexedLinkedHashMap<Integer, HoldingItem>> getHoldingsByCategory() {
		return holdingsByCategory;
	}

	private static boolean dormelixIdsChanged;

	// //////////////////////////////////////////////////////////////
	// Game world state
	// //////////////////////////////////////////////////////////////
	private static String gameUrl = "";
	public static String baseUrl = "";
	/** Whether the base URL is on the www18 server, whose requests and answers are logged. */
	public static boolean isWww18;
	/** The Stillfront id settings from the remote config (null when it has no STILLFRONT_ID block). */
	public static app.config.StillfrontConfig stillfrontConfig;

	/** The chat rules the player must confirm before chatting, from the last village answer. */
	public static VillageEntity.ChatConfirmation chatConfirmation;

	/**
	 * True while one of the app's activities is resumed: results that open a screen while the app
	 * is in the background wait until a screen is shown again.
	 */
	public static boolean initialized;

	public static boolean isInitialized() {
		return initialized;
	}

	/** True when the config named a Stillfront ID service, so the Stillfront login is offered. */
	public static boolean isConsentGranted() {
		return stillfrontConfig != null;
	}

	private static boolean isBabySitter;

	private static boolean showGuestRegister;

	private static boolean isLowMemoryDevice;

	public static int getRealmType() {
		return realmType;
	}

	public static void setRealmType(int realmType) {
		PelriRelV6App.realmType = realmType;
	}

	private static int realmType = 1;

	// //////////////////////////////////////////////////////////////
	// Localization related state
	// //////////////////////////////////////////////////////////////
	public static String language = "en";

	private Locale locale;

	/**
	 * Listeners are held through weak keys, so registering one does not keep it alive. One that is
	 * no longer referenced elsewhere drops out without removeLocaleListener.
	 */
	private Set<LocaleListener> localeListeners = Collections
			.newSetFromMap(new WeakHashMap<LocaleListener, Boolean>());

	// //////////////////////////////////////////////////////////////
	// Globals
	// //////////////////////////////////////////////////////////////
	private static int allianceId = 0;
	private static boolean isBusy;

	private static boolean hasGoogleAccount = true;

	public static int realmId;

	private Tracker tracker;

	/** Whether the player is logged in to a realm. */
	public static boolean isLoggedIn;

	/** Whether a game session is running (set on entering the game, cleared on leaving it). */
	public static boolean sessionActive;

	public static PelriRelV6App getInstance() {
		return instance;
	}

	public static Map<String, GlobalData.LockedFeatureInfo> getLockedFeatures() {
		return lockedFeatures;
	}

	public static void setLockedFeatures(
			Map<String, GlobalData.LockedFeatureInfo> lockedFeatures) {
		PelriRelV6App.lockedFeatures = lockedFeatures;
	}

	public static LevelData getLevelUpData() {
		return levelUpData;
	}

	public static void setLevelUpData(LevelData levelUpData) {
		PelriRelV6App.levelUpData = levelUpData;
	}

	/**
	 * Clears the cached session state.
	 */
	public static void resetSessionState() {
		holdingsByCategory.clear();
		realmType = 1;
		userCurrentCityX = -1;
		userCurrentCityY = -1;
		userCapitalX = -1;
		userCapitalY = -1;
		isBabySitter = false;
		lockedFeatures = null;
	}

	public static int getRealmId() {
		return realmId;
	}

	public static void setRealmId(int realmId) {
		PelriRelV6App.realmId = realmId;
	}

	public static String getCurrentSettlementName() {
		return currentSettlementName;
	}

	public static void setCurrentSettlementName(String currentSettlementName) {
		PelriRelV6App.currentSettlementName = currentSettlementName;
	}

	public static int getSettlementId() {
		return settlementId;
	}

	public static void setSettlementId(int settlementId) {
		PelriRelV6App.settlementId = settlementId;
	}

	public static int getCurrentSettlementType() {
		return currentVillageType;
	}

	public static void setCurrentSettlementType(int currentVillageType) {
		PelriRelV6App.currentVillageType = currentVillageType;
	}

	public static boolean hasMultipleProvinces() {
		LinkedHashMap<Integer, HoldingItem> provincesMap = holdingsByCategory
				.get(0);
		// Requires more than one entry in category 0 (provinces and colonies). No cached category
		// also gives false.
		return provincesMap != null && provincesMap.size() > 1;
	}

	public static void clearHoldings() {
		holdingsByCategory.clear();
	}

	/**
	 * Returns true only when the current holding's own category has more than one entry. Types 4
	 * and 5 use category 1, 21 and 22 use category 2, and type 6 counts vassals. Any other type,
	 * including provinces, returns false here.
	 */
	public static boolean hasMultipleHoldings() {
		// holdings can be cached at this point
		// to avoid NPEs return false if they are null or empty
		if (holdingsByCategory.size() == 0
				&& (dormelixIds == null || dormelixIds.size() == 0)) {
			return false;
		}

		// null pointers are handled inside
		if (currentVillageType == 4
				|| currentVillageType == 5) {
			LinkedHashMap<Integer, HoldingItem> pointsMap = holdingsByCategory
					.get(1);
			if (pointsMap != null) {
				return pointsMap.size() > 1;
			}
		}
		if (currentVillageType == 22
				|| currentVillageType == 21) {
			LinkedHashMap<Integer, HoldingItem> pointsMap = holdingsByCategory
					.get(2);
			if (pointsMap != null) {
				return pointsMap.size() > 1;
			}
		}
		if (currentVillageType == 6
				&& dormelixIds != null && dormelixIds.size() > 1) {
			return true;
		}
		return false;
	}

	public static int[] getDormelixIds() {
		if (dormelixIds == null) {
			return null;
		}
		// The array is rebuilt only after addDormelixId actually added a new id, and it keeps the
		// insertion order of the LinkedHashSet. Every caller receives the same cached array
		// instance.
		if (dormelixIdsChanged) {
			dormelixIdArray = new int[dormelixIds.size()];
			int counter = 0;
			for (Integer i : dormelixIds) {
				dormelixIdArray[counter++] = i;
			}
			dormelixIdsChanged = false;
		}
		return dormelixIdArray;
	}

	/** How many dormelix ids are held. */
	public static int getDormelixCount() {
		return dormelixIds == null ? 0 : dormelixIds.size();
	}

	/** Empties the dormelix ids; getDormelixIds rebuilds its array on the next call. */
	public static void clearDormelixIds() {
		if (dormelixIds == null) {
			dormelixIds = new LinkedHashSet<>();
		} else {
			dormelixIds.clear();
		}
		dormelixIdsChanged = true;
	}

	public static void addDormelixId(int dormelixId) {
		if (dormelixIds == null) {
			dormelixIds = new LinkedHashSet<>();
		}
		boolean isNew = dormelixIds.add(dormelixId);
		if (isNew) {
			dormelixIdsChanged = true;
		}
	}

	public static int getUserCapitalX() {
		return userCapitalX;
	}

	public static void setUserCapitalX(int userCapitalX) {
		PelriRelV6App.userCapitalX = userCapitalX;
	}

	public static void setUserCapitalY(int userCapitalY) {
		PelriRelV6App.userCapitalY = userCapitalY;
	}

	public static boolean hasAlliance() {
		return hasAlliance;
	}

	public static void setHasAlliance(boolean hasAlliance) {
		PelriRelV6App.hasAlliance = hasAlliance;
	}

	public static String getGameUrl() {
		// An empty URL is only logged; callers still receive the empty string.
		if (gameUrl.length() == 0) {
			Log.e("ImperiaOnlineV6App", "Base url not set!");
		}
		return gameUrl;
	}

	/**
	 * Setting the base URL also resets the game URL to it, and sets isWww18 when the host
	 * contains "www18.".
	 */
	public static void setBaseUrl(String baseURL) {
		baseUrl = baseURL;
		gameUrl = baseURL;
		isWww18 = baseURL != null && baseURL.contains("www18.");
	}

	public static void setGameUrl(String inGameUrl) {
		// A null or empty URL falls back to the base URL.
		if (inGameUrl == null || inGameUrl.equals("")) {
			gameUrl = baseUrl;
		} else {
			gameUrl = inGameUrl;
		}
	}

	/**
	 * Same as {@link #setGameUrl(String)}: a null or empty URL falls back to the base URL.
	 */
	public static void setBaseUrlOrDefault(String url) {
		setGameUrl(url);
	}

	public static void resetGameUrl() {
		gameUrl = baseUrl;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static String getLanguage2() {
		return language;
	}

	public static String getLanguage() {
		return language;
	}

	public static void setLanguage(String language) {
		PelriRelV6App.language = language;
	}

	/**
	 * Types 8, 10, 21 and 22 count as special.
	 */
	public static boolean isSpecialSettlementType(int currentVillageType) {
		return (currentVillageType == 22
				|| currentVillageType == 8
				|| currentVillageType == 21 || currentVillageType == 10);
	}

	public static PersistentCookieStore getCookieStore() {
		return cookieStore;
	}

	public static void setCurrentSettlementNumber(int settlementId) {
		PelriRelV6App.currentSettlementNumber = settlementId;
	}

	public static void selectNextHolding() {
		while (true) {
			// The list is fetched again on every pass because a skipped holding has just
			// overwritten currentVillageType, which decides the category.
			IndexedLinkedHashMap<Integer, HoldingItem> delegates = getHoldingsList();
			if (delegates == null || delegates.size() <= 1) {
				return;
			}
			// The wrap keeps navigation circular: with 3 holdings and the current one at index 2,
			// the index becomes 3, which equals the size and wraps to 0.
			int delegateIndex = delegates.indexOfKey(settlementId) + 1;
			if (delegateIndex == delegates.size()) {
				delegateIndex = 0;
			}
			HoldingItem delegate = delegates.getByIndex(delegateIndex);
			// The selection is updated before the skip check on purpose, so the next pass steps on
			// from the skipped holding instead of returning to it.
			settlementId = delegate.getId();
			currentSettlementNumber = delegate.getNumber();
			currentVillageType = delegate.getType();

			currentSettlementName = LanguageUtils.formatText("%d",
					currentSettlementNumber);
			// The loop ends only on a holding that is not skipped, so at least one holding in the
			// list must not be skipped.
			if (delegate.isUnderConstruction()) {
				continue;
			}
			break;
		}
	}

	public static void selectPreviousHolding() {
		while (true) {
			IndexedLinkedHashMap<Integer, HoldingItem> delegates = getHoldingsList();
			if (delegates == null || delegates.size() <= 1) {
				return;
			}
			// Mirrors the forward step: from index 0 the index becomes -1, which wraps to the last
			// holding (size - 1).
			int delegateIndex = delegates.indexOfKey(settlementId) - 1;
			if (delegateIndex < 0) {
				delegateIndex = delegates.size() - 1;
			}
			HoldingItem delegate = delegates.getByIndex(delegateIndex);
			settlementId = delegate.getId();
			currentSettlementNumber = delegate.getNumber();
			currentVillageType = delegate.getType();

			currentSettlementName = LanguageUtils.formatText("%d",
					currentSettlementNumber);

			if (delegate.isUnderConstruction()) {
				continue;
			}
			break;
		}
	}

	/**
	 * Maps the settlement type to a category. Types 1 to 3 use category 0, types 4 and 5 use 1,
	 * and types 21 and 22 use 2. Any other type gives key -1, which is never stored, so
	 * SparseArray returns null and callers stop early.
	 */
	private static IndexedLinkedHashMap<Integer, HoldingItem> getHoldingsList() {
		int category = -1;
		if (currentVillageType == 1
				|| currentVillageType == 2
				|| currentVillageType == 3) {
			category = 0;
		} else if (currentVillageType == 4
				|| currentVillageType == 5) {
			category = 1;
		} else if (currentVillageType == 22
				|| currentVillageType == 21) {
			category = 2;
		}
		return holdingsByCategory.get(category);
	}

	public static void setProvinces(VillageEntity.Holdings.Personal.ProvincesItem[] provinces) {
		addHoldings(0, provinces);
	}

	public static void setColonies(VillageEntity.Holdings.Personal.ColoniesItem[] colonies) {
		addHoldings(0, colonies);
	}

	public static void setTradePosts(
			VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts) {
		addHoldings(1, tradePosts);
	}

	public static void setMilitaryPosts(
			VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts) {
		addHoldings(1, militaryPosts);
	}

	public static void setCastles(VillageEntity.Holdings.Alliance.CastlesItem[] castles) {
		addHoldings(2, castles);
	}

	public static void setRallyPoints(
			VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints) {
		addHoldings(2, rallyPoints);
	}

	/**
	 * Adds the holdings to whatever is already cached for the category rather than replacing it,
	 * so provinces and colonies share one map in the order they were added. A null or empty array
	 * leaves the category untouched.
	 */
	private static void addHoldings(int type, HoldingItem[] newHoldings) {
		if (newHoldings == null || newHoldings.length == 0) {
			return;
		}
		IndexedLinkedHashMap<Integer, HoldingItem> holdingsMap = holdingsByCategory
				.get(type);
		if (holdingsMap == null) {
			holdingsMap = new IndexedLinkedHashMap<>();
		}
		for (HoldingItem newHolding : newHoldings) {
			holdingsMap.putIndexed(newHolding.getId(), newHolding);
		}
		// The put is needed when the map was created above; for an existing map it stores the same
		// instance again.
		holdingsByCategory.put(type, holdingsMap);
	}

	public static int getUserCurrentCityX() {
		return userCurrentCityX;
	}

	public static void setUserCurrentCityX(int userCurrentCityX) {
		PelriRelV6App.userCurrentCityX = userCurrentCityX;
	}

	public static int getUserCurrentCityY() {
		return userCurrentCityY;
	}

	public static void setUserCurrentCityY(int userCurrentCityY) {
		PelriRelV6App.userCurrentCityY = userCurrentCityY;
	}

	public static int getAllianceId() {
		return allianceId;
	}

	public static void setAllianceId(int allianceId) {
		PelriRelV6App.allianceId = allianceId;
	}

	public static void setBusy() {
		isBusy = true;
	}

	public static void clearBusy() {
		isBusy = false;
	}

	public static boolean isBusy() {
		return isBusy;
	}

	public static boolean isBabySitter() {
		return isBabySitter;
	}

	public static void setBabySitter(boolean isBabySitter) {
		PelriRelV6App.isBabySitter = isBabySitter;
	}

	public static boolean isShowGuestRegister() {
		return showGuestRegister;
	}

	public static void setShowGuestRegister(boolean showGuestRegister) {
		PelriRelV6App.showGuestRegister = showGuestRegister;
	}

	public static void setLowMemoryDevice(boolean isLowMemoryDevice) {
		PelriRelV6App.isLowMemoryDevice = isLowMemoryDevice;
	}

	public static boolean hasGoogleAccount() {
		return hasGoogleAccount;
	}

	public static void setHasGoogleAccount(boolean hasGoogleAccount) {
		PelriRelV6App.hasGoogleAccount = hasGoogleAccount;
	}

	public static long getLastPingTime() {
		return lastPingTime;
	}

	public static void setLastPingTime(long lastTimeSendPing) {
		PelriRelV6App.lastPingTime = lastTimeSendPing;
	}

	public static int getCapitalId() {
		return capitalId;
	}

	public static void setCapitalId(int capitalId) {
		PelriRelV6App.capitalId = capitalId;
	}

	/**
	 * Gets the default {@link Tracker} for this {@link Application}.
	 *
	 * @return tracker
	 */
	public final synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.global_tracker);
			tracker.enableAutoActivityTracking(true);
		}
		return tracker;
	}

	/**
	 * Applies the given {@link Locale} to the application resources and
	 * notifies the registered listeners.
	 * 
	 * @param newLocale
	 *            Locale to apply
	 */
	public final void applyLocale(Locale newLocale) {
		locale = newLocale;
		Configuration config = new Configuration();
		config.locale = newLocale;
		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
		getBaseContext().getResources().updateConfiguration(config, dm);
		// Listeners must not add or remove listeners from inside onLocaleChanged, because changing
		// the set during this loop throws ConcurrentModificationException.
		for (LocaleListener listener : localeListeners) {
			listener.onLocaleChanged(newLocale);
		}
	}

	/**
	 * Does nothing until applyLocale has run at least once, because locale starts as null. A null
	 * configuration counts as a change.
	 */
	public void updateLocaleIfChanged(Configuration newConfig) {
		if (locale != null
				&& (newConfig == null || !locale.equals(newConfig.locale))) {
			applyLocale(locale);
		}
	}

	public final void addLocaleListener(LocaleListener listener) {
		localeListeners.add(listener);
	}

	public final void removeLocaleListener(LocaleListener listener) {
		localeListeners.remove(listener);
	}

	private int requestedOrientation;
	private int dispatcherSoftInputMode;
	private int loginSoftInputMode;

	@Override
	public void onCreate() {
		// Provides services that need to initialize when the application is
		// created
		super.onCreate();
		requestedOrientation = DisplayUtils.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		loginSoftInputMode = DisplayUtils.isTablet(this) ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				: WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
		dispatcherSoftInputMode = DisplayUtils.isTablet(this) ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				: WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public final void onActivityStopped(Activity activity) {
			}

			@Override
			public final void onActivityStarted(Activity activity) {
			}

			@Override
			public final void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}

			@Override
			public final void onActivityResumed(Activity activity) {
				initialized = true;
				Adjust.onResume();
			}

			@Override
			public final void onActivityPaused(Activity activity) {
				initialized = false;
				Adjust.onPause();
			}

			@Override
			public final void onActivityDestroyed(Activity activity) {
			}

			@Override
			public final void onActivityCreated(Activity activity,
					Bundle savedInstanceState) {
				// The soft input mode is set only when the orientation had to be changed, so an
				// activity already in the app-wide orientation keeps its own mode.
				if (activity != null
						&& activity.getRequestedOrientation() != requestedOrientation) {
					// Applies the app-wide orientation
					activity.setRequestedOrientation(requestedOrientation);
					Window window = activity.getWindow();
					if (activity instanceof DispatcherActivity) {
						window.setSoftInputMode(dispatcherSoftInputMode);
					} else if (activity instanceof LoginActivity) {
						window.setSoftInputMode(loginSoftInputMode);
					}
				}
				// Runs on every activity creation, so each new activity gets the locale chosen in
				// the app even if the system configuration carries another one.
				updateLocaleIfChanged(getResources().getConfiguration());
			}
		});
		// The instance must be assigned before the preference lookups below, which read their
		// SharedPreferences through it.
		instance = this;
		// Initialize variables
		boolean shouldSaveLocale = false;
		cookieStore = new PersistentCookieStore(this);
		// load default language

		String language = null;
		// A store-specific language overrides everything and is saved under both keys. Otherwise
		// the saved choice is used, and if there is none, the device language is mapped to a
		// supported one.
		if (ReleaseConfigurations.store.languageCode != null) {
			language = ReleaseConfigurations.store.languageCode;
			shouldSaveLocale = true;
		} else {
			language = PreferenceManager.getDefaultSharedPreferences(instance).getString(
					"newDefaultLanguage", null);
			if (language == null) {
				language = LanguageUtils.toSupportedLanguage(Locale
						.getDefault().getLanguage());
			}

		}
		LanguageUtils.applyLocale(language, realmType);

		if (shouldSaveLocale) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					instance).edit();
			editor.putString("newDefaultLanguage", language);
			editor.putString("guest_login_language", language);
			// commit() writes synchronously, so both keys are stored before any activity starts.
			editor.commit();
		}
		// The provider is initialized here only when it asks to be set up at application level.
		if (Application.class.equals(ReleaseConfigurations.store.getProvider()
				.getContextClass())) {
			ReleaseConfigurations.store.getProvider().bindStoreService(this);
		}
		Context context = getApplicationContext();

		// If the font cannot be loaded, the error is logged and startup continues without a
		// "SERIF" registration.
		try {
			// create font from asset
			Typeface trebuchetMsTypeFace = Typeface.createFromAsset(
					context.getAssets(), "fonts/TrebuchetMS.ttf");
			// register 'SERIF' for custom font
			FontRegistry.registerTypeface("SERIF", trebuchetMsTypeFace);
		} catch (Exception e) {
			Log.e("TypefaceNotFound",
					"Could not get typeface 'fonts/TrebuchetMS.ttf' because "
							+ e.getMessage());
		}

		VKSdk.initialize(this);
		if (ReleaseConfigurations.store
				.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			AdjustConfig config = new AdjustConfig(PelriRelV6App.this,
					"YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
			config.setLogLevel(LogLevel.VERBOSE);
			// Adjust is set up once; a second attempt only logs and keeps the existing handler.
			Adjust.onCreate(config);
		}

		// Facebook is initialized for every store except CAFE_BAZAAR.
		if (!ReleaseConfigurations.store
				.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			FacebookSdk.sdkInitialize(instance);
			AppEventsLogger.activateApp(instance);
		}

		// KINGDOMS builds its own Firebase app named "base" from string resources. GOOGLE_PLAY
		// uses the default app instead.
		if (ReleaseConfigurations.store
				.equals(ReleaseConfigurations.Store.KINGDOMS)) {

			FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
			builder.setApiKey(Preconditions.checkNotEmpty(
					getString(R.string.fbak),
					"ApiKey must be set."));
			builder.setApplicationId(Preconditions.checkNotEmpty(
					getString(R.string.fbid),
					"ApplicationId must be set."));
			builder.setDatabaseUrl(getString(R.string.fbu));
			FirebaseApp firebaseApp = FirebaseApp.initializeApp(this,
					builder.build(), "base");
			firebaseApp.setAutomaticResourceManagementEnabled(true);
			FirebaseDatabase.getInstance(firebaseApp).setPersistenceEnabled(
					true);
		} else if (ReleaseConfigurations.store
				.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
			FirebaseDatabase.getInstance().setPersistenceEnabled(true);
			FirebaseDatabase.getInstance().getApp().setAutomaticResourceManagementEnabled(true);
		}

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in the secondary dex files
		// can be loaded.
		MultiDex.install(this);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLocaleIfChanged(newConfig);
	}

	public static boolean shouldShow3DAnimations() {
		// Operator precedence groups this as (field || preference) ? loadAnimationSetting() :
		// false. If either flag is true the saved animation setting decides the result; otherwise
		// it is false. It needs the instance set in onCreate.
		return show3DAnimations
				|| PreferenceManager
						.getDefaultSharedPreferences(
								instance.getApplicationContext()).getBoolean(
								"should_show_3d_animation", false) ? AnimationSettings
				.loadAnimationSetting() : false;
	}

	public static void setShow3DAnimations(boolean show3DAnimations) {
		// Low-memory devices always store false, and that value is also written to the preference,
		// so the preference cannot later turn animations back on.
		if (isLowMemoryDevice) {
			show3DAnimations = false;
		}
		PelriRelV6App.show3DAnimations = show3DAnimations;
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
				instance.getApplicationContext()).edit();
		edit.putBoolean("should_show_3d_animation", show3DAnimations);
		edit.commit();
	}

	private static boolean show3DAnimations;
	public static boolean enabled;

	/**
	 * Where each expansion file is mounted, by module id (distribution.AssetPackeges); the main
	 * file (AssetPackeges.MAIN) is the general asset root.
	 */
	private static SparseArray<String> mountedAssetPaths = new SparseArray<>();

	/** The mounted path of the given module's expansion file, or null while it is not mounted. */
	public static String getMountedAssetPath(int module) {
		return mountedAssetPaths.get(module);
	}

	public static void setMountedAssetPath(String path, int module) {
		mountedAssetPaths.put(module, path);
	}

	/** Forgets the modules' mounted paths; the main expansion file stays mounted and kept. */
	public static void resetMountedPaths() {
		String mainPath = getAssetMountPath();
		mountedAssetPaths.clear();
		mountedAssetPaths.put(AssetPackeges.MAIN, mainPath);
	}

	/** The mounted path of the main expansion file, the root the assets are read from. */
	public static String getAssetMountPath() {
		return getMountedAssetPath(AssetPackeges.MAIN);
	}

	public static boolean hasShop() {
		return hasShop;
	}

	public static void setHasShop(boolean hasShop) {
		PelriRelV6App.hasShop = hasShop;
	}

	private static boolean hasShop;

	public static boolean isNewRealm() {
		return isNewRealm;
	}

	public static void setNewRealm(boolean isNewRealm) {
		PelriRelV6App.isNewRealm = isNewRealm;
	}

	public static boolean isNewUI() {
		return isNewUI;
	}

	public static void setNewUI(boolean isNewUI) {
		PelriRelV6App.isNewUI = isNewUI;
	}

	private static long offlinePushDelay;

	private static String offlinePushMessage;

	public static void setOfflinePushDelay(long offlinePushDellay) {
		offlinePushDelay = offlinePushDellay;
	}

	public static void setOfflinePushMessage(String offlinePushMessage) {
		PelriRelV6App.offlinePushMessage = offlinePushMessage;
	}

	public static long getOfflinePushDelay() {
		return offlinePushDelay;
	}

	/** Whether the device was marked as low on memory (no 3D animations). */
	public static boolean isLowMemoryDevice() {
		return isLowMemoryDevice;
	}

	/** The device's language mapped to one the game supports. */
	public static String getDeviceLanguage() {
		return LanguageUtils.toSupportedLanguage(Locale.getDefault().getLanguage());
	}

	// //////////////////////////////////////////////////////////////
	// Screen flags read and set by the game's screens
	// //////////////////////////////////////////////////////////////
	/** Whether this is a debug build (extra logging of ad statistics). */
	public static boolean isDebugBuild;
	/** The realm group chosen with the realm; starts at 1. */
	public static int currentGroup = 1;
	/** The type of the realm last chosen in the realm list. */
	public static int defaultType;
	/** The registration type of the realm last chosen. */
	public static int registrationType;
	/** Sent with the premium shop requests; true unless a screen clears it. */
	public static boolean isActive = true;
	/** When set, the item details show all of an item's actions. */
	public static boolean isPaused;
	/** When set, the settings screen leaves out the privacy entry. */
	public static boolean isNightMode;
	/** Whether the game has started since the push token was last registered. */
	public static boolean isGameActive;
	/** Set once the village screen has opened its web view. */
	public static boolean isWebViewEnabled;
	/** When set, the village screen shows no chat line. */
	public static boolean chatDisabled;
	/** Whether the province screens offer the healer action. */
	public static boolean isPOR;
	/** Whether the black market shows its healer tab. */
	public static boolean healerEnabled;
	/** Whether the alliance home offers premium actions. */
	public static boolean premiumEnabled;
	/** Whether a level-up checks the resources before sending the request. */
	public static boolean resourceCheckEnabled = true;
	/** Whether an alliance tournament shows its alliance ranking tab (on unless switched off). */
	public static boolean allianceTournamentsEnabled = true;
	/** Whether the alliance ranking scrolls to the player's own alliance. */
	public static boolean allianceTrackingEnabled;
	/** The alliance that the ranking was last scrolled to; 0 for none. */
	public static int trackedAllianceId;
	/** Whether the realm list is of the Arabic server. */
	public static boolean arabicServer;
	/** Whether a watched (not own) realm is being shown, and its id. */
	public static boolean watchedRealmMode;
	public static int watchedRealmId;
	/** Set once the village view has been created. */
	public static boolean villageViewCreated;
	/** Whether the footer shows the global map button (else the empire button). */
	public static boolean isGlobalMapFooter;
	/** Whether the registration dialog is showing. */
	public static boolean registerDialogVisible;
	/** Set once the Play services error dialog has been shown. */
	public static boolean playServicesDialogShown;
	/** Whether in-app billing is available on this device. */
	public static boolean billingAvailable = true;

	public static String getOfflinePushMessage() {
		return offlinePushMessage;
	}

	/**
	 * Allows to be notified when the current locale changes.
	 * 
	 */
	public interface LocaleListener {
		/**
		 * Executed when the locale is changed.
		 * 
		 * @param locale
		 */
		void onLocaleChanged(Locale locale);
	}

	public boolean getHasAlliance() {
		return hasAlliance;
	}
}
