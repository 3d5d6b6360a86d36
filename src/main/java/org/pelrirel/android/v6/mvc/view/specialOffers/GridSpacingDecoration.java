/*
 * Item decoration that sets horizontal insets for each grid item from that item's span size. Items
 * of span 3 or 6 get insets; items of any other span get none. The parent's layout manager must be
 * a GridLayoutManager.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The adapter must be set before layout, and the cast below needs a GridLayoutManager.
        int adapterItemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int span = layoutManager.getSpanSizeLookup().getSpanSize(position);

        final int horizontalOffset = spacing;
        // With spacing 90, the last item of span 3 gets 45 on its right, any earlier span-3 item
        // gets 45 on its left, and a span-6 item gets 90 on both sides.
        if (span == 3 && position == adapterItemCount - 1) {
            outRect.right = horizontalOffset / 2;
        } else if (span == 3) {
            outRect.left = horizontalOffset / 2;
        } else if (span == 6) {
            outRect.right = horizontalOffset;
            outRect.left = horizontalOffset;
        }
    }
}
