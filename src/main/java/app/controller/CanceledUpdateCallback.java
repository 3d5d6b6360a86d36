/*
 * Update listener that resetUpdateListener installs; it ignores the bundle and entity and only
 * logs.
 */
package app.controller;

import android.os.Bundle;
import android.util.Log;

import app.map.holdings.HoldingsController;

public final class CanceledUpdateCallback implements HoldingsController.HoldingsResultListener {
    @Override
    public final void onResult(Bundle bundle, Object entity) {
        Log.d("iolog1", "Canceled update handeled");
    }
}
