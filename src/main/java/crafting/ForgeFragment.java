/*
 * Builds the forge screen's tabs from crafting, relics and scrap content, in that order, and gives
 * each tab button a title picked by the class of its content.
 */
package crafting;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsTabView;

import app.controller.ScreenNavigator;
import app.crafting.dialogs.ScrapFragment;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class ForgeFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList tabContents = new ArrayList<>(2);
        tabContents.add(new CraftingFragment());
        tabContents.add(new RelicsTabView());
        tabContents.add(new ScrapFragment());

        return new TabAdapter(tabContents) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tabContent) {
                String tabTitle;
                // Any content that is neither crafting nor relics falls through to the scrap
                // title, not only ScrapFragment.
                if (tabContent instanceof CraftingFragment) {
                    tabTitle = getString(R.string.crafting_tab_title);
                } else if (tabContent instanceof RelicsTabView) {
                    tabTitle = getString(R.string.relics_tab_title);
                } else {
                    tabTitle = getString(R.string.scrap_tab_title);
                }
                return createTabButton(tabTitle);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getString(R.string.forge_title);
    }
}
