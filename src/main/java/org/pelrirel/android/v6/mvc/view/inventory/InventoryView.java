/*
 * Shows the player's chest inventory as a grid of closed-chest icons with count badges, or a
 * centered message when there are no chests. The entity arrives either from the model in
 * onRefreshUi or as a controller result in onViewResult. Both paths store it in inventoryData and
 * rebuild the grid. Each icon is tagged with its array index, so onClick finds the chest in the
 * current data and opens a ChestDialog filled from a Bundle of chest details. The fields set in
 * onChildLayoutReady are used by every refresh, so that method has to run first.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity.Chest;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity.Resource;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;

public class InventoryView extends AbstractView<InventoryChestTabEntity, InventoryController> implements
		MapController.ViewResultListener, OnClickListener {

	private ThreeColumnLayout invenotyContainer;
	private LinearLayout inventoryLayout;
	private LayoutInflater inflater;
	private TextView informationMsg;
	private View delimiter;
	/**
	 * The last entity shown. onClick indexes into its chest array, so it must be the same array
	 * the grid's tags were built from.
	 */
	private InventoryChestTabEntity inventoryData;

	private static final String CHEST_DIALOG_TAG = "chest_dialog";

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.menu_item_inventory);
	}

	@Override
	public int getViewId() {
		return R.layout.view_inventory;
	}

	@Override
	public void onChildLayoutReady(View view) {
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Registers this view as the controller's update listener. This view implements the
		// result-listener interface, and its onViewResult handles the results.
		controller.setUpdateListener(this);
		inventoryLayout = (LinearLayout) view.findViewById(R.id.inventory_layout);
		delimiter = view.findViewById(R.id.invenoty_delimiter);
		invenotyContainer =  (ThreeColumnLayout) view.findViewById(R.id.inventory_chest_container);
		informationMsg = (TextView) view.findViewById(R.id.inventory_information_msg);
	}

	@Override
	public void onRefreshUi() {
		inventoryData = model;
		addDataInTheGrid();
	}

	private void addDataInTheGrid() {
		Chest[] chests = inventoryData.getChests();
		// A null chest array is treated the same as an empty one and shows the empty-inventory
		// message.
		if (chests == null || chests.length == 0) {
			emptyInventory();
		}else{
			// A previous empty refresh may have hidden these views and centered the layout, so
			// each non-empty refresh restores them and clears the message.
			delimiter.setVisibility(View.VISIBLE);
			invenotyContainer.setVisibility(View.VISIBLE);
			inventoryLayout.setGravity(Gravity.NO_GRAVITY);
			informationMsg.setText("");
			List<View> chestsViews = createViews(chests);
			invenotyContainer.layoutViews(chestsViews);
		}
	}

	private List<View> createViews(Chest[] chests){
		List<View> views = new ArrayList<View>();
		
		for (int position = 0; position < chests.length; position++) {
			View convertView = inflater.inflate(R.layout.grid_item_inventory_chest,
					null);
			ImageView chestImage = (ImageView) convertView.findViewById(R.id.chest_item_img);
			int iconId = IconResources.getClosedChestCategoryIcon(chests[position].getCategoryId());
			chestImage.setImageResource(iconId);
			// The array index is stored so onClick can map a tapped icon back to its chest.
			chestImage.setTag(position);
			chestImage.setOnClickListener(this);
			TextView chestBadge = (TextView) convertView.findViewById(R.id.chest_item_badge);
			int chestCount = chests[position].getCount();
			// A badge is set only for stacks of two or more. For example, a count of 1 shows no
			// number, while a count of 3 shows "3".
			if(chestCount > 1){
				String countStr = Integer.toString(chestCount);
				chestBadge.setText(countStr);
				chestBadge.setVisibility(View.VISIBLE);
			}
			views.add(convertView);
		}
		return views;
	}

	private void emptyInventory() {
		String emptyInventoryMsg = getStringRes(R.string.inventory_empty);
		delimiter.setVisibility(View.GONE);
		invenotyContainer.setVisibility(View.GONE);
		informationMsg.setText(emptyInventoryMsg);
		inventoryLayout.setGravity(Gravity.CENTER);
	}

	private void openChestDialog(Chest chest) {
		Class<ChestDialog> c = ChestDialog.class;
		// The chest's id, not its category id, is captured here, and it is what claimChest
		// receives.
		final int categoryId = chest.getId();
		Bundle args = getChestInfoArgs(chest);
		DialogButtonListener dialogListener = new DialogButtonListener() {

			@Override
			public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int buttonId) {
				// The claim button claims the chest and then dismisses the dialog. Any other
				// button only dismisses it.
				switch (buttonId) {
				case ChestDialog.CHEST_CLAIM_BTN:
					controller.claimChest(categoryId);
					dialog.dismiss();
					break;
				default:
					dialog.dismiss();
					break;
				}

			}

		};

		ChestDialog chestDialog = DialogFactory.instantiateDialog(c, args, dialogListener);

		FragmentManager fragmentManager = getFragmentManager();

		chestDialog.show(fragmentManager, CHEST_DIALOG_TAG);

	}

	/**
	 * Packs everything the chest dialog displays. This uses the open-chest icon for the category,
	 * where the grid uses the closed one.
	 */
	private Bundle getChestInfoArgs(Chest chest) {
		Bundle args = new Bundle();

		int categoryId = chest.getCategoryId();
		int iconId = IconResources.getOpenChestCategoryIcon(categoryId);
		String title = getChestName(categoryId);

		args.putString("title_txt", title);
		args.putInt("layout_r_id", R.layout.dialog_chest_info);
		args.putInt(ChestDialog.CHEST_COUNT, chest.getCount());
		args.putString(ChestDialog.CHEST_DESCRIPTION, chest.getDescription());
		args.putInt(ChestDialog.CHEST_ICON, iconId);
		args.putInt(ChestDialog.CHEST_POPULATION, chest.getPopulation());
		args.putBoolean(ChestDialog.CHEST_MAXHAPPINESS, chest.getMaxHappiness());
		args.putBoolean(ChestDialog.CHEST_CANOPEN, chest.getCanOpen());
		Resource resources = chest.getResources();

		args.putInt(ChestDialog.CHEST_WOOD, resources.getWood());
		args.putInt(ChestDialog.CHEST_IRON, resources.getIron());
		args.putInt(ChestDialog.CHEST_STONE, resources.getStone());
		args.putInt(ChestDialog.CHEST_GOLD, resources.getGold());

		return args;
	}

	private String getChestName(int categoryId) {
		String name;
		// Maps a category constant to its display name. Any category not listed here yields an
		// empty title.
		switch (categoryId) {
		case ChestIcon.CATEGORY_COMMON_CHEST:
			name = getStringRes(R.string.inventory_ordinary_chest);
			break;
		case ChestIcon.CATEGORY_RARE_CHEST:
			name = getStringRes(R.string.inventory_unique_chest);
			break;
		case ChestIcon.CATEGORY_UNCOMMON_CHEST:
			name = getStringRes(R.string.inventory_rare_chest);
			break;
		case ChestIcon.CATEGORY_EPIC_CHEST:
			name = getStringRes(R.string.inventory_epic_chest);
			break;
		case ChestIcon.CATEGORY_LEGENDARY_CHEST:
			name = getStringRes(R.string.inventory_legendary_chest);
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle param) {
		// The loader is stopped and the entity's messages are shown for every result, whether it
		// is an error or a success.
		stopLoader();
		showModelMessages((BaseEntity) update);

		if (((BaseEntity) update).hasError()) {
			// An error from any update other than an inventory load triggers a full inventory
			// reload to resynchronize the view.
			if (!(update instanceof InventoryChestTabEntity)) {
				controller.loadInventory();
			}
		} else {
			// A successful claim does not redraw the grid directly. It requests a fresh inventory,
			// and that load's InventoryChestTabEntity result arrives here later and refreshes the
			// grid. An unsuccessful claim changes nothing.
			if(update instanceof ClaimedChestEntity){
				ClaimedChestEntity result = (ClaimedChestEntity) update;
				boolean isSuccess = result.isSuccess();
				if(isSuccess){
					controller.loadInventory();
				}
			}
			
			if(update instanceof InventoryChestTabEntity){
				refreshGrid(update);
			}
		}
	}

	/**
	 * Replaces the stored data before rebuilding, so later clicks index into the new chest array.
	 */
	private void refreshGrid(Object update) {
		InventoryChestTabEntity result = (InventoryChestTabEntity) update;
		inventoryData = result;
		addDataInTheGrid();
	}

	@Override
	public void onClick(View v) {
		// The tag is always the Integer set in createViews. The tapped icon belongs to the grid
		// built from the current inventoryData, so the index matches that array.
		int position = (Integer) v.getTag();
		Chest chest = inventoryData.getChests()[position];
		openChestDialog(chest);
	}
}
