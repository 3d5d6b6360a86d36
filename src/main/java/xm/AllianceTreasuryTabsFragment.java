/*
 * Builds the tab adapter for the treasury screen and labels each tab button by the type of its
 * child fragment.
 */
package xm;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.Presenter;

/**
 * Tab host fragment for the Alliance Treasury.
 * It contains just two tabs:
 * <ol>
 *     <li>{@link AllianceDonateFragment}</li>
 *     <li>{@link AllianceDonationsFragment}</li>
 * </ol>
 */
public class AllianceTreasuryTabsFragment extends TabHostFragment {

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        // Tab order follows insertion order: the donate tab comes first and the all-donations tab
        // second.
        ArrayList tabs = new ArrayList<>();
        tabs.add(new AllianceDonateFragment());
        tabs.add(new AllianceDonationsFragment());
        return new TabHostFragment.TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
                // Only an AllianceDonateFragment gets the donate title; any other child, here the
                // donations tab, gets the all-donations title.
                boolean donate = child instanceof AllianceDonateFragment;
                AllianceTreasuryTabsFragment host = AllianceTreasuryTabsFragment.this;
                String text = donate ? host.getStringRes(R.string.alliance_treasury_donate_tab_title)
                        : host.getStringRes(R.string.alliance_treasury_all_donations_tab_title);
                return host.createTabButton(text);
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.alliance_treasury_title);
    }
}
