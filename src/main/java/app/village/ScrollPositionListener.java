/*
 * On every horizontal scroll of the bottom menu, checks whether the item with the given tag lies
 * inside the bonusView2 bounds.
 */
package app.village;

import village.VillageFragment;
import android.graphics.Rect;
import android.view.View;

import session.VillageSessionState;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

public final class ScrollPositionListener implements CustomHorizontalScrollView.OnScrollListener {
    public final VillageFragment fragment;
    public final int tag;

    public ScrollPositionListener(VillageFragment fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onScrollChanged(int x, int y, int oldX, int oldY) {
        VillageFragment host = this.fragment;
        View view = host.bottomMenu.container.findViewWithTag(this.tag);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // For example, left 300 and width 100 passes when 250 is greater than bonusView2's left
        // and 400 is less than its right. The left test uses half the width, the right test the
        // full width.
        int left = rect.left;
        // navigate only while the tagged item lies inside the visible bounds
        if (left - view.getWidth() / 2 > host.bonusView2.getLeft() && view.getWidth() + left < host.bonusView2.getRight()) {
            int type = VillageSessionState.getInstance().selectedType;
            // Zero, negative and unlisted types do nothing even inside the bounds. Type 240000
            // opens the same item as 228000.
            if (type > 0) {
                switch (type) {
                    case 666:
                        host.navigateToMenuItem(666, 0, true);
                        break;
                    case 228000:
                    case 240000:
                        host.navigateToMenuItem(228000, 0, true);
                        break;
                    case 375000:
                        host.navigateToMenuItem(375000, 0, true);
                        break;
                    case 1105000:
                        host.navigateToMenuItem(1105000, 0, true);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Outside the bounds the navigation helper is hidden, whatever the selected type.
            VillageFragment.getNavHelper(host).hide();
        }
    }
}
