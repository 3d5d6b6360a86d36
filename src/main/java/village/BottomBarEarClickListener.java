/*
 * Reads the sheet behavior and the navigation helper from the fragment on every tap, so both must
 * be set before the first click. The arrow is dismissed before the sheet state changes.
 */
package village;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;

/**
 * The ear of the phone bottom menu: drops the tutorial arrow and swaps the sheet between
 * collapsed and expanded.
 */
public final class BottomBarEarClickListener implements View.OnClickListener {
    public final VillageFragment fragment;

    public BottomBarEarClickListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        QuestNavigationHelper.dismissArrowDialog(fragment.getActivity(), fragment.navHelper);
        BottomSheetBehavior bottomSheet = fragment.bottomSheet;
        // Only the two resting states swap. A tap while the sheet is dragging or settling changes
        // nothing, so a tap during an animation is dropped rather than reversing it.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
