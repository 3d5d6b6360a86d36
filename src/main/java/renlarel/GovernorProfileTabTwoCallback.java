/*
 * Opens the great person profile view on tab 2 for one person when the async service returns. The
 * entity is first stamped with the person id, then sent with a new bundle that holds the id and
 * the tab number.
 */
package renlarel;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GovernorProfileTabTwoCallback extends
        AbstractAsyncServiceCallback {
    public final int personId;

    public GovernorProfileTabTwoCallback(int personId, PresenterCallback callback) {
        super(callback);
        this.personId = personId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // With no callback the entity is neither cast nor stamped; a result that is not a
        // GeneralGovernorTabEntity throws ClassCastException.
        if (callback != null) {
            ((GeneralGovernorTabEntity) entity).setCurrentPersonId(personId);
            Bundle bundle = new Bundle();
            bundle.putInt("personId", personId);
            // Tab 2 under arg_selected_tab is the only difference from the tab one callback.
            bundle.putInt("arg_selected_tab", 2);
            NavigationRequest request = new NavigationRequest<>(GreatPersonProfileView.class, entity, bundle);
            callback.openView(request);
        }
    }
}
