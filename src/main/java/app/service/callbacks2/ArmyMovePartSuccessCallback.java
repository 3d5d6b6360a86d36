/*
 * Wraps a partial army move success result in a navigation request for ArmyMovePartSuccessView and
 * hands it to the constructor's listener. No arguments are attached, and a null listener means the
 * result is discarded.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import alliance.messages.ArmyMovePartSuccessView;

public final class ArmyMovePartSuccessCallback extends AbstractAsyncServiceCallback {

    public ArmyMovePartSuccessCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The request carries a null bundle, so the view gets only the entity; a non-null
            // result of any other type than MessagesSystemArmyMovePartSuccessEntity fails the
            // cast.
            NavigationRequest<MessagesSystemArmyMovePartSuccessEntity> request =
                    (NavigationRequest<MessagesSystemArmyMovePartSuccessEntity>)
                    new NavigationRequest(ArmyMovePartSuccessView.class,
                            (MessagesSystemArmyMovePartSuccessEntity) entity, null);
            callback.onResult(request);
        }
    }
}
