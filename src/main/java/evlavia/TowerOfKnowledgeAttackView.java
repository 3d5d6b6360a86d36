/*
 * Screen for picking how many of the model's spies, plus optional slot items, to send to a tower
 * through EvlaViaAsyncService, either normally or finished at once for diamonds.
 * onChildLayoutReady binds the views and the adapter, and it must run before onRefreshUi, which
 * fills the item list, unit icon, slider bounds and fast-finish price from the model. Clicks
 * switch between the unit selection panel and the send footer, and the select button copies the
 * slider value into selectedCount, which both send buttons require to be positive. Server results
 * arrive in onResult. Depending on the is_finish_now parameter, it either returns to the
 * dispatcher or reloads personal missions.
 */
package evlavia;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.crafting.dialogs.ResourceShortageDialog;
import app.drawable.WeakCallbackBitmapDrawable;
import app.meldenor.callbacks.PersonalMissionsCallback;
import app.meldenor.callbacks.ScoutSendCallback;
import app.map.holdings.ScoutingAttackCallback;
import app.meldenor.callbacks.TowerAttackPresenter;
import app.items.UseItemsDialog;
import app.map.holdings.HoldingsController;
import app.shop.ItemDetailDialog;
import app.ui.adapter.ItemSelectAdapter;
import build.AdvisorGuideDialog;
import app.mvc.model.Presenter;
import json.IntArrayUtils;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class TowerOfKnowledgeAttackView extends
		AbstractView<ScoutingAttackEntity, TowerAttackPresenter> implements
		ItemSelectAdapter.ItemSelectListener, View.OnClickListener,
		HoldingsController.HoldingsResultListener {

	public ItemSelectAdapter unitAdapter;
	public RelativeLayout unitLayout;
	public ViewGroup selectUnitsLayout;
	public TextView selectedCountText;
	/**
	 * Refreshed from the TARGET_TYPE parameter in onRefreshUi and sent with every tower request.
	 * It keeps its old value when the key is absent.
	 */
	public int targetType = 0;
	/**
	 * Count committed by the select button. It is separate from the live slider value, and zero
	 * blocks both send buttons.
	 */
	public int selectedCount;
	public RecyclerView unitsRecycler;
	public CustomSlider unitSlider;
	public ViewGroup sendFooter;
	public Button nowButton;
	public TextView priceText;
	public ImageView iconImage;
	public TextView countText;
	public ImageView selectedIcon;
	public ImageView topDivider;
	/**
	 * When true as the view is shown, triggers one scouting reload in onViewShown. onRefreshUi
	 * resets it to false.
	 */
	public boolean pendingScoutRequest;

	public TowerOfKnowledgeAttackView () {
		super();
		// Set in the constructor so the footer layout is known before the base class inflates the
		// view.
		baseFooterLayout = R.layout.attack_tower_of_knowledge_footer;
	}

	@Override
	public final void onSlotsRefreshed() {
	}

	@Override
	public final void onItemClicked(final ImperialItem item, int slot) {
		// Keeps only the model items whose type equals the clicked slot. For example, slot 3
		// offers only items of type 3.
		ArrayList<ImperialItem> list = new ArrayList<>();
		for (ImperialItem param : model.getIoItems()) {
			if (param.getType() == slot) {
				list.add(param);
			}
		}

		ImperialItem[] items = list.toArray(new ImperialItem[list.size()]);
		UseItemsDialog dialog = UseItemsDialog.newInstance(items, null, R.string.equip);
		dialog.equippedItem = null;
		dialog.hasNoItems = true;
		dialog.listener3 = new UseItemsDialog.UseItemsListener() {
			@Override
			public void onBuyItem(ImperialItem item) {
			}

			@Override
			public void onUseItem(ImperialItem item, boolean isUsable) {
				// Choosing an item in the dialog places it in the adapter slot. Buy and confirm do
				// nothing on this screen.
				unitAdapter.setSlotItem(item);
			}

			@Override
			public void onConfirm() {

			}
		};
		// The dialog's dismissal re-enables the screen.
		dialog.addDismissListener(new MessageDialog.DismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
				enableViewRoot();
			}
		});
		dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
	}

	@Override
	public final void onItemLongClicked(final ImperialItem item) {
		ItemDetailDialog dialog = ItemDetailDialog.createForItem(item, -1);
		dialog.showBuyButton = true;
		// Long press opens a detail dialog with a buy button. FastBuyListener receives this view
		// and the item, and the dismiss listener is bound to this view.
		dialog.listener = new FastBuyListener(this, item);
		dialog.addDismissListener(new TowerAttackDismissListener(this));
		dialog.show(getFragmentManager(), "item_dialog_tag");
	}

	@Override
	public final void onResult(Bundle params, Object result) {
		// Results that are not a BaseEntity are ignored. On an error, the screen is re-enabled
		// because the send paths disabled it.
		if (result != null && result instanceof BaseEntity) {
			BaseEntity baseEntity = (BaseEntity) result;
			showModelMessages(baseEntity);
			if (baseEntity.hasError()) {
				enableViewRoot();
				enableLayout();
				return;
			}

			if (result instanceof RequestResultEntity) {
				boolean isFinishNow = true;
				if (params != null) {
					// Defaults to true when there are no params or the key is missing, so such
					// results return to the dispatcher.
					isFinishNow = params.getBoolean("is_finish_now", true);
				}
				if (isFinishNow) {
					returnToDispatcher();
				} else {
					// A result that is not a finish-now result reloads personal missions only when
					// its first message has type 1. The callback gets the fragment's own params,
					// not the bundle passed in.
					if (baseEntity.hasMessages() && baseEntity.getMessages()[0].getType() == 1) {
						MissionsPersonalService personalMissions = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new PersonalMissionsCallback(this.params, controller.callback));
						personalMissions.loadPersonalMissions();
					}
				}
			}
		}
	}

	@Override
	public final void showClosableNotice(String message) {
		hideFooter();
		super.showClosableNotice(message);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		unitsRecycler = view.findViewById(R.id.items_recycler);
		// A zero change duration makes item updates redraw without a change animation.
		unitsRecycler.getItemAnimator().setChangeDuration(0);
		if (LocaleManager.isRtl) {
			LinearLayoutManager layoutManager = ((LinearLayoutManager) unitsRecycler.getLayoutManager());
			// In right-to-left locales, the list is stacked from the end.
			layoutManager.setStackFromEnd(true);
		}
		unitAdapter = new ItemSelectAdapter(getContext(), null, this,
				(getResources().getDimensionPixelSize(R.dimen.dp55)));
		unitsRecycler.setAdapter(unitAdapter);
		unitLayout = view.findViewById(R.id.unit_layout);
		unitLayout.setOnClickListener(this);
		selectedCountText = view.findViewById(R.id.textViewSelectedCount);
		iconImage = view.findViewById(R.id.imageViewIcon);
		countText = view.findViewById(R.id.textViewCount);
		selectedIcon = view.findViewById(R.id.unitSelectedIcon);
		// Initial state: selection panel shown, send footer hidden, slider at zero.
		selectedIcon.setVisibility(View.VISIBLE);
		sendFooter = view.findViewById(R.id.footer_send);
		sendFooter.setVisibility(View.GONE);
		priceText = view.findViewById(R.id.price_now);
		nowButton = view.findViewById(R.id.now_button);
		nowButton.setOnClickListener(this);
		Button sendButton = view.findViewById(R.id.send_button);
		sendButton.setOnClickListener(this);
		selectUnitsLayout = view.findViewById(R.id.footer_select_units_layout);
		selectUnitsLayout.setVisibility(View.VISIBLE);
		unitSlider = view.findViewById(R.id.custom_slider);
		unitSlider.setValue(0);
		Button slotsButton = view.findViewById(R.id.footer_select_button);
		slotsButton.setOnClickListener(this);
		Button cancelButton = view.findViewById(R.id.footer_cancel_button);
		cancelButton.setOnClickListener(this);
		topDivider = view.findViewById(R.id.footer_top_divider);
		// Registers this view with the controller as its update listener.
		controller.updateListener = this;
	}

	@Override
	public final void onRefreshUi() {
		if (params != null) {
			if (params.containsKey("TARGET_TYPE")) {
				targetType = params.getInt("TARGET_TYPE", 0);
			}
		}
		if (model.getIoItems() != null && model.getIoItems().length > 0) {
			unitsRecycler.setVisibility(View.VISIBLE);
			// One slot type per model item, with duplicates kept. Items of types 2, 2 and 5 give
			// [2, 2, 5].
			ArrayList<Integer> slots = new ArrayList<>();
			for (ImperialItem slot : model.getIoItems()) {
				slots.add(slot.getType());
			}
			int[] slotsArray = IntArrayUtils.toIntArray(slots);
			unitAdapter.setData(model.getIoItems(), slotsArray, new DeploymentEntity.PlaceholderIoItem[0]);
		} else {
			unitsRecycler.setVisibility(View.INVISIBLE);
		}

		pendingScoutRequest = false;

		ArmyItem units = model.getSpies();
		if (units != null) {
			String troopType = units.getType();
			getActivity();
			Bitmap resized = BitmapLoader.getUnitBitmap(troopType, false);

			iconImage.setImageDrawable(new WeakCallbackBitmapDrawable(getResources(), resized));
			// The badge shows the current slider value rather than selectedCount, and only while a
			// count has been committed.
			if (selectedCount > 0) {
				selectedCountText.setText(NumberUtils.wholeFormat.format(unitSlider.getValue()));
				selectedCountText.setVisibility(View.VISIBLE);
			} else {
				selectedCountText.setVisibility(View.GONE);
			}
			countText.setText(NumberUtils.wholeFormat.format(units.getCount()));
			unitLayout.setVisibility(View.VISIBLE);
		} else {
			unitLayout.setVisibility(View.GONE);
		}

		units = model.getSpies();
		// The slider is capped at the spy count. Without spies, the footer is hidden and the
		// slider is zeroed, so nothing can be selected.
		if (units != null) {
			unitSlider.setMaxValue(units.getCount());
			unitSlider.setActualMaxValue(units.getCount());
		} else {
			hideFooter();
			unitSlider.setValue(0);
			unitSlider.setMaxValue(0);
			unitSlider.setActualMaxValue(0);
		}

		// The price and the now button appear only when the model allows fast finishing.
		if (model.getCanFastEnd()) {
			priceText.setText(NumberUtils.wholeFormat.format(model.getFastEndDiamondCost()));
			priceText.setVisibility(View.VISIBLE);
			nowButton.setVisibility(View.VISIBLE);
		} else {
			priceText.setVisibility(View.GONE);
			nowButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.attack_tower_of_kwoledge;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.world_boss_send_mission);
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return true;
	}

	@Override
	public final void onClick(View v) {
		long gold = model.getGold();
		if (v.getId() == R.id.now_button) {
			// A negative gold balance opens the shortage dialog and stops the request before
			// anything is disabled.
			if (gold < 0) {
				ResourceShortageDialog.newInstance(0, 0, 0, gold, controller)
						.show(mCallbackSafeFragmentManager, "MissingResourcesDialog");
				return;
			}

			if (!checkSoldiersSelected()) {
				return;
			}

			// When diamonds fall short, no request is sent. The available amount is narrowed to
			// int for the message.
			if (model.getAvailableDiamonds() >= model.getFastEndDiamondCost()) {
				// The screen stays disabled until onResult re-enables it on error or the screen
				// leaves, which blocks double sends.
				disableViewRoot();
				disableLayout();

				TowerAttackPresenter presenter = controller;
				int targetType = this.targetType;
				int selectedCount = this.selectedCount;
				HashMap<Integer, Integer> map = buildItemCountMap();
				EvlaViaAsyncService service = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
						new ScoutSendCallback(presenter, presenter.callback, true));
				// The true flag requests immediate completion. The send button below passes false.
				service.sendScoutsToTower(targetType, true, selectedCount, map);
			} else {
				long availableDiamonds = model.getAvailableDiamonds();
				showNotEnoughDiamonds(model.getFastEndDiamondCost(), (int) availableDiamonds);
			}
		} else if (v.getId() == R.id.send_button) {
			if (gold < 0) {
				ResourceShortageDialog.newInstance(0, 0, 0, gold, controller)
						.show(mCallbackSafeFragmentManager, "MissingResourcesDialog");
				return;
			}

			if (!checkSoldiersSelected()) {
				return;
			}

			disableViewRoot();
			disableLayout();

			TowerAttackPresenter presenter = controller;
			int targetType = this.targetType;
			int selectedCount = this.selectedCount;
			HashMap<Integer, Integer> map = buildItemCountMap();
			EvlaViaAsyncService service = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
					new ScoutSendCallback(presenter, presenter.callback, false));
			service.sendScoutsToTower(targetType, false, selectedCount, map);
		} else if (v.getId() == R.id.footer_select_button) {
			selectedIcon.setVisibility(View.GONE);
			// Commits the slider value as selectedCount and switches to the send footer when it is
			// positive.
			int newValue = unitSlider.getValue();
			selectedCountText.setText(NumberUtils.wholeFormat.format(newValue));
			selectedCount = newValue;
			if (newValue > 0) {
				sendFooter.setVisibility(View.VISIBLE);
				selectUnitsLayout.setVisibility(View.GONE);
				selectedCountText.setVisibility(View.VISIBLE);
			} else {
				// selectedCount is now 0 here, so this always shows the no-soldiers dialog and
				// returns false, and the root view is re-enabled.
				boolean soldiersSelected = checkSoldiersSelected();
				if (!soldiersSelected) {
					enableViewRoot();
				}
				sendFooter.setVisibility(View.GONE);
				selectUnitsLayout.setVisibility(View.VISIBLE);
				selectedCountText.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.footer_cancel_button) {
			// Cancel reopens the send footer only when a count was already committed.
			if (selectedCount != 0) {
				topDivider.setVisibility(View.VISIBLE);
				sendFooter.setVisibility(View.VISIBLE);
			} else {
				topDivider.setVisibility(View.GONE);
			}
			selectedIcon.setVisibility(View.GONE);
			selectUnitsLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.unit_layout) {
			topDivider.setVisibility(View.VISIBLE);
			// The selected icon's visibility acts as the toggle state: visible means the selection
			// panel is open, so the click switches to the send footer, and hidden switches back.
			if (selectedIcon.getVisibility() == View.VISIBLE) {
				sendFooter.setVisibility(View.VISIBLE);
				selectUnitsLayout.setVisibility(View.GONE);
				selectedIcon.setVisibility(View.GONE);
			} else {
				sendFooter.setVisibility(View.GONE);
				selectUnitsLayout.setVisibility(View.VISIBLE);
				selectedIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		if (pendingScoutRequest) {
			pendingScoutRequest = false;
			// Loads the scouting attack once, with 9 as the building id, after the flag is
			// cleared.
			short buildingId = (short) 9;
			EvlaViaAsyncService service = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
					new ScoutingAttackCallback(controller.callback));
			service.loadScoutingAttack((int) buildingId);
		}
	}

	/**
	 * Returns true when a positive count is committed. Otherwise it shows the advisor dialog and
	 * returns false, and callers must stop.
	 */
	public final boolean checkSoldiersSelected() {
		if (selectedCount > 0) {
			return true;
		} else {
			NoSelectionDialogListener listener = new NoSelectionDialogListener();
			AdvisorGuideDialog dialog = AdvisorGuideDialog.newInstance(
					getString(R.string.world_boss_not_selected_soldiers),
					getString(R.string.ok),
					R.drawable.img_advisor_punish,
					listener
			);
			dialog.show(getChildFragmentManager(), "dialog");
			return false;
		}
	}

	/**
	 * Maps each selected item's type to its quantity. Items sharing a type keep the last one's
	 * quantity, so quantities 1 and 3 of type 4 give {4=3}.
	 */
	public final HashMap<Integer, Integer> buildItemCountMap() {
		ArrayList<ImperialItem> selectedItems = unitAdapter.getSelectedItems();
		HashMap<Integer, Integer> map = new HashMap<>();
		for (ImperialItem item : selectedItems) {
			map.put(item.getType(), item.getItemQuantity());
		}
		return map;
	}

	/**
	 * Dismisses the dialog only for the repair_btn id. Any other button leaves it open.
	 */
	public static final class NoSelectionDialogListener implements MessageDialog.ButtonListener {
		@Override
		public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
			if (buttonId == R.id.repair_btn) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * The static accessors expose the controller cast to Presenter, the model as Serializable, and
	 * the params bundle.
	 */
	public static Presenter getPresenter(TowerOfKnowledgeAttackView fragment) {
		return (Presenter) fragment.controller;
	}

	public static Serializable getModelForDiamonds(TowerOfKnowledgeAttackView fragment) {
		return fragment.model;
	}

	public static Serializable getModelForItems(TowerOfKnowledgeAttackView fragment) {
		return fragment.model;
	}

	public static Serializable getModelForRequest(TowerOfKnowledgeAttackView fragment) {
		return fragment.model;
	}

	public static Bundle getParams(TowerOfKnowledgeAttackView fragment) {
		return fragment.params;
	}

	public static Presenter getPresenterForFastBuy(TowerOfKnowledgeAttackView fragment) {
		return (Presenter) fragment.controller;
	}

	public static Serializable getModelForAvailability(TowerOfKnowledgeAttackView fragment) {
		return fragment.model;
	}
}
