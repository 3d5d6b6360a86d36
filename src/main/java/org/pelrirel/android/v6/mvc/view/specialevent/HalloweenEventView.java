/*
 * Builds the Halloween event screen from two tabs in a fixed order, the ranking tab first and then
 * the candies tab, and takes its title from a string resource.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;

public class HalloweenEventView extends EventTabsFragment {

	@Override
	protected final List<PopupView<? extends Serializable, ? extends Controller>> getTabs() {
		// Capacity 2 matches the two tabs added below.
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
				2);
		tabs.add(new HalloweenRankingTab());
		tabs.add(new HalloweenCandiesTab());
		return tabs;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.halloween_event_title);
	}

}
