package commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a service response to a {@link GameController}, passing the alliance id as argument.
 */
public final class AllianceIdCallback extends AbstractAsyncServiceCallback {
    public final GameController controller;
    public final int allianceId;

    public AllianceIdCallback(GameController controller, ScreenNavigator.AsyncCallListener callResult, int allianceId) {
        super(callResult);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    /**
     * Builds a fresh bundle for every result, so the controller always receives "allianceId" under
     * that exact key.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Delivery goes through controller.updateListener, so it happens even when the navigation
        // callback is null.
        Bundle arguments = new Bundle();
        arguments.putInt("allianceId", allianceId);
        controller.updateListener.onResult(arguments, result);
    }
}
