/*
 * OAuth callback for the village fragment. Once configurations are loaded, it starts the OAuth
 * activity for a result with request code 25858, and it logs any error message it receives. The
 * outcome returns to the fragment through the standard activity-result delivery under that code.
 */
package app.village;

import village.VillageFragment;
import android.content.Intent;
import android.util.Log;

import org.pelrirel.android.v6.activity.StillfrontOAuthActivity;
import org.pelrirel.android.v6.mvc.service.StillfrontIdService;

public final class StillfrontIdCallback implements StillfrontIdService.OAuthCallback
{
    public StillfrontIdCallback(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String firstToken, String refreshToken, String userId)
    {
    }

    @Override
    public final void onError(String error)
    {
        // Errors are only logged, and no state changes.
        Log.e("StillfrontId", error);
    }

    @Override
    public final void OnConfigurationsLoaded()
    {
        fragment.startActivityForResult(new Intent(fragment.getContext(), StillfrontOAuthActivity.class), 25858);
    }

    public final VillageFragment fragment;
}
