package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.animation3.PriorityEntry;
import app.download.ObbUtils;
import app.download.ZipResourceCache;
import app.login.LoginScreen;
import app.login.LoginSplashFragment;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.io.File;
import java.time.Duration;

import maptiles.MapTile;

import org.pelrirel.android.v6.PelriRelV6App;
import org.json.JSONObject;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.distribution.ObbHelper;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryItemsTab;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.village.HoldingsView;
import org.pelrirel.android.v6.mvc.view.village.MissionsView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The way into the game that the tests share: the login screen, a login against the stand-in server, the village. */
final class GameSession {

    /** The realm's village, as a real server sends it (in short). */
    static final String VILLAGE = "{\"data\":{\"name\":\"Ana's village\",\"resources\":{\"wood\":1500,\"gold\":300,\"population\":40},"
            + "\"tabBar\":{},\"holdings\":{\"personal\":{}},\"missions\":{\"personal\":[{\"id\":31,\"from\":\"Ana's village\",\"to\":\"Borisgrad\",\"type\":1,\"subType\":1,"
            + "\"tab\":\"army\",\"direction\":2,\"timeLeft\":86400}],\"alliance\":[]},\"buildings\":[{\"buildingTypeId\":1,\"x\":4,\"y\":4,\"level\":\"1\"}]}}";

    /** The village with a building of each type that the tests tap, drawn near the map's middle (from stage 1's images). */
    static final String BUILT_VILLAGE = VILLAGE.replace("[{\"buildingTypeId\":1,\"x\":4,\"y\":4,\"level\":\"1\"}]",
            buildings(1, 4, 5, 6, 7, 9, 10, 12, 15, 22, 27, 41, 90, 91, 92, 93, 94));

    /** The buildings of the types, level 1, side by side in rows of six. */
    private static String buildings(int... types) {
        StringBuilder buildings = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            buildings.append(i == 0 ? "[" : ",").append("{\"buildingTypeId\":").append(types[i]).append(",\"x\":").append(560 + 20 * (i % 6))
                    .append(",\"y\":").append(300 + 20 * (i / 6)).append(",\"level\":\"1\",\"stage\":\"1\",\"img\":\"b").append(types[i]).append("\"}");
        }
        return buildings.append(']').toString();
    }

    /** The village's missions (method 4295), as a real server sends them: an army of Northwatch on its way to attack. */
    static final String MISSIONS = "{\"data\":{\"missions\":{\"incommingAttacks\":1,\"incommingAllianceAttacks\":0,\"personal\":[{\"id\":32,"
            + "\"from\":\"Northwatch\",\"to\":\"Ana's village\",\"type\":7,\"subType\":1,\"tab\":\"army\",\"direction\":1,\"timeLeft\":600}],"
            + "\"alliance\":[]}}}";

    private GameSession() {
    }

    /** Opens the login that the program's start opens (SplashActivity.proceedToLogin, SplashActivityTest) and the logout comes back to. */
    static LoginActivity openLogin(GameServer server) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the splash has brought the expansion files (the view modules) before the login
        new File(ObbHelper.getObbDirectory(app)).mkdirs();
        return openLogin(server, new Intent(app, LoginActivity.class)
                .putExtra("view_class", LoginSplashFragment.class.getCanonicalName()));
    }

    /** Opens the login of the intent; the first splash of a run sends the device's startup data (4000), which the server answers. */
    static LoginActivity openLogin(GameServer server, Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        boolean startup = !LoginSplashFragment.startupSent;
        server.answer("4000", "{\"data\":{\"success\":true,\"hint\":\"Welcome\"}}");
        // an installed package is signed; the host's package info has no signature of its own
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        PelriRelV6App.setBaseUrl(server.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (startup) {
            assertNotNull("the startup call", awaitOnLooper(server, "4000"));
        }
        return login;
    }

    static String realm(int id, GameServer server) {
        return "{\"id\":" + id + ",\"name\":\"R" + id + "\",\"languageInfo\":{\"code\":\"en\",\"version\":1},\"realmUrl\":\"" + server.url() + "\"}";
    }

    /** Logs a stored account in to its single realm; returns the game's intent with the village. */
    static Intent logIn(GameServer server) throws InterruptedException {
        return logIn(server, VILLAGE);
    }

    /** Logs a stored account in to its single realm, the village answered with the answer; returns the game's intent. */
    static Intent logIn(GameServer server, String village) throws InterruptedException {
        return logIn(server, realm(7, server), village);
    }

    /** A realm of the list that carries the keys too (e.g. "\"isSessionActive\":true"). */
    static String realm(int id, GameServer server, String keys) {
        return "{" + keys + "," + realm(id, server).substring(1);
    }

    /** Logs a stored account in to the single realm of the answer (realm(7, server, keys)); returns the game's intent. */
    static Intent logIn(GameServer server, String realm, String village) throws InterruptedException {
        PreferenceHelper.putString("username", "ana");
        PreferenceHelper.putString("password", "secret");
        server.answer("4170", "{\"data\":{\"success\":true}}");
        server.answer("4352", "{\"data\":{\"playerRealms\":[" + realm + "]}}");
        server.answer("105", village);
        startStoredAccount(server);
        return nextStarted();
    }

    /**
     * Opens the login and starts its stored account as the player does: taps "Start" where it shows; where the startup's
     * answer lets the splash sign the account in by itself (LoginScreenView.onShow), its buttons fade out and he waits.
     */
    static LoginActivity startStoredAccount(GameServer server) throws InterruptedException {
        return startStoredAccount(openLogin(server));
    }

    /** Starts the stored account on the opened login, as {@link #startStoredAccount(GameServer)} does. */
    static LoginActivity startStoredAccount(LoginActivity splash) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View start = splash.findViewById(R.id.start_game_btn);
        if (start.isShown()) {
            tap(start);
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        }
        return splash;
    }

    /** The game, opened at the village. */
    static MainGameActivity enterVillage(GameServer server) throws InterruptedException {
        return enterVillage(server, VILLAGE);
    }

    /** The game, opened at the village of the answer (method 105). */
    static MainGameActivity enterVillage(GameServer server, String village) throws InterruptedException {
        return enterVillage(server, realm(7, server), village);
    }

    /** Enters the village of realm 7, answered as a realm whose session is active; its ignored players are none. */
    static MainGameActivity enterSessionVillage(GameServer server, String village) throws InterruptedException {
        server.answer("301", village);
        server.answer("4591", "{\"data\":{\"ignoredUsers\":[]}}");
        return enterVillage(server, realm(7, server, "\"isSessionActive\":true"), village);
    }

    /** The game, opened at the village (method 105) of the single realm of the answer. */
    static MainGameActivity enterVillage(GameServer server, String realm, String village) throws InterruptedException {
        MainGameActivity main = Robolectric.buildActivity(MainGameActivity.class, logIn(server, realm, village)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Signs in with Facebook as a new player does: "My account" on the login splash, the login screen's Facebook button,
     * the first sign-in's terms (4169) agreed to; the Facebook stand-ins switched to grant a token and answer with the
     * profile; the partner login (4168) into the single realm's village (4352, 105). Returns the game at that village.
     */
    static MainGameActivity enterVillageByFacebook(GameServer server, String profile, String village) throws Exception {
        // a new player's device holds no stored account (a stored one signs itself in as the splash shows)
        PreferenceHelper.removePreference("username");
        PreferenceHelper.removePreference("password");
        server.answer("4332", "{\"data\":{}}");
        tap(openLogin(server).findViewById(R.id.my_account_btn));
        assertNotNull("the logout call", awaitOnLooper(server, "4332"));
        DispatcherActivity screen = Robolectric.buildActivity(DispatcherActivity.class, nextStarted()).setup().get();
        LoginScreen login = awaitScreen(screen, LoginScreen.class);
        LoginManager.testSignIn(new AccessToken("fb-token-1", "1001", null));
        GraphRequest.testProfile(new JSONObject(profile));
        server.answer("4169", "{\"data\":{\"termsOfUse\":\"Play fair.\"}}");
        tap(login.getView().findViewById(R.id.new_login_social_one));
        assertNotNull(awaitOnLooper(server, "4169"));
        DialogFragment terms = openDialog(screen.getSupportFragmentManager());
        assertTrue("the terms", SplashActivityTest.shows(terms.getDialog().getWindow().getDecorView(), "Play fair."));
        server.answer("4168", "{\"data\":{\"success\":true}}");
        server.answer("4352", "{\"data\":{\"playerRealms\":[" + realm(7, server) + "]}}");
        server.answer("105", village);
        clickInDialog(screen, "I agree");
        assertNotNull(awaitOnLooper(server, "105"));
        MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Switches the Facebook stand-ins back to refusing (their default) and forgets the partner login. */
    static void signOutOfFacebook() {
        LoginManager.testSignIn(null);
        GraphRequest.testProfile(null);
        UserSingleton.getInstance().loginType = UserSingleton.LoginType.NORMAL;
    }

    /**
     * Stops the server once the game's calls in flight are answered and handled, so that no call of a test
     * outlives it (a call refused by a stopped server is retried for seconds, and an answer handled late posts its
     * screen into the next test).
     */
    static void stop(GameServer server) throws InterruptedException {
        settle();
        // the answers handled last may have started calls of their own (a login's realms): those are answered too,
        // before the server goes, so that none lands in the next test (and points its game at this server)
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            if (!callsInFlight()) {
                break;
            }
            settle();
        }
        if (surfaced != null) {
            for (SurfaceHolder.Callback callback : shadowOf(surfaced).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceDestroyed(surfaced.getHolder()); // as a device does when the map goes: its drawing ends
            }
            surfaced = null;
        }
        server.stop();
        app.download.ZipResourceCache.mainZipFile = null; // the next test's expansion file is its own
    }

    /** Runs the main looper until the game's calls in flight are answered and their answers handled. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 500 && callsInFlight(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a thread is making an HTTP call (of any client of the game) or doing an AsyncTask's background work. */
    private static boolean callsInFlight() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.loopj.android.http.AsyncHttpRequest")
                        || frame.getClassName().startsWith("android.os.AsyncTask$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A small image file (PNG), as a server's image. */
    static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Waits until the screen's picture (a URLImageView of the id) shows the image that it loaded from the server. */
    static void awaitImage(Fragment screen, int id) throws InterruptedException {
        android.widget.ImageView image = ((org.pelrirel.android.v6.custom.image.URLImageView) screen.getView().findViewById(id)).imageView;
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        org.junit.Assert.assertTrue("the picture, loaded from the server", image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** Runs the main looper while waiting for the server to take a call of the method; then until its answer is handled. */
    static JsonObject awaitOnLooper(GameServer server, String method) throws InterruptedException {
        for (int i = 0; i < 750; i++) { // up to 15 s: a busy machine answers late
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject call = server.await(method, 20);
            if (call != null) {
                settle();
                return call;
            }
        }
        return null;
    }

    /** Runs the main looper until the server takes the method's n-th call and its answer is handled; returns it, or null. */
    static JsonObject awaitOnLooper(GameServer server, String method, int n) throws InterruptedException {
        for (int i = 0; i < 750; i++) { // up to 15 s: a busy machine answers late
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<JsonObject> calls = new java.util.ArrayList<>();
            for (JsonObject call : server.requests()) {
                if (method.equals(call.get("method").getAsString())) {
                    calls.add(call);
                }
            }
            if (calls.size() >= n) {
                settle();
                return calls.get(n - 1);
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper until the village's missions (MISSIONS, method 4295) are asked for and the village shows their attack. */
    static boolean missionsShow(FragmentActivity game, GameServer server) throws InterruptedException {
        boolean asked = awaitOnLooper(server, "4295") != null;
        for (int i = 0; i < 100 && asked; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                View badge = f instanceof VillageView && f.isVisible() ? f.getView().findViewById(R.id.village_personal_attacks_badge) : null;
                if (badge != null && badge.isShown() && "1".contentEquals(((android.widget.TextView) badge).getText())) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper until a screen other than the village's opens; returns the topmost screen. */
    static Fragment topScreen(FragmentActivity game) throws InterruptedException {
        Fragment top = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // the topmost screen; a dialog that it opens over itself is not the screen, nor are a
            // tab host's tabs (added after it), unless a tab was opened alone
            Fragment screen = null;
            Fragment tab = null;
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                if (f instanceof IOTab) {
                    tab = f;
                } else if (!(f instanceof DialogFragment)) {
                    screen = f;
                }
            }
            top = isVillage(screen) && tab != null ? tab : screen;
            if (!isVillage(top)) {
                break;
            }
            Thread.sleep(20);
        }
        return top;
    }

    private static boolean isVillage(Fragment f) {
        return f instanceof VillageView || f instanceof HoldingsView || f instanceof MissionsView;
    }

    /** Runs the main looper until a screen of the class shows; returns it, or null. */
    static <F extends Fragment> F awaitScreen(FragmentActivity game, Class<F> screen) throws InterruptedException {
        for (int i = 0; i < 750; i++) { // up to 15 s: a busy machine answers late
            shadowOf(Looper.getMainLooper()).idle();
            F found = screenIn(game.getSupportFragmentManager(), screen);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The laid-out screen of the class in the manager, else in its screens' own (a tab in its host). */
    private static <F extends Fragment> F screenIn(androidx.fragment.app.FragmentManager fm, Class<F> screen) {
        for (Fragment f : fm.getFragments()) {
            if (screen.isInstance(f) && f.getView() != null) {
                return screen.cast(f);
            }
        }
        for (Fragment f : fm.getFragments()) {
            F found = f.isAdded() ? screenIn(f.getChildFragmentManager(), screen) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The village that the mvc controllers open (mvc.view.village.VillageFragment with HomeController), reached as
     * a player does: the village's missions drawer opened by its handle, its missions panel, a mission's details, its
     * button to the mission's holding (55), whose village (method 301) is answered with the answer (its expansion file
     * put in place first). Returns that village once it shows, or null.
     */
    static VillageFragment openMvcVillage(MainGameActivity game, GameServer server, String village) throws InterruptedException {
        putVillageExpansionFile(village);
        server.answer("4297", "{\"data\":{\"armyMissions\":[{\"id\":31,\"from\":\"Ana's village\",\"to\":\"Borisgrad\","
                + "\"type\":1,\"subType\":1,\"tab\":\"army\",\"direction\":2,\"unitCount\":150,\"timeLeft\":600,\"detailsAvailable\":true}]}}");
        server.answer("4300", "{\"data\":{\"type\":1,\"subType\":1,\"from\":\"Ana's village\",\"to\":\"Borisgrad\",\"unitCount\":150,"
                + "\"timeLeft\":\"600\",\"direction\":2,\"holdingId\":55,\"holdingType\":1,"
                + "\"army\":[{\"type\":\"P1\",\"name\":\"Spearmen\",\"count\":150}]}}");
        server.answer("301", village);
        tap(game.<android.view.ViewGroup>findViewById(R.id.leftSlidingDrawer).getChildAt(0)); // the missions drawer's handle opens it
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof MissionsView) {
                tap(f.getView().findViewById(R.id.mission_details_button));
            }
        }
        Fragment missions = tab(awaitScreen(game, org.pelrirel.android.v6.mvc.view.missions.MissionsView.class), PersonalMissionsView.class);
        ListView list = missions.getView().findViewById(R.id.missions_list);
        int position = 0;
        while (position < list.getAdapter().getCount() && !(row(list, position).getTag() instanceof IMissionItem)) {
            position++; // under the section's heading
        }
        tap(row(list, position));
        tap(awaitScreen(game, MissionDetailsView.class).getView().findViewById(R.id.footer_button_missions_location));
        VillageFragment shown = awaitScreen(game, VillageFragment.class);
        // its 3D village loads on the renderer's own thread under the clouds, which open once it has: a player waits
        View curtain = shown.getView().findViewById(R.id.left_curtain);
        drawClouds(game, () -> curtain.getVisibility() != View.GONE
                || game.getSupportFragmentManager().findFragmentByTag("CloudsDialog") != null);
        assertFalse("the clouds over the village are open", curtain.isShown());
        return shown;
    }

    /** The text of the toast that shows, once one shows (a toast lies over the window, in no view of it). */
    static String toast() throws InterruptedException {
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString();
    }

    /** The view after the player scrolls its screen until it shows; returns it. */
    static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Runs the clock and draws the clouds' frames, as the display does, until the clouds are dismissed. */
    static void drawClouds(DialogFragment clouds) throws InterruptedException {
        drawClouds(clouds.requireActivity(), clouds::isAdded);
    }

    /**
     * Runs the clock and draws the frames of the clouds that show, as the display does, while the condition holds:
     * for up to 1500 frames, as the map's calls and the 3D village's loading take real time on a busy machine.
     */
    static void drawClouds(FragmentActivity game, java.util.function.BooleanSupplier running) throws InterruptedException {
        android.graphics.Canvas screen = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 1500 && running.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            DialogFragment clouds = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("CloudsDialog");
            if (clouds != null && clouds.getDialog() != null) {
                clouds.getDialog().getWindow().getDecorView().draw(screen);
            }
            Thread.sleep(5);
        }
    }

    /**
     * Puts the main expansion file in the app's OBB folder, as the splash's download does: a zip of plain placeholders
     * of what the 3D village reads from it (its background shader's sources, buildings.json, and a solid image for the
     * answered village's background, its mask and each building's stage image, and each image named).
     */
    static void putVillageExpansionFile(String village, String... named) {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject data = com.google.gson.JsonParser.parseString(village).getAsJsonObject().getAsJsonObject("data");
        String background = data.has("background") ? data.get("background").getAsString() : "";
        String mask = "village/background_masks/" + background.substring(background.lastIndexOf('/') + 1).replace("jpg", "png");
        StringBuilder buildings = new StringBuilder("{");
        java.util.Set<String> images = new java.util.HashSet<>();
        File main = expansionFile();
        ZipResourceCache.mainZipFile = null; // the game opens the new file
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(main))) {
            zipEntry(zip, "village/background_masks/bg_vert.glsl", ("attribute vec3 a_position;\nattribute vec2 a_texCoord0;\n"
                    + "uniform mat4 u_projViewTrans;\nuniform mat4 u_worldTrans;\nvarying vec2 v_uv;\nvoid main() {\n"
                    + "    v_uv = a_texCoord0;\n    gl_Position = u_projViewTrans * u_worldTrans * vec4(a_position, 1.0);\n}\n").getBytes());
            zipEntry(zip, "village/background_masks/bg_frag.glsl", ("uniform sampler2D u_Texture;\nuniform sampler2D u_mask;\n"
                    + "varying vec2 v_uv;\nvoid main() {\n    gl_FragColor = vec4(texture2D(u_Texture, v_uv).rgb, texture2D(u_mask, v_uv).a);\n}\n")
                    .getBytes());
            if (!background.isEmpty()) {
                zipEntry(zip, "village" + background, image("jpg"));
                zipEntry(zip, mask, image("png"));
            }
            for (com.google.gson.JsonElement building : data.has("buildings") ? data.getAsJsonArray("buildings")
                    : new com.google.gson.JsonArray()) {
                JsonObject b = building.getAsJsonObject();
                String image = b.has("stage") && b.has("img")
                        ? "village/stage_" + b.get("stage").getAsString() + "/" + b.get("img").getAsString() + ".png" : null;
                if (image != null && images.add(image)) {
                    zipEntry(zip, image, image("png"));
                }
                buildings.append(buildings.length() > 1 ? "," : "").append('"').append(b.get("buildingTypeId").getAsInt())
                        .append("\":{\"colX\":0,\"colY\":0,\"colScaleX\":1,\"colScaleY\":1}");
            }
            zipEntry(zip, "village/buildings.json", buildings.append('}').toString().getBytes());
            for (String image : named) {
                zipEntry(zip, image, image("png"));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The main expansion file's place in the app's OBB folder (on the device's storage). */
    private static File expansionFile() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // the device's storage, which holds its OBB folder
        return new File(app.getObbDir(), "main." + ObbUtils.obbVersion + "." + app.getPackageName() + ".obb");
    }

    private static void zipEntry(java.util.zip.ZipOutputStream zip, String name, byte[] bytes) throws java.io.IOException {
        zip.putNextEntry(new java.util.zip.ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }

    /** A solid 8 by 8 image file of the format (jpg or png). */
    private static byte[] image(String format) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** Opens the item of the village's bottom bar (its screen's call answered with the answer); returns the screen that opens. */
    static Fragment openBarItem(MainGameActivity game, GameServer server, int item, String method, String answer)
            throws InterruptedException {
        if (method != null) {
            server.answer(method, answer);
        }
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalScrollMenu menu = (HorizontalScrollMenu) shown(game.getWindow().getDecorView(), R.id.village_bottom_bar_menu);
        assertNotNull("the village's bottom bar shows", menu);
        tap(menu.getMenuItemAt(item).findViewById(R.id.bottom_bar_menu_item_image));
        if (method != null) {
            assertNotNull("the screen's call", awaitOnLooper(server, method));
        }
        return topScreen(game);
    }

    /**
     * Opens the global map from the village's bar (its images call answered with the images, its blocks call with the
     * blocks' answer); returns the map once it has asked for its blocks.
     */
    static GlobalMapView openMap(MainGameActivity game, GameServer server, String images, String blocks)
            throws InterruptedException {
        server.answer("4180", blocks);
        GlobalMapView map = (GlobalMapView) openBarItem(game, server, 0, "4181", images);
        for (int i = 0; i < 50 && server.await("4180", 20) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the map asks for the blocks that it shows
        }
        settle();
        return map;
    }

    /**
     * Touches the map's view where the place of the id shows: the middle of the tap outline of the tile that the map
     * built from its blocks' answer, turned into the view's own point (IsometricMapView.toMapPoint the other way), as a
     * finger's down and up; then runs the clock past the wait for a second tap.
     */
    static void touchMapPlace(GlobalMapView map, String id) throws InterruptedException {
        IsometricGlobalMapView view = map.getView().findViewById(R.id.map_main_view);
        MapTile tile = null;
        for (int i = 0; i < 250 && tile == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (MapTile t : view.tiles != null ? view.tiles : java.util.Collections.<MapTile>emptyList()) {
                tile = id.equals(t.id) ? t : tile;
            }
            Thread.sleep(tile == null ? 20 : 0);
        }
        assertNotNull("the place " + id + " on the map", tile);
        float mapX = 0;
        float mapY = 0;
        for (int i = 0; i < tile.uvCoords.length; i++) {
            mapX += tile.uvCoords[i] / tile.uvCoords.length;
            mapY += tile.positions[i] / tile.positions.length;
        }
        float x = mapX * view.zoomer.zoom - (int) (view.scroller.viewBounds.left - view.scroller.mapBounds.left);
        float y = mapY * view.zoomer.zoom - (int) (view.scroller.viewBounds.top - view.scroller.mapBounds.top);
        assertTrue("the place shows in the view", x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /**
     * Opens the inventory's items tab the way a player reaches it (the bottom bar's inventory shows only chests):
     * the messages, a system message about items, its link; the items answered with the answer.
     */
    static InventoryItemsTab openInventoryItems(MainGameActivity game, GameServer server, String items)
            throws InterruptedException {
        Fragment home = openBarItem(game, server, 3, "4275", "{\"data\":{\"systemCount\":1}}");
        server.answer("4291", "{\"data\":{\"isLast\":true,\"items\":[{\"id\":5,\"type\":\"Items\",\"time\":\"08:00\",\"isRead\":false}]}}");
        server.answer("4290", "{\"data\":{\"isLast\":true,\"items\":[{\"templateId\":220,\"messageId\":82,\"time\":\"08:00\","
                + "\"isRead\":false,\"data\":{}}]}}");
        server.answer("4161", "{\"data\":{\"chests\":[]}}");
        server.answer("4408", items);
        clickListItem(home, 1);
        assertNotNull("the system messages' call", awaitOnLooper(server, "4291"));
        clickListItem(awaitScreen(game, SystemMessagesView.class), 0);
        assertNotNull("the category's call", awaitOnLooper(server, "4290"));
        clickListItem(awaitScreen(game, SystemMessageListFragment.class), 0);
        assertNotNull("the inventory's call", awaitOnLooper(server, "4161"));
        InventoryTabsFragment tabs = awaitScreen(game, InventoryTabsFragment.class);
        tap(tabs.tabBar.getChildAt(1));
        assertNotNull("the items' call", awaitOnLooper(server, "4408"));
        return tab(tabs, InventoryItemsTab.class);
    }

    /** Touches the row of the screen's list (R.id.listView) at the position, as the player taps it (a finger through the window). */
    static void clickListItem(Fragment screen, int position) {
        ListView list = screen.getView().findViewById(R.id.listView);
        tap(row(list, position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the village's building of the type (its screen's call answered with the answer); returns the screen that opens. */
    static Fragment tapBuilding(MainGameActivity game, GameServer server, int buildingType, String method, String answer)
            throws InterruptedException {
        if (method != null) {
            server.answer(method, answer);
        }
        IsometricVillageView map = game.findViewById(R.id.village_main_view);
        PriorityEntry tile = villageTile(game, buildingType, null);
        assertNotNull("the building shows on the village's map", tile);
        // the tile's middle, from the map's points to the view's (as the map's toMapPoint turns a touch back)
        int[] at = new int[2];
        map.getLocationInWindow(at);
        float x = (tile.scale + tile.colorIndex / 2f) * map.zoom * map.zoomer.zoom - (int) (map.scroller.viewBounds.left - map.scroller.mapBounds.left);
        float y = (tile.alpha + tile.width / 2f) * map.zoom * map.zoomer.zoom - (int) (map.scroller.viewBounds.top - map.scroller.mapBounds.top);
        assertTrue("the building is on screen at " + x + "," + y, x >= 0 && y >= 0 && x < map.getWidth() && y < map.getHeight());
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, action, at[0] + x, at[1] + y, 0));
        }
        // the map takes a tap once no second one follows (a double tap)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout()));
        if (method != null) {
            assertNotNull("the screen's call", awaitOnLooper(server, method));
        }
        return topScreen(game);
    }

    /** The village map whose surface the host has created (its surface is destroyed when the test stops). */
    private static IsometricVillageView surfaced;

    /**
     * The village map's tile of the building type once the map draws it (at the level, unless null): the host first
     * creates the map's surface, as a device does when the map is attached (the expansion file put in place with the
     * village's images). Returns null if none shows.
     */
    static PriorityEntry villageTile(MainGameActivity game, int buildingType, String level) throws InterruptedException {
        VillageView village = (VillageView) game.getSupportFragmentManager().getFragments().get(0);
        IsometricVillageView map = village.getView().findViewById(R.id.village_main_view);
        if (map.drawThread == null) {
            putVillageExpansionFile("{\"data\":{\"buildings\":" + new com.google.gson.Gson().toJson(village.model.getBuildings()) + "}}");
            for (SurfaceHolder.Callback callback : shadowOf(map).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(map.getHolder());
            }
            surfaced = map;
        }
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<PriorityEntry> tiles = map.tiles;
            for (PriorityEntry tile : tiles != null ? tiles : java.util.Collections.<PriorityEntry>emptyList()) {
                if (tile.index == buildingType && (level == null || level.equals(tile.label))) {
                    return tile;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The text of the view of the id in the screen. */
    static String text(Fragment screen, int id) {
        return text(screen.getView(), id);
    }

    /** The text of the view of the id under the root, as the player reads it (it shows). */
    static String text(View root, int id) {
        return ((android.widget.TextView) assertShows(root.findViewById(id))).getText().toString();
    }

    /** Whether the view shows with a size inside the window (isShown() holds at 0 px or below the window too). */
    static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The view of the id under the root that shows with a size inside the window (a hidden village's copy is passed over), or null. */
    static View shown(View root, int id) {
        if (root.getId() == id && onScreen(root)) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fails unless the view shows with a size inside the window; returns it. */
    static View assertShows(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the view", view);
        assertTrue("shows with a size inside the window: " + view, onScreen(view));
        return view;
    }

    /**
     * Taps the view as a finger does (down and up through its window, at the middle of its part inside the window):
     * fails unless the finger reaches that view, so that a view lying over it or a blocked screen root fails the tap.
     */
    static void tap(View view) {
        assertTakesTouches(view);
        Object listeners = org.robolectric.util.ReflectionHelpers.callInstanceMethod(view, "getListenerInfo");
        View.OnTouchListener own = org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnTouchListener");
        boolean[] reached = new boolean[1];
        view.setOnTouchListener((touched, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(touched, event);
        });
        try {
            touch(view);
        } finally {
            view.setOnTouchListener(own);
        }
        assertTrue("a finger at the view's middle reaches it (nothing lies over it): " + view, reached[0]);
    }

    /** The view shows and is enabled, and no screen root over it blocks the touches (a finger on it would reach nothing). */
    static View assertTakesTouches(View view) {
        assertTrue("a finger on a disabled view does nothing", view.isEnabled());
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            assertFalse("a finger's tap is swallowed by its screen's blocked root", parent instanceof IORelativeLayout && !((IORelativeLayout) parent).layoutEnabled);
        }
        return assertShows(view);
    }

    /** Touches the middle of the view's part inside the window as a finger does (down and up through its window), as a list's row is touched. */
    static void touch(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        assertShows(view).getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getPressedStateDuration()));
    }

    /** The texts under the root that show on screen: shown and laid out with a height (the looper runs a frame first). */
    static java.util.List<String> shownTexts(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        java.util.List<String> texts = new java.util.ArrayList<>();
        shownTexts(root, texts);
        return texts;
    }

    private static void shownTexts(View view, java.util.List<String> texts) {
        if (view.isShown() && view.getHeight() > 0) {
            if (view instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                shownTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Whether a view of the tree that is not hidden (nor under a hidden parent) reads the text. */
    static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (showsText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The row of a list at the position, as the list shows it, scrolled or not (or as its adapter makes it). */
    static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        int child = position - list.getFirstVisiblePosition();
        return child >= 0 && child < list.getChildCount() ? list.getChildAt(child)
                : list.getAdapter().getView(position, null, list);
    }

    /** Clicks the view of the id in the open dialog (111 is a dialog's confirming button). */
    static void clickInDialog(FragmentActivity game, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        tap(openDialog(game.getSupportFragmentManager()).getDialog().findViewById(id));
    }

    /** Clicks the button of the open dialog that reads the label (as the player picks "Yes", "Buy"). */
    static void clickInDialog(FragmentActivity game, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        View button = labelled(openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView(), label);
        assertNotNull("a button reading " + label, button);
        tap(button);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under the root whose text is the label and that shows with a size inside the window, or null. */
    static View labelled(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) root).getText()) && onScreen(root)) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = labelled(((android.view.ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails if an error dialog ("Dialog title error", "Unexpected error") shows over the game, or if a text that shows,
     * on the game's screen or in its dialog, reads its view's id in words (a layout's placeholder that nothing set).
     */
    static void assertNoErrorDialog(FragmentActivity game) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNoIdWords(game.getWindow().getDecorView());
        DialogFragment dialog = openDialog(game.getSupportFragmentManager());
        if (dialog != null && dialog.getDialog().isShowing()) {
            View root = dialog.getDialog().getWindow().getDecorView();
            assertNoIdWords(root);
            for (int text : new int[] {R.string.dialog_title_error, R.string.ui_unexpected_error}) {
                if (labelled(root, game.getString(text)) != null) {
                    throw new AssertionError("an error dialog shows: " + dialog);
                }
            }
        }
    }

    /** Fails if a text under the root that shows reads its view's id as written ("start_game_btn" as "start game btn", "tvName"). */
    static void assertNoIdWords(View view) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof android.widget.TextView && view.getId() > 0) {
            String text = ((android.widget.TextView) view).getText().toString().trim();
            try {
                String id = view.getResources().getResourceEntryName(view.getId());
                assertFalse("a text reads its view's id: " + text, !text.isEmpty() && (text.equals(id) || text.equals(id.replace('_', ' '))));
            } catch (android.content.res.Resources.NotFoundException e) {
                // a view of a numeric id that the code gives
            }
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            assertNoIdWords(((android.view.ViewGroup) view).getChildAt(i));
        }
    }

    /** The position of the screen list's item of the id (the key that the screen's clicks switch on). */
    static int listItem(Fragment screen, int itemId) {
        ListAdapter items = screen.getView().<ListView>findViewById(R.id.listView).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) instanceof ListScreen.ListItem && ((ListScreen.ListItem) items.getItem(i)).itemId == itemId) {
                return i;
            }
            if (items.getItem(i) instanceof LockedListFragment.ListItem && ((LockedListFragment.ListItem) items.getItem(i)).rewardId == itemId) {
                return i; // a home-style list's row (the menu, the settings)
            }
        }
        throw new AssertionError("no item " + itemId);
    }

    /** Runs the main looper until the tab host shows a tab of the class; returns it, or null. */
    static <F extends Fragment> F tab(Fragment host, Class<F> tab) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    return tab.cast(f);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The last dialog shown in the fragment manager or in its fragments' own managers, or null. */
    static DialogFragment openDialog(FragmentManager manager) {
        DialogFragment dialog = null;
        for (Fragment f : manager.getFragments()) {
            DialogFragment inner = f.isAdded() ? openDialog(f.getChildFragmentManager()) : null;
            if (inner != null) {
                dialog = inner;
            } else if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = (DialogFragment) f;
            }
        }
        return dialog;
    }

    /** Runs the main looper until the server takes a call of the method whose int param has the value; returns it, or null. */
    static JsonObject call(GameServer server, String method, String param, int value) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonObject call : server.requests()) {
                if (call.get("method").getAsString().equals(method) && call.getAsJsonObject("params").get(param).getAsInt() == value) {
                    return call;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper until an activity is started; returns its intent, or null. */
    static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }
}
