/*
 * Receives the result of GeneralsGovernorsAsyncService.removeGovernor, as started by
 * MeldeNorProfileController.removeFromDefense. It reopens GovernorsFragment with the returned
 * GovernorsEntity and the caller's bundle, which there holds "dont_go_to_top_of_screen" set to
 * true.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.GovernorsFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GovernorsRemoveCallback extends AbstractAsyncServiceCallback {
    /**
     * The caller's bundle, forwarded as-is to the navigation request.
     */
    public final Bundle arguments;

    public GovernorsRemoveCallback(Bundle arguments, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GovernorsFragment.class, (GovernorsEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}
