/*
 * Hosts the alliance poll screens as two tabs, the current poll first and the archive second. Each
 * tab button takes its label from the class of the tab's view.
 */
package org.pelrirel.android.v6.mvc.view.alliancepolls;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class AlliancePollsTabs extends TabHostFragment {

	@Override
	public final TabHostFragment.TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
		tabs.add(new AlliancePollsCurrentTab());
		tabs.add(new AlliancePollsArchiveView());
		TabAdapter tabAdapter = new TabAdapter(tabs) {

			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				String text;
				// Any tab other than the current-poll tab gets the archive title.
				if (item instanceof AlliancePollsCurrentTab) {
					text = getStringRes(R.string.alliance_polls_current_tab_title);
				} else {
					text = getStringRes(R.string.alliance_polls_archive_tab_title);
				}

				Button createTabButton = createTabButton(text);
				return createTabButton;
			}
		};
		return tabAdapter;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_polls_title);
	}

}
