package app.globalmap;

import android.view.View;

/**
 * Click listener that hands the clicked view's tag to the map fragment.
 */
public final class TagClickListener implements View.OnClickListener {
    public final GlobalMapFragment owner;

    public TagClickListener(GlobalMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Whatever tag the view carries, null included, goes to onTagClicked unchanged.
        Object tag = v.getTag();
        GlobalMapFragment.onTagClicked(owner, tag);
    }
}
