/*
 * Hosts the join and create alliance tabs and labels each tab button by the type of its child. A
 * null result is replaced with the host's own model before the base class handles it. After
 * pending messages are processed, any messages still held by the model are cleared.
 */
package alliance2;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class AllianceTabsFragment extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		List<TabChild<? extends Serializable, ? extends Presenter>> mTabsData = new ArrayList<>();
		mTabsData.add(new JoinAllianceFragment());
		mTabsData.add(new CreateAllianceFragment());

		return new TabAdapter(mTabsData){

			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
				View button;
				// Only JoinAllianceFragment gets the join label; every other child, here the
				// create tab, gets the create label.
				if (child instanceof JoinAllianceFragment) {
					button = createTabButton(getStringRes(R.string.join_title));
				} else {
					button = createTabButton(getStringRes(R.string.create_title));
				}
				return button;
			}
		};
	}

	@Override
	public final void onResult(Serializable result, int parentTabIndex) {
		if (result == null) result = model;
		super.onResult(result, parentTabIndex);
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.create_alliance);
	}

	@Override
	public final void processPendingMessages() {
		super.processPendingMessages();
		if (model != null && ((BaseEntity) model).hasMessages()) ((BaseEntity) model).setMessages(null);
	}
}
