/*
 * Creates the child TextViews that a ViewSwitcher swaps between. Each is full width and content
 * height, shows one line, and is cut with an ellipsis at its end when too long.
 */
package app.zalbetec;

import app.ui.fragment.BaseMvcFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.LanguageUtils;

public final class TextSwitcherFactory implements ViewSwitcher.ViewFactory {
    public final BaseMvcFragment owner;

    public TextSwitcherFactory(BaseMvcFragment owner) {
        this.owner = owner;
    }

    @Override
    public final View makeView() {
        TextView t = new TextView(owner.getContext());
        t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Left-to-right languages get left-aligned text; right-to-left ones get centered text
        // rather than right alignment.
        if (!LanguageUtils.rightToLeft) {
            t.setGravity(Gravity.LEFT);
        } else {
            t.setGravity(Gravity.CENTER);
        }
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }
}
