/*
 * Robolectric tests drive SplashActivity from a fresh launch and check three start paths. Without
 * storage permission it asks for it and starts no download service. Where no expansion file has
 * been laid down, the IODownloadService it starts ends in the unlicensed failure state. Once
 * startWithConfig has laid down the file and pointed ConfigService.CONFIG_URLS at a GameServer,
 * the tests check the login launch, the stored gameUrl, the upgrade dialog or the welcome dialog.
 * Those tests share the splash and configUrls fields, so startWithConfig must run first and
 * restoreConfigUrls must run in finally to give back the static URL list.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.vending.expansion.downloader.Helpers;

import com.google.android.vending.expansion.downloader.IDownloaderClient;
import org.pelrirel.android.v6.distribution.IODownloadService;
import org.pelrirel.android.v6.distribution.ObbHelper;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ConfigService;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.login.LoginSplashFragment;

import gameserver.GameServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The program's start: the application and the launcher activity, up to the expansion-file download. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startAsksForStorageBeforeDownloading() {
        // setup() runs the activity through create, start and resume, so an activity that is not
        // finishing is one waiting on the permission answer rather than closing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // downloadService drains the started-service queue, and null means no expansion download
        // was started while permission was still missing.
        assertEquals(null, downloadService(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void expansionDownloadStopsAtTheLicenceCheck() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions before the build lets the splash go past the permission
        // request straight to the expansion-file check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent started = downloadService(app);
        // The service is built from the very intent the splash started, so it sees the same
        // extras. onStartCommand is called by hand because create() alone does not deliver the
        // start command.
        IODownloadService service = Robolectric.buildService(IODownloadService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        // The download ends in the unlicensed failure state instead of fetching a file, which is
        // where this start path stops.
        assertEquals(IDownloaderClient.STATE_FAILED_UNLICENSED, service.getState());
    }

    @Test
    public void aStoredAccountsStartReachesItsVillage() throws Exception {
        GameServer server = new GameServer();
        try {
            // The stored username and password are what the stored-account start later signs in
            // with; the login call's username is checked below.
            PreferenceHelper.putString("username", "ana");
            PreferenceHelper.putString("password", "secret");
            // MIN_VERSION 6.7.6 does not block the login, unlike 6.8.0 in the upgrade test.
            startWithConfig(server, "{\"config\":{\"SERVER_URL\":\"" + server.url()
                    + "\",\"MIN_VERSION\":\"6.7.6\",\"WELCOME_MESSAGE\":\"\"}}");
            Intent next = GameSession.nextStarted();
            assertNotNull("the login opens", next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The view_class extra names the fragment that LoginActivity shows first.
            assertEquals(LoginSplashFragment.class.getCanonicalName(), next.getStringExtra("view_class"));
            // the configuration's game address is the one that the game uses
            assertEquals(server.url(), PreferenceHelper.getString("gameUrl", null));
            // the device plays the login's music
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            LoginActivity login = GameSession.openLogin(server, next);
            GameSession.assertNoErrorDialog(login);
            // the stored account signs itself in to its single realm, whose village shows; the splash's buttons fade out
            server.answer("4170", "{\"data\":{\"success\":true}}");
            server.answer("4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "]}}");
            server.answer("105", GameSession.VILLAGE);
            GameSession.startStoredAccount(login);
            assertFalse("Start game", login.findViewById(R.id.start_game_btn).isShown());
            // awaitOnLooper returns the recorded request body for the code; its params carry the
            // stored username.
            assertEquals("ana", GameSession.awaitOnLooper(server, "4170").getAsJsonObject("params").get("username").getAsString());
            assertNotNull("the realm's village", GameSession.awaitOnLooper(server, "105"));
            // nextStarted gives the intent the login launched. Idling the main looper afterwards
            // lets posted work fill in the village name before it is read.
            MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class, GameSession.nextStarted()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Ana's village", GameSession.text(game.getWindow().getDecorView(), R.id.village_name));
            GameSession.assertNoErrorDialog(game);
        } finally {
            // Both steps sit in finally so that a failed assertion still stops the server and puts
            // back the static URL list for later tests.
            GameSession.stop(server);
            restoreConfigUrls();
        }
    }

    @Test
    public void aConfigWithoutAMinimumVersionOpensTheLogin() throws Exception {
        GameServer server = new GameServer();
        try {
            // With MIN_VERSION left out, no version check may hold the player back, so the login
            // must still open.
            startWithConfig(server, "{\"config\":{\"SERVER_URL\":\"" + server.url() + "\",\"WELCOME_MESSAGE\":\"\"}}");
            Intent next = GameSession.nextStarted();
            assertNotNull("the login opens", next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(server.url(), PreferenceHelper.getString("gameUrl", null));
        } finally {
            GameSession.stop(server);
            restoreConfigUrls();
        }
    }

    @Test
    public void aConfigAskingForANewerVersionShowsItsMessage() throws Exception {
        GameServer server = new GameServer();
        try {
            // A MIN_VERSION of 6.8.0 is above this build's, as the upgrade dialog and the absent
            // login launch below show.
            startWithConfig(server, "{\"config\":{\"SERVER_URL\":\"" + server.url()
                    + "\",\"MIN_VERSION\":\"6.8.0\",\"MIN_VERSION_MESSAGE\":\"Please update\"}}");
            DialogFragment dialog = null;
            // Polls at most 250 times with 20 ms sleeps, about 5 seconds. Each round idles the
            // main looper so posted results can attach the dialog under its tag.
            for (int i = 0; i < 250 && dialog == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("UPGRADE_DIALOG");
                Thread.sleep(20);
            }
            assertNotNull("the upgrade dialog", dialog);
            // One more idle lays out the dialog's views before their text is searched.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the message is shown", shows(dialog.getDialog().getWindow().getDecorView(), "Please update"));
            // A null next activity means the splash launched nothing, so the upgrade dialog keeps
            // the player at the splash.
            assertEquals("the login does not open", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            GameSession.stop(server);
            restoreConfigUrls();
        }
    }

    @Test
    public void aStartOfflineLoadsTheConfigOnceTheNetworkReturns() throws Exception {
        GameServer server = new GameServer();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // the device starts without a network, then gets its Wi-Fi back
            shadowOf(network).setActiveNetworkInfo(null);
            startWithConfig(server, "{\"config\":{\"SERVER_URL\":\"" + server.url()
                    + "\",\"MIN_VERSION\":\"6.7.6\",\"WELCOME_MESSAGE\":\"Welcome back\"}}");
            // A connected Wi-Fi network replaces the null one. The connectivity broadcast that
            // follows is what prompts the splash to try the configuration again.
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            for (int i = 0; i < 250 && welcomes().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("the welcome shows", 1, welcomes().size());
            DialogFragment welcome = welcomes().get(0);
            // the network changes again while the welcome shows: the configuration is not loaded again
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Runs about 2 seconds with no exit condition, giving a second load time to add a
            // second welcome, which the next assertion would catch.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // List equality compares the same single instance, so even a replacement welcome fails
            // the test.
            assertEquals("the first welcome still shows", Arrays.asList(welcome), welcomes());
            assertTrue(shows(welcome.getDialog().getWindow().getDecorView(), "Welcome back"));
            GameSession.assertNoErrorDialog(splash);
        } finally {
            GameSession.stop(server);
            restoreConfigUrls();
        }
    }

    /** The welcome dialogs that the splash shows. */
    private List<DialogFragment> welcomes() {
        // Collects every fragment tagged welcome_message; the list size is how many welcome
        // dialogs the splash has added.
        List<DialogFragment> shown = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if ("welcome_message".equals(f.getTag())) {
                shown.add((DialogFragment) f);
            }
        }
        return shown;
    }

    /**
     * Copy of ConfigService.CONFIG_URLS taken by startWithConfig. It stays null until then, and
     * restoreConfigUrls checks that so a test failing earlier leaves the list alone.
     */
    private List<Object> configUrls;

    /**
     * The activity that startWithConfig built last; welcomes() and the upgrade test read its
     * fragment manager.
     */
    private SplashActivity splash;

    /**
     * Starts the app with its expansion files in place (as a finished download leaves them) and its
     * configuration's address set to the stand-in's file of the configuration; returns that address.
     */
    private String startWithConfig(GameServer server, String config) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        // The file name is taken from the downloader's own helper, so the splash looks for the
        // file at this same path.
        File obb = new File(Helpers.generateSaveFileName(app, ObbHelper.mainObbName));
        // The parent directory may not exist yet in a fresh test environment.
        obb.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
            // Only the length is set, to ObbHelper.mainFileSize, and no content is written.
            file.setLength(ObbHelper.mainFileSize);
        }
        // this install has told its statistics before
        PreferenceHelper.putInt("tracked_app_version_code", Integer.MAX_VALUE);
        // server.file serves the bytes at that path and returns the full URL to load them from.
        String url = server.file("/mobileConfigAndroid6.php", config.getBytes("UTF-8"));
        // The copy is taken before clearing so that restoreConfigUrls can bring back every entry.
        configUrls = new ArrayList<Object>(ConfigService.CONFIG_URLS);
        ConfigService.CONFIG_URLS.clear();
        // With this single entry, the splash loads only the test's configuration.
        ConfigService.CONFIG_URLS.add(url);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return "/mobileConfigAndroid6.php";
    }

    private void restoreConfigUrls() {
        if (configUrls != null) {
            ConfigService.CONFIG_URLS.clear();
            ConfigService.CONFIG_URLS.addAll(configUrls);
        }
    }

    /** Whether the view or one of its children shows the text. */
    static boolean shows(View view, String text) {
        // A TextView counts only while it is shown and its whole text equals the wanted text; a
        // partial match does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test is part of the loop condition, so a plain view skips the loop. The
        // recursion is depth-first and returns at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The started expansion-file download service, or null (the splash also starts its music service). */
    private static Intent downloadService(Application app) {
        // Each getNextStartedService call removes the intent it returns, so this search consumes
        // the queue up to the match; a second call cannot see those intents again.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (IODownloadService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }
}
