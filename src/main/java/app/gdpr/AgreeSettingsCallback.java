package app.gdpr;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter.PresenterCallback;

/**
 * Hands the reply to the consents the marketing screen agreed to back to that screen, with no
 * arguments, while the callback and the screen are set.
 */
public final class AgreeSettingsCallback extends AbstractAsyncServiceCallback {
    public final MarketingController controller;

    public AgreeSettingsCallback(MarketingController controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null && controller.view != null) {
            controller.view.onResult(null, result);
        }
    }
}
