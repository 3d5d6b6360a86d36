/*
 * Builds each child for a ViewSwitcher: a full-width, content-height TextView limited to one line
 * with an ellipsis at the end, left-aligned on tablets and centred on other devices.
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

public final class TextViewFactory implements ViewSwitcher.ViewFactory {
    public final VillageView fragment;

    public TextViewFactory(VillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View makeView() {
        TextView tv = new TextView(fragment.getContext());
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        // The tablet check uses the application instance rather than the fragment's context.
        tv.setGravity(DisplayUtils.isTablet(PelriRelV6App.instance) ? Gravity.LEFT : Gravity.CENTER);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }
}
