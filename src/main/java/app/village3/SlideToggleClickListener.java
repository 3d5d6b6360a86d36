/*
 * Click handler for the bar view that reads the chat group's left margin as its state: 0 means the
 * chat is shown and is slid away, and any other value brings it back.
 */
package app.village3;

import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class SlideToggleClickListener implements View.OnClickListener {
    public final BaseVillageBarView fragment;

    public SlideToggleClickListener(BaseVillageBarView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.chatGroup.getLayoutParams();
        int currentMargin = layoutParams.leftMargin;
        // Sliding away uses twice the switcher's measured width, e.g. 90 gives 180; coming back
        // starts from the current margin. The preference is saved at once in onClick.
        if (currentMargin == 0) {
            ViewUtils2.whenSizeKnown(fragment.chatMessageSwitcher, (width, height) ->
                    BaseVillageBarView.animateLayoutParams(fragment, layoutParams, 0, width * 2));
            PreferenceHelper.setShouldShowChat(false);
        } else {
            BaseVillageBarView.animateLayoutParams(fragment, layoutParams, currentMargin, 0);
            PreferenceHelper.setShouldShowChat(true);
        }
    }
}
