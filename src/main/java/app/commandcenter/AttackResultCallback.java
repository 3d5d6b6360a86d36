/*
 * Sends the result of an attack to CampaignFragment. The result is cast to AttackEntity, wrapped
 * in a navigation request without a bundle and passed to the listener supplied at construction, if
 * there is one.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class AttackResultCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast runs only when a listener exists, so with no listener even a result of the
            // wrong type is ignored without error.
            final AttackEntity attackEntity = (AttackEntity) result;
            final NavigationRequest request = new NavigationRequest<>(CampaignFragment.class, attackEntity, null);
            callback.onResult(request);
        }
    }

    public AttackResultCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
