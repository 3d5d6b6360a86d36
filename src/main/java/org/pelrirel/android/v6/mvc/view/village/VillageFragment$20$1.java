/*
 * When the quest hint popup is dismissed, detaches the scroll listener from the bottom menu so
 * scrolling no longer moves a closed popup; skipped if the menu is null.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.widget.PopupWindow;

final class VillageFragment$20$1 implements PopupWindow.OnDismissListener
{
    final VillageFragment$20 this$1;
    
    VillageFragment$20$1(final VillageFragment$20 this$1) {
        this.this$1 = this$1;
    }
    
    public final void onDismiss() {
        if (this.this$1.this$0.bottomMenu != null) {
            this.this$1.this$0.bottomMenu.setOnScrollChangedListenerFreeOfTutorial(null);
        }
    }
}
