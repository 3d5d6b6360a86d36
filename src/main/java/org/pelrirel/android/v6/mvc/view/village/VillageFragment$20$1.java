/*
 * Popup dismiss listener that detaches the bottom menu's scroll listener, so scrolling no longer
 * tries to move the closed quest hint.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.widget.PopupWindow;

final class VillageFragment$20$1 implements PopupWindow.OnDismissListener
{
    final VillageFragment$20 parent;
    
    VillageFragment$20$1(final VillageFragment$20 parent) {
        this.parent = parent;
    }
    
    public final void onDismiss() {
        // The bottom menu may already be null when the popup closes.
        if (this.parent.fragment.bottomMenu != null) {
            this.parent.fragment.bottomMenu.setOnScrollChangedListenerFreeOfTutorial(null);
        }
    }
}
