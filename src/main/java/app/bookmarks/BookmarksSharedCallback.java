package app.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import bookmarks.BookmarksFragment;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens BookmarksFragment with a shared bookmarks result.
 */
public final class BookmarksSharedCallback extends AbstractAsyncServiceCallback {

    public BookmarksSharedCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Results are dropped without a listener.
        if (callback != null) {
            // No cast is applied and there is no arguments bundle.
            NavigationRequest sharedRequest = new NavigationRequest<>(BookmarksFragment.class, entity, null);
            callback.onResult(sharedRequest);
        }
    }
}
