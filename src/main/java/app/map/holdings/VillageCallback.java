/*
 * On a successful VillageEntity result, marks the chat confirmation as accepted and has the
 * HoldingsController open the chat screen on the active tab. An unsuccessful result changes
 * nothing.
 */
package app.map.holdings;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.chat.ui.ChatTabFragment;
import app.mvc.model.Presenter.PresenterCallback;

public final class VillageCallback extends AsyncServiceCallbackForView {
    public final HoldingsController holdings;

    public VillageCallback(HoldingsController holdings, PresenterCallback callback) {
        super(callback, ChatTabFragment.class);
        this.holdings = holdings;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        final VillageEntity model = (VillageEntity) result;
        // The acceptance flag is set before navigation starts, so ChatTabFragment opens with the
        // confirmation already recorded.
        if (model.getSuccess()) {
            PelriRelV6App.chatConfirmation.setAccepted(true);
            this.holdings.openSelectedTab();
        }
    }
}
