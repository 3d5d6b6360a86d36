/*
 * Reacts to scrolling of the village menu strip by checking where the tab tagged with the village
 * id sits on screen. If the tab is near or past either edge of the overlay, it asks the tab
 * scroller to scroll to the selected tab. Otherwise it navigates to a menu item chosen from the
 * current quest location.
 */
package app.views;

import android.graphics.Rect;
import android.view.View;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import tutorial.QuestData;

public final class VillageScrollListener implements CustomHorizontalScrollView.OnScrollChangedListener {
    public final VillageView village;
    public final int villageId;

    public VillageScrollListener(VillageView village, int villageId) {
        this.village = village;
        this.villageId = villageId;
    }

    @Override
    public void onScrollChanged(int i, int i2, int odlX, int oldY) {
        VillageView village = this.village;
        View selectedTab = village.scrollMenu.container.findViewWithTag(villageId);
        Rect buttonRect = new Rect();
        selectedTab.getGlobalVisibleRect(buttonRect);
        int buttonScreenX = buttonRect.left;
        // The left test subtracts half the tab width and the right test adds the full width. For
        // example, a 100 px tab at x=140 with the overlay's left at 90 gives 140-50=90, which is
        // not above 90, so the strip scrolls.
        if ((buttonScreenX - selectedTab.getWidth() / 2 <= village.overlayA.getLeft()) ||
            (buttonScreenX + selectedTab.getWidth() >= village.overlayA.getRight())) {
            VillageView.accessTabScroller(village).scrollToSelected();
        } else {
            QuestData qData = QuestData.getInstance();
            int i_qloc = qData.location;
            // Locations 228000 and 240000 both go to item 228000, and any location not listed does
            // nothing.
            switch (i_qloc) {
                case 666:
                    village.navigateToMenuItem(666, 0, true);
                    break;
                case 228000:
                case 240000:
                    village.navigateToMenuItem(228000, 0, true);
                    break;
                case 375000:
                    village.navigateToMenuItem(375000, 0, true);
                    break;
                case 1105000:
                    village.navigateToMenuItem(1105000, 0, true);
                    break;
            }
        }
    }
}
