/*
 * Turns the personal holdings of a HoldingsView model into a list of categories, each a name
 * resource plus its holdings, and binds each category row to a grid of those holdings. update or
 * initHoldingCategories must run before getItems, since getItems reads the list they rebuild and
 * clear on each pass. Categories are added in the order provinces, colonies, vassals, trade posts,
 * military posts. Provinces are always added; the other four only when their array is non-null.
 * Taps in any grid come back here and are routed to holdingsView.goToHolding.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.HoldingsGridAdapter;
import org.pelrirel.android.v6.mvc.entity.village.HoldingListItem;
import org.pelrirel.android.v6.mvc.entity.village.IPersonalHolding;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal.VassalsItem;
import org.pelrirel.android.v6.util.NameUtils;

/**
 * Builds the holding categories from the model and also stores provinces, colonies, dormelix ids,
 * trade posts and military posts in app-wide state.
 */
public class PersonalHoldingsView implements OnItemClickListener {

	private HoldingsView holdingsView;
	/**
	 * Capacity 5 matches the most categories one pass can add.
	 */
	private List<HoldingsCategory> holdignsCategories = new ArrayList<HoldingsCategory>(5);

	PersonalHoldingsView(HoldingsView holdingsView) {
		this.holdingsView = holdingsView;
	}

	public void initHoldingCategories() {

		// Clearing first keeps repeated updates from appending duplicate categories.
		holdignsCategories.clear();
		Personal holdings = holdingsView.getModel().getHoldings().getPersonal();

		Personal.ProvincesItem[] provinces = holdings.getProvinces();
		PelriRelV6App.setProvinces(provinces);
		addCategory(2, provinces);

		Personal.ColoniesItem[] colonies = holdings.getColonies();
		if (colonies != null) {
			addCategory(3, colonies);
			PelriRelV6App.setColonies(colonies);
		}

		Personal.VassalsItem[] vassals = holdings.getVassals();
		if (vassals != null) {
			addCategory(6, vassals);
			setDormelixIds(vassals);
		}

		Personal.TradePostsItem[] tradePosts = holdings.getTradePosts();
		if (tradePosts != null) {
			addCategory(4, tradePosts);
			PelriRelV6App.setTradePosts(tradePosts);
		}

		Personal.MilitaryPostsItem[] militaryPosts = holdings.getMilitaryPosts();
		if (militaryPosts != null) {
			addCategory(5, militaryPosts);
			PelriRelV6App.setMilitaryPosts(militaryPosts);
		}
	}

	/**
	 * The app-wide id set is cleared before the current vassal ids are added, so ids of vassals no
	 * longer in the model do not remain; an empty array leaves the set empty.
	 */
	private void setDormelixIds(Personal.VassalsItem[] vassals) {
		int[] ids = new int[vassals.length];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = vassals[i].getId();
		}
		PelriRelV6App.clearDormelixIds();
		for (int id : ids) {
			PelriRelV6App.addDormelixId(id);
		}
	}

	private void addCategory(int type, IPersonalHolding[] holdings) {
		HoldingsCategory hc = new HoldingsCategory();
		// The type number only selects the category's name resource through NameUtils.
		hc.categoryNameRId = NameUtils.getHoldingCategoryName(type);
		hc.holdings = holdings;
		holdignsCategories.add(hc);
	}

	protected void update() {
		initHoldingCategories();
	}

	protected void prepareItem(View view, int position, HoldingsCategory item) {
		setTitle(item, view);
		GridView holdingsContentView = (GridView) view.findViewById(R.id.holdings_view);
		holdingsContentView.setSelector(R.drawable.listitem_non_selectable);

		// A new grid adapter is built each time a row is bound, carrying the village id from the
		// model.
		HoldingsGridAdapter holdingsGridAdapter = new HoldingsGridAdapter(holdingsView.getActivity(), item.holdings,
				holdingsView.getModel().getVillageId());
		holdingsContentView.setAdapter(holdingsGridAdapter);
		holdingsContentView.setOnItemClickListener(this);
	}

	private void setTitle(HoldingsCategory hc, View convertView) {
		TextView holdingHeaderTextView = (TextView) convertView.findViewById(R.id.holding_title);
		holdingHeaderTextView.setText(holdingsView.getStringRes(hc.categoryNameRId));
	}

	protected HoldingListItem[] getItems() {
		// Returns a snapshot array; later updates do not change arrays already returned.
		return holdignsCategories.toArray(new HoldingsCategory[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each grid cell's tag must hold its IPersonalHolding. Vassals go to goToHolding with
		// false as the last argument, and every other holding goes with true.
		IPersonalHolding holding = (IPersonalHolding) view.getTag();
		if (holding instanceof VassalsItem) {
			showDormelixMenu(holding.getId());
		} else {
			visitHolding(holding.getId());
		}
	}

	private void visitHolding(int id) {
		holdingsView.goToHolding(id, 1, true);
	}

	private void showDormelixMenu(int id) {
		holdingsView.goToHolding(id, 1, false);
	}

	public class HoldingsCategory implements HoldingListItem {
		public int categoryNameRId;
		public IPersonalHolding[] holdings;
	}
}
