/*
 * A result listener that only logs, swapped in by resetUpdateListener so late results reach no
 * screen.
 */
package app.mvc.model;

import android.os.Bundle;
import android.util.Log;

import app.map.holdings.HoldingsController;

public final class CanceledUpdateListener implements HoldingsController.HoldingsResultListener {
    @Override
    public final void onResult(Bundle bundle, Object result) {
        Log.d("iolog1", "Canceled update handeled");
    }
}
