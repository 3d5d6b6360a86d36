package org.pelrirel.android.v6.mvc.view.solbelia;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

/**
 * Hosts two tabs in fixed order: invite first, then the solbelia list.
 */
public class SolbeliaTabView extends TabHostFragment {

	@Override
	public final TabHostFragment.TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> popupViewList = new ArrayList<PopupView<? extends Serializable, ?
                extends Controller>>();

		popupViewList.add(new SolbeliaInviteView());

		popupViewList.add(new SolbeliaListView());

		return new TabHostFragment.TabAdapter(popupViewList) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> popupView) {
				String tabTitle;

				// Titles are chosen by type. The invite view gets the invite label and every other
				// view gets the solbelia label, so a new tab type needs its own branch.
				if (popupView instanceof SolbeliaInviteView) {
					tabTitle = getStringRes(R.string.invite);
				} else {
					tabTitle = getStringRes(R.string.solbelia);
				}

				Button button = createTabButton(tabTitle);
				return button;
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.solbelia);
	}
}
