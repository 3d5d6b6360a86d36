/*
 * Robolectric tests follow a player through the login, sign-in and registration screens against a
 * GameServer created fresh for each test. Each test queues the server's answers by call code with
 * server.answer before the tap that sends the request. It then waits with
 * GameSession.awaitOnLooper and checks the request's params and the screen that follows. stop()
 * clears the Google and Facebook sign-ins, stops the server and resets the base URL, so no test
 * leaks into the next one. openMyAccount and nextScreen open the account screens through
 * DispatcherActivity, and openGuestRegistration runs a guest village's building timer to reach the
 * registration steps.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.login.ForgotPasswordView;
import app.login.LoginScreen;
import app.login.LoginSplashFragment;
import app.login.register.FacebookRegisterFragment;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.StoreCode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The jobs of the start and the account: from the login splash, as a new player meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest {

    /** A player's Facebook profile, as the "me" request answers it. */
    static final String PROFILE = "{\"id\":\"1001\",\"name\":\"Ana Petrova\",\"first_name\":\"Ana\",\"last_name\":\"Petrova\","
            + "\"email\":\"ana@example.org\",\"locale\":\"en_US\",\"gender\":\"female\"}";

    /**
     * Set in startServer before each test and stopped in stop after it, so each test starts with
     * no queued answers and no recorded requests.
     */
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
    }

    @After
    public void stop() throws Exception {
        // Clears any account a test set for the Google sign-in so later tests start signed out.
        GoogleSignIn.testSignIn(null);
        GameSession.signOutOfFacebook();
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void aTypedAccountLogsIn() throws Exception {
        // openMyAccount has already queued and checked the logout that opening the screen sends.
        DispatcherActivity screen = openMyAccount();
        LoginScreen login = GameSession.awaitScreen(screen, LoginScreen.class);
        assertNotNull("the login screen", login);
        // the labels read as words, and the player types into empty fields
        assertEquals("Username", GameSession.text(login, R.id.new_login_username_tv));
        assertEquals("Password", GameSession.text(login, R.id.new_login_password_tv));
        assertEquals("Login", GameSession.text(login, R.id.new_login_login_btn));
        // The username field starts empty, and its hint, checked next, carries the label word.
        assertEquals("", GameSession.text(login, R.id.new_login_username));
        assertEquals("Username", login.getView().<EditText>findViewById(R.id.new_login_username).getHint().toString());
        assertEquals("", login.passwordField.passwordInput.getText().toString());
        GameSession.assertNoErrorDialog(screen);
        ((EditText) login.getView().findViewById(R.id.new_login_username)).setText("boris");
        login.passwordField.setPassword("secret7");
        // All three answers are queued before the tap because the login reply, the realm list and
        // the village load follow one another without further input.
        server.answer("4170", "{\"data\":{\"success\":true}}");
        server.answer("4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "]}}");
        server.answer("105", GameSession.VILLAGE);
        GameSession.tap(login.getView().findViewById(R.id.new_login_login_btn));
        JsonObject call = GameSession.awaitOnLooper(server, "4170");
        assertNotNull("the login call", call);
        assertEquals("boris", call.getAsJsonObject("params").get("username").getAsString());
        // The lang param must equal the app's chosen language, as the message says, not the
        // device's locale.
        assertEquals("the language, not the device", PelriRelV6App.getLanguage(), call.getAsJsonObject("params").get("lang").getAsString());
        assertNotNull(GameSession.awaitOnLooper(server, "105"));
        Intent game = GameSession.nextStarted();
        assertEquals(MainGameActivity.class.getName(), game.getComponent().getClassName());
        MainGameActivity village = Robolectric.buildActivity(MainGameActivity.class, game).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // villageName gives null until the name view is on screen, so a village that never shows
        // fails here.
        assertEquals("the account's village", "Ana's village", villageName(village));
        GameSession.assertNoErrorDialog(village);
    }

    @Test
    public void aTooShortPasswordIsRefusedBeforeAnyCall() throws Exception {
        LoginScreen login = GameSession.awaitScreen(openMyAccount(), LoginScreen.class);
        ((EditText) login.getView().findViewById(R.id.new_login_username)).setText("boris");
        // Five characters, and the refusal appears before any request goes out.
        login.passwordField.setPassword("12345");
        GameSession.tap(login.getView().findViewById(R.id.new_login_login_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the login error dialog", login.getFragmentManager().findFragmentByTag("ERROR"));
        // With 0, await serves as an immediate check: null means no login request was recorded.
        assertEquals("no login call", null, server.await("4170", 0));
    }

    @Test
    public void aFacebookSignInEndsAtItsStandInNotSignedIn() throws Exception {
        LoginScreen login = GameSession.awaitScreen(openMyAccount(), LoginScreen.class);
        // Marking the terms dialog as already shown lets the social button go straight to the
        // Facebook sign-in.
        PreferenceHelper.putBoolean("terms_dialog_showed", true);
        GameSession.tap(login.getView().findViewById(R.id.new_login_social_one));
        // No LoginManager.testSignIn is set in this test, so the sign-in fails. About 400 ms of
        // idling gives the failure dialog time to appear.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DialogFragment failure = (DialogFragment) login.getFragmentManager().findFragmentByTag("error_dialog");
        assertNotNull("the sign-in's failure", failure);
        assertTrue(SplashActivityTest.shows(failure.getDialog().getWindow().getDecorView(), "Facebook sign-in is not available"));
        // no partner login reaches the server: the only call was the logout that opened the screen
        assertEquals(1, server.requests().size());
    }

    @Test
    public void aFacebookSignInLogsInWithTheProfileAndEntersTheVillage() throws Exception {
        // enterVillageByFacebook runs the whole Facebook path with PROFILE and returns the village
        // activity; the partner login is read afterwards from the recorded requests.
        MainGameActivity village = GameSession.enterVillageByFacebook(server, PROFILE, GameSession.VILLAGE);
        // what the player's Facebook profile gives reaches the server with the partner login
        JsonObject params = server.await("4168", 0).getAsJsonObject("params");
        JsonObject user = params.getAsJsonObject("userData");
        assertEquals("1001", user.get("playerId").getAsString());
        assertEquals("Ana Petrova", user.get("name").getAsString());
        assertEquals("ana@example.org", user.get("email").getAsString());
        assertEquals("fb-token-1", user.get("token").getAsString());
        // loginType 1 is the Facebook login type, as the assertion's message states.
        assertEquals("Facebook", 1, params.get("loginType").getAsInt());
        assertEquals("the realm's village", "Ana's village", villageName(village));
        GameSession.assertNoErrorDialog(village);
    }

    /** Play services, as a device that has them answers their check (this host lacks them). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesShadow {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // 0 is the Play services result code for success, so the Google sign-in does not stop
            // at a services-unavailable check.
            return 0;
        }
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void aNewPlayersStartGameSignsInWithGoogleAndEntersTheVillage() throws Exception {
        LoginActivity splash = GameSession.openLogin(server);
        // the sign-in stand-in switched to the player's Google account (made by Play services' own factory of one)
        GoogleSignIn.testSignIn(GoogleSignInAccount.zaa("g-1001", "google-id-token-1", "ana@example.org", "Ana Petrova", "Ana",
                "Petrova", null, 0L, "g-1001", new java.util.HashSet<>()));
        // The terms answer is queued before the tap because the first start asks for the terms
        // before any sign-in.
        server.answer("4169", "{\"data\":{\"termsOfUse\":\"Play fair.\"}}");
        GameSession.tap(splash.findViewById(R.id.start_game_btn));
        // the first start shows the terms of use that the server sends, and "I agree" goes on to the sign-in
        assertNotNull("the terms' call", GameSession.awaitOnLooper(server, "4169"));
        shadowOf(Looper.getMainLooper()).idle();
        View terms = GameSession.openDialog(splash.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        assertNotNull("the terms' title", GameSession.labelled(terms, "Terms of use"));
        assertNotNull("the terms' text", GameSession.labelled(terms, "Play fair."));
        GameSession.clickInDialog(splash, "I agree");
        // Polls the main looper up to 100 times until the splash has launched an activity for a
        // result.
        ShadowActivity.IntentForResult signIn = null;
        for (int i = 0; i < 100 && signIn == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            signIn = shadowOf(splash).getNextStartedActivityForResult();
        }
        assertNotNull("Google's sign-in screen", signIn);
        // The launched intent must carry Play services' sign-in action, which shows that the
        // sign-in client started it.
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        server.answer("4736", "{\"data\":{\"success\":true}}");
        server.answer("4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "]}}");
        server.answer("105", GameSession.VILLAGE);
        // The answers are queued first because delivering RESULT_OK makes the splash send the
        // Google login, then ask for realms, then load the village.
        shadowOf(splash).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()); // the sign-in screen closes, signed in
        JsonObject params = GameSession.awaitOnLooper(server, "4736").getAsJsonObject("params");
        // The token sent is the id token given as the second argument when the account was built.
        assertEquals("the account's token", "google-id-token-1", params.get("token").getAsString());
        assertEquals("the store's code", StoreCode.getStoreCode(), params.get("storeCode").getAsString());
        assertNotNull("the realms", GameSession.awaitOnLooper(server, "4352"));
        assertNotNull(GameSession.awaitOnLooper(server, "105"));
        MainGameActivity village = Robolectric.buildActivity(MainGameActivity.class, GameSession.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the player's village", "Ana's village", villageName(village));
        GameSession.assertNoErrorDialog(village);
    }

    @Test
    public void aForgottenPasswordIsSentByEMail() throws Exception {
        DispatcherActivity screen = openMyAccount();
        LoginScreen login = GameSession.awaitScreen(screen, LoginScreen.class);
        // a forgotten password: the login's error offers "forgot password"
        ((EditText) login.getView().findViewById(R.id.new_login_username)).setText("ana");
        GameSession.tap(login.getView().findViewById(R.id.new_login_login_btn));
        GameSession.clickInDialog(screen, "Forgot password");
        // The dialog's button started a new screen activity, and nextScreen builds it from the
        // next started intent.
        ForgotPasswordView forgot = GameSession.awaitScreen(nextScreen(), ForgotPasswordView.class);
        assertNotNull("the forgot-password screen", forgot);
        forgot.emailField.setText("ana@example.org");
        server.answer("4172", "{\"data\":{\"success\":true}}");
        GameSession.tap(forgot.sendButton);
        JsonObject call = GameSession.awaitOnLooper(server, "4172");
        assertNotNull("the e-mail's call", call);
        assertEquals("ana@example.org", call.getAsJsonObject("params").get("emailText").getAsString());
        // the screen says that the e-mail went
        assertEquals("E-mail sent.", GameSession.toast());
        GameSession.assertNoErrorDialog(screen);
    }

    @Test
    public void anAccountIsRegisteredFromTheVillagesGuestDialog() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GUEST_VILLAGE);
        LoginRegistrationUserView user = openGuestRegistration(game);
        ((EditText) user.getView().findViewById(R.id.etUser)).setText("boris");
        // isUsed false marks the name as free, which lets the username step advance to the
        // password step.
        server.answer("4178", "{\"data\":{\"isUsed\":false}}");
        GameSession.tap(user.getView().findViewById(R.id.bNext));
        assertEquals("boris", GameSession.awaitOnLooper(server, "4178").getAsJsonObject("params").get("username").getAsString());
        LoginRegistrationPassView pass = GameSession.awaitScreen(game, LoginRegistrationPassView.class);
        // the password step reads its own label over an empty field, with no placeholder of the username step
        assertEquals("Password", GameSession.text(pass, R.id.tvUser));
        assertEquals("", GameSession.text(pass, R.id.etUser));
        // A null hint shows the password step did not keep the username step's placeholder text.
        assertEquals("no placeholder word", null, pass.getView().<EditText>findViewById(R.id.etUser).getHint());
        ((EditText) pass.getView().findViewById(R.id.etUser)).setText("secret7");
        server.answer("4418", "{\"data\":{\"isValid\":true}}");
        GameSession.tap(pass.getView().findViewById(R.id.bNext));
        assertNotNull(GameSession.awaitOnLooper(server, "4418"));
        LoginRegistrationEmailView email = GameSession.awaitScreen(game, LoginRegistrationEmailView.class);
        ((EditText) email.getView().findViewById(R.id.etMail)).setText("boris@example.org");
        GameSession.tap(email.getView().findViewById(R.id.checkBox)); // the terms agreed to, as a finger ticks them
        server.answer("4177", "{\"data\":{\"isValid\":true}}");
        // The registration's answer and both village loads are queued ahead, since Register sends
        // them in a row with no further input.
        server.answer("4414", "{\"data\":{\"success\":true,\"viewConfig\":{\"animation_view\":1,\"developments\":1,"
                + "\"global_map\":1,\"people_faces\":1,\"quest\":1,\"units\":1,\"village\":1}}}");
        String boris = GameSession.VILLAGE.replace("Ana's village", "Boris's village");
        server.answer("4351", boris);
        server.answer("301", boris); // the village shown again reloads: now the registered account's
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the address is checked once the typing stops
        assertNotNull("the address's check", GameSession.awaitOnLooper(server, "4177"));
        GameSession.tap(email.getView().findViewById(R.id.bNext)); // "Register", enabled by the valid address and the ticked terms
        // The extra argument 2 asks for a second address check: tapping Register checks the
        // address again before registering.
        assertNotNull(GameSession.awaitOnLooper(server, "4177", 2));
        JsonObject params = GameSession.awaitOnLooper(server, "4414").getAsJsonObject("params");
        assertEquals("boris", params.get("username").getAsString());
        assertEquals("secret7", params.get("password").getAsString());
        assertEquals("boris@example.org", params.get("email").getAsString());
        // the new account goes on into its realm: the registered player's village shows
        assertNotNull(GameSession.awaitOnLooper(server, "4351"));
        // Polls up to 100 rounds of 20 ms until the name view shows the registered account's
        // village, since the reload lands after the registration.
        for (int i = 0; i < 100 && !"Boris's village".equals(villageName(game)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the new account's village", "Boris's village", villageName(game));
        // The email step must be gone or off screen, so it is no longer covering the village.
        assertTrue("no sign-up step over the village", email.getView() == null || !GameSession.onScreen(email.getView()));
        // a finger on the village's bar opens its screen: Messages
        server.answer("4275", "{\"data\":{\"privateCount\":1}}");
        HorizontalScrollMenu bar = (HorizontalScrollMenu) GameSession.shown(game.getWindow().getDecorView(), R.id.village_bottom_bar_menu);
        GameSession.tap(bar.getMenuItemAt(3).findViewById(R.id.bottom_bar_menu_item_image));
        assertNotNull("the messages' call", GameSession.awaitOnLooper(server, "4275"));
        assertEquals("Messages", GameSession.text(GameSession.topScreen(game), R.id.view_title));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aNewPlayerSignsUpWithFacebookAndReachesTheVillage() throws Exception {
        DispatcherActivity screen = openMyAccount();
        LoginScreen login = GameSession.awaitScreen(screen, LoginScreen.class);
        // The Facebook login gets an access token with token fb-token-2 and user id 1002, and the
        // me request answers with PROFILE.
        LoginManager.testSignIn(new AccessToken("fb-token-2", "1002", null));
        GraphRequest.testProfile(new JSONObject(PROFILE));
        server.answer("4169", "{\"data\":{\"termsOfUse\":\"Play fair.\"}}");
        GameSession.tap(login.getView().findViewById(R.id.new_login_social_one));
        assertNotNull(GameSession.awaitOnLooper(server, "4169"));
        // the Facebook account has no game account yet
        server.answer("4168", "{\"data\":{\"success\":false}}");
        GameSession.clickInDialog(screen, "I agree");
        assertNotNull(GameSession.awaitOnLooper(server, "4168"));
        // the login splash comes back with the registration, which checks the names typed (4178)
        server.answer("4178", "{\"data\":{\"isUsed\":false}}");
        // The login splash is rebuilt from the intent the failed partner login started; the
        // registration screen it opens comes next.
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class, GameSession.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DispatcherActivity registration = nextScreen();
        FacebookRegisterFragment register = GameSession.awaitScreen(registration, FacebookRegisterFragment.class);
        assertNotNull("the registration", register);
        ((EditText) register.getView().findViewById(R.id.facebook_register_username)).setText("Cleo");
        // Typing alone sends the name check, with no tap, and its username param is the typed
        // name.
        assertEquals("Cleo", GameSession.awaitOnLooper(server, "4178").getAsJsonObject("params").get("username").getAsString());
        server.answer("4417", "{\"data\":{\"success\":true,\"rulesId\":1}}");
        server.answer("301", GameSession.VILLAGE.replace("Ana's village", "Cleo's village"));
        server.answer("4591", "{\"data\":{\"ignoredUsers\":[]}}");
        // The Register button is found by its visible text rather than by an id.
        GameSession.tap(GameSession.labelled(register.getView(), "Register"));
        JsonObject user = GameSession.awaitOnLooper(server, "4417").getAsJsonObject("params").getAsJsonObject("userData");
        assertEquals("the typed name", "Cleo", user.get("username").getAsString());
        assertEquals("the Facebook account", "fb-token-2", user.get("token").getAsString());
        assertNotNull("the new player's village", GameSession.awaitOnLooper(server, "301"));
        MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class, GameSession.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the new player's village", "Cleo's village", villageName(game));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aLoggedOutPlayerLogsInWithAnotherAccount() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        VillageFragment village = GameSession.openMvcVillage(game, server, MvcVillageJobsTest.PROVINCE);
        assertNotNull("the village", village);
        // the player swipes the village's bar to its logout (the last item) and taps it
        HorizontalScrollMenu bar = village.getView().findViewById(R.id.village_bottom_bar_menu);
        // Item 10 is the bar's last item, the logout; scrolling to its left edge brings it into
        // view as a swipe would.
        View logout = bar.findMenuItem(10);
        bar.scrollView.scrollTo(logout.getLeft(), 0);
        server.answer("4332", "{\"data\":{\"success\":true}}");
        GameSession.tap(logout.findViewById(R.id.bottom_bar_menu_item_image));
        assertNotNull("the logout call", GameSession.awaitOnLooper(server, "4332"));
        Intent next = GameSession.nextStarted();
        assertEquals("the login that the start opens", LoginSplashFragment.class.getCanonicalName(), next.getStringExtra("view_class"));
        // After the logout the stored username is removed, so the next start cannot sign in with
        // the old account on its own.
        assertEquals("the account is forgotten", null, PreferenceHelper.getString("username", null));
        LoginActivity splash = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.tap(splash.findViewById(R.id.my_account_btn));
        LoginScreen login = GameSession.awaitScreen(nextScreen(), LoginScreen.class);
        ((EditText) login.getView().findViewById(R.id.new_login_username)).setText("boris");
        login.passwordField.setPassword("secret7");
        server.answer("4170", "{\"data\":{\"success\":true}}");
        server.answer("105", GameSession.VILLAGE.replace("Ana's village", "Boris's village"));
        GameSession.tap(login.getView().findViewById(R.id.new_login_login_btn));
        // The extra argument 2 picks the second recorded login call; this is the new account's
        // login.
        assertEquals("boris", GameSession.awaitOnLooper(server, "4170", 2).getAsJsonObject("params").get("username").getAsString());
        assertNotNull(GameSession.awaitOnLooper(server, "105", 2));
        MainGameActivity other = Robolectric.buildActivity(MainGameActivity.class, GameSession.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the other account's village", "Boris's village", villageName(other));
        GameSession.assertNoErrorDialog(other);
    }

    @Test
    public void aLanguageIsPickedFromTheUsernameStep() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GUEST_VILLAGE);
        LoginRegistrationUserView user = openGuestRegistration(game);
        server.answer("4175", "{\"data\":{\"languages\":[{\"language\":\"English\",\"code\":\"en\",\"isSelected\":true},"
                + "{\"language\":\"Deutsch\",\"code\":\"de\"}]}}");
        GameSession.tap(user.getView().findViewById(R.id.view_button_close)); // the step's title bar button: the languages
        assertNotNull(GameSession.awaitOnLooper(server, "4175"));
        LoginLanguageView picker = GameSession.awaitScreen(game, LoginLanguageView.class);
        assertNotNull("the language picker stays open", picker);
        GameSession.tap(GameSession.labelled(picker.getView(), "Deutsch"));
        // Row 1 is the second entry, Deutsch, whose selected mark must now show.
        assertEquals(View.VISIBLE, GameSession.row(picker.getView().findViewById(R.id.listView), 1).findViewById(R.id.selected).getVisibility());
        server.answer("4174", "{\"data\":{}}");
        GameSession.tap(GameSession.labelled(picker.getView(), "Done"));
        // Done sends the picked code as language2.
        assertEquals("de", GameSession.awaitOnLooper(server, "4174").getAsJsonObject("params").get("language2").getAsString());
        // After the language is saved, the username step is back on top instead of the picker.
        assertEquals("back at the username step", user, GameSession.topScreen(game));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aTooShortUsernameIsRefusedWithItsMessage() throws Exception {
        LoginRegistrationUserView user = openGuestRegistration(GameSession.enterVillage(server, GUEST_VILLAGE));
        ((EditText) user.getView().findViewById(R.id.etUser)).setText("bo");
        GameSession.tap(user.getView().findViewById(R.id.bNext));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment refusal = GameSession.openDialog(user.getFragmentManager());
        assertNotNull("the refusal", refusal);
        assertTrue(SplashActivityTest.shows(refusal.getDialog().getWindow().getDecorView(), "The username needs 4 to 15 characters"));
        // The length rule is checked on the device, so no name-check request goes out.
        assertEquals("no name check", null, server.await("4178", 0));
        GameSession.clickInDialog(user.getActivity(), R.id.close_ib);
        GameSession.assertNoErrorDialog(user.getActivity());
    }

    @Test
    public void anAddressCorrectedJustBeforeRegisterIsRegistered() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GUEST_VILLAGE);
        LoginRegistrationUserView user = openGuestRegistration(game);
        ((EditText) user.getView().findViewById(R.id.etUser)).setText("boris");
        server.answer("4178", "{\"data\":{\"isUsed\":false}}");
        GameSession.tap(user.getView().findViewById(R.id.bNext));
        LoginRegistrationPassView pass = GameSession.awaitScreen(game, LoginRegistrationPassView.class);
        ((EditText) pass.getView().findViewById(R.id.etUser)).setText("secret7");
        server.answer("4418", "{\"data\":{\"isValid\":true}}");
        GameSession.tap(pass.getView().findViewById(R.id.bNext));
        LoginRegistrationEmailView email = GameSession.awaitScreen(game, LoginRegistrationEmailView.class);
        ((EditText) email.getView().findViewById(R.id.etMail)).setText("boris@example.or");
        GameSession.tap(email.getView().findViewById(R.id.checkBox));
        server.answer("4177", "{\"data\":{\"isValid\":true}}");
        server.answer("4414", "{\"data\":{\"success\":true,\"viewConfig\":{\"animation_view\":1,\"developments\":1,"
                + "\"global_map\":1,\"people_faces\":1,\"quest\":1,\"units\":1,\"village\":1}}}");
        String boris = GameSession.VILLAGE.replace("Ana's village", "Boris's village");
        server.answer("4351", boris);
        server.answer("301", boris);
        // Two seconds of idle let the delayed check fire for the first address.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNotNull("the address's check", GameSession.awaitOnLooper(server, "4177"));
        // the last letter typed, "Register" tapped just before the typing's check is due, and answered after it
        ((EditText) email.getView().findViewById(R.id.etMail)).setText("boris@example.org");
        // 1900 ms leaves the second address check not yet due when Register is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900));
        GameSession.tap(email.getView().findViewById(R.id.bNext));
        JsonObject register = GameSession.awaitOnLooper(server, "4414");
        assertNotNull("the registration", register);
        // The registration carries the corrected address, so Register reads the field as it is
        // when tapped.
        assertEquals("boris@example.org", register.getAsJsonObject("params").get("email").getAsString());
        assertNotNull(GameSession.awaitOnLooper(server, "4351"));
        assertTrue("no sign-up step over the village", email.getView() == null || !GameSession.onScreen(email.getView()));
        GameSession.assertNoErrorDialog(game);
    }

    /** A guest's village, which asks for a registration; its building is done in two seconds. */
    private static final String GUEST_VILLAGE = GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"guestRegisterMessage\":\"Register your account\",")
            .replace("\"level\":\"1\"}", "\"level\":\"1\",\"stage\":\"1\",\"img\":\"b1\",\"timeLeft\":2}");

    /**
     * The guest village's reload when its building's timer runs out (the map, drawn once the host creates its surface,
     * counts it down on the main looper's clock) shows the guest-register dialog; its button opens the username step.
     */
    private LoginRegistrationUserView openGuestRegistration(MainGameActivity game) throws InterruptedException {
        // The building on tile 1 is still under way, with its two-second timer running.
        assertNotNull("the building under way", GameSession.villageTile(game, 1, null));
        // The reload's answer leaves out timeLeft, so the reloaded building is finished and the
        // timer does not start again.
        server.answer("301", GUEST_VILLAGE.replace(",\"timeLeft\":2", ""));
        // With the timer not yet run out, no reload may have been requested.
        assertEquals("no reload before the timer ends", null, server.await("301", 0));
        // Three seconds on the main looper's clock pass the two-second timer, which triggers the
        // reload.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue("the village's reload", GameSession.awaitOnLooper(server, "301") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the dialog's title", GameSession.labelled(GameSession.openDialog(game.getSupportFragmentManager())
                .getDialog().getWindow().getDecorView(), "Guest account"));
        View shown = GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        // The generic register label must be absent, so the dialog's only register button is the
        // one tapped next.
        assertEquals("one register button", null, GameSession.labelled(shown, game.getString(R.string.login_register)));
        GameSession.tap(GameSession.labelled(shown, "Register account"));
        LoginRegistrationUserView user = GameSession.awaitScreen(game, LoginRegistrationUserView.class);
        assertNotNull("the username step", user);
        return user;
    }

    @Test
    public void aVillageWhoseChatConfirmationIsNullOpens() throws Exception {
        MainGameActivity village = GameSession.enterVillage(server,
                GameSession.VILLAGE.replace("{\"data\":{", "{\"data\":{\"chatConfirmation\":null,"));
        assertEquals("the realm's village", "Ana's village", villageName(village));
        GameSession.assertNoErrorDialog(village);
    }

    /**
     * Returns null when the view is missing or not on screen, so callers compare against a village
     * name that shows.
     */
    private static String villageName(MainGameActivity game) {
        TextView name = game.findViewById(R.id.village_name);
        return name == null || !GameSession.onScreen(name) ? null : name.getText().toString();
    }

    /** Taps "My account" on the login splash; returns the screen that it opens. */
    private DispatcherActivity openMyAccount() throws InterruptedException {
        // Tapping "My account" sends a logout first, so its answer is queued before the splash
        // opens.
        server.answer("4332", "{\"data\":{\"success\":true}}");
        LoginActivity splash = GameSession.openLogin(server);
        GameSession.tap(splash.findViewById(R.id.my_account_btn));
        assertNotNull("the logout call", GameSession.awaitOnLooper(server, "4332"));
        return nextScreen();
    }

    /** The login screens' activity that the last tap started, opened. */
    private static DispatcherActivity nextScreen() throws InterruptedException {
        // Each call takes the next started intent, so it must follow the tap that started the
        // screen.
        Intent next = GameSession.nextStarted();
        assertNotNull("a screen opens", next);
        DispatcherActivity screen = Robolectric.buildActivity(DispatcherActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
