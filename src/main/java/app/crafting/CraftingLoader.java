/*
 * Picks one of three crafting loads by the tab position of ForgeFragment. For each call it creates
 * a fresh CraftingAsyncService with a ServiceResultAdapter built from the same position.
 */
package app.crafting;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;

import app.controller.ForkedViewController;
import crafting.ForgeFragment;

public final class CraftingLoader extends ForkedViewController<ForgeFragment> {
    public CraftingLoader() {
        super(ForgeFragment.class);
    }

    @Override
    public void showTab(int position) {
        // Positions 0, 1 and 2 map to the crafting, slots and scrap loads; any other value matches
        // no case and loads nothing.
        switch (position) {
            case 0:
                AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new ForkedViewController.ServiceResultAdapter(0)).loadCrafing();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new ForkedViewController.ServiceResultAdapter(1)).loadSlots();
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new ForkedViewController.ServiceResultAdapter(2)).loadScrap();
                break;
        }
    }
}
