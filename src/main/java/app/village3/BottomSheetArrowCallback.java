package app.village3;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetArrowCallback extends BottomSheetBehavior.d_2 {
    public final VillageView fragment;

    public BottomSheetArrowCallback(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(int newState) {
        // State 3 turns the ear to 180 degrees and state 4 back to 0, each over 300 ms; other
        // states leave it alone.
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
}
