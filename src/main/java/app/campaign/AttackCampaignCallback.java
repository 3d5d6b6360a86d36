/*
 * Turns a finished campaign service load into navigation: the result, cast to AttackEntity, opens
 * AttackResultScreen with no extra arguments.
 */
package app.campaign;

import attack.AttackResultScreen;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class AttackCampaignCallback extends AbstractAsyncServiceCallback {
    public AttackCampaignCallback(Presenter.PresenterCallback pc) {
        super(pc);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a presenter callback the result is dropped and the cast below is never reached.
        if (callback != null) {
            callback.openView(new NavigationRequest<>(AttackResultScreen.class, (AttackEntity) result, null));
        }
    }
}
