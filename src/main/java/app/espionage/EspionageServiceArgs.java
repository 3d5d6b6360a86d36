package app.espionage;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;
import app.spy.callback.EspionageCallback2;

/**
 * Opens the espionage screen of the reloaded target (alliance, player, NPC or camp), as
 * EspionageCallback2 does for a navigation listener.
 */
public final class EspionageServiceArgs extends AbstractAsyncServiceCallback {

    public EspionageServiceArgs(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        new EspionageCallback2(callback).onServiceResult(result);
    }
}
