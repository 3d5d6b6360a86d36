package village;

import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;

/**
 * The tablet chat toggle: slides the chat out by twice the switcher's width when it shows, back
 * in when it is out, and saves the choice.
 */
public final class ChatToggleClickListener implements View.OnClickListener {
    public final VillageFragment fragment;

    public ChatToggleClickListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.chatGroup.getLayoutParams();
        int currentMargin = layoutParams.leftMargin;
        if (currentMargin == 0) {
            ViewUtils2.whenSizeKnown(fragment.chatSwitcher, (width, height) ->
                    VillageFragment.animateBottomSheetHeight(fragment, layoutParams, 0, width * 2));
            PreferenceHelper.setShouldShowChat(false);
        } else {
            VillageFragment.animateBottomSheetHeight(fragment, layoutParams, currentMargin, 0);
            PreferenceHelper.setShouldShowChat(true);
        }
    }
}
