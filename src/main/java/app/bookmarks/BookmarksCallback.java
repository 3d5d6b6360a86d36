/*
 * Turns the result of a finished bookmarks service call into a navigation request for
 * BookmarksView. The request carries the returned entity unchanged and no extra arguments, and is
 * handed to the inherited callback.
 */
package app.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens BookmarksView with the loaded bookmarks.
 */
public final class BookmarksCallback extends AbstractAsyncServiceCallback {

    public BookmarksCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // When the inherited callback is null, the result is dropped and no screen opens.
        if (callback != null) {
            NavigationRequest bookmarksRequest = new NavigationRequest<>(BookmarksView.class, entity, null);
            callback.onResult(bookmarksRequest);
        }
    }
}
