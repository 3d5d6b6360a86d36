/*
 * Keeps the quest hint popup on the quests button while the bottom menu scrolls by moving it to
 * the button's current window position on every scroll change.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

final class VillageFragment$20$2 implements CustomHorizontalScrollView.OnScrollChangedListener
{
    final VillageFragment$20 this$1;
    
    VillageFragment$20$2(final VillageFragment$20 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public final void onScrollChanged(final int left, final int top, final int oldLeft, final int oldTop) {
        if (this.this$1.this$0.popupWindow != null) {
            final int[] array = new int[2];
            this.this$1.this$0.questsButton.getLocationInWindow(array);
            // Same placement as when first shown: 20 px left of the button, raised by 1.2 heights
            // and lowered by one. A 100 px button at y 900 gives y 880. The size is kept.
            this.this$1.this$0.popupWindow.update(array[0] - 20, (int)(this.this$1.this$0.questsButton.getHeight() * -1.2) + array[1] + this.this$1.this$0.questsButton.getHeight(), this.this$1.this$0.popupWindow.getWidth(), this.this$1.this$0.popupWindow.getHeight());
        }
    }
}
