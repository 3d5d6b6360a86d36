package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import app.login.LoginSplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The way to the login screen, and the login screen itself. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void dispatcherWithoutGameServerRestartsAtLogin() {
        Application app = RuntimeEnvironment.getApplication();
        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        assertTrue(dispatcher.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginSplashFragment.class.getCanonicalName(), next.getStringExtra("view_class"));
    }

    @Test
    public void loginActivityShowsTheLoginSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // an installed package is signed; the host's package info has no signature of its own
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        // the game server's address, as the splash's config would give it: this machine (nothing is called)
        PelriRelV6App.setBaseUrl("http://localhost/");
        try {
            Intent intent = new Intent(app, LoginActivity.class)
                    .putExtra("view_class", LoginSplashFragment.class.getCanonicalName());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View start = login.findViewById(R.id.start_game_btn);
            assertEquals(View.VISIBLE, start.getVisibility());
            assertTrue(login.findViewById(R.id.main_container).findViewById(R.id.view_root) != null);
        } finally {
            PelriRelV6App.setBaseUrl("");
        }
    }
}
