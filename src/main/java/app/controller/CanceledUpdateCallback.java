package app.controller;

import android.os.Bundle;
import android.util.Log;

import app.host.DestroyBundleFactory.AdFragmentHost;

/**
 * Installed by resetUpdateListener. Every update is logged and dropped.
 */
public final class CanceledUpdateCallback implements AdFragmentHost {
    @Override
    public final void onUpdate(Bundle bundle, Object entity) {
        Log.d("iolog1", "Canceled update handeled");
    }
}
