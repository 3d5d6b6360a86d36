/*
 * Wraps the shared-bookmarks service result in a navigation request for BookmarksView, with no
 * bundle, and passes it to the inherited callback. Its body matches the personal variant.
 */
package app.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens BookmarksView with a shared bookmarks result.
 */
public final class BookmarksSharedCallback extends AbstractAsyncServiceCallback {

    public BookmarksSharedCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // If no callback is set when the result arrives, it is ignored without error.
        if (callback != null) {
            NavigationRequest sharedRequest = new NavigationRequest<>(BookmarksView.class, entity, null);
            callback.onResult(sharedRequest);
        }
    }
}
