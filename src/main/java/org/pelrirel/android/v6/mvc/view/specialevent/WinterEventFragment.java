/*
 * A winter event screen with two tabs, rules followed by ranking, titled with the winter event
 * string. The tabs are created anew on each getTabs call.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;

public class WinterEventFragment extends EventTabsFragment {

	@Override
	protected final List<PopupView<? extends Serializable, ? extends Controller>> getTabs() {
		// The capacity of 2 matches the two tabs added, and their order of addition sets the order
		// of the tabs.
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>(
				2);
		tabs.add(new WinterRulesTab());
		tabs.add(new RankingTab());
		return tabs;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.winter_event_title);
	}

}
