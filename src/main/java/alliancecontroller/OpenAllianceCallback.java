package alliancecontroller;

import android.os.Bundle;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import quests.QuestsViewController;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands an opened alliance to the screen the presenter keeps, else to its update listener, with the alliance id under
 * "allianceId" so that the listener can match the answer to its request.
 */
public final class OpenAllianceCallback extends AbstractAsyncServiceCallback {

    public final BasePresenter controller;
    public final int allianceId;

    public OpenAllianceCallback(BasePresenter controller, Presenter.PresenterCallback callback, int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A presenter that keeps its screen hands the answer to that screen, others to their
        // update listener.
        HoldingsController.HoldingsResultListener listener = controller.updateListener;
        if (controller instanceof QuestsViewController
                && ((QuestsViewController) controller).view instanceof HoldingsController.HoldingsResultListener) {
            listener = (HoldingsController.HoldingsResultListener) ((QuestsViewController) controller).view;
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("allianceId", allianceId);
            listener.onResult(bundle, result);
        }
    }
}
