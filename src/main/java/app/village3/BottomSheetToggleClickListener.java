package app.village3;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;

public final class BottomSheetToggleClickListener implements View.OnClickListener {
    public final VillageView fragment;

    public BottomSheetToggleClickListener(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The tutorial arrow is dismissed on every click, even when the state below is neither 3
        // nor 4.
        QuestNavigationHelper.dismissArrowDialog(fragment.getActivity(), fragment.navHelper);
        BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
        int currentState = bottomSheetBehavior.getState();
        // Bottom sheet states: 3 = expanded, 4 = collapsed. Only states 3 and 4 swap with each other; any other state leaves the sheet as it is.
        if (currentState == 3) {
            bottomSheetBehavior.setState(4);
        } else if (currentState == 4) {
            bottomSheetBehavior.setState(3);
        }
    }
}
