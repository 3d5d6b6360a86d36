/*
 * The ViewSwitcher calls makeView for each child it holds, and each call builds a new TextView.
 * Every view fills the switcher's width and wraps its height.
 */
package village;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DisplayUtils;

/**
 * Makes the one-line text views of the chat switcher: left-aligned on tablets, centred on phones.
 */
public final class ChatViewFactory implements ViewSwitcher.ViewFactory {
    public final VillageFragment fragment;

    public ChatViewFactory(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View makeView() {
        // Built from the fragment's context, so the fragment must be attached when the switcher
        // asks for views.
        TextView textView = new TextView(fragment.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(DisplayUtils.isTablet(PelriRelV6App.instance) ? Gravity.LEFT : Gravity.CENTER);
        // One line with an ellipsis at the end keeps a long chat message from growing the
        // switcher's height.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
