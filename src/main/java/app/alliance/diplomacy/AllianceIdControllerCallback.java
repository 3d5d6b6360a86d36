/*
 * Async service callback for AllianceReceivedSentController. It passes each entity to that
 * controller's updateListener, paired with a new Bundle that stores the constructor's alliance id
 * under "allianceId", rather than opening another view.
 */
package app.alliance.diplomacy;

import android.os.Bundle;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdControllerCallback extends AbstractAsyncServiceCallback {
    public final AllianceReceivedSentController controller;
    /**
     * Set once in the constructor and copied into the bundle on every result.
     */
    public final int allianceId;

    public AllianceIdControllerCallback(AllianceReceivedSentController controller,
                                 ScreenNavigator.AsyncCallListener callListener,
                                 int allianceId) {
        super(callListener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Built per result, so changes made to one delivered bundle do not reach later ones.
        Bundle arguments = new Bundle();
        arguments.putInt("allianceId", allianceId);
        controller.updateListener.onResult(arguments, entity);
    }
}
