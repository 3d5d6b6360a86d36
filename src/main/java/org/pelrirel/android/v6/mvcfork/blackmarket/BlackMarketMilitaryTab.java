/*
 * Black-market shop tab for regular items, split into two subtabs, battle and timed.
 * onChildLayoutReady builds both subtab buttons once. A click asks the controller to open the
 * subtab named by the button's tag, and the answer returns through onViewResult, which moves the
 * selection and reloads the item list. selectedTab remembers which subtab is open, so a purchase
 * is sent to the controller under the matching subtab id once a diamond check against the model
 * passes.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.view.inventory.ShopTabView;

public class BlackMarketMilitaryTab extends ShopTabView<ShopRegularEntity> implements View.OnClickListener {

	private View battleTab;
	private View timedTab;

	/**
	 * 0 stands for battle and 1 for timed; it starts at 0, matching the battle button being marked
	 * selected when it is created.
	 */
	private int selectedTab;
	@Override
	public final int getViewId() {
		return R.layout.black_m_item_tab_layout;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		// Only the top padding of the container is zeroed; left, right and bottom padding are
		// kept.
		if (viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(
					viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
					viewAndFooterBackgroundContainer.getPaddingRight(),
					viewAndFooterBackgroundContainer.getPaddingBottom());
		}

		// Create the subtab buttons only once.
		if (subtabHolder.getChildCount() == 0) {
			battleTab = addSubtabButton("battle", 0,
					this);
			battleTab.setSelected(true);
			timedTab = addSubtabButton("timed", 0,
					this);

		}
	}

	@Override
	public final void onRefreshUi() {
		// Also sends the diamond balance to the parent and hides its purchase limit, so this
		// fragment must sit inside a BlackMarketTabHost or the cast fails.
		shopAdapter.setItems(model.regular);
		BlackMarketTabHost parentFragment = (BlackMarketTabHost) getParentFragment();
		parentFragment.setDiamondsCount(model.availableDiamonds);
		parentFragment.setPurchaseLimitVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String holding a subtab id; it goes to the controller unchanged.
		String subTabTag = (String) v.getTag();
		controller.openSubtab(subTabTag);
	}

	@Override
	public final <E extends java.io.Serializable, C extends Controller> void onViewResult(
			Object result, Bundle arguments) {
		super.onViewResult(result, arguments);
		if (result instanceof ShopRegularEntity) {
			// A missing subtab argument gives an empty id, which matches neither branch, so the
			// current selection stays while the model and items are still replaced. Both branches
			// need the buttons built in onChildLayoutReady.
			String tabId = arguments.getString("subtab", "");
			if (tabId
					.equals("battle")) {
				selectedTab = 0;
				battleTab.setSelected(true);
				timedTab.setSelected(false);
			} else if (tabId.equals("timed")) {
				selectedTab = 1;
				battleTab.setSelected(false);
				timedTab.setSelected(true);
			}
			model = (ShopRegularEntity) result;
			shopAdapter.setItems(model.regular);
		}
	}

	@Override
	public final void onShopItemChosen(ShopItem item, int buttonId,
			int diamonds) {
		int currentDiamonds = model.availableDiamonds;
		// Spending exactly the available amount is allowed; with 50 available and a cost of 80,
		// the shortage is shown with 50 and 80 and nothing is bought.
		if (currentDiamonds >= diamonds) {
			String tabId = "";
			// Turns the stored index back into the id the controller expects; any other index
			// would send an empty id.
			switch (selectedTab) {
			case 0:
				tabId = "battle";
				break;
			case 1:
				tabId = "timed";
				break;
			}
			controller.buyItem(tabId, item.type, buttonId, item.itemQuantity);
		} else {
			showNotEnoughDiamonds(currentDiamonds, diamonds);
		}
	}

	@Override
	public final View addSubtabButton(String tabId, int i,
			View.OnClickListener onClickListener) {
		FragmentActivity activity = getActivity();
		LinearLayout tabHolder = subtabHolder;
		String tabName = "";
		// Any id other than the two known ones gets an empty label.
		switch (tabId) {
		case "battle":
			tabName = getString(R.string.black_market_subtab_army);
			break;
		case "timed":
			tabName = getString(R.string.black_market_subtab_time);
			break;
		}
		return BlackMarketTabHost.createSubTabButton(activity, tabHolder,
				tabId, tabName, onClickListener);
	}
}
