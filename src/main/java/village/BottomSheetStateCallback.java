/*
 * Keeps the ear's rotation in step with the bottom sheet, so dragging the sheet and tapping the
 * ear turn the ear the same way.
 */
package village;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Turns the ear of the phone bottom menu with the sheet: 180 degrees when expanded, 0 when
 * collapsed.
 */
public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final VillageFragment fragment;

    public BottomSheetStateCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only expanded and collapsed turn the ear. Dragging, settling, hidden and half-expanded
        // leave it where it is.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            // A ViewPropertyAnimator starts on its own on the next frame, so no start() call is
            // needed.
            fragment.bottomBarEar.animate().rotation(180).setDuration(300);
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.bottomBarEar.animate().rotation(0).setDuration(300);
        }
    }

    /**
     * The ear turns once a state settles and does not follow the finger.
     */
    @Override
    public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
