/*
 * Opens GeneralsInDefenseView once a general-in-defense removal replies, with the result cast to
 * GeneralsInDefenseEntity. MeldeNorProfileController.removePerson builds it with a Bundle whose
 * dont_go_to_top_of_screen flag is true.
 */
package renlarel;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import ralsatia.GeneralsInDefenseView;

public final class GeneralInDefenseRemovedCallback extends
        AbstractAsyncServiceCallback {
    /**
     * Arguments for the opened view, kept from construction and passed as given.
     */
    public final Bundle bundle;

    public GeneralInDefenseRemovedCallback(Bundle bundle, PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing opens without a presenter callback.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(GeneralsInDefenseView.class,
                    (GeneralsInDefenseEntity) entity, bundle);
            callback.openView(request);
        }
    }
}
