/*
 * Hosts the tavern ticket screens as three tabs in a fixed order: buy tickets, current tickets and
 * old tickets. The adapter labels each tab button according to the child's type.
 */
package app.tavern2;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import app.mvc.model.Presenter;

public class TavernTicketsView extends TabHostFragment {

	@Override
	public TabAdapter createTabAdapter() {
		// The capacity of 3 matches the three children added below.
		List<TabChild<? extends Serializable, ? extends Presenter>> tabChilds = new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>(3);
		tabChilds.add(new TavernBuyTicketsFragment());
		tabChilds.add(new CurrentTicketsFragment());
		tabChilds.add(new OldTicketsView());
		final TabAdapter adapter = new TabAdapter(tabChilds) {
			@Override
			public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
				String title = "";
				if(child instanceof TavernBuyTicketsFragment) {
					title = getStringRes(R.string.tavern_buy_tickets);
				} else if(child instanceof CurrentTicketsFragment){
					title = getStringRes(R.string.tavern_current_tickets);
				} else {
					title = getStringRes(R.string.tavern_old_tickets);
				}
				return createTabButton(title);
			}
		};
		return adapter;
	}

	@Override
	public String getTitleText() {
		return getStringRes(R.string.tavern);
	}
}
