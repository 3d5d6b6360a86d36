/*
 * Shows one alliance member's army as a grid of unit tiles, with a separate text view shown when
 * there are no units. Each refresh builds a new adapter from model.army, and ArmyViewFactory draws
 * each tile. For right-to-left languages, the units are padded to a multiple of three and each row
 * of three is reversed. Tapping a tile reads the ArmyItem stored on it and opens a unit info
 * dialog with that unit's stats.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceArmiesController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class ArmyListView extends
		TabFragment<AllianceMemberAmiesEntity, AllianceArmiesController>
		implements AdapterView.OnItemClickListener {

	private TextView userNameView;
	private ExpandableHeightGridView armyGrid;
	private TextView emptyView;

	@Override
	public void onChildLayoutReady(View layout) {
		// The superclass setup runs first. The empty view is registered with the grid so the grid
		// shows it whenever the adapter has no items.
		super.onChildLayoutReady(layout);
		userNameView = (TextView) layout.findViewById(R.id.member_army_user_name);
		armyGrid = (ExpandableHeightGridView) layout.findViewById(R.id.member_army_grid);
		armyGrid.setOnItemClickListener(this);
		emptyView = (TextView) layout.findViewById(R.id.members_army_empty_view);
		armyGrid.setEmptyView(emptyView);
	}

	@Override
	public void onRefreshUi() {

		userNameView.setText(model.userName);
		ArmyViewFactory provider = new ArmyViewFactory(getContext());
		ArmyItem[] originalItems = model.army;
		
		// If the language is not right-to-left, or the army is null or empty, the model's array
		// goes to the adapter unchanged.
		ArmyItem[] items = originalItems;
		
		// The reordering assumes the grid lays tiles out in rows of three.
		if (LanguageUtils.rightToLeft) {
			if (originalItems != null && originalItems.length > 0) {
				List<ArmyItem> itemsArray = Arrays.asList(originalItems);
				List<ArmyItem> tempItems = new ArrayList<ArmyItem>();
				
				List<ArmyItem> unitsList = new ArrayList<ArmyItem>(itemsArray);

				// Pad with dummy items to complete the last row of three
				int rest = unitsList.size() % 3;
				while (rest != 0) {
					ArmyItem dummy = new ArmyItem();
					unitsList.add(dummy);
					rest = unitsList.size() % 3;
				}

				// Reverse the order inside each row
				for (int i = 0; i < unitsList.size(); i++) {
					if ((i + 1) % 3 == 0) {
						for (int j = i; j > (i - 3); j--) {
							tempItems.add(unitsList.get(j));
						}
					}
				}
				items = tempItems.toArray(new ArmyItem[tempItems.size()]);
			}
		}
		ViewProviderAdapter<ArmyItem> adapter = new ViewProviderAdapter<ArmyItem>(getActivity(),
		                provider, items);
		armyGrid.setAdapter(adapter);
	}

	/**
	 * Turns each ArmyItem into a UnitView, reusing the recycled view when one is given. An item
	 * with a null or empty type, such as the padding dummies, is drawn with the dummy icon and
	 * made invisible, so it still fills its grid slot.
	 */
	private final class ArmyViewFactory implements ItemViewProvider {

		private Bitmap dummyIcon;
		
		@Override
		public View getView(LayoutInflater inflater, int position, Object item, View view, ViewGroup parent) {
			ArmyItem unit = (ArmyItem) item;
			UnitView unitView = (UnitView) view;
			if (unitView == null) {
				unitView = new UnitView(getActivity());
			}
			if (unit.type != null && !unit.type.equals("")) {
				unitView.setView(unit);
				// onItemClick reads the item back from this tag, not from the adapter position.
				unitView.setTag(unit);
				unitView.setVisibility(View.VISIBLE);
			} else {
				// A null type becomes empty, so later checks on this item see "" instead of null.
				unit.type = "";
				unitView.setDummy(dummyIcon);
				unitView.setVisibility(View.INVISIBLE);
			}
			return unitView;
		}
		
		public ArmyViewFactory(Context context) {
			// The dummy icon is loaded once per factory, which means once per refresh, and is
			// shared by every dummy tile.
			dummyIcon = ImageUtil.getUnitImg(context, "ks", false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ArmyItem armyItem = (ArmyItem) view.getTag();
		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		args.putString("title_txt", armyItem.name);
		Bitmap armyIcon = ImageUtil.getUnitImg(getActivity(),
		                armyItem.type, false);
		// The bundle gets a mutable copy of the unit icon instead of the bitmap returned by
		// ImageUtil.
		args.putParcelable("item_icon_red_id",
		                armyIcon.copy(armyIcon.getConfig(), true));
		args.putString("item_desc", armyItem.description);
		// Each stat goes through LanguageUtils.formatText with "%s", so numbers are formatted for
		// the current language before the dialog shows them.
		args.putString("item_unit_dialog_attack",
		                LanguageUtils.formatText("%s", armyItem.attack));
		args.putString("item_unit_dialog_hit_points",
		                LanguageUtils.formatText("%s", armyItem.hitPoints));
		args.putString("item_unit_dialog_speed",
		                LanguageUtils.formatText("%s", armyItem.speed));
		args.putString("item_unit_dialog_carrying_capacity",
		                LanguageUtils.formatText("%s", armyItem.carryingCapacity));
		args.putString("item_unit_dialog_pillage_strength",
		                LanguageUtils.formatText("%s", armyItem.pillageStrength));
		args.putString("item_unit_dialog_upkeep",
		                LanguageUtils.formatText("%s", armyItem.upkeep));
		DialogFactory
		                .createDialog(UnitInfoDialog.class, args, null)
		                .show(getFragmentManager(), "dialog");
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public int getViewId() {
		return R.layout.view_alliance_members_armies;
	}
}
