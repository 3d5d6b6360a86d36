package app.village2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.specialOffers.DrawingDownOfferEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.specialOffers.DrawingDownOfferView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

/**
 * Answer of a drawing-down offer purchase: reopens DrawingDownOfferView with the answer, which
 * shows the offer's new state and any server messages. Dropped when no listener is set.
 */
public final class DrawingDownOfferCallback extends AbstractAsyncServiceCallback {

    public DrawingDownOfferCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            this.callback.onResult(new NavigationRequest<>(DrawingDownOfferView.class, (DrawingDownOfferEntity) result, null));
        }
    }
}
