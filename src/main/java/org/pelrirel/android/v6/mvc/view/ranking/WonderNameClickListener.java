package org.pelrirel.android.v6.mvc.view.ranking;

import android.view.View;

/**
 * Click listener that shows the string for the given id in a pop-up tip.
 */
public final class WonderNameClickListener implements View.OnClickListener {
    public final RankingWondersView wondersView;
    public final int position;
    public final View view;

    public WonderNameClickListener(RankingWondersView wondersView, int position, View view) {
        this.wondersView = wondersView;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The tip is anchored to the view captured at construction, not to the clicked view passed
        // in as v.
        String wonderName = wondersView.getString(position);
        wondersView.showPopupTip(view, wonderName);
    }
}
