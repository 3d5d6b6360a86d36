/*
 * Turns clipping on the chest image on or off as the dialog content scrolls: clipping is on only
 * while the scroll offset is zero or less, and off once the content has scrolled.
 */
package app.items;

import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomScrollView;

public final class ScrollClipListener implements CustomScrollView.OnScrollListener {
    public final ChestDialog fragment;

    public ScrollClipListener(ChestDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(View scrollView) {
        fragment.chestImage.setShouldClip(scrollView.getScrollY() <= 0);
    }
}
