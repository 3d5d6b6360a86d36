/*
 * Turns an async service result into a navigation request for GreatPersonProfileView, stamping the
 * entity with the stored person id and pairing it with a Bundle that carries that id and
 * selected-tab index 1.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GovernorStatsTabCallback extends AbstractAsyncServiceCallback {
    public final int personId;

    public GovernorStatsTabCallback(int personId, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.personId = personId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is dropped and no navigation happens.
        if (callback != null) {
            GeneralGovernorTabEntity generalGovernorTabEntity = (GeneralGovernorTabEntity) entity;
            generalGovernorTabEntity.setPersonId(personId);

            Bundle arguments = new Bundle();
            arguments.putInt("personId", personId);
            // This tab index is the only value that differs from GovernorInfoTabCallback, which
            // passes 2 here.
            arguments.putInt("arg_selected_tab", 1);
            NavigationRequest request = new NavigationRequest(GreatPersonProfileView.class, entity, arguments);
            callback.onResult(request);
        }
    }
}
