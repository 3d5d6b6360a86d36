/*
 * Reacts to the OAuth service. Once its configurations are loaded, it starts the OAuth activity
 * from the village view for a result. On error it only logs the message, and success triggers
 * nothing here.
 */
package app.views;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.pelrirel.android.v6.activity.StillfrontOAuthActivity;
import org.pelrirel.android.v6.mvc.service.StillfrontIdService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class StillfrontOAuthCallback implements StillfrontIdService.OAuthCallback {
    public final VillageView village;

    public StillfrontOAuthCallback(VillageView village) {
        this.village = village;
    }

    @Override
    public void OnConfigurationsLoaded() {
        VillageView ui = village;
        Context ctx = ui.getContext();
        Intent intent = new Intent(ctx, StillfrontOAuthActivity.class);
        // The result returns with request code 25858, which the receiving code has to match to
        // pick it out.
        ui.startActivityForResult(intent, 25858);
    }

    @Override
    public void onError(String message) {
        Log.e("StillfrontId", message);
    }

    @Override
    public void onSuccess(String param0String1, String param0String2, String param0String3) {
    }
}
