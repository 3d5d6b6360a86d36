/*
 * Black-market shop tab for regular items, split into a great_people subtab and an other subtab.
 * The two subtab buttons are built once when the layout is ready. A click asks the controller to
 * open the subtab named by the button's tag, and onViewResult, called with the reply, updates the
 * highlighted button, the stored index and the item list. Buying checks the model's diamond
 * balance and then passes the item to the controller under the id of the subtab currently open.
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

public class BlackMarketPeopleTab extends
		ShopTabView<ShopRegularEntity> implements View.OnClickListener {

	private View meldeNorTab;
	private View otherTab;

	/**
	 * Index of the open subtab: 0 for great_people, 1 for other; its initial 0 matches the first
	 * button being marked selected.
	 */
	private int selectedTab;
	@Override
	public final int getViewId() {
		return R.layout.black_m_item_tab_layout;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		// Clears only the top padding of the container and leaves the other three sides as they
		// were.
		if (viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(
					viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
					viewAndFooterBackgroundContainer.getPaddingRight(),
					viewAndFooterBackgroundContainer.getPaddingBottom());
		}

		// Create the subtab buttons only once.
		if (subtabHolder.getChildCount() == 0) {
			meldeNorTab = addSubtabButton("great_people", 0,
					this);
			meldeNorTab.setSelected(true);
			otherTab = addSubtabButton("other", 0, this);

		}
	}

	@Override
	public final void onRefreshUi() {
		// The parent fragment is cast to BlackMarketTabHost to show the diamond balance and hide
		// the purchase limit; any other parent makes the cast fail.
		shopAdapter.setItems(model.regular);
		BlackMarketTabHost parentFragment = (BlackMarketTabHost) getParentFragment();
		parentFragment.setDiamondsCount(model.availableDiamonds);
		parentFragment.setPurchaseLimitVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to be a String subtab id, which is forwarded as is.
		String subTabTag = (String) v.getTag();
		controller.openSubtab(subTabTag);
	}

	@Override
	public final <E extends java.io.Serializable, C extends Controller> void onViewResult(
			Object result, Bundle arguments) {
		super.onViewResult(result, arguments);
		if (result instanceof ShopRegularEntity) {
			// With no subtab argument the id is empty, so neither button changes but the model and
			// item list are still replaced. The buttons used here come from onChildLayoutReady.
			String tabId = arguments.getString("subtab", "");
			if (tabId
					.equals("great_people")) {
				selectedTab = 0;
				meldeNorTab.setSelected(true);
				otherTab.setSelected(false);
			} else if (tabId.equals("other")) {
				selectedTab = 1;
				meldeNorTab.setSelected(false);
				otherTab.setSelected(true);
			}
			model = (ShopRegularEntity) result;
			shopAdapter.setItems(model.regular);
		}
	}

	@Override
	public final void onShopItemChosen(ShopItem item, int buttonId,
			int diamonds) {
		int currentDiamonds = model.availableDiamonds;
		// A price equal to the balance still buys; for example a balance of 30 and a price of 45
		// calls showNotEnoughDiamonds with 30 and 45.
		if (currentDiamonds >= diamonds) {
			String tabId = "";
			// Converts the stored index to the subtab id for the purchase; an index outside 0 and
			// 1 would send an empty id.
			switch (selectedTab) {
			case 0:
				tabId = "great_people";
				break;
			case 1:
				tabId = "other";
				break;
			}
			controller.buyItem(tabId, item.type,
					buttonId, item.itemQuantity);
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
		// Picks the label for the two known ids; any other id leaves the label empty.
		switch (tabId) {
		case "great_people":
			tabName = getString(R.string.black_market_subtab_meldenor);
			break;
		case "other":
			tabName = getString(R.string.black_market_subtab_prosperity);
			break;
		}
		return BlackMarketTabHost.createSubTabButton(activity, tabHolder,
				tabId, tabName, onClickListener);
	}
}
