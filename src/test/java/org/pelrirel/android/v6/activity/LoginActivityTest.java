package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.login.LoginSplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The way to the login screen: a dispatcher without a game server sends the player back to login. */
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
}
