/*
 * Runs the app's startup screen: it picks a splash layout, prepares store, analytics and ad
 * integrations, asks for runtime permissions, and makes sure the expansion (OBB) asset files are
 * on the device before loading remote config. Control flows from the permission result into
 * startDownload, which loads config at once when the files exist, or checks free space and then
 * downloads them through the Play expansion downloader service (source 1) or a CDN download task
 * (source 2). downloadSource can drop from 1 to 2 at runtime, and cellularPromptShown stops the
 * CDN path from asking about mobile data twice. The static flags in the companion object outlive
 * any single activity instance. The downloader service binding is dropped in onStop and restored
 * in onResumeFragments, so the handler must survive between the two calls.
 */
package org.pelrirel.android.v6.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Messenger
import android.os.StatFs
import android.support.v4.media.ListItemsAndBundles
import android.text.format.Formatter
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.browser.trusted.IntBundles
import androidx.core.app.ActivityCompat
import app.service.bridge.DialogHost
import cdn.ConnectivityUtils
import download.ObbDownloadTask
import com.google.android.gms.internal.firebase_auth_api.i0
import com.google.android.vending.expansion.downloader.impl.DownloaderService
import com.google.firebase.analytics.FirebaseAnalytics
import com.loopj.android.http.AsyncHttpClient
import app.download.DownloadProgressDialog
import download.LogUtils
import app.download.ObbUtils
import app.download.SimpleDownloadDialog
import app.download2.SplashDownloadHandler
import java.io.File
import java.util.ArrayDeque
import app.lifecycle.AdProvider
import app.lifecycle.LifecycleDispatcher
import listeners.CellularConfirmationListener
import listeners.NoConnectionDismissListener
import app.listeners.SplashHolder
import app.listeners.SplashReceiver
import app.listeners.VideoCompletionListener
import app.login.LoginSplashFragment
import net.mbc.wizzosdk.Wizzo
import app.config.ConfigResponseHandler
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.activity.base.BaseActivity
import org.pelrirel.android.v6.appstore.AppStoreState
import org.pelrirel.android.v6.authentication.UserSingleton
import org.pelrirel.android.v6.authentication.data.UserData
import org.pelrirel.android.v6.config.ConfigLoader
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.distribution.IODownloadService
import org.pelrirel.android.v6.downloadutils.NetworkChangeReceiver
import org.pelrirel.android.v6.mvc.view.login.splashscene.LoginFightScene
import org.pelrirel.android.v6.util.DisplayUtils
import org.pelrirel.android.v6.util.PanelState
import permission.BinderCallback
import permission.PermissionRetryDialog
import sdk.wappier.com.Wappier
import app.tracking.AppsFlyerTracker

class SplashActivity : BaseActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    @JvmField
    var connectivityReceiver: SplashReceiver? = null
    @JvmField
    var downloaderConnection: SplashDownloadHandler? = null
    @JvmField
    var messengerClient: i0? = null
    @JvmField
    var pendingValue = 0
    @JvmField
    var isResumed = false
    @JvmField
    var loginLaunched = false
    @JvmField
    var connectionDialog: SimpleDownloadDialog? = null
    @JvmField
    var downloadSource: Int = 0
    @JvmField
    var cellularPromptShown = false
    @JvmField
    var needsLogin = false

    /**
     * Returns false when there is no active network, and true only when the active one is both
     * available and connected; loadConfig uses it to choose between fetching config and showing
     * the no-connection dialog.
     */
    fun isNetworkAvailable(): Boolean {
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = manager.activeNetworkInfo
        return networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
    }

    /**
     * Runs during construction, before onCreate, so downloadSource is already chosen when any
     * later callback reads it.
     */
    init {
        // 1: expansion files from Google Play, 2: download from the CDN
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureEnabled(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            downloadSource = 1
        } else {
            downloadSource = 2
        }
        cellularPromptShown = false
        needsLogin = false
    }

    override fun onCreate(data: Bundle?) {
        super.onCreate(data)
        val currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY
        // Picks the splash layout for the configured store; only the video layout gets the
        // prepared and completion listeners.
        if (currentStore == ReleaseConfigurations.Store.CARTOON_GEN_ONE) {
            setContentView(R.layout.splash_screen_cartoon)
        } else if (currentStore == currentStore || currentStore == ReleaseConfigurations.Store.SEASONS) {
            setContentView(R.layout.splash_video_screen)
            val stfVideo = findViewById<VideoView>(R.id.stf_video)
            val videoFrame = findViewById<FrameLayout>(R.id.video_frame)
            if (stfVideo != null) {
                // raw resource id of the intro video
                val videoUrl = "android.resource://${packageName}/2131755033"
                stfVideo.setVideoURI(Uri.parse(videoUrl))
                // Fits the video inside the frame while keeping its aspect ratio. For a 1920x1080
                // video (about 1.78) in a 1080x1920 frame (0.5625), the video is wider, so width
                // becomes 1080 and height 1080 / 1.78 ≈ 607; a narrower video fills the height
                // instead.
                stfVideo.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                    val videoWidth = it.videoWidth
                    val videoHeight = it.videoHeight
                    val videoProportion = videoWidth.toFloat() / videoHeight
                    val screenWidth = videoFrame.width
                    val screenHeight = videoFrame.height
                    val lp = stfVideo.layoutParams
                    if (videoProportion > screenWidth.toFloat() / screenHeight) {
                        lp.width = screenWidth
                        lp.height = (screenWidth.toFloat() / videoProportion).toInt()
                    } else {
                        lp.height = screenHeight
                        lp.width = (screenHeight.toFloat() * videoProportion).toInt()
                    }
                    stfVideo.layoutParams = lp
                    stfVideo.start()
                    // The completion listener is attached only after playback starts, and it
                    // receives the activity and the video frame.
                    stfVideo.setOnCompletionListener(VideoCompletionListener(this@SplashActivity, videoFrame))
                })
            }
            // This branch returns here, so onCreate does not call initializeApp for it.
            return
        } else {
            setContentView(R.layout.splash_screen)
        }
        // The other layouts go straight into initialization.
        initializeApp()
    }

    /**
     * Sets up the store integration once per process, unless the store state's context type is
     * Application. For Elvetix the permission request comes first and storeInitialized stays
     * false, so startDownload does the store init later. It also sends install analytics, enables
     * the network-change receiver, requests permissions, logs display metrics, starts every ad
     * provider and picks the login type.
     */
    fun initializeApp() {
        val currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY
        if (!storeInitialized && Application::class.java != currentStore.getAppStoreState().getContextType()) {
            if (currentStore == ReleaseConfigurations.Store.ELVETIX) {
                requestPermissions()
            } else {
                currentStore.getAppStoreState().init(this)
                storeInitialized = true
            }
        }
        // Elvetix loads config straight away when the expansion files are already present.
        // Otherwise it waits for the permission flow started above.
        if (currentStore == ReleaseConfigurations.Store.ELVETIX && ObbUtils.hasObbFiles(this)) {
            loadConfig()
        }
        if (currentStore == ReleaseConfigurations.Store.GAME_OF_EMPERORS) {
        }
        // On tablets, a login scene is shown on the window's root view with playing set to false.
        if (DisplayUtils.isTablet(this)) {
            val scene = LoginFightScene()
            val rootView = this.window.decorView.rootView
            scene.playing = false
            scene.show(rootView)
        }
        // While the stored gameUrl is still at its default, an install event goes to AppsFlyer;
        // Firebase gets one only when the application instance exists.
        if (PanelState.getString("gameUrl", "") == "") {
            AppsFlyerTracker.trackEvent("Install", null)
            val pelriRel = PelriRelV6App.instance
            if (pelriRel != null) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(pelriRel)
                val bundle = Bundle()
                bundle.putString("category", "Main")
                bundle.putString("action", "Install")
                firebaseAnalytics.logEvent("view_item", bundle)
            }
        }
        if (currentStore == ReleaseConfigurations.Store.KINGDOMS) {
            Wappier.getInstance().startSession(PelriRelV6App.instance)
            Wizzo.getInstance().setCampaign("wizzo")
        }

        // Enables the NetworkChangeReceiver component and gives it this activity. onDestroy
        // reverses both, so the static reference does not outlive the screen.
        val receiver = ComponentName(this, NetworkChangeReceiver::class.java)
        packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        NetworkChangeReceiver.splashActivity = this
        // Elvetix already asked for permissions at the store-init step, so only the other stores
        // ask here.
        if (currentStore != ReleaseConfigurations.Store.ELVETIX) {
            requestPermissions()
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val displayMetrics = resources.displayMetrics
        if (displayMetrics != null) {
            val density = displayMetrics.density
            val isTablet = DisplayUtils.isTablet(this)
            val dpHeight = displayMetrics.heightPixels / density
            val dpWidth = displayMetrics.widthPixels / density
            // With 1080x2340 pixels at density 2.0 on a phone, this logs "SDK: <n> Density: 2.0
            // PHONE | dpWidth: 540.0 dpHeight: 1170.0 versionCODE: ...".
            var toLog = "SDK: " + Build.VERSION.SDK_INT + " Density: " + density
            toLog = if (isTablet) {
                "$toLog TABLET"
            } else {
                "$toLog PHONE"
            }
            toLog = "$toLog | dpWidth: $dpWidth dpHeight: $dpHeight versionCODE: 34514000"
            Log.i(LogUtils.getSimpleClassName(this), toLog)
        }

        // Each registered lifecycle listener is cast to AdProvider, so a listener of any other
        // type throws ClassCastException here.
        for (entry in LifecycleDispatcher.listeners.entries) {
            (entry.value as AdProvider).init()
        }
        val us = UserSingleton.getInstance()
        // A stored partner-login flag selects the saved partner login type; otherwise the login
        // type is NORMAL.
        if (PanelState.getBoolean("has_partner_login", false)) {
            us.loginType = UserSingleton.LoginType.fromValue(PanelState.getPartnerLoginType())
        } else {
            us.loginType = UserSingleton.LoginType.NORMAL
        }

        applicationContext
    }

    /**
     * Entry point after permissions. It loads config when the OBB files already exist. Otherwise
     * it downloads them only when checkStorageSpace reports enough room; when room is short, the
     * insufficient-space dialog is the only outcome.
     */
    fun startDownload() {
        val currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY
        if (!storeInitialized &&
                Application::class.java != currentStore.getAppStoreState().getContextType()) {
            storeInitialized = true
            currentStore.getAppStoreState().init(this)
        }
        if (ObbUtils.hasObbFiles(this)) {
            loadConfig()
        } else if (!checkStorageSpace()) {
            when (downloadSource) {
                1 -> {
                    Log.i(LogUtils.getSimpleClassName(this), "performing download from google")
                    // Whether the OBB directory can be read decides between the Play downloader
                    // and the CDN; an exception while checking counts as no access.
                    val dirPath = obbDir.path + File.separator
                    var hasAccess = false
                    try {
                        hasAccess = File(dirPath).canRead()
                    } catch (e: Exception) {
                        // ignore
                    }
                    if (hasAccess) {
                        // Builds an intent that brings this activity back with the launching
                        // intent's action and categories; it becomes the PendingIntent passed to
                        // the downloader service.
                        val intent = intent
                        val notifierIntent = Intent(this, javaClass)
                        notifierIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        notifierIntent.action = intent.action
                        if (intent.categories != null) {
                            for (category in intent.categories) {
                                notifierIntent.addCategory(category)
                            }
                        }
                        var flags = 134217728
                        // From Android 12 (S) the mutability of a PendingIntent must be stated
                        // explicitly, so FLAG_MUTABLE is added there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            flags = flags or PendingIntent.FLAG_MUTABLE
                        }
                        val pendingIntent = PendingIntent.getActivity(this, 0, notifierIntent, flags)
                        // The expansion downloader returns 0 when no download is needed. A missing
                        // own package maps to -1, which is non-zero and so also creates a handler.
                        val k = try {
                            DownloaderService.startDownloadServiceIfRequired(this, pendingIntent, IODownloadService::class.java)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Log.e(ObbUtils::class.java.simpleName, "Could not find own package!", e)
                            -1
                        }
                        if (k != 0) {
                            val lc = downloaderConnection
                            if (lc != null) {
                                if (lc.bound) {
                                    unbindService(lc.serviceConnection)
                                    lc.bound = false
                                }
                                lc.context = null
                                downloaderConnection = null
                            }
                            // The new handler is bound to the service in the next
                            // onResumeFragments.
                            downloaderConnection = SplashDownloadHandler(this)
                        }
                    } else {
                        switchToCdnDownload()
                    }
                }
                2 -> {
                    Log.i(LogUtils.getSimpleClassName(this), "performing download from cdn")
                    // Returns if the cellular prompt was already shown or a download task already
                    // exists, so repeated calls do not start parallel downloads.
                    if (cellularPromptShown || ObbDownloadTask.instance != null) return
                    // On the network type that onNetworkStateChanged labels TYPE_MOBILE, the user
                    // must confirm before the download starts.
                    if (ConnectivityUtils.getNetworkType(applicationContext) == 2) {
                        cellularPromptShown = true
                        showCellularConfirmation()
                        return
                    }
                    getDownloadTask().execute("https://assets.example/" + ObbUtils.obbName)
                }
            }
        }
    }

    /**
     * Reacts to network changes while the OBB files are still missing: 1 (Wi-Fi) removes any
     * cellular prompt and starts the CDN download, 2 (mobile) asks for confirmation, and any other
     * value shows the no-connection dialog.
     */
    fun onNetworkStateChanged(networkType: Int) {
        val state = when (networkType) {
            1 -> "TYPE_WIFI"
            2 -> "TYPE_MOBILE"
            else -> "TYPE_NOT_CONNECTED"
        }
        Log.d("NetworChangeListener", "Network new state: $state")
        if (ObbUtils.hasObbFiles(this@SplashActivity)) {
            return
        }
        // connectionDialog may be unset; then there is nothing to dismiss.
        connectionDialog?.dismiss()
        when (networkType) {
            1 -> {
                val fragmentManager = supportFragmentManager
                // Looks the prompt up by the tag that showCellularConfirmation uses, so a prompt
                // left open from mobile data is removed once Wi-Fi returns.
                val errorDialog = fragmentManager.findFragmentByTag("cellular_confirmation_dialog") as MessageDialog?
                if (errorDialog != null) {
                    errorDialog.dismiss()
                }
                // Uses the shared task from getDownloadTask, the same one that startDownload's CDN
                // branch runs.
                getDownloadTask().execute("https://assets.example/" + ObbUtils.obbName)
            }
            2 -> {
                cellularPromptShown = true
                showCellularConfirmation()
            }
            else -> {
                val errorDialog = DialogFactory.createMessageDialog(getString(R.string.no_connection))
                errorDialog.addDismissListener(NoConnectionDismissListener(this@SplashActivity))
                errorDialog.show(obtainFragmentManager(), "error_dialog")
            }
        }
    }

    /**
     * Leaves the Play downloader path: it dismisses its progress dialog, cancels all of this app's
     * notifications, sets downloadSource to 2 and runs startDownload again. That rerun repeats the
     * space check against the CDN directory.
     */
    fun switchToCdnDownload() {
        val fragmentManager = supportFragmentManager
        val dialog = fragmentManager.findFragmentByTag("dialog_download_progress") as DownloadProgressDialog?
        if (dialog != null) {
            obtainFragmentManager().dismissDialogSafely(dialog, null)
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        downloadSource = 2
        startDownload()
    }

    /**
     * Shows a confirmation that cannot be cancelled; CellularConfirmationListener receives the
     * button result. Its tag lets onNetworkStateChanged find it again.
     */
    fun showCellularConfirmation() {
        val data = Bundle()
        val fragmentManager = supportFragmentManager
        data.putInt("msg_txt_id", R.string.asset_download_cellular_confrimation_msg)
        val splashHolder = CellularConfirmationListener(this)
        DialogFactory.configure(DialogScreen.DialogType.CONFIRMATION, data)
        val connectionDialog = DialogFactory.createDialog(data, splashHolder)
        connectionDialog.isCancelable = false
        connectionDialog.show(fragmentManager, "cellular_confirmation_dialog")
    }

    /**
     * Lazily creates the process-wide ObbDownloadTask and binds it to this activity and the
     * current OBB name. An existing instance is returned unchanged, with the activity it was
     * created with.
     */
    fun getDownloadTask(): ObbDownloadTask {
        val obbName = ObbUtils.obbName
        if (ObbDownloadTask.instance == null) {
            val inst = ObbDownloadTask()
            inst.succeeded = true
            inst.activity = this
            inst.obbName = obbName
            ObbDownloadTask.instance = inst
        }
        return ObbDownloadTask.instance
    }

    /**
     * Repeats the permission request when the user comes back to the screen after an earlier
     * permission result set storagePermissionGranted.
     */
    override fun onRestart() {
        super.onRestart()
        if (storagePermissionGranted) {
            requestPermissions()
        }
    }

    /**
     * Unbinds from the downloader service and detaches the activity, but keeps the handler so
     * onResumeFragments can bind again.
     */
    override fun onStop() {
        val lc = downloaderConnection
        if (lc != null) {
            if (lc.bound) {
                unbindService(lc.serviceConnection)
                lc.bound = false
            }
            lc.context = null
        }
        super.onStop()
    }

    /**
     * isResumed is set before super so that fragment callbacks made during resume already see the
     * activity as resumed.
     */
    override fun onResumeFragments() {
        isResumed = true
        super.onResumeFragments()
        if (needsLogin) {
            checkLoginAndProceed()
        } else {
            val lc = downloaderConnection
            if (lc != null) {
                lc.context = this
                val bindIntent = Intent(this, lc.serviceClass)
                // The handler's messenger travels under the "EMH" extra, the same key
                // sendMessengerToService uses.
                bindIntent.putExtra("EMH", lc.messenger)
                if (bindService(bindIntent, lc.serviceConnection, Context.BIND_DEBUG_UNBIND)) {
                    lc.bound = true
                }
                val fm = supportFragmentManager
                val callback = DialogHost(this)
                // A new non-cancellable progress dialog is shown on each resume while a downloader
                // handler exists; DialogHost receives its callbacks.
                val dialog = DownloadProgressDialog()
                dialog.splashHolder = callback
                dialog.isCancelable = false
                dialog.show(fm, "dialog_download_progress")
                if (messengerClient != null) {
                    messengerClient!!.c(5, Bundle())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * Undoes onCreate and initializeApp: it unregisters the offline connectivity receiver,
     * destroys the store state unless its context type is Application, disables
     * NetworkChangeReceiver and clears its activity reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        val registeredReceiver = connectivityReceiver
        if (registeredReceiver != null) {
            unregisterReceiver(registeredReceiver)
        }
        val currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY
        if (Application::class.java != currentStore.getAppStoreState().getContextType()) {
            currentStore.getAppStoreState().destroy(this)
        }
        val receiver = ComponentName(this, NetworkChangeReceiver::class.java)
        packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        NetworkChangeReceiver.splashActivity = null
    }

    /**
     * Wraps the given messenger in a new client, stores it for onResumeFragments, and sends
     * message 6 carrying this side's messenger under "EMH". downloaderConnection must be set,
     * because the !! throws on null.
     */
    fun sendMessengerToService(messenger: Messenger) {
        val client = i0()
        client.a = messenger
        messengerClient = client
        val clientIntegrationWrapper = downloaderConnection!!.messenger
        val data = Bundle(1)
        data.putParcelable("EMH", clientIntegrationWrapper)
        client.c(6, data)
    }

    @SuppressLint("NewApi")
    fun checkStorageSpace(): Boolean {
        var noSpaceExists = false
        val dirPath: String?
        if (downloadSource == 1) {
            dirPath = obbDir.path + File.separator
        } else {
            dirPath = ObbUtils.getFilesPrefix(this)
        }
        val file = File(dirPath)
        // The directory is created first so that StatFs has an existing path to measure.
        if (!file.exists()) {
            file.mkdirs()
        }
        try {
            val stat = StatFs(dirPath)
            val blockSize = stat.blockSizeLong
            val bytesAvailable = stat.availableBlocksLong * blockSize
            val compressedSize = ObbUtils.obbSize
            val availableString = Formatter.formatFileSize(this, bytesAvailable)
            val requiredString = Formatter.formatFileSize(this, compressedSize)
            if (bytesAvailable < compressedSize) {
                val neededString = Formatter.formatFileSize(this, compressedSize - bytesAvailable)
                showInsufficientSpaceDialog(availableString, requiredString, neededString)
                noSpaceExists = true
            }
        } catch (e: IllegalArgumentException) {
            noSpaceExists = true
            if (downloadSource == 1) {
                downloadSource = 2
                noSpaceExists = checkStorageSpace()
            } else {
                val requiredString = Formatter.formatFileSize(this, ObbUtils.obbSize)
                showInsufficientSpaceDialog(getString(R.string.not_available), requiredString, requiredString)
                e.printStackTrace()
            }

        }
        return noSpaceExists
    }

    @SuppressLint("StringFormatInvalid")
    fun showInsufficientSpaceDialog(available: String, required: String, needed: String) {
        val data = ListItemsAndBundles.intAndStringBundle(R.string.ok, "msg_txt",
                String.format(resources.getString(R.string.insufficient_space_dialog), available, required, needed),
                "neutral_btn_txt_id")
        val listener = object : MessageDialog.ButtonListener {
            override fun onDialogButton(messageDialog: MessageDialog, resultBundle: Bundle?, buttonId: Int) {
                finish()
            }
        }
        DialogFactory.configure(DialogScreen.DialogType.ONE_BUTTON, data)
        val splashHolder = DialogFactory.createDialog(data, listener)
        splashHolder.isCancelable = false
        splashHolder.show(supportFragmentManager, "insufficient_space_dialog")
    }

    /**
     * When online, it creates a fresh ConfigLoader with a queue of the default URLs, pops the
     * first one and requests it; the ConfigResponseHandler gets the loader and a SplashHolder for
     * this activity. When offline, it shows the no-connection dialog and registers a receiver for
     * connectivity changes.
     */
    fun loadConfig() {
        if (isNetworkAvailable()) {
            val loader = ConfigLoader()
            loader.isRequesting = false
            loader.client = AsyncHttpClient()
            val adapter = SplashHolder(this)
            val import = loader.isRequesting
            if (import == false) {
                val latch = ArrayDeque(ConfigLoader.defaultUrls)
                loader.urlQueue = latch
                val queue = loader.urlQueue
                if (queue.isEmpty() == false) {
                    val box = loader.client
                    val consumer = loader.urlQueue.pop() as String
                    val getRequest = ConfigResponseHandler(loader, adapter)
                    box!!.get(consumer, getRequest)
                }
                // The loader is marked as requesting only after the first GET has been issued.
                loader.isRequesting = true
            } else {
                throw IllegalStateException("This object is currently in the process of requesting config.")
            }
        } else {
            val errorDialog = DialogFactory.createMessageDialog(getString(R.string.no_connection))
            errorDialog.addDismissListener(NoConnectionDismissListener(this))
            errorDialog.show(obtainFragmentManager(), "error_dialog")
            val receiver = SplashReceiver(this)
            connectivityReceiver = receiver
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * Handles only request code 100, the code requestPermissions uses. Only write-storage and, for
     * stores that need it, phone-state results count. When any of these was denied, a retry dialog
     * for them appears instead of continuing; otherwise startDownload runs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 100 && permissions != null && permissions.isNotEmpty()) {
            var rejectedList: ArrayList<String>? = null
            for (i in permissions.indices) {
                val permission = permissions[i]
                if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE || (requiresPhoneStatePermission() && permission == Manifest.permission.READ_PHONE_STATE)) {
                    // The flag is set whenever one of these permissions appears in the result,
                    // whether it was granted or not; onRestart reads it.
                    storagePermissionGranted = true
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (rejectedList == null) {
                            rejectedList = ArrayList()
                        }
                        rejectedList.add(permission)
                    }
                }
            }
            if (rejectedList != null && rejectedList.size > 0) {
                val fm = obtainFragmentManager()
                // The rationale flag and the message come from the first denied permission only.
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, rejectedList[0])
                val toShow = IntBundles.withInt(R.string.dialog_title_default, "title_txt_id")
                var key = rejectedList[0]
                key = when (key) {
                    // The message names the permission without the "android.permission." prefix,
                    // so READ_PHONE_STATE appears as "READ_PHONE_STATE".
                    Manifest.permission.READ_PHONE_STATE -> PelriRelV6App.instance.getString(R.string.permission_read_phone_state_info, key.replace("android.permission.", ""))
                    Manifest.permission.GET_ACCOUNTS -> PelriRelV6App.instance.getString(R.string.permission_get_accounts_info, key.replace("android.permission.", ""))
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> PelriRelV6App.instance.getString(R.string.permission_storage_denied)
                    else -> key
                }
                toShow.putString("msg_txt", key)
                val errorDialog = DialogFactory.createDialogOfClass(PermissionRetryDialog::class.java, toShow, null)
                errorDialog.shouldShowRationale = shouldShowRationale
                // The retry dialog gets the denied list and the original request code, so a retry
                // can ask again for exactly those permissions.
                errorDialog.permissions = rejectedList
                errorDialog.requestCode = requestCode
                errorDialog.isCancelable = false
                errorDialog.show(fm, "PermissionRetryDialog")
                return
            }
            startDownload()
        }
    }

    /**
     * Asks for phone state on the stores listed in requiresPhoneStatePermission, and for
     * notifications on API 33 and above. When BinderCallback.requestPermissions returns true,
     * startDownload runs at once; otherwise onRequestPermissionsResult handles code 100.
     */
    fun requestPermissions() {
        val permissions = if (storagePermissionGranted) {
            ArrayList<String>()
        } else {
            ArrayList<String>()
        }
        if (requiresPhoneStatePermission()) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Records in PanelState that the permission request was made.
        PanelState.putBoolean("storage_permission_requested", true)
        if (BinderCallback.requestPermissions(this, permissions, 100)) {
            startDownload()
        }
    }

    /**
     * For stores that need their own login, it runs that login and opens LoginActivity with the
     * returned user data. Otherwise it opens LoginActivity directly, but only if it has not
     * already been launched.
     */
    fun checkLoginAndProceed() {
        val currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY
        if (currentStore.getAppStoreState().requiresLogin()) {
            currentStore.getAppStoreState().login(this, object : AppStoreState.StoreLoginListener {
                override fun onLoginSuccess(userData: UserData?) {
                    openLoginActivity(userData)
                }
            })
        } else if (!loginLaunched) {
            openLoginActivity(null)
        }
    }

    /**
     * Opens LoginActivity showing LoginSplashFragment, with the user data only when present.
     * Transition animations are turned off, and the splash screen finishes so it is not left on
     * the back stack.
     */
    fun openLoginActivity(userData: UserData?) {
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.putExtra("view_class", LoginSplashFragment::class.java.canonicalName)
        if (userData != null) {
            loginIntent.putExtra("extra_user_data", userData)
        }
        startActivity(loginIntent)
        overridePendingTransition(0, 0)
        loginLaunched = true
        finish()
    }

    /**
     * These flags live for the whole process, so a recreated splash activity sees the values
     * earlier instances left.
     */
    companion object {
        @JvmField
        var storeInitialized: Boolean = false
        @JvmField
        var storagePermissionGranted: Boolean = false

        @JvmStatic
        fun requiresPhoneStatePermission(): Boolean {
            val currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY
            return (currentStore == ReleaseConfigurations.Store.CAFE_BAZAAR
                    || currentStore == ReleaseConfigurations.Store.ELVETIX
                    || currentStore == ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR
                    || currentStore == ReleaseConfigurations.Store.GAMGOS_IRAN_APPS
                    || currentStore == ReleaseConfigurations.Store.HUAWEI)
        }
    }
}
