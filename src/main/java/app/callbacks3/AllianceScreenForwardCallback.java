/*
 * Forwards an async service result to a social screen controller's update listener. A Bundle goes
 * with it that names the alliance id this callback was built with.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceScreenForwardCallback extends AbstractAsyncServiceCallback {

    public final SocialScreenController screen;
    public final int allianceId;

    public AllianceScreenForwardCallback(SocialScreenController screen,
                                  ScreenNavigator.AsyncCallListener listener, int allianceId) {
        super(listener);
        this.screen = screen;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The id is stored under "allianceId", the same key that AllianceIdCallback uses, so
        // receivers read it the same way from either callback.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        screen.updateListener.onResult(bundle, result);
    }
}
