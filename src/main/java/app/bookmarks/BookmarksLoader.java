/*
 * Starts the asynchronous bookmarks load for one tab. Position 0 asks a new BookmarksAsyncService
 * for personal bookmarks and position 1 asks for shared ones. Each call gets a
 * ServiceResultAdapter built from that same position.
 */
package app.bookmarks;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;

import app.controller.ForkedViewController;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

/**
 * Loads one BookmarksView tab, chosen by position.
 */
public final class BookmarksLoader extends ForkedViewController<BookmarksView> {
    public BookmarksLoader() {
        super(BookmarksView.class);
    }

    @Override
    public void showTab(int position) {
        // Any other position starts no load at all.
        if (position == 0) {
            AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class, new ForkedViewController.ServiceResultAdapter(0)).loadPersonalBookmarks();
        } else if (position == 1) {
            AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class, new ForkedViewController.ServiceResultAdapter(1)).loadSharedBookmarks();
        }
    }
}
