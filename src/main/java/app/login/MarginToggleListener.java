/*
 * Click handler that reads the chat group's left margin to pick a direction, animates the margin
 * through BaseVillageFragment.animateLayoutHeight and stores the new chat visibility preference,
 * keeping no state besides the panel.
 */
package app.login;

import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * Toggles the chat group between open (left margin 0) and closed (left margin twice the switcher
 * width), and records the new state through PreferenceHelper.setShouldShowChat.
 */
public final class MarginToggleListener implements View.OnClickListener {
    public final BaseVillageFragment panel;

    public MarginToggleListener(BaseVillageFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        final BaseVillageFragment panel = this.panel;

        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) panel.chatGroup.getLayoutParams();

        int currentMargin = lp.leftMargin;

        final int leftMargin;

        // Only a margin of exactly 0 counts as open; any other value, including one caught
        // mid-animation, goes to the branch that animates back to 0.
        boolean expanding = currentMargin == 0;

        if (expanding) {
            final LinearLayout.LayoutParams finalLp = lp;
            ViewUtils2.whenSizeKnown(panel.chatSwitcher,
                    new ViewUtils2.OnSizeReadyCallback() {
                        @Override
                        public void onSizeReady(int width, int height) {

                            // Closed margin is twice the measured switcher width, e.g. width 40
                            // gives 80.
                            int newMargin = width * 2;
                            BaseVillageFragment.animateLayoutHeight(panel, finalLp, 0, newMargin);
                        }
                    });

            // Stored at once, before the size callback fires, so the preference can change before
            // the animation starts.
            PreferenceHelper.setShouldShowChat(false);

        } else {
            leftMargin = currentMargin;
            BaseVillageFragment.animateLayoutHeight(panel, lp, leftMargin, 0);
            PreferenceHelper.setShouldShowChat(true);
        }

    }
}
