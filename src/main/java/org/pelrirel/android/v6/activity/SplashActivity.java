/*
 * Runs the launch screen: it obtains storage permission, makes sure the expansion asset file is
 * present, then loads remote config and may open LoginActivity. Without the file,
 * startAssetDownload checks free space and downloads either through the Play downloader service
 * (downloadSource 1) or from a CDN with an ObbDownloadTask (downloadSource 2). The Play path's
 * client stub is connected in onResumeFragments and reports back through onDownloadStateChanged
 * and onDownloadProgress, which switch to the CDN path when the Play download ends in certain
 * states. Network changes reach onStatusChanged through NetworkChangeReceiver's static reference
 * to this activity. Once the file exists, loadConfig fetches config, may stop on a forced upgrade
 * or a welcome dialog, and otherwise calls proceedToLogin, deferred through pendingLoginRedirect
 * until the activity is resumed.
 */
package org.pelrirel.android.v6.activity;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ConfigService;
import org.pelrirel.android.v6.config.ConfigService.ConfigCallback;
import org.pelrirel.android.v6.config.RemoteConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.ButtonClickListener;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.CloseListener;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.ViewCreatedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.LoginRedirectDialog;
import org.pelrirel.android.v6.distribution.Distribution;
import org.pelrirel.android.v6.distribution.DownloadProgressDialog;
import org.pelrirel.android.v6.distribution.DownloadProgressDialog.DownloadProgressListener;
import org.pelrirel.android.v6.distribution.IODownloadService;
import org.pelrirel.android.v6.distribution.ObbHelper;
import org.pelrirel.android.v6.distribution.SimpleDownloadDialog;
import org.pelrirel.android.v6.downloadutils.NetworkChangeReceiver;
import org.pelrirel.android.v6.downloadutils.NetworkListener;
import org.pelrirel.android.v6.downloadutils.NetworkUtils;
import org.pelrirel.android.v6.downloadutils.ObbDownloadTask;
import org.pelrirel.android.v6.analytics.AnalyticsTracker;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.mvc.view.login.LoginFightScene;
import app.login.LoginSplashFragment;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.ClassNameUtil;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import app.download.TimeFormatter;
import org.pelrirel.android.v6.util.StoreKeys;
import org.pelrirel.android.v6.util.permission.PermissionUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends SoundFxActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
		IDownloaderClient, NetworkListener {
	/**
	 * Client side of the Play downloader connection; created in startAssetDownload from the
	 * download service's start result, connected in onResumeFragments and disconnected in onStop.
	 */
	private IStub clientStub;
	/**
	 * Previous value passed to onDownloadStateChanged, so the state after a 7 can resume the
	 * download.
	 */
	private int lastDownloadState;
	private Distribution distribution;
	private BroadcastReceiver connectivityReceiver;
	private ConfigurableDialog errorDialog;
	/**
	 * True between onResumeFragments and onPause; the download dialog's callbacks only touch
	 * dialogs while it is set.
	 */
	boolean isForeground;
	/**
	 * Proxy built in onServiceConnected; it stays null until the downloader service connects, so
	 * each use is null-checked.
	 */
	IDownloaderService downloaderService;
	/**
	 * Set once the CDN path meets network type 2; it then blocks further automatic CDN starts in
	 * startAssetDownload and makes the confirmation dialog's buttons drive the CDN task instead of
	 * the Play service.
	 */
	boolean cellularAllowed = false;

	public SimpleDownloadDialog simpleDownloadDialog;
	/**
	 * Static, so at most one instance per process binds the store service; it is never reset, so
	 * later instances skip binding.
	 */
	private static boolean configListenerRegistered = false;
	/**
	 * Picks the download path: 1 uses the Play downloader service when the store supports Google
	 * services, otherwise 2 downloads from the CDN; onDownloadStateChanged switches it to 2 on
	 * fallback.
	 */
	private int downloadSource = ReleaseConfigurations.store
			.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES) ? 1 : 2;
	/**
	 * Guards proceedToLogin so LoginActivity is started at most once, even if both the welcome
	 * dialog and a resume trigger it.
	 */
	private boolean loginLaunched;
	/**
	 * Marks the instance that bound the store service, so only that instance unbinds in onDestroy.
	 */
	private boolean storeServiceBound;
	/**
	 * Set when config finishes while the activity is not resumed; onResumeFragments then performs
	 * the redirect.
	 */
	public boolean pendingLoginRedirect = false;

	/**
	 * Sets up the screen, analytics and the network receiver, then starts the permission check
	 * that leads to the asset download; the later steps only log, record the login type and report
	 * a conversion.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The store provider is attached to this activity only when it is not bound to the Application
		if (!SplashActivity.configListenerRegistered &&
				!Application.class.equals(ReleaseConfigurations.store.getProvider().getContextClass())) {
			SplashActivity.configListenerRegistered = true;
			storeServiceBound = true;
			ReleaseConfigurations.store.getProvider().bindStoreService(this);
		}

		setContentView(R.layout.splash_screen);

		// On tablets, for all stores except two, a LoginFightScene is drawn on the root view with
		// animations off.
		if (DisplayUtils.isTablet(this)) {
			if (ReleaseConfigurations.store != ReleaseConfigurations.Store.CAFE_BAZAAR &&
					ReleaseConfigurations.store != ReleaseConfigurations.Store.VIBER) {
				View rootView = getWindow().getDecorView().getRootView();
				LoginFightScene scene = new LoginFightScene();
				scene.animationsEnabled = false;
				scene.init(rootView);
			}
		}

		// The AppsFlyer key has to be set before the install event below is tracked.
		AppsFlyerLib.setAppsFlyerKey(StoreKeys.getApiSecret());

		// No stored game URL means config has never loaded on this install, so the launch is
		// reported as an install to AppsFlyer and analytics.
		if (!hasGameUrl()) {
			AppsFlyerTracker.trackEvent("Install", getApplicationContext());
			AnalyticsTracker.sendEvent("Main", "Install");
		}

		// The receiver component is enabled and given this activity before permissions are
		// checked, because a check that passes can start a download right away and onStatusChanged
		// must already be reachable.
		setNetworkReceiverEnabled(true);
		NetworkChangeReceiver.splashActivity = this;
		requestStoragePermissions();

		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		// Only feeds the device log line; dp sizes are pixels divided by density, e.g. 1080 px at
		// density 3.0 gives 360 dp.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		if (displayMetrics != null) {
			final float scale = displayMetrics.density;
			boolean isTablet = DisplayUtils.isTablet(this);
			float hdpi = displayMetrics.heightPixels / scale;
			float wdpi = displayMetrics.widthPixels / scale;
			int versionCode = AppVersionInfo.getVersionCode(this);

			Log.i(ClassNameUtil.simpleNameOf(this), "SDK: " + Build.VERSION.SDK_INT+ " Density: "
					+scale+ (isTablet ? " TABLET" : " PHONE") + " | dpWidth: "+ wdpi+
					" dpHeight: "+hdpi+ " versionCODE: " + versionCode);
		}

		AdsManager.onCreate(this);

		final UserSingleton user = UserSingleton.getInstance();
		// With a partner login recorded, the last social login type is restored; otherwise the
		// type is NORMAL.
		user.loginType =  PreferenceHelper.getBoolean("has_partner_login", false) ?
				 UserSingleton.LoginType.fromId(PreferenceHelper.getLastSocialLogin()) : UserSingleton.LoginType.NORMAL;
			 Context context = getApplicationContext();
		// Conversion reporting runs only for Google Play builds.
		if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
			AdWordsConversionReporter.reportWithConversionId(context, "YOUR_CONVERSION_ID",
					"YOUR_CONVERSION_LABEL", "0.00", false);
		}
	}

	/**
	 * Collects the permissions still missing and requests them with code 100; when none are
	 * missing it starts the download directly. Once a result has included WRITE_EXTERNAL_STORAGE,
	 * only that permission is checked, so GET_ACCOUNTS is no longer requested.
	 */
	private void requestStoragePermissions() {
		final String[] permissions = storagePermissionGranted ? new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE}
				:
				new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.GET_ACCOUNTS};

		List<String> permissionsToRequest = null;
		boolean allGranted = true;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				if (permissionsToRequest == null) {
					permissionsToRequest = new ArrayList<String>();
				}
				permissionsToRequest.add(permission);
			}
		}
		// Must match the case handled in onRequestPermissionsResult.
		int requestCode = 100;
		if (permissionsToRequest != null) {
			ActivityCompat.requestPermissions(this,
					permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
					requestCode);
		}
		// When something was requested, the download starts from onRequestPermissionsResult
		// instead.
		if (allGranted) {
			startAssetDownload();
		}
	}

	/**
	 * Set when a permission result contained WRITE_EXTERNAL_STORAGE, granted or not; being static
	 * it outlives this instance within the process.
	 */
	private static boolean storagePermissionGranted = false;

	/**
	 * Only the WRITE_EXTERNAL_STORAGE entry decides: if it was denied a retry dialog is shown and
	 * nothing starts; otherwise, including when the results lack that entry or are empty, the
	 * download starts.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 100:
				for (int index = 0; index < permissions.length; index++) {
					if (permissions[index].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						storagePermissionGranted = true;
						if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
							PermissionUtils.showRetryDialog(this,
									getSafeFragmentManager(), permissions[index], requestCode, false);
							return;
						}
						break;
					}
				}
				startAssetDownload();
		}
	}

	/**
	 * After a permission result has been seen, coming back to the activity re-runs the check, so a
	 * grant made while it was stopped starts the download.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		if (storagePermissionGranted) {
			requestStoragePermissions();
		}
	}

	/**
	 * Entry point of the asset step, called after permissions and again after a finished or failed
	 * download. With the file present it goes straight to loadConfig; otherwise it checks free
	 * space and starts the download for downloadSource.
	 */
	final void startAssetDownload () {
		// Check if expansion files are available before going any further
		if (!ObbHelper.hasObbFiles(this)) {
			// Build the full path to the app's expansion files
			String expPath = ObbHelper.getObbDirectory(this);
			File dir = new File(expPath);

			// StatFs needs an existing path, so the directory is created first.
			if(!dir.exists()){
				dir.mkdirs();
			}

			StatFs stat = new StatFs(expPath);

			long availableBytes;
			long blockSize;
			// availableBytes holds the free-block count here; the product below turns it into
			// bytes, e.g. 250,000 blocks of 4096 bytes give 1,024,000,000 bytes.
			if (DeviceUtils.isApi18OrHigher()) {
				blockSize = stat.getBlockSizeLong();
				availableBytes = stat.getAvailableBlocksLong();
			} else {
				// Below API 18 only the int getters exist; the values are widened to long before
				// multiplying, so the product cannot overflow int.
				@SuppressWarnings("deprecation") int bs = stat.getBlockSize();
				blockSize = bs;
				@SuppressWarnings("deprecation") int ab = stat.getAvailableBlocks();
				availableBytes = ab;
			}
			long available = availableBytes * blockSize;
			long required = ObbHelper.mainFileSize;

			String availableStr = Formatter.formatFileSize(this, available);
			String requiredStr = Formatter.formatFileSize(this, required);

			boolean insufficient = false;
			// If short, e.g. 500 MB free for a 700 MB file, the dialog shows free, required and
			// the 200 MB missing, and its only button finishes the activity; no download starts.
			if (available < required) {
				String missingStr = Formatter.formatFileSize(this, required - available);
				String msg = String.format(getResources().getString(R.string.insufficient_space_dialog),
						availableStr, requiredStr, missingStr);

				final Bundle data = new Bundle();
				data.putString("msg_txt", msg);
				data.putInt("neutral_btn_txt_id", R.string.ok);
				ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ONE_BUTTON,
						data,
						new ButtonClickListener() {
							@Override
							public void onButtonClick(ConfigurableDialog dialog,
													  Bundle args,
													  int clickedButtonId) {
								finish();
							}
						});
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(),
						"insufficient_space_dialog");
				insufficient = true;
			}

			if (!insufficient) {
				switch (this.downloadSource) {
					case 1:
						Log.i(ClassNameUtil.simpleNameOf(this), "performing download from google");
						// A non-zero result drops any old stub and creates a new one, which
						// onResumeFragments connects; with 0 nothing more happens here.
						int startResult = ObbHelper.startDownloadService(this);
						if (startResult != 0) {
							if (clientStub != null) {
								clientStub.disconnect(this);
								clientStub = null;
							}
							clientStub = DownloaderClientMarshaller.CreateStub(
									this, IODownloadService.class);
						}
						break;
					case 2:
						Log.i(ClassNameUtil.simpleNameOf(this), "performing download from cdn");
						// Runs only while the CDN task reports it can start and cellularAllowed is
						// unset; on network type 2 the user is asked first, any other type starts
						// the task at once.
						if (!cellularAllowed && ObbDownloadTask.isAvailable()) {
							int type = NetworkUtils.getNetworkType(getApplicationContext());
							if (type == 2) {
								cellularAllowed = true;
								showCellularConfirmation();
							} else {
								createDownloadTask().execute("http://cdn.example/" + ObbHelper.mainObbName);
							}
						}
						break;
				}
			}
		} else {
			loadConfig();
		}
	}

	/**
	 * Found by tag, so this works whichever code path showed the dialog, and does nothing when
	 * none is shown.
	 */
	final void dismissCellularDialog() {
		final ConfigurableDialog cellularDialog = (ConfigurableDialog) getSupportFragmentManager()
				.findFragmentByTag("cellular_confirmation_dialog");
		if (cellularDialog != null) {
			cellularDialog.dismiss();
		}
	}

	/**
	 * The buttons act on whichever path is active: with cellularAllowed set, 111 starts the CDN
	 * task and 112 finishes the activity; otherwise 111 sets download flags to 1 and continues the
	 * Play download, 112 sets them to 0 and pauses it. The dialog is dismissed after either.
	 */
	final void showCellularConfirmation() {
		final Bundle data = new Bundle();
		FragmentManager fm = getSupportFragmentManager();
		data.putInt("msg_txt_id", R.string.asset_download_cellular_confrimation_msg);
		ConfigurableDialog cellularDialog = DialogFactory.createTypedDialog
				(DialogScreen.DialogType.CONFIRMATION, data, new ButtonClickListener() {
					@Override
					public void onButtonClick(ConfigurableDialog dialog, Bundle args, int clickedButtonId) {
						switch (clickedButtonId) {
							case 111:
								if (cellularAllowed) {
									createDownloadTask().execute("http://cdn.example/" + ObbHelper.mainObbName);
									dismissCellularDialog();

								} else if (downloaderService != null) {
									downloaderService.setDownloadFlags(1);
									downloaderService.requestContinueDownload();
								}
								break;
							case 112:
								if (cellularAllowed) {
									finish();
								} else if (downloaderService != null) {
									downloaderService.setDownloadFlags(0);
									downloaderService.requestPauseDownload();
								}
								break;
						}
						dialog.dismiss();
					}
				});
		cellularDialog.setCancelable(false);
		cellularDialog.show(fm, "cellular_confirmation_dialog");
	}

	/**
	 * Fetches remote config when connected; otherwise shows the no-connection dialog and waits for
	 * connectivity. Results arrive in the callback: onConfigLoaded with the parsed config,
	 * onFinished when loading fails, onRawResponse with a raw server body.
	 */
	final void loadConfig () {
		if (isNetworkConnected()) {
			final ConfigService configService =
					new ConfigService();
			ConfigCallback configCallback = new ConfigCallback () {
				// Stores the server URL, then applies three gates in order: forced upgrade,
				// welcome message, login redirect; the first one that shows a dialog stops the
				// rest. Installation stats are sent afterwards in every case.
				@Override
				public void onConfigLoaded(final RemoteConfig config) {
					boolean stop = false;
					Log.i("SplashScreen", "config loaded successfully");
					String baseUrl = config.serverUrl;
					PelriRelV6App.setBaseUrl(baseUrl);
					// Read before the preference is overwritten on the next line, so it tells
					// whether a URL existed from an earlier run; it picks installType below.
					boolean hadGameUrl = hasGameUrl();
					PreferenceHelper.putString("gameUrl", baseUrl);

					PelriRelV6App.setShow3DAnimations(config.show3DAnimations);

					// An upgrade is forced when the server's version is newer than this build
					String[] newVersion = config.minVersion != null ? config.minVersion.split("\\.") : new String[0];
					String[] appVersion = "6.7.6".split("\\.");
					boolean forceDownload = false;

					for (int i = 0; i < newVersion.length; i++) {
						int newInt = Integer.valueOf(newVersion[i]);
						int oldInt = i < appVersion.length ? Integer.valueOf(appVersion[i]) : 0;
						if (newInt != oldInt) {
							forceDownload = newInt > oldInt;
							break;
						}
					}

					if (forceDownload) {
						String downloadMessage = config.minVersionMessage;

						ConfigurableDialog forceUpdateDialog = DialogFactory.createOneButtonDialog(
								getString(R.string.upgrade_necessary),
								downloadMessage,
								R.string.upgrade, new ButtonClickListener() {
									@Override
									public void onButtonClick(ConfigurableDialog dialog, Bundle args, int clickedButtonId) {
										ReleaseConfigurations.store.getProvider().openStorePage(SplashActivity.this);
									}
								});
						// Not cancelable and its button only opens the store page, so the flow
						// ends here.
						forceUpdateDialog.setCancelable(false);
						forceUpdateDialog.show(getSafeFragmentManager(), "UPGRADE_DIALOG");

						stop = true;
					}

					if (!stop) {
						String welcomeMessage = config.welcomeMessage;
						// A non-empty welcome message holds the login until the dialog closes; its
						// close listener then calls proceedToLogin.
						if (welcomeMessage != null && welcomeMessage.length() > 0) {
							final Bundle dialogData = new Bundle();
							dialogData.putString("msg_txt", welcomeMessage);
							dialogData.putBoolean("dont_dismiss_onpause", true);
							final LoginRedirectDialog welcomeDialog = DialogFactory.createDialog(
									LoginRedirectDialog.class, dialogData, null);
							welcomeDialog.addCloseListener(new CloseListener() {
								@Override
								public void onClose() {
									proceedToLogin();
								}
							});
							welcomeDialog.context = SplashActivity.this;
							welcomeDialog.setCancelable(true);
							welcomeDialog.show(getSafeFragmentManager(), "welcome_message");
							stop = true;
						}
					}

					if (!stop) {

						// resumed comes from the superclass; when false the redirect waits for
						// onResumeFragments.
						if (resumed) {
							proceedToLogin();
						} else {
							pendingLoginRedirect = true;
						}
					}

					// Sent once per version code: the stored code is raised after sending, so the
					// same build never reports again. installType is 2 when a game URL was saved
					// before this load, 1 otherwise.
					int versionCode = AppVersionInfo.getVersionCode(SplashActivity.this);
					if (versionCode > PreferenceHelper.getInt("tracked_app_version_code", 0)) {
						JSONObject data = new JSONObject();
						try {
							data.put("store", ReleaseConfigurations.store);
							if (hadGameUrl) {
								data.put("installType", 2);
							} else {
								data.put("installType", 1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						NetworkUtils.sendStats(SplashActivity.this, "storeInstallation", data);
						PreferenceHelper.putInt("tracked_app_version_code", versionCode);
					}
				}

				// The connection is checked again so a lost network gets the no-connection message
				// rather than the config error; both dialogs finish the activity when closed.
				@Override
				public void onFinished() {
					Log.i("SplashScreen", "config loading failed");
					if (isNetworkConnected()) {
						ConfigurableDialog dialog = createErrorDialog(R.string.no_config);
						dialog.show(getSafeFragmentManager(), "no_config_dialog");
					} else {
						showNoConnectionDialog();
					}
				}

				// The response is rendered as HTML, with JavaScript on, inside a non-cancelable
				// error dialog that stays up across pause.
				@Override
				public void onRawResponse(final String response) {
					Bundle data = new Bundle();
					data.putInt("msg_txt_id", R.string.error_server_unreachable);
					data.putInt("layout_r_id_scrollable", R.layout.web_view);
					data.putBoolean("canceable", false);
					data.putBoolean("dont_dismiss_onpause", true);
					ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR,
							data, new ViewCreatedListener() {

								@Override
								public void onViewCreated2(final View dialogView) {
									WebView webView = (WebView)dialogView.findViewById(R.id.web_view);
									webView.getSettings().setJavaScriptEnabled(true);
									webView.loadDataWithBaseURL("", response, "text/html",
											"UTF-8", "");
								}

								@Override
								public void onButtonClick(ConfigurableDialog dialog, Bundle args,
										int clickedButtonId) {
								}
					});
					// A previous dialog with the same tag is removed in the same transaction, so
					// repeated responses leave only one.
					FragmentTransaction ft = getSafeFragmentManager().beginTransaction();
					Fragment prev = getSafeFragmentManager().findFragmentByTag("mobile_operator_dialog");
					if (prev != null) {
						ft.remove(prev);
					}
					dialog
							.show(ft,
							"mobile_operator_dialog");
				}
			};
			if (configService.loading) {
				throw new IllegalStateException("This object is currently in the process of requesting config.");
			}
			// The queue is a new copy of CONFIG_URLS for each load.
			configService.pendingUrls = new ArrayDeque<>(ConfigService.CONFIG_URLS);
			configService.requestNext(configCallback);
			configService.loading = true;

		} else {
			showNoConnectionDialog();

			// Retry loading the config once a connection becomes available
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
			}
			// Any earlier receiver was unregistered above, so at most one waits for connectivity.
			connectivityReceiver =  new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Fires on every connectivity broadcast but acts only once connected: it
					// unregisters itself and clears the field only if it is still the current
					// receiver, so a newer one is not lost, then retries.
					if (isNetworkConnected()) {
						unregisterReceiver(this);
						if (connectivityReceiver == this) {
							connectivityReceiver = null;
						}
						loadConfig();
					}

				}
			};
			IntentFilter intFilterConnectionChanges = new IntentFilter();
			intFilterConnectionChanges.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(connectivityReceiver, intFilterConnectionChanges);
		}
	}

	/**
	 * Kept in errorDialog; closing it finishes the activity.
	 */
	final void showNoConnectionDialog() {
		errorDialog = createErrorDialog(R.string.no_connection);
		errorDialog.show(getSafeFragmentManager(), "error_dialog");
	}

	/**
	 * Every dialog built here finishes the activity when closed, so these errors end the splash
	 * flow.
	 */
	final ConfigurableDialog createErrorDialog(final int messageId) {
		ConfigurableDialog dialog = DialogFactory
				.createErrorTextDialog(getString(messageId));
		dialog.addCloseListener(new CloseListener() {
			@Override
			public void onClose() {
				finish();
			}
		});
		return dialog;
	}

	/**
	 * When the store provider is not available, opens LoginActivity with LoginSplashFragment as
	 * the view class, at most once, and finishes the splash screen.
	 */
	public final void proceedToLogin() {
		if (!ReleaseConfigurations.store.getProvider().isAvailable()) {
			if (!loginLaunched) {
				Intent intent = new Intent(SplashActivity.this,
						LoginActivity.class);
				intent.putExtra("view_class", LoginSplashFragment.class
						.getCanonicalName());
				startActivity(intent);
				loginLaunched = true;
				finish();
			}
		} else {
			ReleaseConfigurations.store.getProvider();
			new Object() {};
		}
	}

	/**
	 * False when there is no active network, or it is unavailable or not connected.
	 */
	public final boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager)

				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isAvailable()
				&& activeNetwork.isConnected();
	}

	/**
	 * A pending login redirect takes priority; otherwise, when a Play download stub exists, it is
	 * reconnected, a new progress dialog is shown, and the service is asked for its status so
	 * onDownloadStateChanged fills the dialog.
	 */
	@Override
	public void onResumeFragments() {
		isForeground = true;
		super.onResumeFragments();
		if (pendingLoginRedirect) {
			proceedToLogin();
		} else if (this.clientStub != null) {
			this.clientStub.connect(this);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			DownloadProgressDialog dialog = DownloadProgressDialog.newInstance(new DownloadProgressListener() {

				@Override
				public void onOkClicked() {
					finish();
				}

				// Dismisses the progress dialog only while in the foreground, then re-runs
				// startAssetDownload, which goes on to loadConfig if the file is now present.
				@Override
				public void onPreparing() {
					if (isForeground) {
						DownloadProgressDialog dialog = getDownloadProgressDialog();
						if (dialog != null) {
							dialog.dismiss();
						}
					}
					startAssetDownload();
				}

				// The confirmation dialog is only shown while in the foreground.
				@Override
				public void onCompleted() {
					if (isForeground) {
						showCellularConfirmation();
					}
				}

				// Also invoked on state 3; when network type 1 (ConnectivityManager.TYPE_WIFI) is
				// connected or connecting, download flags are reset to 0.
				@Override
				public void onDismissed() {
					dismissCellularDialog();
					ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = connManager.getNetworkInfo(0x01);
					if (info.isConnectedOrConnecting()) {
						if (downloaderService != null) {
							downloaderService.setDownloadFlags(0);
						}
					}
				}
			});
			dialog.setCancelable(false);
			dialog.show(supportFragmentManager, "dialog_download_progress");
			if (downloaderService != null) {
				downloaderService.requestDownloadStatus();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
	}

	/**
	 * Paired with the connect in onResumeFragments, so the stub is connected only between resume
	 * and stop.
	 */
	@Override
	public void onStop() {
		if (null != clientStub) {
			clientStub.disconnect(this);
		}
		super.onStop();
	}

	/**
	 * Undoes what onCreate and loadConfig registered: a waiting connectivity receiver, the store
	 * service binding if this instance made it, and the receiver component with its static
	 * reference.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		if (storeServiceBound) {
			ReleaseConfigurations.store.getProvider().unbindStoreService(this);
			storeServiceBound = false;
		}
		setNetworkReceiverEnabled(false);
		NetworkChangeReceiver.splashActivity = null;
	}

	// Nothing to do when the sound service connects
	@Override
	public final void onSoundServiceConnected() {
	}

	/**
	 * Builds the service proxy and registers the stub's messenger with it, so the service sends
	 * state and progress to this activity; clientStub is set here because this follows its connect
	 * in onResumeFragments.
	 */
	@Override
	public void onServiceConnected(final Messenger m) {
		this.downloaderService = DownloaderServiceMarshaller.CreateProxy(
				m);
		this.downloaderService.onClientUpdated(this.clientStub.getMessenger());
	}

	/**
	 * States 16, 19, 15 and 13 end the Play download and switch to the CDN path; every other state
	 * updates the progress dialog if one is shown.
	 */
	@Override
	public void onDownloadStateChanged(final int newState) {
		boolean playDownloadFinished =
				(16 == newState
				|| 19 == newState
				|| 15 == newState
				|| 13 == newState);

		// The Play download failed, so the CDN download is used instead
		if (playDownloadFinished) {
			DownloadProgressDialog downloadDialog = getDownloadProgressDialog();
			if (downloadDialog != null) {
				getSafeFragmentManager().dismissDialog(downloadDialog, null);
			}
			NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels all notifications posted by this app before the CDN download starts.
			mNotificationManager.cancelAll();
			this.downloadSource = 2;
			startAssetDownload();
		}
		else {
			Log.d("SplashActivity", "Download state: " + newState);
			// When the previous state was 7, whatever state follows clears the download flags and
			// asks the service to continue.
			if (7 == this.lastDownloadState) {
				if (downloaderService != null) {
					downloaderService.setDownloadFlags(0);
					downloaderService.requestContinueDownload();
				}
			}
			this.lastDownloadState = newState;
			DownloadProgressDialog dialog = getDownloadProgressDialog();
			if (dialog != null) {
				// States 8 and 10 set no message and keep this default text; unknown states set 0.
				int stringResource = R.string.asset_download_state_paused_wifi_disabled;
				switch (newState) {
					case 1:
						stringResource = R.string.asset_download_state_idle;
						dialog.showIndeterminateProgress();
						break;
					case 2:
						stringResource = R.string.asset_download_state_fetching_url;
						dialog.showIndeterminateProgress();
						break;
					case 3:
						stringResource = R.string.asset_download_state_connecting;
						dialog.showIndeterminateProgress();
						// State 3 runs the listener's onDismissed and state 5 its onPreparing, so
						// these service states drive the dialog's callbacks.
						if (dialog.listener != null) {
							dialog.listener.onDismissed();
						}
						break;
					case 4:
						stringResource = R.string.asset_download_state_downloading;
						dialog.okButton.setVisibility(View.INVISIBLE);
						dialog.intermediateProgressBar
								.setVisibility(View.INVISIBLE);
						dialog.percentView.setVisibility(View.VISIBLE);
						dialog.timeLeftView.setVisibility(View.VISIBLE);
						dialog.progressBar.setVisibility(View.VISIBLE);
						break;
					case 5:
						stringResource = R.string.asset_download_state_completed;
						if (dialog.listener != null) {
							dialog.listener.onPreparing();
						}
						break;
					case 6:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_paused_network_unavailable;
						break;
					case 7:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_paused_by_request;
						break;
					case 8:
						dialog.showOkButton();
						dialog.onDownloadComplete();
						break;
					case 9:
						dialog.showOkButton();
						dialog.onDownloadComplete();
						stringResource = R.string.asset_download_state_paused_wifi_unavailable;
						break;
					case 10:
						dialog.showOkButton();
						break;
					case 11:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_paused_wifi_unavailable;
						break;
					case 12:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_paused_roaming;
						break;
					case 13:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_paused_network_setup_failure;
						break;
					case 14:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_paused_sdcard_unavailable;
						break;
					case 15:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_failed_unlicensed;
						break;
					case 16:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_failed_fetching_url;
						break;
					case 17:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_failed_sdcard_full;
						break;
					case 18:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_failed_cancelled;
						break;
					case 19:
						dialog.showOkButton();
						stringResource = R.string.asset_download_state_failed;
						break;
					default:
						stringResource = 0;
						break;
				}
				dialog.messageView.setText(stringResource);
			}
		}
	}

	/**
	 * Byte counts are shifted right by 8 (divided by 256) to fit the int progress bar; e.g.
	 * 600,000,000 bytes becomes 2,343,750, and sizes up to about 512 GiB fit.
	 */
	@Override
	public void onDownloadProgress(final DownloadProgressInfo progress) {
		DownloadProgressDialog dialog = getDownloadProgressDialog();
		if (dialog != null) {
			dialog.timeLeftView.setText(dialog.getString(
					R.string.asset_download_time_remaining,
					TimeFormatter.formatTime(progress.mTimeRemaining)));
			dialog.percentView.setText(DownloadProgressDialog.formatPercent(progress));
			dialog.progressBar.setMax((int) (progress.mOverallTotal >> 8));
			dialog.progressBar.setProgress((int) (progress.mOverallProgress >> 8));
		}
	}

	/**
	 * Returns null when no progress dialog is shown; callers check for it.
	 */
	final DownloadProgressDialog getDownloadProgressDialog() {
		DownloadProgressDialog dialog = (DownloadProgressDialog) getSupportFragmentManager()
				.findFragmentByTag(
						"dialog_download_progress");
		return dialog;
	}

	/**
	 * True once a game URL has been saved, which onConfigLoaded does on each successful load.
	 */
	static boolean hasGameUrl() {
		return !"".equals(PreferenceHelper.getString("gameUrl", ""));
	}

	/**
	 * Uses ObbDownloadTask.getInstance with the main file's size and name and the distribution
	 * field.
	 */
	final ObbDownloadTask createDownloadTask() {
		return ObbDownloadTask.getInstance(this,
				ObbHelper.mainFileSize, ObbHelper.mainObbName,
				this.distribution);
	}

	/**
	 * Network callback from NetworkChangeReceiver; it acts only while the asset file is missing.
	 * Type 1 dismisses the cellular dialog and starts the CDN task, type 2 asks for cellular
	 * confirmation, any other type shows the no-connection dialog.
	 */
	@Override
	public void onStatusChanged(int type) {
		Log.d("NetworChangeListener", "Network new state: " + NetworkUtils.getNetworkTypeName(type));
		if (!ObbHelper.hasObbFiles(this)) {
			simpleDownloadDialog.dismiss();
			boolean startDownload = false;
			switch (type) {
				case 1:
					dismissCellularDialog();
					startDownload = true;
					break;
				case 2:
					this.cellularAllowed = true;
					showCellularConfirmation();
					break;
				default:
					showNoConnectionDialog();
					break;
			}
			if (startDownload) {
				ObbDownloadTask downloadTask = createDownloadTask();
				downloadTask.execute("http://cdn.example/" + ObbHelper.mainObbName);
			}
		}
	}

	/**
	 * Switches the NetworkChangeReceiver component on or off; DONT_KILL_APP keeps the process
	 * running when the setting changes.
	 */
	private void setNetworkReceiverEnabled(boolean enabled) {
		int receiverState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		ComponentName receiverComponent = new ComponentName(this, NetworkChangeReceiver.class);
		PackageManager pm = getPackageManager();

		pm.setComponentEnabledSetting(receiverComponent, receiverState, PackageManager.DONT_KILL_APP);
	}

}
