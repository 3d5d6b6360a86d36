/*
 * Shows bookmarks that others have shared, as a read-only list. Each row gives the name, distance
 * and who shared it, and tapping a row opens the map at the bookmark's coordinates. Unlike the
 * personal tab, rows get no options icon and no footer is built, so there is nothing to rename,
 * delete or unshare here.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.bookmarks.BookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity.BookmarksItem;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;

public class SharedBookmarksView extends TabContentFragment {

    /**
     * Reassigned on every bind, so these refer to the last row bound.
     */
    private TextView sharedByText;
    private TextView distanceText;
    private TextView titleText;

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.component_bookmarks_alliance;
    }

    @Override
    public final void bindItemView(View itemView, int position, Object item) {
        final BookmarksItem bookmarksItem = (BookmarksItem) item;

        titleText = (TextView) itemView.findViewById(R.id.bookmark_title);
        final String title = bookmarksItem.name;
        titleText.setText(title);

        distanceText = (TextView) itemView.findViewById(R.id.distance_value);
        // The distance is shown as its plain string form, with no unit or rounding.
        distanceText.setText(String.valueOf(bookmarksItem.distance));

        sharedByText = (TextView) itemView.findViewById(R.id.shared_by);
        final String sharer = bookmarksItem.personWhoShared;
        sharedByText.setText(sharer);
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final void onItemClicked(View view, final int position, final Object item) {
        BookmarksItem bookmarksItem = (BookmarksItem) item;

        // The superclass handles the click first, then the controller opens the map at the item's
        // x and y.
        super.onItemClicked(view, position, bookmarksItem);
        final int x = bookmarksItem.x;
        ((BookmarksController) controller).openMap(x, bookmarksItem.y);
    }

    @Override
    public final Object[] loadItems() {
        // Requires the model to be a SharedBookmarksEntity; its bookmarks array supplies the rows.
        return ((SharedBookmarksEntity) model).bookmarks;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.bookmarks);
    }

    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        // Wider side padding than the personal tab's dp10; top and bottom stay at zero.
        int leftRightPadding = (int) getResources().getDimension(R.dimen.dp20);
        int topBottomPadding = 0;
        listView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
    }

}
