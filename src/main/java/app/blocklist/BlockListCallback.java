/*
 * Turns an asynchronous service result into navigation: when a presenter callback is attached, it
 * opens BlockListView carrying the result as its entity.
 */
package app.blocklist;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListView;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BlockListCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The cast throws ClassCastException unless the result is a BlockListEntity or null;
            // the request's third argument stays null.
            this.callback.openView(new NavigationRequest(BlockListView.class, (BlockListEntity) result, null));
        }
    }

    public BlockListCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}
