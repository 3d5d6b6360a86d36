/*
 * Turns the bottom bar menu ear over 300 ms as the sheet settles: to 180 degrees when expanded
 * (state 3) and back to 0 when collapsed (state 4); other states and slide offsets change nothing.
 */
package app.village3;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetArrowCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final VillageView fragment;

    public BottomSheetArrowCallback(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        if (newState != 3) {
            if (newState == 4) {
                fragment.bottomBarMenuEar.animate().rotation(0).setDuration(300);
                return;
            }
        } else {
            fragment.bottomBarMenuEar.animate().rotation(180).setDuration(300);
            return;
        }
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }
}
