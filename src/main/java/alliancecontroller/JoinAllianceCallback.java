package alliancecontroller;

import java.io.Serializable;

import alliance2.AllianceTabsFragment;
import app.alliance2.AllianceController;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Handles the answer to a request to join an alliance: a successful join opens the alliance home;
 * a refused one shows the create/join tabs again with the server's messages, so the player sees
 * why.
 */
public final class JoinAllianceCallback extends AbstractAsyncServiceCallback {

    public final AllianceController controller;
    public final CreateJoinAllianceEntity model;

    public JoinAllianceCallback(AllianceController controller, Presenter.PresenterCallback callback,
            CreateJoinAllianceEntity model) {
        super(callback);
        this.controller = controller;
        this.model = model;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback == null) {
            return;
        }
        RequestResultEntity requestResult = (RequestResultEntity) result;
        if (requestResult.isSuccess()) {
            controller.openAlliance();
        } else {
            model.setMessages(requestResult.getMessages());
            model.setError(requestResult.getError());
            callback.openView(new NavigationRequest<>(AllianceTabsFragment.class, model, null));
        }
    }
}
