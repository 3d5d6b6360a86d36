package recruitment;

import android.os.Bundle;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import quests.QuestsViewController;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer, with the given extras, to the screen that the presenter serves; the answer is
 * dropped once that screen is gone.
 */
public class ViewResultCallback extends AbstractAsyncServiceCallback {
    public final QuestsViewController controller;
    public final Bundle extras;

    public ViewResultCallback(QuestsViewController controller, Presenter.PresenterCallback callback, Bundle extras) {
        super(callback);
        this.controller = controller;
        this.extras = extras;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.view instanceof HoldingsController.HoldingsResultListener) {
            ((HoldingsController.HoldingsResultListener) controller.view).onResult(extras, result);
        }
    }
}
