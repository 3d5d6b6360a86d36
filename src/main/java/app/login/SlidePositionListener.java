package app.login;

import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Snaps the chat group to the stored chat state (PreferenceHelper.shouldShowChat) once the switcher size is known: open means margin
 * 0, closed means margin width*2.
 */
public final class SlidePositionListener implements ViewUtils2.OnSizeReadyCallback {
    public final BaseVillageFragment panel;

    public SlidePositionListener(BaseVillageFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        // Same offset as MarginToggleListener. For example, width 50 gives 100.
        int slideOffset = width * 2;
        BaseVillageFragment panel = this.panel;
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) panel.chatGroup.getLayoutParams();
        boolean isOpen = PreferenceHelper.shouldShowChat();
        // Snap the margin to the stored open/closed state and turn the arrow to match
        if (isOpen && lp.leftMargin > 0) {
            lp.leftMargin = 0;
            panel.chatArrowToggle.setRotation(180);
        } else if (!isOpen && lp.leftMargin < slideOffset) {
            lp.leftMargin = slideOffset;
            panel.chatArrowToggle.setRotation(0);
        } else if (isOpen) {
            panel.chatArrowToggle.setRotation(180);
        } else {
            panel.chatArrowToggle.setRotation(0);
        }

        // Needed so the changed margin takes effect.
        panel.chatGroup.requestLayout();
    }
}
