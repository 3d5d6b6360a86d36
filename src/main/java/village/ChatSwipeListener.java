package village;

import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Once the chat switcher is measured, puts the tablet chat where the saved choice says: shown
 * (margin 0, arrow at 180 degrees) or slid out by twice its width (arrow at 0).
 */
public final class ChatSwipeListener implements ViewUtils2.OnSizeReadyCallback {
    public final VillageFragment fragment;

    public ChatSwipeListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.chatGroup.getLayoutParams();
        boolean shown = PreferenceHelper.shouldShowChat();
        layoutParams.leftMargin = shown ? 0 : 2 * width;
        fragment.chatArrowToggle.setRotation(shown ? 180f : 0f);
        fragment.chatGroup.requestLayout();
    }
}
