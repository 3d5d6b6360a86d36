/*
 * Once a size is reported, sets the tab strip's indicator bounds to run from getRight() - 40 to
 * getWidth(). The width and height arguments are ignored.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.os.Build;

import org.pelrirel.android.v6.util.ViewChildUtils;

final class QuestsFragment$5 implements ViewChildUtils.OnSizeProvidedListener {
    final QuestsFragment fragment;

    QuestsFragment$5(QuestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeProvided(int width, int height) {
        // API 18 and above use the relative setter, and older versions pass the same two values to
        // setIndicatorBounds. For example, getRight() 500 and getWidth() 480 give bounds 460 to
        // 480.
        if (Build.VERSION.SDK_INT >= 18) {
            fragment.tabStrip.setIndicatorBoundsRelative(fragment.tabStrip.getRight() - 40,
                    fragment.tabStrip.getWidth());
        } else {
            fragment.tabStrip.setIndicatorBounds(fragment.tabStrip.getRight() - 40,
                    fragment.tabStrip.getWidth());
        }
    }
}
