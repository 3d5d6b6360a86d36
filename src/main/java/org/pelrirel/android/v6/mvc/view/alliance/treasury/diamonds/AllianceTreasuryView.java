/*
 * Hosts the alliance treasury's tabs: the actions tab is always present, and the quota tab is
 * added only when the params say the member has rights. params must contain a "hasRights" entry,
 * or createTabAdapter throws IllegalArgumentException.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class AllianceTreasuryView extends
		TabHostFragment {
	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
		// The actions tab is added first, so it comes before the quota tab when both are present.
		tabs.add(new AllianceTreasuryActionsView());
		if(params != null && params.containsKey("hasRights")){
			if(params.getBoolean("hasRights")){
				tabs.add(new AllianceTreasuryQuotaView());
			}
		}
		else{
			throw new IllegalArgumentException("Param is missing");
		}
		TabAdapter adapter = new TabAdapter(tabs) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> tab) {
            	String title;
            	// Any tab that isn't the actions tab gets the quotas title; the quota view is the
            	// only other tab added above.
            	if (tab instanceof AllianceTreasuryActionsView) {
                    title = getStringRes(R.string.alliance_dimonds_treasury_actions_tab_title);
                }
            	else{
                    title = getStringRes(R.string.alliance_dimonds_treasury_quotas_tab_title);
                }
            	Button tab2 = createTabButton(title);
                return tab2;
            }
        };
		return adapter;
	}
	
	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_dimonds_treasury_title);
	}
}
