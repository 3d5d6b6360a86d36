/*
 * Tab host for the alliance tax screen. It reads "hasRights" from its params, always adds a log
 * tab first, and adds the change tab only when rights are granted. The change tab gets a
 * back-reference so that, after a successful change, it can switch to tab 0. Each tab button is
 * labelled by the tab's type.
 */
package app.pelnovia;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class PelnoViaFragment extends TabHostFragment {
    public boolean hasRights;

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.alliance_tax);
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        // With no params, hasRights keeps its current value, which is false on a new instance.
        if (this.params != null) {
            this.hasRights = this.params.getBoolean("hasRights");
        }
        ArrayList list = new ArrayList<>(2);
        list.add(new PelnoViaLogFragment());
        if (this.hasRights) {
            PelnoViaChangeFragment pelnoViaChangeFragment = new PelnoViaChangeFragment();
            // Without this link, the change tab's onResult could not switch back to the log tab.
            pelnoViaChangeFragment.tabContainer = this;
            list.add(pelnoViaChangeFragment);
        }
        return new TabHostFragment.TabAdapter(list) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                // Any tab that is not the log tab gets the change label; only these two tab types
                // exist here.
                return PelnoViaFragment.this.createTabButton(tabChild instanceof PelnoViaLogFragment ? PelnoViaFragment.this.getStringRes(R.string.alliance_tax_log) : PelnoViaFragment.this.getStringRes(R.string.alliance_tax_change));
            }
        };
    }
}
