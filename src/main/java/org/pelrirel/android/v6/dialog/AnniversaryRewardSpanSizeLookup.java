/*
 * Sizes items in the reward dialog's grid: the last item takes six spans, earlier ones take two
 * each, and the leftover items before the last are widened.
 */
package org.pelrirel.android.v6.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

public final class AnniversaryRewardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AnniversaryRewardDialog dialog;

    public AnniversaryRewardSpanSizeLookup(AnniversaryRewardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getSpanSize(int position) {
        if (dialog.rewardsListener == null) {
            // Every item gets span 0 until the dialog has its item decoration (rewardsListener).
            return 0;
        }
        int count = dialog.adapter.getItemCount();
        if (position == count - 1) {
            return 6;
        }
        // Items left over after groups of three widen; e.g. count 6 gives excess 2, so positions 3
        // and 4 take span 3.
        int excessSpan = (count - 1) % 3;
        if (excessSpan != 0 && position > count - 2 - excessSpan) {
            return excessSpan == 1 ? 6 : 3;
        }
        return 2;
    }
}
