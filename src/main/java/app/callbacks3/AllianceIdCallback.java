/*
 * Relays an async service result to the given screen controller's update listener, tagged with the
 * alliance id this callback was built with.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdCallback extends AbstractAsyncServiceCallback {

    public final ScreenControllerBase screen;
    public final int allianceId;

    public AllianceIdCallback(ScreenControllerBase screen,
                       ScreenNavigator.AsyncCallListener listener, int allianceId) {
        super(listener);
        this.screen = screen;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Each result gets a new Bundle that holds the id under "allianceId", so the receiver can
        // tell which alliance the result belongs to. The result itself passes through unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        screen.updateListener.onResult(bundle, result);
    }
}
