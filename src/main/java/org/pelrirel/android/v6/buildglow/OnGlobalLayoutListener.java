/*
 * Scrolls a ListView smoothly to a fixed position once the view tree has finished a layout pass.
 * It unregisters itself before scrolling, so later layout passes do not trigger another scroll.
 */
package org.pelrirel.android.v6.buildglow;

import org.pelrirel.android.v6.util.VersionUtil;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import org.pelrirel.android.v6.util.DeviceUtils;

public final class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final BuildGlowManager manager;
        final ListView listView;
        final int position;

        public OnGlobalLayoutListener(BuildGlowManager manager, ListView listView, int position) {
            this.manager = manager;
            this.listView = listView;
            this.position = position;
        }

        @Override
        public final void onGlobalLayout() {
            // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean) onward. Older
            // versions offer only the removeGlobalOnLayoutListener spelling.
            if (VersionUtil.hasJellyBean()) {
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            listView.smoothScrollToPosition(position);
        }
    }
