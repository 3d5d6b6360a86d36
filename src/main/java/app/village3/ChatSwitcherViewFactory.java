/*
 * Builds the TextViews that the chat TextSwitcher alternates between. Each is full width, single
 * line and ellipsized at the end, so long messages stay on one row. Text is left-aligned on
 * tablets, where chat sits in a side panel, and centred on phones.
 */
package app.village3;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DisplayUtils;

public final class ChatSwitcherViewFactory implements ViewSwitcher.ViewFactory {
    public final BaseVillageBarView owner;

    public ChatSwitcherViewFactory(BaseVillageBarView bar) {
        this.owner = bar;
    }

    @Override
    public final View makeView() {
        TextView tv = new TextView(owner.getContext());
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The device type is read from the application instance on each call, so every view made
        // carries the same gravity.
        tv.setGravity(DisplayUtils.isTablet(PelriRelV6App.instance) ?
                Gravity.LEFT : Gravity.CENTER);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }
}
