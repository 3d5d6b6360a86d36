/*
 * Hosts the bank's two tabs, loans and then deposits, and labels each tab button according to the
 * type of its view. It registers itself as the deposits tab's listener, so closing a notice on
 * that tab can move the host back to loans.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

/**
 * The Class BankScreen.
 * 
 * @see org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment
 */
public class BankScreen extends TabHostFragment implements
		BankDepositsTabView.TabListener {

	@Override
	public TabHostFragment.TabAdapter createTabAdapter() {

		// List order sets the tab indexes: loans is 0 and deposits is 1.
		List<PopupView<? extends Serializable, ? extends Controller>> list = new ArrayList<>(
				2);
		list.add(new LoansTabView());
		BankDepositsTabView depositsTab = new BankDepositsTabView();
		depositsTab.tabListener2 = this;
		list.add(depositsTab);

		return new TabAdapter(list) {
			@Override
			public View createTabView(
					PopupView<? extends Serializable, ? extends Controller> popupView) {
				// A view of neither type gets a button built with a null label.
				String txt = null;
				if (popupView instanceof LoansTabView) {
					txt = getStringRes(R.string.bank_tab_loans_title);
				}
				if (popupView instanceof BankDepositsTabView) {
					txt = getStringRes(R.string.bank_tab_deposits_title);
				}
				Button button = createTabButton(txt);
				return button;
			}
		};
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.bank_tab_host_title);
	}

	@Override
	public void onTabSelected(int position) {
		// The position argument is not read; tab 0, the loans tab in the list above, is selected
		// every time.
		int tabNumber = 0;
		((TabHostController) controller).selectTab(tabNumber);
	}
}
