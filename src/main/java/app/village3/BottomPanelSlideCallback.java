/*
 * Once the switcher's size is known, snaps the chat group's left margin and the arrow rotation to
 * match the stored show-chat preference, without animating.
 */
package app.village3;

import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class BottomPanelSlideCallback implements ViewUtils2.OnSizeReadyCallback {
    public final VillageView fragment;

    public BottomPanelSlideCallback(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        int slideWidth = 2 * width;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.chatGroup.getLayoutParams();
        boolean slideState = PreferenceHelper.shouldShowChat();
        // slideWidth is twice the width, e.g. 120 gives 240. Shown means margin 0 and arrow 180;
        // hidden means margin at least slideWidth and arrow 0. A margin already in range is left
        // alone.
        if (slideState && layoutParams.leftMargin > 0) {
            layoutParams.leftMargin = 0;
            fragment.chatArrowToggle.setRotation(180f);
        } else if (!slideState && layoutParams.leftMargin < slideWidth) {
            layoutParams.leftMargin = slideWidth;
            fragment.chatArrowToggle.setRotation(0f);
        } else if (slideState) {
            fragment.chatArrowToggle.setRotation(180f);
        } else {
            fragment.chatArrowToggle.setRotation(0f);
        }
        fragment.chatGroup.requestLayout();
    }
}
