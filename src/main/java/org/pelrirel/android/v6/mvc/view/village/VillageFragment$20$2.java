/*
 * Bottom menu scroll listener that keeps the quest hint popup lined up with the quests button
 * while the menu scrolls.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

final class VillageFragment$20$2 implements CustomHorizontalScrollView.OnScrollChangedListener
{
    final VillageFragment$20 parent;
    
    VillageFragment$20$2(final VillageFragment$20 parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onScrollChanged(final int left, final int top, final int oldLeft, final int oldTop) {
        // popupWindow is set to null after the hide animation ends, so scroll events after that
        // are ignored.
        if (this.parent.fragment.popupWindow != null) {
            final int[] array = new int[2];
            this.parent.fragment.questsButton.getLocationInWindow(array);
            // Uses the same placement as the first show: 20 px left of the button, and 0.2 button
            // heights above its top. For example, a button at y 500 with height 100 gives -120 +
            // 500 + 100 = 480.
            this.parent.fragment.popupWindow.update(array[0] - 20, (int)(this.parent.fragment.questsButton.getHeight() * -1.2) + array[1] + this.parent.fragment.questsButton.getHeight(), this.parent.fragment.popupWindow.getWidth(), this.parent.fragment.popupWindow.getHeight());
        }
    }
}
