/*
 * Receives the result of GeneralsGovernorsAsyncService.removeGeneralInDefense, as started by
 * MeldeNorProfileController.removeFromDefense. It reopens GeneralsInDefenseFragment with the
 * returned GeneralsInDefenseEntity and the bundle it was given, which there carries
 * "dont_go_to_top_of_screen" set to true.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.GeneralsInDefenseFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GeneralsInDefenseRemoveCallback extends AbstractAsyncServiceCallback {
    /**
     * The caller's bundle, passed unchanged as the request's arguments.
     */
    public final Bundle arguments;

    public GeneralsInDefenseRemoveCallback(Bundle arguments, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GeneralsInDefenseFragment.class, (GeneralsInDefenseEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}
