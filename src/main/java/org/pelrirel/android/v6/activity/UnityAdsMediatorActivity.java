/*
 * When the activity is created, it detaches and destroys every lifecycle listener registered for
 * this activity, then starts the ad provider registered under key 4. The adsInitialized flag
 * limits the one-time setup to the first onCreate of an instance.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

import app.lifecycle.AdProvider;
import app.lifecycle.Lifecycle;
import app.lifecycle.LifecycleDispatcher;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public class UnityAdsMediatorActivity extends Activity implements Lifecycle {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra("view_initializer");

        if (!adsInitialized) {
            int buildType = ReleaseConfigurations.buildType;
            if (!ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                HashMap listeners = LifecycleDispatcher.listeners;
            }

            adsInitialized = true;
        }

        LifecycleDispatcher.detachAll(this);

        LifecycleDispatcher.destroyAll(this);

        // Precondition: a provider must be registered under key 4, because start is called on the
        // result without a null check.
        AdProvider adProvider = LifecycleDispatcher.listeners.get(4);
        adProvider.start();

    }

    /**
     * Instance field, so it is false again in each new activity instance.
     */
    public boolean adsInitialized;
}
