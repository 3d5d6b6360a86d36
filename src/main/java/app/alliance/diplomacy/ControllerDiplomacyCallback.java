/*
 * Async service callback that hands each result to AllianceReceivedSentController's updateListener
 * with no argument bundle, instead of building a navigation request.
 */
package app.alliance.diplomacy;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ControllerDiplomacyCallback extends AbstractAsyncServiceCallback {
    public final AllianceReceivedSentController controller;

    public ControllerDiplomacyCallback(AllianceReceivedSentController controller, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The inherited callback only gates the update; the entity itself goes to the controller's
        // listener.
        if (callback != null) {
            controller.updateListener.onResult(null, entity);
        }
    }
}
