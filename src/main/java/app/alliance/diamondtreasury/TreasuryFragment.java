/*
 * Hosts the diamond treasury tabs. The actions tab is always present, and the quotas tab is added
 * only when params holds hasRights set to true. The tab adapter labels the actions tab by checking
 * its type and gives any other tab the quotas title.
 */
package app.alliance.diamondtreasury;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class TreasuryFragment extends TabHostFragment {
    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new DiamondTreasuryActionsFragment());
        // Missing params and a missing key both count as false, which leaves a single tab.
        if (this.params != null && this.params.getBoolean("hasRights", false)) {
            arrayList.add(new QuotasFragment());
        }
        return new TabHostFragment.TabAdapter(arrayList) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                if (tabChild instanceof DiamondTreasuryActionsFragment) {
                    return TreasuryFragment.this.createTabButton(TreasuryFragment.this.getStringRes(R.string.alliance_dimonds_treasury_actions_tab_title));
                }
                // Reached for every tab that is not the actions fragment, which in this list can
                // only be the quotas tab.
                return TreasuryFragment.this.createTabButton(TreasuryFragment.this.getStringRes(R.string.alliance_dimonds_treasury_quotas_tab_title));
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.alliance_dimonds_treasury_title);
    }
}
