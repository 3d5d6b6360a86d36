/*
 * Builds the footer buttons of the healing tab from the parent's category, the province type,
 * whether the app is initialized, the parent's pending flag and the tutorial state. The buttons go
 * into a two-column layout set as the footer; with no buttons the footer is hidden.
 */
package healing;

import java.util.ArrayList;

import rallenex.ArmiesTab;
import rallenex.RalleNexFragment;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.village.IOVillage;

public class HealingTabsFragment extends ArmiesTab {
    @Override
    public final void buildTabs() {
        ArrayList buttons = new ArrayList<>();

        RalleNexFragment parent = (RalleNexFragment) getParentFragment();
        // Without a parent fragment the category falls back to 0, so it's never treated as
        // category 16.
        int categoryId = parent != null ? parent.categoryId : 0;
        // In category 16 neither the healer nor the elvetor button is added.
        boolean isHealingCategory = categoryId == 16;
        // Province type 1 gets the elvetor when the app is not initialized. Other types get no
        // button in that case.
        if (IOVillage.getProvinceType() == 1) {
            if (PelriRelV6App.initialized) {
                if (!isHealingCategory) {
                    buttons.add(createEntry(4, R.string.black_market_healer_tab));
                }
            } else {
                if (!isHealingCategory) {
                    buttons.add(createEntry(5, R.string.elvetor));
                }
            }
        } else {
            if (PelriRelV6App.initialized) {
                if (!isHealingCategory) {
                    buttons.add(createEntry(4, R.string.black_market_healer_tab));
                }
            }
        }
        RalleNexFragment fragment = (RalleNexFragment) getParentFragment();
        boolean pending = fragment != null && fragment.pendingFlag;
        // The simulate button doesn't depend on category: in category 16 with a pending parent
        // outside the tutorial it's the only button, and the footer is still shown.
        if (pending && !isInTutorial) {
            buttons.add(createEntry(3, R.string.simulate));
        }

        if (buttons.size() > 0) {
            TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity(), null);
            twoColumnsLayout.setViews(buttons);
            setFooterView(twoColumnsLayout);
            showFooter();
        } else {
            hideFooter();
        }
    }
}
