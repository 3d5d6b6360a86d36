/*
 * Sends a loaded result to the alliance delegate's update listener rather than navigating, and
 * tags it with the alliance id given at construction under the key "allianceId".
 */
package alliance4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

public final class AllianceIdDelegateCallback extends AbstractAsyncServiceCallback {
    public final AllianceDelegate controller;
    public final int allianceId;

    public AllianceIdDelegateCallback(AllianceDelegate controller, PresenterCallback callback, int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E importantValue) {
        Bundle savedInstanceState = new Bundle();
        savedInstanceState.putInt("allianceId", allianceId);
        // A new bundle is made for each result, and it is not guarded by the presenter callback,
        // so updateListener must already be non-null.
        controller.updateListener.onResult(savedInstanceState, importantValue);
    }
}
