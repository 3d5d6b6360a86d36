/*
 * Hosts the tax tabs. createTabAdapter always builds the log tab and adds the change tab only when
 * the hasRights flag in params is true, labelling each with its own tab button. The change tab
 * gets this host as its TaxChangeListener, and refresh answers it by selecting the log tab.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.alliance.tax.PelnoViaChangeView.TaxChangeListener;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class PelnoViaView extends TabHostFragment implements
		TaxChangeListener {

	private boolean hasRights;

	@Override
	public final TabAdapter createTabAdapter() {
		hasRights = params.getBoolean("hasRights");
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
				2);
		tabs.add(new PelnoViaLogView());
		if (hasRights) {
			PelnoViaChangeView changeTab = new PelnoViaChangeView();
			changeTab.listener = this;
			tabs.add(changeTab);
		}

		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public final View createTabView(
					PopupView<? extends Serializable, ? extends Controller> item) {
				// Any tab that is not the log tab gets the change label. With at most two tabs,
				// that can only be the change tab.
				Button tabBtn = null;
				if (item instanceof PelnoViaLogView) {
					String label = getStringRes(R.string.alliance_tax_log);
					tabBtn = createTabButton(label);
				} else {
					String label = getStringRes(R.string.alliance_tax_change);
					tabBtn = createTabButton(label);

				}
				return tabBtn;
			}
		};

		return adapter;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_tax);
	}

	@Override
	public final void refresh() {
		// Index 0 is the log tab, because it is always added first.
		selectTab(0);
	}

}
