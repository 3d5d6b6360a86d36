/*
 * Opens QuestsTabHostView with the raw answer and no bundle, the same way QuestsTabHostCallback
 * does; QuestAchievementsCallback uses it after a fresh achievements load. The presenter callback
 * must be non-null.
 */
package app.veltazo;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;

public final class QuestsTabHostRefreshCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        this.callback.openView(new NavigationRequest(QuestsTabHostView.class, result, null));
    }

    public QuestsTabHostRefreshCallback(PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}
