/*
 * Decides how many of the six grid spans each reward cell takes in AnniversaryRewardDialog, so
 * full rows hold three cells and a short trailing row is stretched to fill.
 */
package org.pelrirel.android.v6.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RewardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final AnniversaryRewardDialog dialog;

    public RewardSpanSizeLookup(AnniversaryRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int getSpanSize(int position) {
        // Returns 0 until the dialog's rewardsListener has been set.
        if (dialog.rewardsListener == null) return 0;

        // Despite its name, this is the index of the last item, and that item always takes a full
        // row.
        int itemCount = dialog.adapter.getItemCount() - 1;

        if (position == itemCount) return 6;

        // Six spans per row; the trailing items get wider spans.
        int r = itemCount % 3;

        if (r == 0 || position <= itemCount - 1 - r) {
            return 2;
        }

        // Example: with 6 items the last index is 5 and r = 2, so positions 0–2 take 2 spans, 3–4
        // take 3 each, and 5 takes 6.
        return r == 1 ? 6 : 3;
    }
}
