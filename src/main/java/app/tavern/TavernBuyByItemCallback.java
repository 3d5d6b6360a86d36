package app.tavern;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.tavern2.TavernTicketsView;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the tavern tickets screen with the answer of a purchase paid with items.
 */
public final class TavernBuyByItemCallback extends AbstractAsyncServiceCallback {
    public TavernBuyByItemCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final <E extends Serializable> void onServiceResult(E result) {
        callback.openView(new NavigationRequest(TavernTicketsView.class, result, null));
    }
}
