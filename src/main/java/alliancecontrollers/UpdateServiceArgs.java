package alliancecontrollers;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer, with the given extras, to the members screen (the presenter's update
 * listener), which updates its list; nothing happens once the screen is gone.
 */
public class UpdateServiceArgs extends AbstractAsyncServiceCallback {
    public final WeldaTecController controller;
    public final Bundle extras;

    public UpdateServiceArgs(WeldaTecController controller, Presenter.PresenterCallback callback, Bundle extras) {
        super(callback);
        this.controller = controller;
        this.extras = extras;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.updateListener != null) {
            controller.updateListener.onResult(extras, result);
        }
    }

    /** A bundle holding one true flag under the key. */
    public static Bundle flag(String key) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, true);
        return bundle;
    }
}
