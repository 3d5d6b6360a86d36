/*
 * Wraps the personal-bookmarks service result in a navigation request for BookmarksView, with no
 * bundle, and passes it to the inherited callback. Its body matches BookmarksCallback.
 */
package app.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens BookmarksView with a personal bookmarks result.
 */
public final class BookmarksPersonalCallback extends AbstractAsyncServiceCallback {

    public BookmarksPersonalCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A null callback means the result is discarded and no screen opens.
        if (callback != null) {
            NavigationRequest personalRequest = new NavigationRequest<>(BookmarksView.class, entity, null);
            callback.onResult(personalRequest);
        }
    }
}
