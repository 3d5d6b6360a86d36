/*
 * Supplies a village screen's tabs in fixed order: result, healing, then generals only when params
 * holds has_generals_tab set to true.
 */
package healing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import rallenex.GeneralsTab;
import rallenex.RalleNexFragment;
import rallenex.ResultTab;

public class VillageTabsFragment extends RalleNexFragment {
    @Override
    public final List<TabContent<? extends Serializable, ? extends ScreenNavigator>> createTabs() {
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<>();

        ResultTab resultTab = new ResultTab();
        tabs.add(resultTab);

        HealingTabsFragment healingTabsFragment = new HealingTabsFragment();
        tabs.add(healingTabsFragment);

        // Null params, or the key present but false, gives just the two tabs.
        if (params != null && params.containsKey("has_generals_tab")) {
            if (params.getBoolean("has_generals_tab")) {
                tabs.add(new GeneralsTab());
            }
        }

        return tabs;
    }
}
