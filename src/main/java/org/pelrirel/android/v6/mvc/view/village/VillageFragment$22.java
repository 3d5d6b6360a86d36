/*
 * Bottom menu scroll listener that checks after each scroll whether one menu item lies inside the
 * menu's horizontal bounds. If it does, it calls the fragment's visible-item handler; if not, it
 * dismisses the navigation arrows.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.Rect;
import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

final class VillageFragment$22 implements CustomHorizontalScrollView.OnScrollChangedListener
{
    final VillageFragment fragment;
    final int menuItemIdx;
    
    VillageFragment$22(final VillageFragment fragment, final int menuItemIdx) {
        this.fragment = fragment;
        this.menuItemIdx = menuItemIdx;
    }
    
    @Override
    public final void onScrollChanged(final int left, final int top, final int oldLeft, final int oldTop) {
        // The menu item is looked up again on every scroll event.
        final View currentMenuItem = this.fragment.bottomMenu.findMenuItem(this.menuItemIdx);
        final Rect rect = new Rect();
        currentMenuItem.getGlobalVisibleRect(rect);
        final int itemLeft = rect.left;
        // The item counts as visible when its left edge minus half its width is right of the
        // menu's left edge and its right edge is left of the menu's right edge. For example, with
        // width 100 and the menu spanning 0 to 800, left 60 passes and left 40 fails.
        if (itemLeft - currentMenuItem.getWidth() / 2 > this.fragment.bottomMenu.getLeft() && currentMenuItem.getWidth() + itemLeft < this.fragment.bottomMenu.getRight()) {
            VillageFragment.handleMenuItemVisible(this.fragment);
        }
        else {
            this.fragment.navHelper.dismissArrows();
        }
    }
}
