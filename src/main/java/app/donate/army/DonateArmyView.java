/*
 * Lists the army units on the field as a grid so the player can donate some of them to a holding.
 * onChildLayoutReady builds the grid and a footer with two panels: the main panel with reset, all
 * and donate buttons, and a unit panel with a slider and select and cancel buttons. onItemClick
 * switches to the unit panel for the tapped unit, and updateFooterButtons switches back.
 * confirmDonate checks that at least one unit has a prepared count and then either asks for
 * confirmation or calls donateArmy2, which sends the prepared counts for the holding id in params
 * through DonateArmyAsyncService. Confirming a notice dialog also calls donateArmy2.
 */
package app.donate.army;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;

import java.util.HashMap;
import java.util.Map;

import app.mvc.view.TabChildFragment;
import app.map.holdings.HoldingsController;
import messages2.MessageMissionsCallback;
import messages2.MessagesController;
import app.settings.OtherSettingsView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity.ArmyOnFieldItem;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService.Army;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.util.NumberUtils;

public class DonateArmyView extends
		TabChildFragment<DonateArmyEntity, MessagesController> implements
		AdapterView.OnItemClickListener,
		HoldingsController.HoldingsResultListener {

	
	/**
	 * One listener instance serves the reset, all, donate, select and cancel buttons.
	 */
	public final DonateArmyClickListener clickListener 
									= new DonateArmyClickListener(this);
	/**
	 * Currently highlighted unit; onItemClick clears the previous one, so at most one item is
	 * selected through this field.
	 */
	public ArmyOnFieldItem selectedArmy;
	/**
	 * Taken from the model on each refresh; grid positions index directly into this array.
	 */
	public ArmyOnFieldItem[] armyItems;	
	public GenericArrayAdapter<ArmyOnFieldItem> armyAdapter;
	public ExpandableHeightGridView armyGrid;
	public TextView emptyView;
	public LinearLayout mainFooter;
	public LinearLayout unitFooter;
	public Button resetButton;
	public Button allButton;
	public Button nextButton;
	public CustomSlider troopSlider;

	
	public DonateArmyView() {
		super.lifecycleEnabled = false;
	}
	
	@Override
	public final boolean shouldHandleBack() {
		return false;
	}
	
	@Override
	public final void onResult(Bundle params, Object viewModel) {
		onLanguageChanged();
		// Only MessageEntity results show their messages; any other result type is ignored here.
		if (viewModel instanceof MessageEntity) {
			MessageEntity entity = (MessageEntity) viewModel;
			showModelMessages(entity);
		}
	}

	@Override
	public final void onErrorConfirmed(MessageDialog dialog) {
		dialog.dismiss();
	}
	
	@Override
	public final void onNoticeConfirmed(MessageDialog dialog) {
		dialog.dismiss();
		donateArmy2();
	}

	@Override
	public final void onChildLayoutReady(View rootView) {
		super.controller.view = this;
		armyGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.grid_view);
		armyGrid.setOnItemClickListener(this);
		emptyView = (TextView) rootView.findViewById(R.id.empty_view);
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The footer is inflated without a parent and attached afterwards through addFooterView.
		View footerView = inflater.inflate(R.layout.campaign_footer, null);
		mainFooter = (LinearLayout) footerView.findViewById(R.id.main_footer);
		
	    LinearLayout buttonsLayout = (LinearLayout) footerView.findViewById(R.id.for_donate_army);
	    buttonsLayout.setVisibility(View.VISIBLE);
	    TextView distance = (TextView) footerView.findViewById(R.id.distance);
	    Bundle params = super.params;
	    // The distance label is set only when params exist and contain "distance", formatted as a
	    // whole number.
	    if (params != null) {
	    	if (params.containsKey("distance")) {
				Integer distVal = params.getInt("distance");
				distance.setText(NumberUtils.wholeFormat.format(distVal));
			}
	    }
	    
	    resetButton = (Button) footerView.findViewById(R.id.reset_seleced);
	    // Reset starts disabled.
	    resetButton.setEnabled(false);
	    resetButton.setOnClickListener(clickListener);
	    allButton = (Button) footerView.findViewById(R.id.all);
	    allButton.setOnClickListener(clickListener);
	    nextButton = (Button) footerView.findViewById(R.id.next);
	    nextButton.setText(R.string.donate);
	    nextButton.setOnClickListener(clickListener);
	    mainFooter.setVisibility(View.VISIBLE);
	    
	    unitFooter = (LinearLayout) footerView.findViewById(R.id.unit_footer);
	    troopSlider = (CustomSlider) footerView.findViewById(R.id.custom_slider);	    
	    Button selectButton = (Button) footerView.findViewById(R.id.select);
	    selectButton.setOnClickListener(clickListener);
	    Button cancelButton = (Button) footerView.findViewById(R.id.cancel);
	    cancelButton.setOnClickListener(clickListener);
	    // The unit panel starts hidden, so only the main panel is shown until a unit is tapped.
	    unitFooter.setVisibility(View.GONE);
	    
	    addFooterView(footerView);
	    showFooter();
	}
	
	@Override
	public final void onRefreshUi() {
		// A new adapter is built from the model's array on every refresh.
		armyItems = model.getArmyItems();
		if (armyItems != null && armyItems.length > 0) {
			ArmyAdapterFactory factory = new ArmyAdapterFactory();
			armyAdapter = new GenericArrayAdapter<ArmyOnFieldItem>(getActivity(), factory, armyItems);
			armyGrid.setAdapter(armyAdapter);
			armyGrid.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			// With no units the whole base footer is hidden, not just its panels.
			baseViewFooter.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			armyGrid.setVisibility(View.GONE);
		}
		// Runs in both cases, so every refresh ends any unit editing and shows the main panel
		// again.
		updateFooterButtons();
	}
	
	/**
	 * Builds grid cells: a UnitView is created and bound to its item only when no reusable view is
	 * given. The prepared count is applied only when the stationed count is above zero, and the
	 * highlight follows the item's selected flag.
	 */
	public final class ArmyAdapterFactory implements ViewFactory {

		@Override
		@SuppressLint("NewApi")
		public final View inflate2(LayoutInflater inflater, int layoutId,
				Object dataItem, View reusableView, ViewGroup parentView) {
			ArmyOnFieldItem item = (ArmyOnFieldItem) dataItem;
			View gridView = reusableView;
			if (null == gridView) {
				gridView = new UnitView(getActivity(), null);
				((UnitView) gridView).setView(item);
			}
			int stationedCount = item.getCount();
			if (stationedCount > 0) {
				((UnitView) gridView).setPrepared(item.getPreparedCount());
			}
			boolean selected = item.isSelected();
			if (selected) {
				((UnitView) gridView).select();
			} else {
				((UnitView) gridView).deselect();
			}
			return gridView;
		}
	}
	
	@Override
	public final int getViewId() {
		return R.layout.grid_view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (selectedArmy != null) {
			selectedArmy.setSelected(false);
		}
		// The position is used as an index into armyItems, which works because the adapter was
		// built from that same array.
		selectedArmy = armyItems[position];
		selectedArmy.setSelected(true);
		// Redraws the grid so both the old and the new highlight are shown.
		armyAdapter.notifyDataSetChanged();
		ArmyOnFieldItem selected = selectedArmy;
		int selectedCount = selected.getPreparedCount();
		int max = selected.getCount();
		// The slider ranges up to the unit's stationed count and starts at its prepared count; for
		// example, 12 stationed with 5 prepared gives a slider at 5 of 12.
		troopSlider.setMaxValue(max);
		troopSlider.setValue(selectedCount);
		// Swaps to the unit panel while this unit is being edited.
		mainFooter.setVisibility(View.GONE);
	    unitFooter.setVisibility(View.VISIBLE);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.donate_army_title);
	}
	
	public static void confirmDonate(DonateArmyView v) {
		// Ensures params is non-null, because donateArmy2 reads the holding id from it.
		if (v.params == null) {
			v.params = new Bundle();
		}
		if (hasPreparedUnits(v.armyItems)) {
			// With confirmations turned off in settings, the donation is sent at once without a
			// dialog.
			boolean isEnabled = OtherSettingsView.isConfirmationsEnabled();
			if (isEnabled) {
				String msg = v.getStringRes(R.string.donate_army_confirmation);
				v.showConfirmDialog(null, msg);
			} else {
				v.donateArmy2();
			}
		} else {
			v.showNotice(v.getStringRes(R.string.move_army_no_slected_units));
		}
	}
	
	
	/**
	 * Returns true at the first item with a prepared count above zero; an empty array gives false.
	 */
	private static boolean hasPreparedUnits(ArmyOnFieldItem[] items) {
		for (ArmyOnFieldItem item : items) {
			if (item.getPreparedCount() > 0) {
				return true;
			}
		}
		return false;
	}
	
	public final void donateArmy2 () {
        // Only units with a prepared count above zero are sent, keyed by unit type, so a later
        // item of the same type replaces an earlier one. For example, prepared counts A=3, B=0,
        // C=2 give two Army entries. Their order follows the HashMap and is not fixed.
        Map<String, Army> armyMap = new HashMap<String, Army>();
        for (int i = 0; i < armyItems.length; i++) {
            int progress = armyItems[i].getPreparedCount();
            if (progress > 0) {
                String id = armyItems[i].getType();
                Army army = new Army(id, progress);
                armyMap.put(id, army);
            }
        }
        int arrSize = armyMap.size();
        Army[] selectedArmy = armyMap.values().toArray(new Army[arrSize]);
        // The target holding comes from params; if "holdingId" was never set, getString yields
        // null here.
        String id = params.getString("holdingId");
        MessagesController controller = super.controller;
        // Results go through MessageMissionsCallback with this view's controller and its callback.
        DonateArmyAsyncService asyncService = AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class, new MessageMissionsCallback(controller, controller.callback));
        asyncService.donateArmy(id, selectedArmy);
    }
	
	
	public final void updateFooterButtons() {
		// With no items the three main buttons are disabled; this method never re-enables them.
		if (armyItems == null
				|| armyItems.length == 0) {
			resetButton.setEnabled(false);
			allButton.setEnabled(false);
			nextButton.setEnabled(false);
		}
		mainFooter.setVisibility(View.VISIBLE);
	    unitFooter.setVisibility(View.GONE);
	}
	
}
