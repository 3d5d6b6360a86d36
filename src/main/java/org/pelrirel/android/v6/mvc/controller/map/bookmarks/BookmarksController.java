/*
 * Runs the bookmark actions: loading bookmarks by id with a shared flag, renaming, and deleting.
 * Each method builds a new BookmarksAsyncService around a callback derived from
 * controllerCallback, sends one request and returns. When the service answers, its Serializable
 * reply goes uncast to BookmarksView with no Bundle. Rename and delete therefore show the
 * service's reply in the same view instead of reloading the list here. The methods share no state,
 * and a reply that arrives while callback is null is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

public final class BookmarksController extends BaseController {

    /**
     * isShared is passed through to the service and not used here.
     */
    public final void showSharedBookmarks(String bookmarkId, boolean isShared) {
        BookmarksAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                BookmarksAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The result is not cast, so whatever Serializable the service returns
                        // reaches BookmarksView.
                        if (callback != null) {
                            ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                    BookmarksView.class, result);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        asyncService.loadPersonalSharedBookmarks(bookmarkId, isShared);
    }

    public final void renameBookmark(String bookmarkId, String newName) {
        BookmarksAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                BookmarksAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                    BookmarksView.class, result);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // The view receives the service's reply to the rename; this controller does not reload the
        // list itself.
        asyncService.loadRenamePersonalBookmarks(bookmarkId, newName);
    }

    public final void deleteBookmark(String bookmarkId) {
        BookmarksAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                BookmarksAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                    BookmarksView.class, result);
                            callback.onViewAndModel(vam);
                        }
                    }
                });
        // As with rename, the view is given the delete reply rather than a fresh list.
        asyncService.loadDeletePersonalBookmarks(bookmarkId);
    }

}
