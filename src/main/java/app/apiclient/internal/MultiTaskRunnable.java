/*
 * Runs one of several unrelated posted jobs, chosen by an integer kind fixed at construction. Each
 * branch casts target and argument to the types its kind expects, so a mismatched pair throws
 * ClassCastException. Kind 0 finishes a sign-in attempt and then disconnects the sign-in client.
 * Kind 1 performs the worker-thread start-up of the measurement context: it initializes components
 * in order, then settles consent, app ids and the first service work. Kinds 2 and 3 feed or
 * connect the service connection manager, kind 4 stores a language value, kind 5 attaches a web
 * view, and any other kind installs a bound binder into a remote service client.
 */
package app.apiclient.internal;

import app.analytics.AppIdentity;
import app.analytics.AppMeasurementContext;
import app.analytics.AppMetadata;
import app.analytics.AppNameResolver;
import app.analytics.BaseComponent;
import app.analytics.ComponentHelper;
import app.analytics.ComponentLogger;
import app.analytics.ConnectionHolder;
import app.analytics.ConsentSettings;
import app.analytics.DeepLinkRecorder;
import app.analytics.EventDispatcher;
import events.EventStore;
import app.analytics.FirstOpenStore;
import app.analytics.Flags;
import app.analytics.InitParams;
import app.analytics.MainLooperComponent;
import app.analytics.MeasurementComponent;
import app.analytics.MeasurementLogger;
import app.analytics.PackageNames;
import app.analytics.ServiceConnectionManager;
import app.analytics.ServiceTask;
import app.analytics.SessionSnapshot;
import app.analytics.SessionStore;
import app.analytics.SessionTimer;
import app.analytics.StringPreference;
import app.analytics.UploadService;

import common.Preconditions;
import language.LanguageController;
import platform.InstantApps;
import platform.Wrappers;
import remote.PendingRequestRunner;
import remote.RemoteServiceClient;
import remote.RemoteServiceProxy;
import settings.ConfigReader;
import storage.StorageHolder;
import app.crossprocess.CrossProcessLock;
import app.webview.WebViewActivityCallbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.measurement.la_2;
import com.google.android.gms.internal.measurement.ma_2;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * All three fields are final and set only in the constructors, so one instance can be posted to an
 * executor or handler and read from another thread without further locking; run() itself takes
 * locks only in the default branch and in handleServiceConnected.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Values 0 to 5 select a named branch in run(); every other value, negative ones included,
     * falls through to the default branch that binds a remote service client.
     */
    public final int kind;
    /**
     * Its type depends on kind: a SignInCoordinator for 0, the measurement context for 1, a
     * service for 2, a ConnectionHolder for 3, the language String for 4, a CrossProcessLock for 5
     * and an IBinder, possibly null, for any other kind.
     */
    public final Object target;
    /**
     * Its type also depends on kind: the sign-in result for 0, InitParams for 1, the call payload
     * for 2, the UploadService for 3, the LanguageController for 4, the WebView for 5 and the
     * RemoteServiceClient for any other kind.
     */
    public final Object argument;

    /**
     * Stores the kind first, then the target and argument in that order; the four-argument
     * constructor below takes argument before target.
     */
    public MultiTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every branch ends with return, so exactly one job runs per call, and nothing prevents
        // the same instance from being run again.
        switch (kind) {
            case 0: {
                SignInCoordinator coordinator = (SignInCoordinator) target;
                zak resultAdapter = (zak) argument;
                // The outer result comes from field b of the sign-in reply; when T0() returns
                // false it is passed unchanged to onConnectionFailed and the nested part of the
                // reply is never read.
                ConnectionResult connectionResult = resultAdapter.b;
                if (!connectionResult.T0()) {
                    coordinator.callbacks.onConnectionFailed(connectionResult);
                } else {
                    // Otherwise the nested object in field c must be present, or checkNotNull
                    // throws before the client is disconnected; its own ConnectionResult in field
                    // c is then tested with T0() in the same way.
                    zav navigationController = resultAdapter.c;
                    Preconditions.checkNotNull(navigationController);
                    ConnectionResult navigationControllerOut = navigationController.c;
                    if (navigationControllerOut.T0()) {
                        SignInResultHandler toolbarInjector = coordinator.callbacks;
                        IBinder accountAccessorBinder = navigationController.b;
                        // The accessor stays null when the reply carries no binder, and that null
                        // is reported below as a failure with status 4 rather than thrown.
                        com.google.android.gms.common.internal.b_2 iAccountAccessor = null;
                        if (accountAccessorBinder != null) {
                            int i = com.google.android.gms.common.internal.b_2.a_2.c;
                            // queryLocalInterface returns the in-process implementation when
                            // caller and service share a process; otherwise the binder is wrapped
                            // in a proxy under the same interface descriptor, so later calls go
                            // across the binder.
                            IInterface mgr = accountAccessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (mgr instanceof com.google.android.gms.common.internal.b_2) {
                                iAccountAccessor = (com.google.android.gms.common.internal.b_2) mgr;
                            } else {
                                iAccountAccessor = new com.google.android.gms.common.internal.c(accountAccessorBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                            }
                        }

                        Set scopes = coordinator.scopes;
                        // getClass() here only forces a NullPointerException if the callbacks
                        // object is null, before any of its fields are written.
                        toolbarInjector.getClass();
                        // A missing accessor or a null scope set is logged as a severe condition
                        // with a fresh exception for its stack trace, and the caller receives a
                        // new ConnectionResult with status 4 in place of a result from the reply.
                        if (iAccountAccessor == null || scopes == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            ConnectionResult connectionResult2 = new ConnectionResult(null, null, 4);
                            toolbarInjector.onConnectionFailed(connectionResult2);
                        } else {
                            // Accessor and scopes are kept on the handler in every case, but
                            // getRemoteService is only called here when the handler's ready flag
                            // is already set; otherwise no remote call is made in this branch.
                            toolbarInjector.accountAccessor = iAccountAccessor;
                            toolbarInjector.scopes = scopes;
                            if (toolbarInjector.ready) {
                                toolbarInjector.client.getRemoteService(iAccountAccessor, scopes);
                            }
                        }
                    } else {
                        // The nested failure is logged with its string form and then passed on as
                        // the failure result itself, so callers see the nested status rather than
                        // the outer successful one.
                        String messageD = String.valueOf(navigationControllerOut);
                        Exception throwable = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(messageD), throwable);
                        coordinator.callbacks.onConnectionFailed(navigationControllerOut);
                    }
                }
                // Reached on every non-throwing path of this branch, whether the callbacks saw
                // success or failure, so the sign-in client is always released after one reply.
                coordinator.signInClient.disconnect();
                return;
            }
            case 1: {
                // Start-up must run on the worker thread; checkOnWorkerThread enforces this on the
                // helper first, and the later steps rely on the components created here being
                // assigned into the context before they are read back through it.
                AppMeasurementContext appMeasurementContext = (AppMeasurementContext) target;
                SessionStore SP = appMeasurementContext.sessionStore;
                InitParams initParams = (InitParams) argument;
                ComponentHelper componentHelper = appMeasurementContext.componentHelper;
                AtomicInteger initializedCount = appMeasurementContext.initializedComponents;
                MeasurementLogger logger = appMeasurementContext.logger;
                AppMeasurementContext.requireInitialized(componentHelper);
                componentHelper.checkOnWorkerThread();

                AppMetadata metadata = appMeasurementContext.config;
                // getClass() makes a null owner on the metadata fail here with a
                // NullPointerException, before any component is created.
                metadata.owner.getClass();

                // Each component is constructed with the context, has initialize() called, and
                // only then is stored on the context; the event dispatcher, session store and
                // identity then receive a second, inline set-up below, each guarded by its own
                // initialized flag.
                EventStore eventStore = new EventStore(appMeasurementContext);
                eventStore.initializeStore();
                appMeasurementContext.eventStore = eventStore;

                AppIdentity appIdentity = new AppIdentity(appMeasurementContext, initParams.version);
                appIdentity.initialize();
                appMeasurementContext.appIdentity = appIdentity;

                MeasurementComponent measurementComponent = new MeasurementComponent(appMeasurementContext);
                measurementComponent.initialize();
                appMeasurementContext.measurementComponent = measurementComponent;

                ServiceConnectionManager connectionManager = new ServiceConnectionManager(appMeasurementContext);
                connectionManager.initialize();
                appMeasurementContext.serviceConnectionManager = connectionManager;

                // Seed the event dispatcher's random id
                EventDispatcher eventDispatcher = appMeasurementContext.eventDispatcher;
                // A second run against the same dispatcher throws here; because the flag is only
                // set after the id is stored and the owner notified, an exception midway leaves it
                // unset.
                boolean dispatcherInitialized = eventDispatcher.initialized;
                AppMeasurementContext dispatcherOwner = eventDispatcher.owner;
                if (dispatcherInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                eventDispatcher.checkOnWorkerThread();
                // A zero id gets one more draw from the SecureRandom; if that draw is also zero a
                // warning is logged and the value is stored as drawn.
                Random random = new SecureRandom();
                long randomId = random.nextLong();
                if (randomId == 0L) {
                    randomId = random.nextLong();
                    if (randomId == 0L) {
                        MeasurementLogger dispatcherLogger = eventDispatcher.owner.logger;
                        AppMeasurementContext.requireInitialized(dispatcherLogger);
                        dispatcherLogger.warning.log("Utils falling back to Random for random id");
                    }
                }
                eventDispatcher.randomId.set(randomId);
                // The dispatcher, session store and identity each report to their owner before
                // setting their own flag; at the end initializedComponents is compared with
                // componentCount and any mismatch is only logged, never thrown.
                dispatcherOwner.onComponentInitialized();
                eventDispatcher.initialized = true;

                // Session store
                if (SP.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // The preferences file is opened in private mode 0. hasBeenOpened keeps the value
                // read before writing, so on the very first start it is false for this whole
                // process even though true is written right after.
                SP.preferences = SP.owner.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                boolean firstOpen = SP.preferences.getBoolean("has_been_opened", false);
                SP.hasBeenOpened = firstOpen;
                if (!firstOpen) {
                    SharedPreferences.Editor editor = SP.preferences.edit();
                    editor.putBoolean("has_been_opened", true);
                    editor.apply();
                }
                // The timeout flag is clamped at zero, so a configured -5 becomes 0 while 1800
                // stays 1800; a null flag value would throw on unboxing.
                long aLong = Math.max(0L, ((Long) Flags.sessionTimeout.get(null)).longValue());
                SP.sessionTimer = new SessionTimer(SP, aLong);
                SP.owner.onComponentInitialized();
                SP.initialized = true;

                // App identity: package, installer, version and app ids
                AppIdentity identity = appMeasurementContext.appIdentity;
                boolean identityInitialized = identity.initialized;
                AppMeasurementContext identityOwner = identity.owner;
                if (identityInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                Context ownerContext = identityOwner.context;
                String resourcePackage = identityOwner.resourcePackage;
                String customAppId = identityOwner.customAppId;
                MeasurementLogger identityLogger = identityOwner.logger;
                String packageName = ownerContext.getPackageName();
                PackageManager packageManager = ownerContext.getPackageManager();
                // These defaults survive when there is no PackageManager or a lookup fails:
                // version name "Unknown", installer "unknown" and versionCode Integer.MIN_VALUE.
                String versionName = "Unknown";
                String installerPackageName = "unknown";
                int versionCode = Integer.MIN_VALUE;
                if (packageManager == null) {
                    AppMeasurementContext.requireInitialized(identityLogger);
                    identityLogger.error.logWithValue(MeasurementLogger.wrapAppId(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                } else {
                    try {
                        // After this lookup a null installer becomes "manual_install" and the
                        // store package becomes an empty string, so a sideloaded app records
                        // "manual_install", a store install records "" and a failed lookup keeps
                        // "unknown".
                        installerPackageName = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.error.logWithValue(MeasurementLogger.wrapAppId(packageName), "Error retrieving app installer package name. appId");
                    }
                    if (installerPackageName == null) {
                        installerPackageName = "manual_install";
                    } else if ("com.android.vending".equals(installerPackageName)) {
                        installerPackageName = "";
                    }
                    String appName = "Unknown";
                    try {
                        // The application label is only used in the error message below; version
                        // name and code are copied from the PackageInfo, and versionName may
                        // itself be null.
                        PackageInfo packageInfo = packageManager.getPackageInfo(ownerContext.getPackageName(), 0);
                        if (packageInfo != null) {
                            CharSequence charSequence = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            if (!TextUtils.isEmpty(charSequence)) {
                                appName = charSequence.toString();
                            }
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.error.logWithValues("Error retrieving package info. appId, appName", MeasurementLogger.wrapAppId(packageName), appName);
                    }
                }
                identity.packageName = packageName;
                identity.installerPackageName = installerPackageName;
                identity.appVersionName = versionName;
                identity.versionCode = versionCode;
                // Install time is not read from the package info; it is always recorded as 0 here.
                identity.installTime = 0L;

                // A custom app id is used only when it is non-empty and the context origin is
                // exactly "am"; any other origin ignores it.
                boolean useCustomAppId = !TextUtils.isEmpty(customAppId) && "am".equals(identityOwner.origin);
                // The state only selects the level and text of a log line; set-up continues for
                // every value, and any value outside 0 to 7 takes the default message. Only state
                // 0 adds the later "enabled" line.
                int collectionState = identityOwner.getCollectionEnabledState();
                switch (collectionState) {
                    case 0:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.verbose.log("App measurement collection enabled");
                        break;
                    case 2:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.verbose.log("App measurement deactivated via the init parameters");
                        break;
                    case 5:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.verbose.log("App measurement disabled via the init parameters");
                        break;
                    case 3:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                        break;
                    case 4:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.info.log("App measurement disabled via the manifest");
                        break;
                    case 1:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.info.log("App measurement deactivated via the manifest");
                        break;
                    case 6:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.alert.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        break;
                    case 7:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.info.log("App measurement disabled via the global data collection setting");
                        break;
                    default:
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.info.log("App measurement disabled due to denied storage consent");
                        break;
                }

                // Both ids are reset to empty strings, so a failed resolution below leaves ""
                // rather than a value from an earlier run.
                identity.gmpAppId = "";
                identity.admobAppId = "";

                if (useCustomAppId) {
                    identity.admobAppId = customAppId;
                }
                try {
                    // When a Google app id resolves, the admob id is replaced by the
                    // "admob_app_id" string resource even if a custom id was set, and becomes null
                    // when that resource is absent. For example, custom id "x" with origin "am"
                    // and resolved id "g" ends as gmpAppId "g" and admobAppId taken from resources
                    // or null.
                    String googleAppId = AppNameResolver.resolve(ownerContext, resourcePackage);
                    identity.gmpAppId = TextUtils.isEmpty(googleAppId) ? "" : googleAppId;
                    if (!TextUtils.isEmpty(googleAppId)) {
                        Resources resources = ownerContext.getResources();
                        // Resources are looked up in the configured resource package when one is
                        // set, otherwise in the package returned by PackageNames for this context.
                        String resourcePackageName = TextUtils.isEmpty(resourcePackage) ? PackageNames.getPackageName(ownerContext) : resourcePackage;
                        // getIdentifier returns 0 when no such resource exists, so getString is
                        // only attempted for a real id.
                        int identifier = resources.getIdentifier("admob_app_id", "string", resourcePackageName);
                        String admobId = null;
                        if (identifier != 0) {
                            try {
                                admobId = resources.getString(identifier);
                            } catch (Resources.NotFoundException notFoundException) {
                                admobId = null;
                            }
                        }
                        identity.admobAppId = admobId;
                    }
                    if (collectionState == 0) {
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.verbose.logWithValues("App measurement enabled for app package, google app id", identity.packageName, !TextUtils.isEmpty(identity.gmpAppId) ? identity.gmpAppId : identity.admobAppId);
                    }
                } catch (IllegalStateException illegalStateException) {
                    AppMeasurementContext.requireInitialized(identityLogger);
                    identityLogger.error.logWithValues("Fetching Google App Id failed with exception. appId", MeasurementLogger.wrapAppId(packageName), illegalStateException);
                }
                // Cleared before reading the metadata, so the list is only kept when it loads and
                // passes validation below.
                identity.safelistedEvents = null;

                // Safelisted events from the manifest metadata
                AppMetadata identityMetadata = identityOwner.config;
                AppMeasurementContext metadataOwner = identityMetadata.owner;
                String safelistKey = "analytics.safelisted_events";
                Preconditions.checkNotEmpty(safelistKey);
                // The metadata value is the resource id of a string array. A null bundle is logged
                // as an error, while a missing key silently leaves num null and skips the lookup.
                BaseBundle bundle = identityMetadata.getMetadataBundle();
                Integer num = null;
                if (bundle == null) {
                    MeasurementLogger ownerLogger = metadataOwner.logger;
                    AppMeasurementContext.requireInitialized(ownerLogger);
                    ownerLogger.error.log("Failed to load metadata: Metadata bundle is null");
                } else if (bundle.containsKey(safelistKey)) {
                    num = Integer.valueOf(bundle.getInt(safelistKey));
                }
                List<String> list = null;
                if (num != null) {
                    try {
                        // The array is loaded from the owner context's resources; a missing
                        // resource is logged and leaves the list null.
                        String[] stringArray = metadataOwner.context.getResources().getStringArray(num.intValue());
                        if (stringArray != null) {
                            list = Arrays.asList(stringArray);
                        }
                    } catch (Resources.NotFoundException e) {
                        MeasurementLogger ownerLogger = metadataOwner.logger;
                        AppMeasurementContext.requireInitialized(ownerLogger);
                        ownerLogger.error.logWithValue(e, "Failed to load string array from metadata: resource not found");
                    }
                }
                if (list != null) {
                    // An empty array is ignored with an alert, leaving safelistedEvents null.
                    if (list.isEmpty()) {
                        AppMeasurementContext.requireInitialized(identityLogger);
                        identityLogger.alert.log("Safelisted event list is empty. Ignoring");
                    } else {
                        // The list is kept only if every entry is a valid event name
                        boolean set_ = true;
                        // Validation stops at the first invalid name, and one invalid name
                        // discards the whole list; the dispatcher is checked for null on each
                        // pass.
                        for (String str : list) {
                            EventDispatcher ownerDispatcher = identityOwner.eventDispatcher;
                            AppMeasurementContext.requireNonNull(ownerDispatcher);
                            if (!ownerDispatcher.isValidName("safelisted event", str)) {
                                set_ = false;
                                break;
                            }
                        }
                        if (set_) {
                            identity.safelistedEvents = list;
                        }
                    }
                }
                // Instant app status is only queried when a PackageManager exists; otherwise it is
                // recorded as 0.
                if (packageManager != null) {
                    identity.instantApp = InstantApps.isInstantApp(ownerContext) ? 1 : 0;
                } else {
                    identity.instantApp = 0;
                }
                identityOwner.onComponentInitialized();
                identity.initialized = true;

                // Each log call is preceded by requireInitialized on the logger, matching the
                // pattern used throughout this branch.
                AppMeasurementContext.requireInitialized(logger);
                ComponentLogger infoLogger = logger.info;
                metadata.getMeasurementVersion();
                infoLogger.logWithValue(79000L, "App measurement initialized, version");
                AppMeasurementContext.requireInitialized(logger);
                infoLogger.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String safeFirebaseAnalyticsApp = appIdentity.getAppPackageName();
                // The debug hint is skipped entirely when a custom app id is set. Otherwise the
                // debug property is compared with the package name: on a match the message
                // explains how to turn the mode off, and on no match it prints the enable command
                // with that package name appended.
                if (TextUtils.isEmpty(appMeasurementContext.customAppId)) {
                    boolean debugAppMatches = false;
                    if (!TextUtils.isEmpty(safeFirebaseAnalyticsApp)) {
                        debugAppMatches = dispatcherOwner.config.getProperty("debug.firebase.analytics.app").equals(safeFirebaseAnalyticsApp);
                    }
                    if (debugAppMatches) {
                        AppMeasurementContext.requireInitialized(logger);
                        infoLogger.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        AppMeasurementContext.requireInitialized(logger);
                        infoLogger.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(safeFirebaseAnalyticsApp)));
                    }
                }
                AppMeasurementContext.requireInitialized(logger);
                logger.debug.log("Debug-level message logging enabled");
                // A component that did not report in is only logged with both counts; start-up
                // carries on regardless.
                if (appMeasurementContext.componentCount != initializedCount.get()) {
                    AppMeasurementContext.requireInitialized(logger);
                    logger.error.logWithValues("Not all components initialized", appMeasurementContext.componentCount, initializedCount.get());
                }
                // The context is marked initialized here, before consent, app-id checks and
                // service work, so those steps and anything they trigger already see it as
                // initialized.
                appMeasurementContext.initialized = true;

                zzcl initParameters = initParams.params;
                Context appContext = appMeasurementContext.context;
                long startTime = appMeasurementContext.startTime;
                SessionSnapshot sonSessionInfo = appMeasurementContext.sessionSnapshot;
                AppMeasurementContext.requireInitialized(componentHelper);
                componentHelper.checkOnWorkerThread();
                AppMeasurementContext.requireNonNull(SP);
                StringPreference rollouts = SP.rolloutsPreference;
                StringPreference instanceIdPreference = SP.instanceIdPreference;
                FirstOpenStore firstOpenStore = SP.firstOpenStore;
                // The stored consent and its source number decide below whether manifest defaults,
                // a consent reset or init-parameter consent takes effect.
                ConsentSettings consent = SP.getConsentSettings();
                int consentSource = consent.source;
                Boolean adStorage = metadata.getBooleanMetadata("google_analytics_default_allow_ad_storage");
                Boolean analyticsStorage = metadata.getBooleanMetadata("google_analytics_default_allow_analytics_storage");
                ConsentSettings analyticsStorageStateResult = null;

                // Precedence: manifest defaults win when either default is set and source -10 is
                // allowed. Otherwise, with an app id present and a stored source of 0, 10, 30 or
                // 40, a consent with no values and source -10 is applied without replacing the
                // stored consent. Otherwise, with no app id and init parameters, their bundle is
                // used when source 30 is allowed.
                if ((adStorage != null || analyticsStorage != null) && SP.isConsentSourceAllowed(-10)) {
                    analyticsStorageStateResult = new ConsentSettings(adStorage, analyticsStorage, -10);
                } else if (!TextUtils.isEmpty(appMeasurementContext.getAppIdentity().getGmpAppId()) && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                    AppMeasurementContext.requireActive(sonSessionInfo);
                    sonSessionInfo.applyConsent(new ConsentSettings(null, null, -10), startTime);
                } else if (TextUtils.isEmpty(appMeasurementContext.getAppIdentity().getGmpAppId()) && initParameters != null) {
                    Bundle consentBundle = initParameters.i;
                    if (consentBundle != null && SP.isConsentSourceAllowed(30)) {
                        ConsentSettings bundleConsent = ConsentSettings.fromBundle(30, consentBundle);
                        // Only used when at least one consent value is set
                        Iterator iterator = bundleConsent.values.values().iterator();
                        while (iterator.hasNext()) {
                            if ((Boolean) iterator.next() != null) {
                                analyticsStorageStateResult = bundleConsent;
                                break;
                            }
                        }
                    }
                }

                // The chosen consent is applied at the start time and also replaces the stored
                // settings that are handed to setConsent below.
                if (analyticsStorageStateResult != null) {
                    AppMeasurementContext.requireActive(sonSessionInfo);
                    sonSessionInfo.applyConsent(analyticsStorageStateResult, startTime);
                    consent = analyticsStorageStateResult;
                }
                AppMeasurementContext.requireActive(sonSessionInfo);
                sonSessionInfo.setConsent(consent);
                // A first-open time of 0 means none is stored yet, so the start time is written
                // once; later starts keep the original value unless the app id changes below.
                if (firstOpenStore.get() == 0L) {
                    AppMeasurementContext.requireInitialized(logger);
                    logger.verbose.logWithValue(startTime, "Persisting first open");
                    firstOpenStore.set(startTime);
                }
                AppMeasurementContext.requireActive(sonSessionInfo);
                DeepLinkRecorder deepLinkRecorder = sonSessionInfo.deepLinkRecorder;
                // A deep link is cleared from the session store only when recording is enabled and
                // one is pending.
                if (deepLinkRecorder.isEnabled() && deepLinkRecorder.isPending()) {
                    SessionStore recorderStore = deepLinkRecorder.owner.sessionStore;
                    AppMeasurementContext.requireNonNull(recorderStore);
                    recorderStore.deepLinkPreference.set(null);
                }
                // Without upload, the permission and registration checks run only when measurement
                // is enabled, and always end in the "not possible" error. The service steps are
                // skipped, but the initialization flag is still set at the end of the branch.
                if (!appMeasurementContext.isUploadPossible()) {
                    if (appMeasurementContext.isEnabled()) {
                        AppMeasurementContext.requireNonNull(eventDispatcher);
                        if (!eventDispatcher.hasPermission("android.permission.INTERNET")) {
                            AppMeasurementContext.requireInitialized(logger);
                            logger.error.log("App is missing INTERNET permission");
                        }
                        if (!eventDispatcher.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AppMeasurementContext.requireInitialized(logger);
                            logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        // Receiver and service registration are not checked for instant apps or
                        // when the metadata disables the service check.
                        boolean skipRegistrationCheck = Wrappers.packageManager(appContext).isCallerInstantApp() || metadata.isServiceCheckDisabled();
                        if (!skipRegistrationCheck) {
                            if (!EventDispatcher.isReceiverRegistered(appContext)) {
                                AppMeasurementContext.requireInitialized(logger);
                                logger.error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!EventDispatcher.isServiceRegistered(appContext)) {
                                AppMeasurementContext.requireInitialized(logger);
                                logger.error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        AppMeasurementContext.requireInitialized(logger);
                        logger.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    BaseComponent baseComponent = eventDispatcher;
                    // An app counts as identified by its Google app id, or failing that by a
                    // non-empty admob id.
                    boolean hasAppId = !TextUtils.isEmpty(appMeasurementContext.getAppIdentity().getGmpAppId());
                    if (!hasAppId) {
                        AppIdentity currentIdentity = appMeasurementContext.getAppIdentity();
                        currentIdentity.checkInitialized();
                        hasAppId = !TextUtils.isEmpty(currentIdentity.admobAppId);
                    }
                    if (hasAppId) {
                        AppMeasurementContext.requireNonNull(baseComponent);
                        String gmpAppId = appMeasurementContext.getAppIdentity().getGmpAppId();
                        SP.checkOnWorkerThread();
                        String storedGmpAppId = SP.getPreferences().getString("gmp_app_id", null);
                        AppIdentity currentIdentity = appMeasurementContext.getAppIdentity();
                        currentIdentity.checkInitialized();
                        String admobAppId = currentIdentity.admobAppId;
                        SP.checkOnWorkerThread();
                        String storedAdmobAppId = SP.getPreferences().getString("admob_app_id", null);

                        // When either stored id differs from the current one, the preferences file
                        // is wiped, the local store reset, the service connection dropped and
                        // reset, first open restamped with the start time and the instance id
                        // cleared. For example, stored id "A" and current id "B" trigger all of
                        // this.
                        if (EventDispatcher.hasAppIdChanged(gmpAppId, storedGmpAppId, admobAppId, storedAdmobAppId)) {
                            AppMeasurementContext.requireInitialized(logger);
                            logger.info.log("Rechecking which service to use due to a GMP App Id change");
                            SP.checkOnWorkerThread();
                            SP.checkOnWorkerThread();
                            // measurement_enabled is read before the wipe because clear() removes
                            // it; null means it was absent, and then it is not written back.
                            Boolean measurementEnabled = SP.getPreferences().contains("measurement_enabled") ? Boolean.valueOf(SP.getPreferences().getBoolean("measurement_enabled", true)) : null;
                            {
                                // apply() updates the in-memory preferences at once, so the later
                                // put of measurement_enabled lands on the already cleared map.
                                SharedPreferences.Editor editor = SP.getPreferences().edit();
                                editor.clear();
                                editor.apply();
                            }
                            if (measurementEnabled != null) {
                                SP.checkOnWorkerThread();
                                {
                                    SharedPreferences.Editor editor = SP.getPreferences().edit();
                                    editor.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                    editor.apply();
                                }
                            }
                            appMeasurementContext.getLocalStore().reset();
                            appMeasurementContext.serviceConnectionManager.disconnect();
                            appMeasurementContext.serviceConnectionManager.resetConnection();
                            firstOpenStore.set(startTime);
                            instanceIdPreference.set(null);
                        }
                        // Both current ids are written on every identified start, whether or not
                        // they changed, so the next start compares against this run's values.
                        String newGmpAppId = appMeasurementContext.getAppIdentity().getGmpAppId();
                        SP.checkOnWorkerThread();
                        {
                            SharedPreferences.Editor editor = SP.getPreferences().edit();
                            editor.putString("gmp_app_id", newGmpAppId);
                            editor.apply();
                        }
                        AppIdentity updatedIdentity = appMeasurementContext.getAppIdentity();
                        updatedIdentity.checkInitialized();
                        String newAdmobAppId = updatedIdentity.admobAppId;
                        SP.checkOnWorkerThread();
                        {
                            SharedPreferences.Editor editor = SP.getPreferences().edit();
                            editor.putString("admob_app_id", newAdmobAppId);
                            editor.apply();
                        }
                    }
                    // Without analytics storage consent the instance id is cleared first, so the
                    // snapshot below receives null rather than an old id.
                    if (!SP.getConsentSettings().isGranted(zzha.ANALYTICS_STORAGE)) {
                        instanceIdPreference.set(null);
                    }
                    AppMeasurementContext.requireActive(sonSessionInfo);
                    String analyticsAppInstanceId = instanceIdPreference.get();
                    sonSessionInfo.appInstanceId.set(analyticsAppInstanceId);

                    ((ma_2) la_2.b.a.b()).getClass();
                    // With the rollouts flag on, a remote-config class that cannot be loaded
                    // through the app class loader means any stored active rollouts are warned
                    // about and cleared; if the class loads, nothing changes.
                    if (metadata.isFlagEnabled(null, Flags.remoteConfigRollouts)) {
                        AppMeasurementContext.requireNonNull(baseComponent);
                        try {
                            baseComponent.owner.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            String activeRollouts = rollouts.get();
                            if (!TextUtils.isEmpty(activeRollouts)) {
                                AppMeasurementContext.requireInitialized(logger);
                                logger.warning.log("Remote config removed with active feature rollouts");
                                rollouts.set(null);
                            }
                        }
                    }
                    // With neither id present, the initialization flag is set and the branch
                    // returns early, skipping deferred collection, collection start, tracker start
                    // and service work.
                    if (TextUtils.isEmpty(appMeasurementContext.getAppIdentity().getGmpAppId())) {
                        AppIdentity currentIdentity = appMeasurementContext.getAppIdentity();
                        currentIdentity.checkInitialized();
                        if (TextUtils.isEmpty(currentIdentity.admobAppId)) {
                            SP.initializationFlag.set(true);
                            return;
                        }
                    }
                    // The deferred setting is written only when none is stored and the metadata
                    // does not enable deferred collection, and it stores the opposite of enabled;
                    // an enabled app therefore records false.
                    boolean enabled = appMeasurementContext.isEnabled();
                    SharedPreferences preferences = SP.preferences;
                    boolean noDeferredSetting = preferences == null || !preferences.contains("deferred_analytics_collection");
                    if (noDeferredSetting && !metadata.isDeferredCollectionEnabled()) {
                        SP.setDeferredAnalyticsCollection(!enabled);
                    }
                    if (enabled) {
                        AppMeasurementContext.requireActive(sonSessionInfo);
                        sonSessionInfo.startCollection();
                    }

                    // The tracker is started before any service work, and the app instance id
                    // fetch is queued before the metadata task.
                    MainLooperComponent mainLooperComponent = appMeasurementContext.mainLooperComponent;
                    AppMeasurementContext.requireActive(mainLooperComponent);
                    mainLooperComponent.tracker.start();
                    appMeasurementContext.getServiceConnectionManager().fetchAppInstanceId(new AtomicReference<>());
                    ServiceConnectionManager serviceManager = appMeasurementContext.getServiceConnectionManager();
                    Bundle defaultParameters = SP.defaultEventParameters.get();
                    serviceManager.checkOnWorkerThread();
                    serviceManager.checkInitialized();
                    // The metadata is built only after the worker-thread and initialized checks
                    // pass, then enqueued with the stored default event parameters under task code
                    // 0.
                    zzq zzq = serviceManager.createAppMetadata(false);
                    serviceManager.enqueue(new ServiceTask(serviceManager, zzq, 0, defaultParameters));
                }

                // Set on every normal exit of this branch, including the path where upload is not
                // possible.
                SP.initializationFlag.set(true);
                return;
            }
            case 2: {
                // The connection manager is reached through the target service, and the call
                // payload comes from the argument.
                ServiceConnectionManager connectionManager = ((AppMeasurementDynamiteService) target).c.getServiceConnectionManager();
                com.google.android.gms.internal.measurement.b1_2 fcb = (com.google.android.gms.internal.measurement.b1_2) argument;

                // Same order as the end of start-up: thread and initialized checks, then metadata
                // built with false, then the payload is enqueued under code 1 rather than called
                // at once.
                connectionManager.checkOnWorkerThread();
                connectionManager.checkInitialized();
                zzq zzqTriangle = connectionManager.createAppMetadata(false);
                ServiceCallRunnable runnable = new ServiceCallRunnable(connectionManager, zzqTriangle, 1, fcb);
                connectionManager.enqueue(runnable);
                return;
            }
            case 3:
                handleServiceConnected();
                return;
            case 4: {
                // The language String is the target and the controller is the argument; the value
                // is written under the "language" key through the storage holder's reader, which
                // must be a ConfigReader.
                StorageHolder pic = ((LanguageController) argument).preferences;
                String cv = (String) target;
                ((ConfigReader) pic.reader).setValue("language", cv);
                return;
            }
            case 5: {
                CrossProcessLock om = (CrossProcessLock) target;
                // The callbacks are held only weakly by the lock's channel; if they have been
                // collected, the web view is dropped without any error.
                WebViewActivityCallbacks wve = (WebViewActivityCallbacks) ((WeakReference) om.channel).get();
                if (wve != null) {
                    wve.attachWebView((WebView) argument);
                }
                return;
            }
            default: {
                RemoteServiceClient client = (RemoteServiceClient) argument;
                IBinder ffs = (IBinder) target;
                // Locking on the client makes the service, the state change and the queued runner
                // appear together to any other code that synchronizes on it; returning from inside
                // the block releases the lock.
                synchronized (client) {
                    if (ffs == null) {
                        // A null binder is reported as a failure and the state stays unchanged.
                        client.fail("Null service connection");
                    } else {
                        try {
                            client.service = new RemoteServiceProxy(ffs);
                        } catch (RemoteException e) {
                            client.fail(e.getMessage());
                            return;
                        }
                        // Pending requests are handed to the host executor only after the service
                        // is set and the state changed, so the runner sees both.
                        client.state = 2;
                        client.host.executor.execute(new PendingRequestRunner(client));
                    }
                }
                return;
            }
        }
    }

    /**
     * Takes argument before target, the reverse of the three-argument constructor; swapping them
     * changes which object each branch of run() casts, and the boolean is not stored.
     */
    public MultiTaskRunnable(Object argument, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Under the holder's lock, connecting is always reset to false. The new service is installed,
     * the idle timer reset and pending tasks processed only when the manager is not already
     * connected; otherwise the passed UploadService is not used. Setting the service before
     * processing lets the pending tasks use it.
     */
    private final void handleServiceConnected() {
        UploadService uploadService;
        synchronized ((ConnectionHolder) this.target) {
            ((ConnectionHolder) this.target).connecting = false;
            if (!((ConnectionHolder) this.target).manager.isConnected()) {
                MeasurementLogger logger = ((ConnectionHolder) this.target).manager.owner.logger;
                AppMeasurementContext.requireInitialized(logger);
                logger.verbose.log("Connected to service");
                ServiceConnectionManager l = ((ConnectionHolder) this.target).manager;
                uploadService = (UploadService) this.argument;
                l.checkOnWorkerThread();
                l.service = uploadService;
                l.resetIdleTimer();
                l.processPendingTasks();
            }
        }
    }
}
