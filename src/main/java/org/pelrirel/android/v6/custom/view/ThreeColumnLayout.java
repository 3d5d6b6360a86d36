/*
 * Vertical layout that arranges its children in horizontal rows of numberOfColumns views each,
 * three by default. After XML inflation it takes out the inflated children and re-adds them
 * through layoutViews, which can also be called later with a new list to rebuild the grid. Each
 * child gets its layout params from getViewParams, so column settings must be set before
 * layoutViews runs to take effect.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.DisplayUtils;

public class ThreeColumnLayout extends LinearLayout {

    /**
     * Holds the views inflated from XML between collecting them and placing them in rows.
     */
    private List<View> children = new ArrayList<>();
    private int numberOfColumns = 3;
    private boolean fixedColumnWidth = true;
    private boolean viewsSameWidth = false;
    /**
     * The row currently being filled; a new one is started every numberOfColumns views.
     */
    private LinearLayout currentRow;

    public void setViewsSameWidth(boolean viewsSameWidth) {
        this.viewsSameWidth = viewsSameWidth;
    }

    public ThreeColumnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
    }

    public ThreeColumnLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        synchronized (this) {
            children.clear();
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                children.add(child);
            }
            // The views are removed here so they can be re-added inside row layouts instead of
            // directly under this layout.
            removeAllViews();
            layoutViews(children);
        }

        super.onFinishInflate();
    }

    public final void layoutViews(List<? extends View> children) {
        // The views are detached from the earlier rows before the rows are removed, because a
        // view can have only one parent.
        for (int r = 0; r < getChildCount(); r++) {
            View row = getChildAt(r);
            if (row instanceof ViewGroup) {
                ((ViewGroup) row).removeAllViews();
            }
        }
        removeAllViews();
        if (children != null && !children.isEmpty()) {
            int index = 0;
            for (int i = 0; i < children.size(); i++) {
                View currView = children.get(i);

                currView.setLayoutParams(getViewParams());

                // With three columns, seven views give rows of 3, 3 and 1. The index restarts at 0
                // on each call, so the first view always starts a new row.
                if (index % numberOfColumns == 0 || currentRow == null) {
                    currentRow = new LinearLayout(getContext());
                    currentRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT);
                    // The weight sum equals the column count, so with equal-width views a short
                    // last row keeps column-sized cells instead of stretching them.
                    currentRow.setWeightSum(numberOfColumns);
                    currentRow.setLayoutParams(params);
                    addView(currentRow);
                }

                currentRow.addView(currView);
                // A view tagged inventory_view gives its whole row the shelf background.
                if (currView.getTag() instanceof String && ((String)currView.getTag()).equals("inventory_view") && children.size() != 0) {
                    currentRow.setBackgroundResource(R.drawable.img_inventory_shelf);
                }

                index++;
            }
        }
    }

    private LayoutParams getViewParams() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (fixedColumnWidth) {
            // Fixed columns are 120 dp, converted to pixels and rounded half up. This branch takes
            // precedence, so viewsSameWidth matters only when fixed width is off.
            final float columnWidth = DisplayUtils.dpToPx(120f, getContext());
            params.width = (int) (columnWidth + 0.5f);
        } else if (viewsSameWidth) {
            params.width = 0;
            params.weight = 1;
        }
        return params;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setNumberOfColumns(int newNumberOfColumns) {
        this.numberOfColumns = newNumberOfColumns;
    }

    public void setColumnWidith(boolean setColumnWidith) {
        this.fixedColumnWidth = setColumnWidith;
    }
}
