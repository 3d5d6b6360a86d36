/*
 * Shows regular shop items with battle, great-people and other sub-tab buttons, sending purchases
 * and sub-tab loads to an ImperialItemsController. The selected index lives in selectedTab,
 * starting at 0 to match the battle button highlighted at layout; onResult sets it from the
 * restored bundle, and purchases map it back to a sub-tab name.
 */
package app.shop.ui;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

import shop.ImperialItemsController;

public class ShopRegularTab extends ShopTabFragment<ShopRegularEntity> implements
		View.OnClickListener {

	public View battleButton;
	public View meldeNorButton;
	public View otherButton;
	public int selectedTab;

	@Override
	public final void onShopItemSelected(ShopItem item, int position, int diamondCost) {
		ShopRegularEntity entity = (ShopRegularEntity) model;
		if (entity.getAvailableDiamonds() >= diamondCost) {
			// An index outside 0 to 2 leaves the sub-tab empty; the controller gets the list
			// position, not the item id.
			String subtab = "";
			switch (selectedTab) {
				case 0:
					subtab = "battle";
					break;
				case 1:
					subtab = "great_people";
					break;
				case 2:
					subtab = "other";
					break;
				default:
			}
			((ImperialItemsController) controller).buyRegularItem2(item.getType(), position, item.getItemQuantity(), subtab);
		} else {
			showNotEnoughDiamonds(entity.getAvailableDiamonds(), diamondCost);
		}
	}

	@Override
	public final void onResult(Bundle savedInstanceState, Object state) {
		if (state instanceof ShopRegularEntity) {
			// A missing or unknown subtab keeps the current index and highlights, but the model
			// and items are still replaced.
			String restoredSubTab = savedInstanceState.getString("subtab", "");
			if (restoredSubTab.equals("battle")) {
				selectedTab = 0;
				battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
				meldeNorButton.setBackgroundResource(R.drawable.dummy);
				otherButton.setBackgroundResource(R.drawable.dummy);
			} else if (restoredSubTab.equals("great_people")) {
				selectedTab = 1;
				battleButton.setBackgroundResource(R.drawable.dummy);
				meldeNorButton.setBackgroundResource(R.drawable.choose_level_clicked);
				otherButton.setBackgroundResource(R.drawable.dummy);
			} else if (restoredSubTab.equals("other")) {
				selectedTab = 2;
				battleButton.setBackgroundResource(R.drawable.dummy);
				meldeNorButton.setBackgroundResource(R.drawable.dummy);
				otherButton.setBackgroundResource(R.drawable.choose_level_clicked);
			}
			model = (ShopRegularEntity) state;
			ShopRegularEntity entity = (ShopRegularEntity) model;
			adapter.setItems(entity.getRegular());
		}
	}

	@Override
	public final void onClick(View view) {
		// The tag is passed on as it is; selection and highlights change only in onResult.
		String tag = (String) view.getTag();
		((ImperialItemsController) controller).loadRegularItems(tag);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		if (subtabHolder.getChildCount() == 0) {
			battleButton = addSubtabButton("battle", R.drawable.shop_attack, this);
			// Highlighting battle here matches selectedTab's default of 0.
			battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
			meldeNorButton = addSubtabButton("great_people", R.drawable.great_person_boost, this);
			otherButton = addSubtabButton("other", R.drawable.other, this);
		}
	}

	@Override
	public final void refreshViewContent() {
		ShopRegularEntity entity = (ShopRegularEntity) model;
		// Only the item list is refreshed; sub-tab highlights stay as they are.
		adapter.setItems(entity.getRegular());
	}
}
