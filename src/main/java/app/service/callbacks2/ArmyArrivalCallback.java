/*
 * Converts an army arrival result into a navigation request for ArmyArrivalView, adding the
 * message text given at construction as an argument. Delivery goes to the constructor's listener
 * and is skipped when it is null.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import alliance.messages.ArmyArrivalView;

public final class ArmyArrivalCallback extends AbstractAsyncServiceCallback {

    /**
     * Stored under the key message in a fresh bundle per result, so repeated results each carry
     * the same text.
     */
    public final String message;

    public ArmyArrivalCallback(ScreenNavigator.AsyncCallListener callback, String message) {
        super(callback);
        this.message = message;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            Bundle args = new Bundle();
            args.putString("message", message);
            // The entity cast requires a MessagesSystemArmyArrivalEntity or null; any other type
            // throws ClassCastException here.
            NavigationRequest<MessagesSystemArmyArrivalEntity> request =
                    (NavigationRequest<MessagesSystemArmyArrivalEntity>)
                            new NavigationRequest(ArmyArrivalView.class, (MessagesSystemArmyArrivalEntity) entity, args);
            callback.onResult(request);
        }
    }
}
