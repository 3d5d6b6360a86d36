/*
 * Pads grid items horizontally according to each item's span size. The last item gets no side
 * offsets. Items three spans wide get half the spacing on one side, six-span items get the full
 * spacing on both sides, and any other span size gets nothing.
 */
package org.pelrirel.android.v6.mvc.view.obviRia;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        if (lm == null) {
            return;
        }

        // The last item is checked before its span size is looked up, so it stays flush even when
        // it spans the whole row.
        if (position == itemCount - 1) {
            outRect.right = 0;
            outRect.left = 0;
            return;
        }

        int spanSize = lm.getSpanSizeLookup().getSpanSize(position);

        if (spanSize == 3 && position == itemCount - 2) {
            // this only occurs if the element just before the last is just 3 columns wide
            outRect.right = spacing / 2;
            return;
        }

        if (spanSize == 3) {
            outRect.left = spacing / 2;
            return;
        }

        if (spanSize == 6) {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
