/*
 * Home menu list whose rows each show a title, an icon and an optional badge count taken from a
 * HomeScreenListItem. Clicking a row disables every row; the next onRefresh enables them again
 * before the base refresh runs.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;

public abstract class HomeScreenView<E extends Serializable, C extends IOController>
        extends AbstractListView<E, C, HomeScreenView.HomeScreenListItem> {

    @Override
    public void onRefresh(Bundle params) {
        // Re-enabled before the base refresh, so rows are clickable again once the screen reloads.
        setItemsEnabled(true);
        super.onRefresh(params);
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    protected int getListItemViewLayoutId() {
        return R.layout.list_item_home_screen;
    }

    @Override
    protected void dispatchListItemClick(View view, int position,
                                         HomeScreenListItem item) {
        // Rows stay disabled until onRefresh or a restored connection turns them back on.
        setItemsEnabled(false);
    }

    @Override
    protected void prepareItem(View view, int position, HomeScreenListItem item) {

        TextView categoryTitle = (TextView) view
                .findViewById(R.id.list_item_text);
        // titleId is passed to setText(int), so it must be a string resource id; iconId must
        // likewise be a drawable resource id.
        categoryTitle.setText(item.titleId);

        ImageView categoryIcon = (ImageView) view
                .findViewById(R.id.list_item_img);
        categoryIcon.setImageResource(item.iconId);

        TextView badgeNumber = (TextView) view
                .findViewById(R.id.list_item_badge);
        // The badge shows only for counts above zero, and is hidden explicitly otherwise because
        // recycled rows may still show an old badge.
        if (item.badgeNum > 0) {
            String badgeNumStr = String.valueOf(item.badgeNum);
            badgeNumber.setText(badgeNumStr);
            badgeNumber.setVisibility(View.VISIBLE);
        } else {
            badgeNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Plain row data; itemId is not read by this class.
     */
    public static class HomeScreenListItem {

        public int badgeNum;
        public int titleId;
        public int iconId;
        public int itemId;

        public HomeScreenListItem(int titleId, int iconId, int itemId) {
            // Items built without a count get badge 0, so their badge stays hidden.
            this(titleId, iconId, 0, itemId);
        }

        public HomeScreenListItem(int titleId, int iconId, int badgeNum, int itemId) {
            this.titleId = titleId;
            this.iconId = iconId;
            this.badgeNum = badgeNum;
            this.itemId = itemId;
        }
    }
}
