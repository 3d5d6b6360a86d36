package app.meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Answer to sending scouts to the tower. The result goes to the presenter's update listener (the
 * scouting screen) together with "is_finish_now", which tells the screen whether the scouts were
 * sent with a fast finish (back to the dispatcher) or normally (personal missions are reloaded).
 */
public final class ScoutSendCallback extends AbstractAsyncServiceCallback {
    public final TowerAttackPresenter presenter;
    public final boolean isFinishNow;

    public ScoutSendCallback(TowerAttackPresenter presenter, Presenter.PresenterCallback callback, boolean isFinishNow) {
        super(callback);
        this.presenter = presenter;
        this.isFinishNow = isFinishNow;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Dropped once the screen has gone.
        if (callback != null && presenter.updateListener != null) {
            Bundle params = new Bundle();
            params.putBoolean("is_finish_now", isFinishNow);
            presenter.updateListener.onResult(params, result);
        }
    }
}
