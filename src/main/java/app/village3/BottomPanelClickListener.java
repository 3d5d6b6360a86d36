/*
 * Toggles the chat group between shown and slid away on each click, reading the group's left
 * margin as the state: a margin of 0 counts as shown.
 */
package app.village3;

import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class BottomPanelClickListener implements View.OnClickListener {
    public final VillageView fragment;

    public BottomPanelClickListener(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.chatGroup.getLayoutParams();
        int currentMargin = layoutParams.leftMargin;
        // Hiding needs the switcher's width, so the target is worked out in the callback, e.g.
        // width 150 gives 300. The preference is written in onClick itself, not in the callback.
        if (currentMargin == 0) {
            ViewUtils2.whenSizeKnown(fragment.chatMessageSwitcher, (width, height) ->
                    VillageView.animateLayoutParams(fragment, layoutParams, 0, width * 2));
            PreferenceHelper.setShouldShowChat(false);
        } else {
            VillageView.animateLayoutParams(fragment, layoutParams, currentMargin, 0);
            PreferenceHelper.setShouldShowChat(true);
        }
    }
}
