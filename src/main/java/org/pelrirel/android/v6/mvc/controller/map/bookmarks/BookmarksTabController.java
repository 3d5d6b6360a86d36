/*
 * Fills the two tabs of the bookmarks screen, whose view class is fixed as BookmarksView through
 * the TabHostController constructor. Each selectTab call starts one async load. Its
 * TabServiceCallback is built with the same index as the selected tab, which ties the result to
 * the tab that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.map.bookmarks;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

public final class BookmarksTabController extends TabHostController<BookmarksView> {

    public BookmarksTabController() {
        super(BookmarksView.class);
    }

    @Override
    public void selectTab(int index) {
        // Index 0 loads personal bookmarks and index 1 shared ones; any other index matches no
        // case and starts no request.
        switch (index) {
            // personal bookmarks tab
            case 0: {
                AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class,
                        new TabServiceCallback(0))
                        .loadPersonalBookmarks();
                break;
            }
            // shared bookmarks tab
            case 1: {
                AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class,
                        new TabServiceCallback(1))
                        .loadSharedBookmarks();
                break;
            }
        }
    }

}
