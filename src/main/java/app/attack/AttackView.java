/*
 * Runs the first attack screen. It binds the unit grid, footer buttons, general slot, item slots,
 * garrison toggle and preset picker to an AttackEntity model, and lets the player set a count for
 * each unit type with a slider. Counts live in armyAdapter.counts, keyed by position in
 * armyAdapter.items. saveSelectedArmy copies them into params, and onRefreshUi reads them back
 * after a return from step 2, the general view or the shop. onChildLayoutReady must run before
 * onRefreshUi, because it binds the views and reads the ralsaLioMode flags. The next button either
 * opens AttackStep2View or sends the attack through an async service, and onResult routes the
 * attack and item responses through confirmation dialogs or mission loads.
 */
package app.attack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.attack2.AggressorsCallback;
import app.attack2.AttackEntityCallback;
import app.attack2.AttackResultCallback;
import app.attack2.AttackRetryCallback;
import app.attack2.AttackStep2Callback;
import app.attack2.AttackStepController;
import app.attack2.AttackStepResultCallback;
import app.attack2.AttackTabCallback;
import app.attack2.CommandCenterCallback;
import app.attack2.ItemBuyCallback;
import app.campaign.PersonalMissionsCallback;
import app.attack2.EvlaViaAttackCallback;
import app.conquest.DorviDexFragment;
import app.crafting.dialogs.ResourceShortageDialog;
import app.dialogs.PickerDialog;
import app.items.UseItemsDialog;
import app.map.holdings.HoldingsController;
import app.shop.ItemDetailDialog;
import app.tutorial.TickTask;
import app.ui.adapter.ItemSelectAdapter;
import ui.paging.SwipePageView;
import app.mvc.model.NavigationRequest;

import json.IntArrayUtils;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.custom.view.AttackSlider;
import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dorviDex.DorviDexService;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchView;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsSearchFragment;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.TooltipClickListener;
import org.pelrirel.android.v6.util.Unit;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * The view is its own listener for footer clicks, item slot events and the garrison checkbox, so
 * onClick, onItemClicked and onCheckedChanged all work on the same adapter state and params
 * bundle.
 */
@SuppressWarnings({"EmptyMethod", "SameParameterValue"})
public class AttackView extends AbstractView<AttackEntity, AttackStepController> implements View.OnClickListener, HoldingsController.HoldingsResultListener, ItemSelectAdapter.ItemSelectListener, CompoundButton.OnCheckedChangeListener {

    // Matches the code case-insensitively against five unit codes and returns 1 for any of them.
    // Every other string returns 5.
    public static int unitSlotCost(String unitType) {
        if (Unit.LIGHT_CART.getCode().equalsIgnoreCase(unitType) || Unit.LIGHT_BATTERING_RAM.getCode().equalsIgnoreCase(unitType)
                || Unit.HEAVY_CATAPULT.getCode().equalsIgnoreCase(unitType) || Unit.ELITE_TREBUCHET.getCode().equalsIgnoreCase(unitType)
        || Unit.HEAVY_BALISTA.getCode().equalsIgnoreCase(unitType))
            return 1;
        return 5;
    }

    // Shown instead of the grid and footer when onRefreshUi finds the army adapter empty.
    public TextView emptyView;

    public TextView maxCargoText;
    public TextView pillageText;
    public EditText formationEditText;
    // The footer with the formation, cargo/pillage, reset, all and next controls.
    // refreshFormationUi always makes it visible again and hides selectUnitsLayout.
    public View firstFooter;
    public LinearLayout formationLayout;
    public LinearLayout cargoPillageLayout;
    public Button resetButton;
    public Button allButton;
    public Button nextButton;

    // The slider panel for a single grid position. The select and cancel buttons close it through
    // refreshFormationUi.
    public View selectUnitsLayout;
    // Its value is the count the select button writes into armyAdapter.counts at
    // armyAdapter.selectedPosition. In ralsaLioMode it may first be clamped to the remaining unit
    // cap.
    public AttackSlider slider;

    public MeldeNorView meldeNorView;
    public View generalGroup;
    public TextView boostText;
    public View itemsGroup;
    // Its selectedItems are restored from the "attack_step_2_imperial_items" param in onRefreshUi.
    // onNextPageLoaded and onPreviousPageLoaded replace them with an empty list.
    public ItemSelectAdapter itemsAdapter;

    public View garrisonView;
    // While checked, refreshItems fills the grid from model.getArmy() instead of
    // model.getFieldArmy(). Toggling it clears all counts.
    public CheckBox garrisonCheckBox;

	// Shows the chosen preset name. resetSelection and the all button clear it.
	public EditText templatesEditText;
	public View templatesView;

	// This group and the two texts below are looked up only in ralsaLioMode, so they stay null in
	// other modes. onRefreshUi null-checks the group, and updateSelectedCount touches the texts
	// only in that mode.
	public View unitCapacityGroup;
	public TextView selectedUnitsText;
	public TextView maxUnitsText;

    // Holds the unit list (items), the per-position counts and the highlighted selectedPosition.
    // Any change to the list order makes the stored counts refer to other units, which is why a
    // garrison toggle clears them.
    public ArmyAdapter armyAdapter;

    // Index into model.getFormations(). refreshFooter reads the formation id and name from it, so
    // it must stay within that array. formationIndexOf returns either a valid index or 0.
    public int formationIndex;
    // resetSelection sets this to 1, but refreshFooter overwrites it from formationIndex whenever
    // formations exist and the mode is not ralsaLioMode. saveSelectedArmy stores it as
    // "selected_formation_id".
    public int selectedFormationId;

    // When true, the next button sends general id 0. onRefreshUi recomputes it from the model and
    // from the saved "attack_general_id".
    public boolean noGeneral;
    // Set in onRefreshUi from the current village type or the "attack_holding_type" param. While
    // true, cargo/pillage, the general, items and presets are hidden, and the general id sent is
    // 0.
    public boolean inSpecialHolding;
    // Read from "turn_into_dormelix_attack_annex". It sends the next button into the direct-attack
    // branch and changes the next button label in refreshFooter.
    public boolean turnIntoDormelixAnnex;
    public boolean fromDungeon;
    // onRefreshUi also clears it, so a refresh that runs before the view is shown cancels the
    // pending reload.
    public boolean loadPending; // reloads the attack data the next time the view is shown

    // True when the "attack_type" param equals 12. A missing key reads as 0, which leaves it
    // false. It enables the unit cap checks and hides the general, items and presets.
    public boolean ralsaLioMode;
    // The unit cap from "max_army_count", 0 when absent. The select button, the next button and
    // updateSelectedCount all compare the selected total against it.
    public long maxArmyCount;
    // Read from "resource_depot_status". A value of 1 shows the gather title and label, any other
    // value shows attack. onResult compares it with the status the server returns.
    public int depotStatus;

    // Used only when isNpcAttack() is true. setFooterVisibility and setNextEnabled mirror the
    // allButton enabled state into it.
    public TickTask npcHelper;

    // Linear search of the formation ids. It returns 0 when the model is null, there are no
    // formations, or no id matches. For example, with ids {3, 7, 9}, id 7 gives 1 and id 5 gives
    // 0.
    public final int formationIndexOf(int id) {
        if (model == null) {
            return 0;
        }
        AttackEntity.FormationsItem[] formations = model.getFormations();
        if (formations != null) {
            for (int i = 0; i < formations.length; i++) {
                if (id == formations[i].id) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_attack;
    }

    // In the tutorial the incoming bundle is not merged. The selection is reset and the attack
    // data is reloaded through AttackRetryCallback with the view's existing params.
    @Override
    public final void applyParams(Bundle params) {
        // check if form the tutorial
        GlobalData globalData = model.getGlobalData();
        if (globalData != null && globalData.getTutorialData() != null) {
            nextButton.setEnabled(true);
            resetSelection();
            AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackRetryCallback(this.params, this.controller.callback)).load();
        } else {
            super.applyParams(params);
            // The general is reloaded only when the flag is present and true, after the incoming
            // bundle is merged into this.params so loadGeneralForAttack sees the merged values.
            if (params.containsKey("from_attack_general_view")
                    && params.getBoolean("from_attack_general_view")) {
                this.params.putAll(params);
                controller.loadGeneralForAttack(this.params);
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        ((AttackStepController) controller).attackView = this;
        RecyclerView gridView = view.findViewById(R.id.attack_grid_view);
        gridView.getItemAnimator().setChangeDuration(0); // to avoid animation on item change (and the item content blinking)
        gridView.setNestedScrollingEnabled(false);
        // Lays the units out four per row, in vertical order.
        gridView.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
        // The adapter receives a listener built from this view.
        armyAdapter = new ArmyAdapter(new BillingSetupListener(this));
        gridView.setAdapter(armyAdapter);
        emptyView = view.findViewById(R.id.empty_view);

        firstFooter = view.findViewById(R.id.attack_first_footer);
        formationLayout = view.findViewById(R.id.attack_first_footer_formation);
        cargoPillageLayout = view.findViewById(R.id.attack_footer_cargo_pillage_layout);
        maxCargoText = view.findViewById(R.id.attack_max_cargo_value);
        // Tapping the cargo or pillage value shows a tooltip with the given label string.
        maxCargoText.setOnClickListener(new TooltipClickListener(R.string.mission_details_cargo_lbl));
        pillageText = view.findViewById(R.id.attack_pillage_value);
        pillageText.setOnClickListener(new TooltipClickListener(R.string.attack_pillage));
        formationEditText = view.findViewById(R.id.attack_formation_edit_text);
        // Clicks on the formation field go to onClick, which opens the formation picker.
        formationEditText.setOnClickListener(this);
        resetButton = view.findViewById(R.id.attack_footer_reset_button);
        resetButton.setOnClickListener(this);
        allButton = view.findViewById(R.id.attack_footer_all_button);
        allButton.setOnClickListener(this);
        nextButton = view.findViewById(R.id.attack_footer_next_button);
        nextButton.setOnClickListener(this);

        selectUnitsLayout = view.findViewById(R.id.attack_footer_select_units_layout);
        slider = view.findViewById(R.id.attack_footer_select_custom_slider);
        Button selectButton = view.findViewById(R.id.attack_footer_select_button);
        selectButton.setOnClickListener(this);
        Button cancelButton = view.findViewById(R.id.attack_footer_cancel_button);
        cancelButton.setOnClickListener(this);

        meldeNorView = view.findViewById(R.id.great_person_id);
        generalGroup = view.findViewById(R.id.general_group);
        boostText = view.findViewById(R.id.boost_text);
        itemsGroup = view.findViewById(R.id.items_group);

        RecyclerView itemReqGridView = view.findViewById(R.id.items_recycler);
        itemReqGridView.getItemAnimator().setChangeDuration(0); // to avoid animation on item change (and the item content blinking)
        // Created with no data. onRefreshUi supplies the items and slot types through setData. The
        // last argument is the dp70 dimension in pixels.
        itemsAdapter = new ItemSelectAdapter(getContext(), null,
                this, getResources().getDimensionPixelSize(R.dimen.dp70));
        itemReqGridView.setAdapter(itemsAdapter);

        garrisonView = view.findViewById(R.id.garrison);
        garrisonCheckBox = view.findViewById(R.id.cb_army_garrison);
        // The checkbox is unchecked before its listener is attached, so this initial state does
        // not trigger onCheckedChanged.
        garrisonCheckBox.setChecked(false);
        garrisonCheckBox.setOnCheckedChangeListener(this);

	    templatesEditText = view.findViewById(R.id.et_templates);
	    templatesEditText.setOnClickListener(this);
	    templatesView = view.findViewById(R.id.templates);

        if (state instanceof SwipePageView) {
            ((SwipePageView) state).viewPager.setDisabledView(meldeNorView);
        }

        if (params != null) {
            ralsaLioMode = params.getInt("attack_type", 0) == 12;
            if (ralsaLioMode) {
                maxArmyCount = params.getLong("max_army_count", 0);
                depotStatus = params.getInt("resource_depot_status", 0);
                // The title follows the requested depot status: 1 gives gather, any other value
                // gives attack. showDepotStatusDialog applies the same rule after a switch.
                if (depotStatus == 1) {
                    String gather = getString(R.string.action_gather);
                    setTitle(gather);
                } else {
                    String attack = getString(R.string.attack);
                    setTitle(attack);
                }
                // onRefreshUi later recomputes noGeneral from the model. The next button still
                // sends general id 0 in this mode, because it checks ralsaLioMode as well.
                noGeneral = true;
	            unitCapacityGroup = view.findViewById(R.id.unit_capacity_group);
                maxUnitsText = view.findViewById(R.id.max_units_tv);
                // The separator goes on the side facing selectedUnitsText: " / N" left to right
                // and "N / " right to left, with N formatted by wholeFormat.
                String maxUnitsTextString = LocaleManager.isRtl ? "%s / " : " / %s";
                maxUnitsText.setText(LocaleManager.formatLocalized(maxUnitsTextString,NumberUtils.wholeFormat.format(maxArmyCount)));
                selectedUnitsText = view.findViewById(R.id.selected_units_tv);
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        if (params != null) {
            // Village or holding type 21 or 22 counts as special. A missing "attack_holding_type"
            // reads as 0. When params is null, the previous value is kept.
            inSpecialHolding = PelriRelV6App.currentVillageType == 22
                    || PelriRelV6App.currentVillageType == 21
                    || params.getInt("attack_holding_type") == 22
                    || params.getInt("attack_holding_type") == 21;
        }

        if (inSpecialHolding) {
            cargoPillageLayout.setVisibility(View.GONE);
        } else {
            cargoPillageLayout.setVisibility(View.VISIBLE);
        }

        // get the dormelix/annex type
        if (params != null && params.containsKey("turn_into_dormelix_attack_annex")) {
            turnIntoDormelixAnnex = params.getBoolean("turn_into_dormelix_attack_annex");
        }
        // get the dormelix/annex type (from dungeons)
        if (params != null && params.containsKey("turn_into_dormelix_attack_annex") && params.containsKey("attack_target_id_dungeon")) {
            turnIntoDormelixAnnex = params.getBoolean("turn_into_dormelix_attack_annex");
            // fromDungeon is read only when the dungeon target id is also present. A missing
            // boolean reads as false.
            fromDungeon = params.getBoolean("attack_from_dungeon");
        }
        // Baseline value: no general, a general with id 0, or a special holding. The block below
        // refines it when an army exists.
        noGeneral = model.getTopGeneral() == null || model.getTopGeneral().getId() == 0 || inSpecialHolding;
        if (ralsaLioMode) {
            generalGroup.setVisibility(View.GONE);
        } else {
            AttackEntity.TopGeneral topGeneral = null;
            // The general slot appears only when there is an army and the holding is not special.
            // Without a top general, an empty TopGeneral placeholder is shown with noGeneral true,
            // so the slot still appears.
            if (model.getArmy() != null && model.getArmy().length > 0 && !inSpecialHolding) {
                if (model.getTopGeneral() != null) {
                    topGeneral = model.getTopGeneral();
                    noGeneral = false;
                } else {
                    topGeneral = new AttackEntity.TopGeneral();
                    noGeneral = true;
                }
            }
            if (topGeneral != null) {
                meldeNorView.setOnGreatPersonClickController(controller);
                meldeNorView.setIsGeneral(true);
                meldeNorView.changeIcon.setImageResource(R.drawable.simulator_change);
                meldeNorView.changeIcon.setVisibility(View.VISIBLE);
                // The stop and reload controls are wired only outside the tutorial NPC attack. The
                // stopped marker also requires isInTutorial to be false.
                if (!isNpcAttack()) {
                    if (model.isGeneralStopped() && !isInTutorial) {
                        meldeNorView.setPersonStop(true);
                    }
                    ((ImageView) meldeNorView.findViewById(R.id.person_stop)).setOnClickListener(new PreferencesUtils(this));
                    ((ImageView) meldeNorView.findViewById(R.id.person_reload)).setOnClickListener(new PersonReloadListener(this));
                }
                boolean isBoosted = topGeneral.isBoosted();
                meldeNorView.setPerson(topGeneral, isBoosted);
                // The person is set first and then reset, so an absent general shows as an empty
                // slot that is still wired to the controller.
                if (noGeneral) {
                    meldeNorView.resetPerson();
                    noGeneral = true;
                }
                meldeNorView.setIsPersonActive(!noGeneral);

                generalGroup.setVisibility(View.VISIBLE);
            } else {
                generalGroup.setVisibility(View.GONE);
            }
        }

        if (ralsaLioMode) {
            itemsGroup.setVisibility(View.GONE);
            boostText.setVisibility(View.GONE);
        } else if (model.getImperialItems() != null && model.getImperialItems().length > 0 && !inSpecialHolding) {
            DeploymentEntity.PlaceholderIoItem[] requiredItems = model.getPlaceholderItems();
            int[] requiredTypes;
            // Builds the slot types: each placeholder type once, in order, then the types of items
            // not already listed. For example, placeholders [2, 2, 5] and items [5, 7] give [2, 5,
            // 7].
            if (requiredItems != null) {
                ArrayList<Integer> reqTypes = new ArrayList<>();
                for (DeploymentEntity.PlaceholderIoItem reqItem : requiredItems) {
                    if (!reqTypes.contains(reqItem.getType())) {
                        reqTypes.add(reqItem.getType());
                    }
                }
                ArrayList<ImperialItem> toAdd = new ArrayList<>();
                for (ImperialItem i : model.getImperialItems()) {
                    if (!reqTypes.contains(i.getType())) {
                        toAdd.add(i);
                    }
                }
                for (ImperialItem im : toAdd) {
                    reqTypes.add(im.getType());
                }
                requiredTypes = IntArrayUtils.toIntArray(reqTypes);
            } else {
                // Without placeholders, there is one type for each item, in item order.
                ArrayList<Integer> reqTypes = new ArrayList<>();
                for (ImperialItem i : model.getImperialItems()) {
                    reqTypes.add(i.getType());
                }
                requiredTypes = IntArrayUtils.toIntArray(reqTypes);
            }

            // A null placeholder array is replaced by an empty one, so setData always receives an
            // array.
            requiredItems = model.getPlaceholderItems();
            if (requiredItems == null) {
                requiredItems = new DeploymentEntity.PlaceholderIoItem[0];
            }
            ImperialItem[] items = model.getImperialItems();

            //To not forget the things done with the shop
            if (params.containsKey("attack_step_2_imperial_items")) {
                // Restores the items that the next button saved under this key, so a return from
                // the shop or from step 2 keeps the equipped items.
                itemsAdapter.selectedItems = (ArrayList<ImperialItem>) params.getSerializable("attack_step_2_imperial_items");
            }

            itemsAdapter.setData(items, requiredTypes, requiredItems);
        } else {
            itemsGroup.setVisibility(View.INVISIBLE);
            boostText.setVisibility(View.INVISIBLE);
        }

        loadPending = false;

        // Preconfigured Army Presets
        if (ralsaLioMode || inSpecialHolding || model == null || model.getArmyPresets() == null
                || model.getArmyPresets().getPresets() == null || model.getArmyPresets().getPresets().length <= 0
                || ((model.getArmy() == null || model.getArmy().length <= 0) && (model.getFieldArmy() == null || model.getFieldArmy().length <= 0))) {
            templatesView.setVisibility(View.GONE);
        } else {
            templatesView.setVisibility(View.VISIBLE);
        }

        // Garrison Units:
        refreshItems();

        // if returned from next then apply previous selection
        if (params != null && (params.containsKey("from_attack_step_2")
                || params.containsKey("from_attack_general_view")
                || params.containsKey("from_items_shop"))) {
            // A return from step 2 or from the general view takes noGeneral from the saved general
            // id. A return from the shop alone keeps the value computed above.
            if (params.containsKey("from_attack_step_2") || params.containsKey("from_attack_general_view")) {
                noGeneral = params.getInt("attack_general_id") == 0;
            }
            // The markers are removed so that a later refresh does not apply the saved selection
            // again.
            params.remove("from_attack_step_2");
            params.remove("from_attack_general_view");
            params.remove("from_items_shop");

            if (model.getFormations() != null) {
                // A missing id reads as 0. formationIndexOf then falls back to index 0 unless some
                // formation has id 0.
                selectedFormationId = params.getInt(
                        "selected_formation_id");
                formationIndex = formationIndexOf(selectedFormationId);
            }
            // Saved counts are matched to the current list by type, case-insensitively, and stored
            // at that position. For example, list [a, b, c] and saved [(B, 40)] give counts {1:
            // 40}. Existing counts for other positions are kept.
            if (params.containsKey(
                    "selected_attacking_army")) {
                ArrayList<AttackerArmy> selectedArray = (ArrayList<AttackerArmy>) params.getSerializable(
                        "selected_attacking_army");
                if (selectedArray != null) {
                    ArrayList<ArmyItem> attackArmy = armyAdapter.items;
                    SparseIntArray attackValues = armyAdapter.counts;
                    if (attackArmy != null) {
                        for (int i = 0; i < attackArmy.size(); i++) {
                            ArmyItem item = attackArmy.get(i);
                            for (AttackerArmy attackerArmy : selectedArray) {
                                if (item.type.equalsIgnoreCase(attackerArmy.type)) {
                                    attackValues.put(i, attackerArmy.count);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after the restore, so the reset button state and the totals reflect the restored
        // counts.
        refreshFooter();

        // The footer and the capacity group appear only when the grid has units. Otherwise only
        // the empty view remains.
        if (armyAdapter.getItemCount() > 0) {
            if (unitCapacityGroup != null) {
                unitCapacityGroup.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            showFooter();
        } else {
            hideFooter();
            if (unitCapacityGroup != null) {
                unitCapacityGroup.setVisibility(View.GONE);
            }
            boostText.setVisibility(View.GONE);
            itemsGroup.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        if (isResumed() && model.getHoldingType() == 4) { // attacks from a trade post are forbidden
            // The content is cleared before the notice is shown, and the notice's dismiss listener
            // is built from this view. This happens only while the view is resumed.
            viewContainer.removeAllViews();
            MessageDialog dialog = DialogFactory.createMessageDialog(getStringRes(R.string.forbidden_attack_from_trade_post));
            dialog.addDismissListener(new DeviceUtils(this));
            dialog.show(getFragmentManager(), "AttackView");
        }

        // The reset request is applied once and then removed from params.
        if (params != null && params.containsKey("reset_attack")) {
            resetSelection();
            params.remove("reset_attack");
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void closeView() {
        if (params != null && params.containsKey("from_command_center")) {
            // Back navigation follows the origin key, checked in this order: command center,
            // aggressors, caves of conquest, and finally the default close.
            AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, new CommandCenterCallback(controller.callback)).load();
        } else if (params != null && params.containsKey("go_to_aggressors")) {
            AsyncServiceFactory.createAsyncService(AggressorsAsyncService.class, new AggressorsCallback(controller.callback)).loadAggressors();
        } else if (params != null && params.containsKey("from_caves_of_conquest")) {
            AsyncServiceFactory.createAsyncService(DorviDexService.class, new AsyncServiceCallbackForView(this.controller.callback, DorviDexFragment.class)).loadAttackTab();
        } else {
            FragmentActivity activity = getActivity();
            // When the barbarian search fragment is added, the default close asks it to refresh
            // all barbarians through the view params.
            if (activity != null && activity instanceof MainGameActivity && ((MainGameActivity) activity).isFragmentAdded(BarbarianFastSearchView.class)) {
                getViewParams().putBoolean("refresh_all_barbarians", true);
            }
            super.closeView();
        }
    }

    @Override
    public final void onItemClicked(final ImperialItem selectedItem, final int itemType) {
        // The dialog lists only the items whose type matches the clicked slot, and starts with the
        // slot's current item as equipped.
        ImperialItem[] imperialItems = model.getImperialItems();
        ArrayList<ImperialItem> items = new ArrayList<>();
        for (ImperialItem item : imperialItems) {
            if (item.getType() == itemType) {
                items.add(item);
            }
        }
        imperialItems = items.toArray(new ImperialItem[items.size()]);
        final UseItemsDialog dialog = UseItemsDialog.newInstance(imperialItems, null, R.string.equip);

        dialog.equippedItem = selectedItem;

        dialog.canRemoveItem = true;
        dialog.keepInShopAfterItemBought = true;
        dialog.listener = new UseItemsDialog.UseItemsListener() {
            @Override
            public void onUseItem(ImperialItem item, boolean removed) {
                // A removal or equip from the dialog updates the slot in itemsAdapter directly and
                // confirms it with a message.
                if (removed) {
                    itemsAdapter.removeSlotItem(item);
                    showErrorById(R.string.item_successfully_removed_msg);
                } else {
                    itemsAdapter.setSlotItem(item);
                    showErrorById(R.string.item_successfully_equipped_msg);
                }
            }

            @Override
            public void onBuyItem(ImperialItem imperialItem) {
                long remainingDiamonds = model.getDiamonds();
                // The diamond check uses the model balance. When the balance is enough, fastBuy is
                // sent with every item type in the model. Its response reaches onResult, which
                // updates this open dialog by its tag.
                if (remainingDiamonds >= imperialItem.getDiamondsCost()) {
                    ArrayList<Integer> requiredItems = new ArrayList<>();
                    ImperialItem[] requiredImperialItems = model.getImperialItems();
                    for (ImperialItem item : requiredImperialItems) {
                        requiredItems.add(item.getType());
                    }
                    int type = imperialItem.getType();
                    int quantity = imperialItem.getItemQuantity();
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                            new ItemBuyCallback(controller, controller.callback, type))
                            .fastBuy(type, 1, quantity, requiredItems);
                } else {
                    // When diamonds are short, the dialog is closed before the shortage notice,
                    // which receives the cost and the current balance.
                    dialog.dismiss();
                    remainingDiamonds = model.getDiamonds();
                    showNotEnoughDiamonds(imperialItem.getDiamondsCost(), remainingDiamonds);
                }
            }

            @Override
            public void onConfirm() {
            }
        };

        dialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismissed(final DialogInterface dialog) {
                // However the dialog closes, the layout and the view root are enabled again.
                enableLayout();
                enableViewRoot();
            }
        });
        // Uses the child fragment manager and this tag, which is what onResult looks up.
        dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
    }

    @Override
    public final void onSlotsRefreshed() {
    }

    @Override
    public final void onItemLongClicked(final ImperialItem item) {
        // The selection is saved and "from_items_shop" is marked first, so onRefreshUi restores
        // the counts when the player comes back from the item details.
        saveSelectedArmy();
        params.putBoolean("from_items_shop", true);
        ItemDetailDialog dialog = ItemDetailDialog.createForItem(item, -1);
        dialog.showBuyButton = true;
        dialog.listener = new PlayerListener(this,item);
        dialog.addDismissListener(new PurchaseResultListener(this));
        dialog.show(getFragmentManager(), "item_dialog_tag");
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onResult(Bundle params, Object result) {
        // onResult dispatches on the result type. Attack responses go through the depot and NPC
        // checks, item responses refresh the item dialog and slots, and any other result only
        // re-enables the layout. Model messages are shown for every result.
        onLanguageChanged();
        if (result instanceof AttackEntity) {
            AttackEntity attackEntity = (AttackEntity) result;
            boolean isVictorious = attackEntity.isVictorious();
            boolean isLoss = attackEntity.isLoss();
            ///////////////////////for NPC attack handling/////////////////////////////////
            boolean beginnerProtection = model.hasBeginnerProtection();
            // Protection "applies" whenever the is_exclusive key is present. isExclusive reads as
            // false when the key is absent.
            boolean hasBeginnerProtectionApplies = this.params.containsKey("is_exclusive");
            boolean isExclusive = this.params.getBoolean("is_exclusive");

            //resource camp specific checks
            if (ralsaLioMode && attackEntity.getRalsaLioId() > 0) {
                byte holdingMode = attackEntity.getDepotStatus();
                if (depotStatus == 1 && holdingMode == 2) {
                    String registerdAttack = getString(R.string.error_occupied_depot);
                    showDepotStatusDialog(holdingMode, registerdAttack);
                    return;
                } else if (depotStatus == 2 && holdingMode == 1) {
                    String registerdAttack = getString(R.string.error_not_occupied_depot);
                    showDepotStatusDialog(holdingMode, registerdAttack);
                    return;
                } else {
                    final MessageDialog dialog_noti = DialogFactory.newNoticeDialog(R.string.dialog_title_notice, R.string.error_occupied_by_alliance_depot, R.string.ok, R.drawable.img_system_messages_neutral,
                            new BonusClickListener());
                    dialog_noti.addDismissListener(new BuyClickListener(this, dialog_noti));
                    dialog_noti.show(getFragmentManager(), "DepotStatusAllianceMember");
                    return;
                }
            }
            // NPC-origin results that are not victorious, or victorious with a loss, always go to
            // a confirmation. Beginner protection takes priority. For example, not victorious, no
            // loss and no protection gives the "general has taken points" message.
            if ((this.params.containsKey("attack_from_global_map_on_npc") || this.params.containsKey("attack_npc_from_espionage")) && !isVictorious ||
                    (this.params.containsKey("attack_from_global_map_on_npc") || this.params.containsKey("attack_npc_from_espionage")) && isVictorious && isLoss) {
                if (beginnerProtection && hasBeginnerProtectionApplies && !isExclusive) {
                    confirmNpcAttack(R.string.attack_confirmation_msg_begginer_protection);
                    return;
                } else if ((!isVictorious && !isLoss)) {
                    confirmNpcAttack(R.string.attack_general_has_taken_points);
                    return;
                } else if (isVictorious && isLoss) {
                    confirmNpcAttack(R.string.attack_npc_loose_battle);
                    return;
                } else if (!isVictorious && isLoss) {
                    confirmNpcAttack(R.string.attack_npc_loose_battle_gained_experience);
                    return;
                }
                enableLayout();
                return;
            } else if (this.params.containsKey("attack_from_global_map_on_npc") || this.params.containsKey("attack_npc_from_espionage")) {
                if (beginnerProtection && hasBeginnerProtectionApplies && !isExclusive) {
                    confirmNpcAttack(R.string.attack_confirmation_msg_begginer_protection);
                    return;
                }
                this.params.remove("attack_from_global_map_on_npc");
                this.params.remove("attack_npc_from_espionage");
                this.params.putBoolean("removed_params_for_npc", true);
                controller.tryTurnIntoDormelix(this.params);
                return;
            } else if (!hasErrorMessage(attackEntity)) {
                //continue as there is no critical message
                boolean hasAlliance = PelriRelV6App.hasAlliance();
                this.params.putBoolean("hasAlliance", hasAlliance);
                if (PelriRelV6App.currentVillageType == 22 ||
                        PelriRelV6App.currentVillageType == 21) {
                    AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AttackTabCallback(this.params, this.controller.callback)).loadAllianceMissions();
                } else {
                    AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new PersonalMissionsCallback(this.params, this.controller.callback)).loadPersonalMissions();
                }
            }  else if (this.params.containsKey("removed_params_for_npc")) { //critical message and this is Attack NPC
                // Both NPC origin keys are put back and the marker is dropped, so the next attempt
                // passes through the NPC checks again.
                this.params.putBoolean("attack_from_global_map_on_npc", true);
                this.params.putBoolean("attack_npc_from_espionage", true);
                this.params.remove("removed_params_for_npc");
                enableLayout();
            }
        } else if (result instanceof ImperialItemsBaseEntity) {
            ImperialItemsBaseEntity itemsEntity = (ImperialItemsBaseEntity) result;
            // The model takes the new messages, items and slots before the dialog and the slots
            // are refreshed.
            model.setMessages(itemsEntity.getMessages());
            model.setImperialItems(itemsEntity.getImperialItems());
            model.setItemSlots(itemsEntity.getItemSlots());
            // The bought type comes from the params argument of this result and filters the items
            // shown in the open dialog. An error closes the dialog instead.
            int type = params.getInt("type");
            Fragment activeDialog = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (activeDialog != null) {
                final UseItemsDialog itemsDialog = (UseItemsDialog) activeDialog;
                if (!model.hasError()) {
                    ImperialItem[] imperialItems = itemsEntity.getImperialItems();
                    ArrayList<ImperialItem> items = new ArrayList<>();
                    for (ImperialItem item : imperialItems) {
                        if (item.getType() == type) {
                            items.add(item);
                        }
                    }
                    itemsDialog.setItems(items.toArray(new ImperialItem[items.size()]));
                } else {
                    itemsDialog.dismissAllowingStateLoss();
                }
            }
            ArrayList<Integer> types = new ArrayList<>();
            if (model.getPlaceholderItems() != null) {
                DeploymentEntity.PlaceholderIoItem[] requredItems = model.getPlaceholderItems();
                for (DeploymentEntity.PlaceholderIoItem item : requredItems) {
                    types.add(item.getType());
                }
            }
            // The whole UI is refreshed only when the bought type is not a placeholder type. For
            // example, with placeholders [2, 5], buying type 7 triggers onRefreshUi.
            if (!types.contains(type)) {
                onRefreshUi();
            }
        } else {
            enableLayout();
        }
        showModelMessages((BaseEntity) result);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.attack);
    }

    @Override
    public final void setTitle(String text) {
        // Sets the text and keeps the auto-resizing title at a minimum text size of 16.
        viewTitle.setText(text);
        ((AutoResizeTextView) viewTitle).setMinTextSize(16);
    }

    @Override
    public final void onTitleBarButtonClick() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof DispatcherActivity) {
            String previousClassName = ((DispatcherActivity) activity).pendingViewClass;
            // When the pending view is the village class, params is replaced with an empty bundle
            // before returning, so the origin keys do not carry over.
            if (params != null && previousClassName != null
                    && previousClassName.equals(ActivityDispatchRegistry.getVillageClass().getCanonicalName())) {
                params = new Bundle();
            }
        }
        returnToDispatcher();
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        // The footer layout must be set before the superclass inflates it.
        baseFooterLayout = R.layout.footer_attack;
        super.inflateFooter(inflater, container);
        ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
    }

    @Override
    public final void onNextPageLoaded() {
        // On a page change, the saved items are dropped from both params and the adapter, so they
        // do not carry over to another page.
        params.remove("attack_step_2_imperial_items");
        itemsAdapter.selectedItems = new ArrayList<>();
        super.onNextPageLoaded();
    }

    @Override
    public final void onPreviousPageLoaded() {
        params.remove("attack_step_2_imperial_items");
        itemsAdapter.selectedItems = new ArrayList<>();
        super.onPreviousPageLoaded();
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // The flag is consumed before loading. A boss attack loads through its own service call
        // with the holding type, and every other attack reloads the standard attack data.
        if (loadPending) {
            loadPending = false;
            if (this.params.containsKey("attack_boss_type")) {
                int bossType = this.params.getInt("attack_boss_type");
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new EvlaViaAttackCallback(this.params, this.controller.callback))
                        .loadEvlaViaAttack(bossType, this.params.getInt("attack_holding_type"));
                return;
            }
            AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackEntityCallback(this.params, this.controller.callback)).load();
        }
    }

    // True only when tutorial data exists and the attack came from the global map on an NPC.
    public final boolean isNpcAttack() {
        GlobalData globalData = model.getGlobalData();
        return (globalData != null && globalData.getTutorialData() != null && params != null && params.containsKey("attack_from_global_map_on_npc"));
    }

    public final void resetSelection() {
        // The formation id of 1 holds only until refreshFooter, which reads the id from
        // formationIndex when formations exist.
        selectedFormationId = 1;
        armyAdapter.selectedPosition = AbsListView.INVALID_POSITION;
        armyAdapter.counts.clear();
        armyAdapter.notifyDataSetChanged();
        templatesEditText.setText("");
        refreshFooter();
        updateSelectedCount();
    }

    // Confirming re-enables the layout, removes both NPC origin keys so they are not checked
    // again, and retries the dormelix attempt with the remaining params. Cancelling only
    // re-enables the layout.
    public final void confirmNpcAttack(int messageId) {
        AttackNotificationDialog dialog =
                AttackNotificationDialog.newInstance(getString(R.string.dialog_title_confirmation),
                        getStringRes(messageId),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                enableLayout();
                                enableViewRoot();
                                params.remove("attack_from_global_map_on_npc");
                                params.remove("attack_npc_from_espionage");
                                controller.tryTurnIntoDormelix(params);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                enableLayout();
                                enableViewRoot();
                            }
                        });
        dialog.show(getFragmentManager(), "attack_confirmation_dialog");
    }

    // Writes the positive counts, in list order, as AttackerArmy entries, together with the
    // formation id. Nothing is written when the list is null, and params is created when missing.
    public final void saveSelectedArmy() {
        ArrayList<ArmyItem> armyItems = armyAdapter.items;
        if (armyItems != null) {
            SparseIntArray selectedValues = armyAdapter.counts;
            ArrayList<AttackerArmy> attackerArmy = new ArrayList<>();
            boolean moreThanCavalryArchers = false;
            AttackerArmy army;
            int value;
            String type;
            String loweCaseType;
            for (int i = 0; i < armyItems.size(); i++) {
                value = selectedValues.get(i, 0);
                if (value > 0) {
                    type = armyItems.get(i).getType();
                    army = new AttackerArmy();
                    army.count = value;
                    army.type = type;
                    attackerArmy.add(army);
                    loweCaseType = army.type.toLowerCase();
                    // The flag is set by any selected type whose lower-case code does not start
                    // with "s" or "k" and is not "ct". For example, "sa", "kb" and "ct" leave it
                    // false, and "ab" sets it true.
                    if (!loweCaseType.startsWith("s") && !loweCaseType.startsWith("k") && !loweCaseType.equals("ct")) {
                        moreThanCavalryArchers = true;
                    }
                }
            }
            if (params == null) {
                params = new Bundle();
            }
            params.putBoolean("army_more_than_cavalry_archers", moreThanCavalryArchers);
            params.putSerializable("selected_attacking_army", attackerArmy);
            params.putInt("selected_formation_id", selectedFormationId);
        }
    }

    // Leaves the slider panel: shows the footer, clears the highlighted grid position and hides
    // the keyboard. The formation row follows whether formations exist.
    public final void refreshFormationUi() {
        if (model.getFormations() != null) {
            formationLayout.setVisibility(View.VISIBLE);
        } else {
            formationLayout.setVisibility(View.GONE);
        }
        setFooterVisibility(View.VISIBLE);
        selectUnitsLayout.setVisibility(View.GONE);
        armyAdapter.selectedPosition = AbsListView.INVALID_POSITION;
        armyAdapter.notifyDataSetChanged();
        hideKeyboard();
    }

    // Sums pillage and cargo over the positive counts. The morale bonus (not applied in
    // ralsaLioMode) and the pillage bonus are percentages of the base pillage. The three cargo
    // bonuses compound.
    public final void updateTotals() {
        ArrayList<ArmyItem> armyItems = armyAdapter.items;
        SparseIntArray selectedValues = armyAdapter.counts;
        float totalPillage = 0;
        float totalCargo = 0;
        if (armyItems != null) {
            ArmyItem item;
            int value;
            for (int i = 0; i < armyItems.size(); i++) {
                value = selectedValues.get(i, 0);
                if (value > 0) {
                    item = armyItems.get(i);
                    totalPillage += item.getPillage() * value;
                    totalCargo += item.getCargo() * value;
                }
            }
        }
        float morale = 0;
        if (model != null && model.getTopGeneral() != null
                && !ralsaLioMode) {
            morale = model.getTopGeneral().getMoraleBonus() * 0.01f * totalPillage;
        }
        float cultureGainBonus = 0;
        if (model != null && model.getBonuses() != null) {
            AttackEntity.Bonuses bonuses = model.getBonuses();
            cultureGainBonus = bonuses.pillageBonus / 100.0f * totalPillage;
            // Cargo compounding example: 1000 with bonuses of 10, 20 and 5 becomes 1100, then
            // 1320, then 1386.
            float base = bonuses.cargoBonus * totalCargo / 100.0f + totalCargo;
            base = bonuses.getSecondaryCargoBonus() * base / 100.0f + base;
            totalCargo = base + bonuses.getFinalCargoBonus() * base / 100.0f;
        }

        String cargo = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%s", (int) totalCargo));
        maxCargoText.setText(cargo);
        // Pillage example: 500 with morale 10 and pillage bonus 20 gives 500 + 50 + 100 = 650. The
        // sum is truncated to an int before formatting.
        int pillage = (int) (totalPillage + morale + cultureGainBonus);
        String pillageText = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%s", pillage));
        this.pillageText.setText(pillageText);
    }

    // npcHelper is refreshed whenever the footer visibility changes. When the footer becomes
    // visible, npcHelper gets back the enabled state that allButton had before the update.
    public final void setFooterVisibility(int visibility) {
        firstFooter.setVisibility(visibility);
        if (isNpcAttack() && npcHelper != null) {
            boolean wasEnabled = allButton.isEnabled();
            npcHelper.update();
            if (npcHelper.attackView != null && npcHelper.attackView.isNpcAttack()) {
                if (visibility == View.VISIBLE) {
                    npcHelper.setButtonEnabled(wasEnabled);
                }
            }
        }
    }

    // Toggles allButton and mirrors the state into npcHelper during the tutorial NPC attack.
    public final void setNextEnabled(boolean enabled) {
        allButton.setEnabled(enabled);
        if (isNpcAttack() && npcHelper != null) {
            npcHelper.setButtonEnabled(enabled);
        }
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        if (view.getId() == R.id.attack_formation_edit_text) {
            // Builds one picker entry per formation, valued by its index and starting at
            // formationIndex. The listener receives the formations array.
            AttackEntity.FormationsItem[] formationsItems = model.getFormations();
            PickerDialogValue[] data = new PickerDialogValue[formationsItems.length];
            for (int i = 0; i < data.length; i++) {
                String valueFormatted = formationsItems[i].name;
                data[i] = new PickerDialogValue(valueFormatted, i);
            }

            PickerDialog formationPickerDialog = DialogFactory.createMessagePickerDialog(getString(R.string.attack_select_formation_dialog), R.string.set, data, formationIndex, new FormationPickerListener(this, formationsItems));
            formationPickerDialog.addDismissListener(new PremiumTabHelper(this));
            formationPickerDialog.show(getFragmentManager(), "AttackView");

            return;
        }

        if (view.getId() == R.id.attack_footer_select_button) {
            // Commits the slider value to the highlighted position. In ralsaLioMode, the counts of
            // the other positions plus the new value may not exceed maxArmyCount.
            int slot = slider.getValue();

            // If we are in Resource Depot mode (Attack), move the units only if we can
            SparseIntArray selectedValues = armyAdapter.counts;
            int selectedPos = armyAdapter.selectedPosition;
            if (ralsaLioMode && slot > 0) {
                // populate total unit count
                int unitCount = 0;
                for (int i =0; i < selectedValues.size(); i++) {
                    int key = selectedValues.keyAt(i);
                    if (key != selectedPos) {
                        unitCount += selectedValues.get(key, 0);
                    }
                }
                // When the cap would be exceeded, the slider is clamped and nothing is committed.
                // For example, a cap of 1000 with 700 elsewhere and a value of 500 sets the slider
                // to 300.
                if (unitCount + slot > maxArmyCount) {
                    int value = (int) Math.max(0, maxArmyCount - unitCount);
                    slider.setValue(value);
                    showDepotMaxUnitsDialog();
                    return;
                }
            }

            int selectedPosition = armyAdapter.selectedPosition;
            if (selectedPosition != AbsListView.INVALID_POSITION) {
                armyAdapter.counts.put(selectedPosition, slot);
                armyAdapter.selectedPosition = AbsListView.INVALID_POSITION;
                armyAdapter.notifyDataSetChanged();
            }
            // After the commit, the reset button is enabled only if some count is positive. The
            // totals and the selected count are recomputed in both cases.
            refreshFormationUi();
            setNextEnabled(!armyAdapter.allItemsSatisfied());
            if (armyAdapter != null && armyAdapter.counts != null) {
                SparseIntArray counts = armyAdapter.counts;
                for (int i = 0; i < counts.size(); i++) {
                    if (counts.valueAt(i) > 0) {
                        resetButton.setEnabled(true);
                        updateTotals();
                        updateSelectedCount();
                        return;
                    }
                }
            }
            resetButton.setEnabled(false);
            updateTotals();
            updateSelectedCount();
            return;
        }

        if (view.getId() == R.id.attack_footer_cancel_button) {
            refreshFormationUi();
            return;
        }

        if (view.getId() == R.id.attack_footer_reset_button) {
            resetSelection();
            return;
        }

        if (view.getId() == R.id.attack_footer_all_button) {
            // After the counts are set for all units, allButton is disabled and reset is enabled.
            armyAdapter.resetCounts();
            setNextEnabled(false);
            resetButton.setEnabled(true);
            templatesEditText.setText("");
            updateTotals();
            updateSelectedCount();
            return;
        }

        if (view.getId() == R.id.attack_footer_next_button) {
            long populationAvailable = model.getAvailablePopulation();
            // A negative available population blocks the attack with a shortage dialog before the
            // layout is disabled.
            if (populationAvailable < 0) {
                ResourceShortageDialog missingResourcesDialog = ResourceShortageDialog.newInstance(0, 0, 0, populationAvailable, controller);
                missingResourcesDialog.listener = new BuildScreenBase(this);
                missingResourcesDialog.show(getFragmentManager(), "MissingResourcesDialog");
                enableViewRoot();
                enableLayout();
                return;
            }
            disableLayout();

            SparseIntArray counts = armyAdapter.counts;
            int totalCount = 0;
            for (int i = 0; i < counts.size(); i++) {
                int value = counts.valueAt(i);
                totalCount += value;
                // Outside ralsaLioMode only the 100-unit minimum matters, so the sum stops once it
                // is reached. In ralsaLioMode the full sum is needed for the cap check, which runs
                // before the minimum check.
                if (totalCount >= 100 && !ralsaLioMode) {
                    break;
                }
            }
            if (params == null) {
                setParams(new Bundle());
            }

            if (ralsaLioMode && totalCount > maxArmyCount) {
                showDepotMaxUnitsDialog();
                return;
            }

            if (totalCount < 100) {
                MessageDialog msgDialog = DialogFactory.createMessageDialog(getString(R.string.attack_cant_attack_with_less_than_100));
                msgDialog.addDismissListener(new LorleZoTabView(this));
                msgDialog.show(getFragmentManager(), "AttackView");
                return;
            }

            saveSelectedArmy();

            // The general id is 0 whenever there is no general, a special holding, ralsaLioMode or
            // no top general. Otherwise it is the top general's id.
            int generalId = noGeneral || inSpecialHolding || ralsaLioMode
                    || model.getTopGeneral() == null ? 0 : model.getTopGeneral().getId();

            params.putInt("attack_general_id", generalId);
            ArrayList<ImperialItem> selectedItems = itemsAdapter.getSelectedItems();
            // Maps each selected item's type to its quantity. If two items share a type, the later
            // one wins.
            HashMap<Integer, Integer> itemMap = new HashMap<>();
            for (ImperialItem item : selectedItems) {
                itemMap.put(item.getType(), item.getItemQuantity());
            }
            params.putSerializable("bundle_key_imperial_items", itemMap);
            params.putSerializable("attack_step_2_imperial_items", selectedItems);

            // Attacks that did not come from the global map, espionage or aggressors continue to
            // step 2, as do dormelix/annex attacks. The && binds before ||.
            if (!params.getBoolean("attack_from_global_map") && !params.containsKey("from_espionage")
                    && !params.containsKey("from_aggressors") || turnIntoDormelixAnnex) {
                if (!turnIntoDormelixAnnex) {
                    // Opens step 2 with the current params. The layout stays disabled here.
                    NavigationRequest request = new NavigationRequest<>(AttackStep2View.class, new AttackStep2Entity(), this.params);
                    this.controller.callback.openView(request);
                    return;
                } else {
                    // Depot attacks in dormelix mode are sent straight away with the current depot
                    // status. A blocked request, status 0 or a missing army only re-enables the
                    // layout.
                    if (ralsaLioMode) {
                        // The current depot status is stored so the request goes out with the
                        // status shown on screen.
                        this.params.putInt("resource_depot_status", depotStatus);
                        if (!AttackStepController.isRequestBlocked(this.params)) {
                            String targetId = this.params.getString("attack_target_id");
                            int status = this.params.getInt("resource_depot_status");
                            if (status != 0) {
                                ArrayList<AttackerArmy> army = (ArrayList<AttackerArmy>) this.params.getSerializable("selected_attacking_army");
                                if (army != null) {
                                    AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                                            new AttackResultCallback(this.controller, this.controller.callback, this.params))
                                            .attackResourceCamp(targetId, status, army);
                                    return;
                                }
                            }
                        }
                        enableLayout();
                        return;
                    }
                    if (turnIntoDormelixAnnex) {
                        if (fromDungeon && params.containsKey("attack_target_id_dungeon")) {
                            String holdingId = params.getString("attack_target_id_dungeon");
                            // Only the literal dungeon id "5001" goes through the dormelix
                            // attempt. Other dungeon ids fall through to the direct attack below.
                            if (holdingId.equals("5001")) {
                                this.params.putString("attack_target_id", holdingId);
                                if (!controller.tryTurnIntoDormelix(this.params)) {
                                    enableLayout();
                                }
                                return;
                            }
                        } else if (params.containsKey("attack_type")) {
                            int attackType = params.getInt("attack_type");
                            // Attack types 3 and 4, or type 1 with the annex NPC key, go through
                            // the dormelix attempt. A failed attempt re-enables the layout.
                            if (attackType == 3 ||
                                    attackType == 4 ||
                                    attackType == 1 && this.params.containsKey("with_ATTACK_TYPE_ANNEX_NPC")) {
                                if (!controller.tryTurnIntoDormelix(this.params)) {
                                    enableLayout();
                                }
                                return;
                            }
                        }
                        // Every other dormelix-mode attack is sent directly and marked as an NPC
                        // attack from the global map.
                        this.params.putBoolean("attack_from_global_map_on_npc", true);
                        if (!AttackStepController.isRequestBlocked(this.params)) {
                            String targetId = this.params.getString("attack_target_id");
                            int holdingType = this.params.getInt("attack_holding_type");
                            int npcAttackType = this.params.getInt("attack_type");
                            int attackGeneralId = this.params.getInt("attack_general_id");
                            int formationId = this.params.getInt("selected_formation_id");
                            HashMap<Integer, Integer> imperialItems = (HashMap<Integer, Integer>) this.params.getSerializable("bundle_key_imperial_items");
                            ArrayList<AttackerArmy> army = (ArrayList<AttackerArmy>) this.params.getSerializable("selected_attacking_army");
                            if (army != null) {
                                // Every argument is read back from params, as written by
                                // saveSelectedArmy and the lines above.
                                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                                        new AttackStepResultCallback(this.controller, this.controller.callback, this.params))
                                        .attack(targetId, holdingType, npcAttackType, attackGeneralId, formationId, army, imperialItems);
                                return;
                            }
                        }
                        enableLayout();
                        return;
                    }
                    enableLayout();
                    return;
                }
            } else {
                // Needs the target, the general, the global-map flag and the army, plus an attack
                // type, holding type or aggressors key. The holding type takes precedence over the
                // attack type.
                if (params.containsKey("attack_target_id") && params.containsKey("attack_general_id")
                        && params.containsKey("attack_from_global_map")
                        && params.containsKey("selected_attacking_army") && (params.containsKey("attack_type")
                        || params.containsKey("attack_holding_type") || params.containsKey("from_aggressors"))) {
                    String targetId = params.getString("attack_target_id");
                    int attackGeneralId = params.getInt("attack_general_id");
                    int attackType = params.containsKey("attack_holding_type") ? params.getInt("attack_holding_type")
                            : params.getInt("attack_type");
                    boolean fromGlobalMap = params.getBoolean("attack_from_global_map");
                    ArrayList<AttackerArmy> army = (ArrayList<AttackerArmy>) params.getSerializable("selected_attacking_army");
                    HashMap<Integer, Integer> imperialItems = (HashMap<Integer, Integer>) params.getSerializable("bundle_key_imperial_items");
                    // A missing item map is sent as an empty map.
                    HashMap<Integer, Integer> itemsToSend = imperialItems == null ? new HashMap<Integer, Integer>() : imperialItems;
                    AttackStep2AsyncService service = AsyncServiceFactory.createAsyncService(AttackStep2AsyncService.class,
                            new AttackStep2Callback(params, this.controller.callback));
                    if (params.containsKey("from_aggressors")) {
                        int targetNumber;
                        try {
                            // Aggressor targets need a numeric id. For example, "123" becomes 123,
                            // while a non-numeric id re-enables the layout and stops.
                            targetNumber = Integer.parseInt(targetId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            enableLayout();
                            return;
                        }
                        service.loadAttackStep2(targetNumber, attackGeneralId, attackType, fromGlobalMap, army, itemsToSend);
                        return;
                    }
                    service.loadAttackStep2WithTarget(targetId, attackGeneralId, attackType, fromGlobalMap, army, itemsToSend);
                    return;
                }
                // When a required key is missing, nothing is sent and the layout is re-enabled.
                enableLayout();
                return;
            }
        }
        if (view.getId() == R.id.et_templates) {
	        ArmyPresets armyPresets = model.getArmyPresets();
	        if (armyPresets != null) {
		        ArmyPresets.Preset[] presets = armyPresets.getPresets();
		        if (presets != null && presets.length > 0) {
			        PickerDialogValue[] data = new PickerDialogValue[presets.length];
			        for (int i = 0; i < data.length; i++) {
				        data[i] = new PickerDialogValue(presets[i].getName(), i);
			        }
			        // The preset picker starts at index 0 and receives the presets array. The
			        // layout is re-enabled whether or not it opens.
			        PickerDialog templatesPickerDialog = DialogFactory.createMessagePickerDialog(getString(R.string.select_template_dialog), R.string.set, data, 0, new BonusViewHolder(this, presets));
			        templatesPickerDialog.show(getFragmentManager(), "TemplatesList");
		        }
	        }
	        enableLayout();
	        enableViewRoot();
        }
    }

	public final void refreshFooter() {
		if (model.getFormations() != null && model.getFormations().length > 0 && !ralsaLioMode) {
			formationLayout.setVisibility(View.VISIBLE);

			// formationIndex must be a valid index here. formationIndexOf guarantees this by
			// returning 0 for unknown ids.
			AttackEntity.FormationsItem formationsItem = model.getFormations()[formationIndex];
			this.selectedFormationId = formationsItem.id;
			String valueFormatted = formationsItem.name;
			formationEditText.setText(valueFormatted);
		}

		// Refresh UI depending on if the FormationsItem[] is null or not
		refreshFormationUi();

		// In dormelix/annex mode the next button shows gather or attack instead of its own label,
		// and the pillage value is hidden.
		if (turnIntoDormelixAnnex) {
			String text;
			if (ralsaLioMode && depotStatus == 1) {
				text = getStringRes(R.string.action_gather);
			} else {
				text = getStringRes(R.string.attack);
			}
			nextButton.setText(text);
			pillageText.setVisibility(View.GONE);
		}

		// The reset button is enabled only if some count is positive. allButton is disabled when
		// the adapter reports every item satisfied.
		if (armyAdapter != null && armyAdapter.counts != null) {
			SparseIntArray counts = armyAdapter.counts;
			for (int i = 0; i < counts.size(); i++) {
				if (counts.valueAt(i) > 0) {
					resetButton.setEnabled(true);
					setNextEnabled(!armyAdapter.allItemsSatisfied());
					updateTotals();
					return;
				}
			}
		}
		resetButton.setEnabled(false);
		setNextEnabled(!armyAdapter.allItemsSatisfied());
		updateTotals();
	}

	// Army to send
	public final void refreshItems() {
		// The garrison toggle appears outside the tutorial when a field army exists. The field
		// army is used unless the box is checked. An empty field army always falls back to
		// model.getArmy().
		if (!isInTutorial && model.getFieldArmy() != null && model.getFieldArmy().length > 0) {
			garrisonView.setVisibility(View.VISIBLE);
		} else {
			garrisonView.setVisibility(View.GONE);
		}
		ArrayList<ArmyItem> armyItems = new ArrayList<>();
		if (model.getFieldArmy() != null && model.getFieldArmy().length > 0 && !garrisonCheckBox.isChecked()) {
			Collections.addAll(armyItems, model.getFieldArmy());
		} else if (model.getArmy() != null && model.getArmy().length > 0) {
			Collections.addAll(armyItems, model.getArmy());
		}
		// refresh
		armyAdapter.items = armyItems;
		armyAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.cb_army_garrison) {
			// The counts are cleared because their positions would point into the other list. The
			// totals are recomputed after the new list is in place.
			armyAdapter.selectedPosition = AbsListView.INVALID_POSITION;
			armyAdapter.counts.clear();
			armyAdapter.notifyDataSetChanged();
			setNextEnabled(true);
			resetButton.setEnabled(false);
			refreshFormationUi();
			refreshItems();
			updateTotals();
		}
	}

	public final void showDepotMaxUnitsDialog() {
		final String title = getString(R.string.dialog_title_notice);
		final String msg = getString(R.string.max_depot_army_msg, NumberUtils.wholeFormat.format(maxArmyCount));
		final String okBtnTxt = getString(R.string.ok);

		// A one-button notice naming the cap. The layout is re-enabled right after the notice is
		// shown, not on its dismissal.
		MessageDialog.ButtonListener systemDialog = new AttackDepotMaxUnitsListener();

		Bundle params = new Bundle();
		params.putString("title_txt", title);
		params.putString("msg_txt", msg);
		params.putString("neutral_btn_txt", okBtnTxt);
		params.putInt("icon_r_id", R.drawable.img_system_messages_neutral);
		DialogFactory.applyTypeDefaults(DialogScreen.DialogType.ONE_BUTTON, params);
		MessageDialog okDialog = DialogFactory.createMessageDialog(params, systemDialog);
		okDialog.show(getFragmentManager(), "DepotMaxUnitsDialog");
		enableViewRoot();
		enableLayout();
	}

	public final void showDepotStatusDialog(final int newStatus, String registeredAttack) {
		final String title = getString(R.string.dialog_title_notice);
		final String msg = registeredAttack;

		MessageDialog.ButtonListener btnListener = new MessageDialog.ButtonListener() {
			@Override
			public void onDialogButton(final MessageDialog dialog, Bundle bundle, int whichButton) {
				switch (whichButton) {
					// Button 111 adopts the server's depot status, retitles the screen and
					// refreshes the footer label. Button 112 opens the depot search view.
					case 111:
						//switch to attack or gather, depending on the action
						depotStatus = newStatus;
						if (depotStatus == 1) {
							String gather = getString(R.string.action_gather);
							setTitle(gather);
						} else {
							String attack = getString(R.string.attack);
							setTitle(attack);
						}
						refreshFooter();
						break;
					case 112:
						openDispatcherView(ResourceDepotsSearchFragment.class, null);
				}
			}
		};

		MessageDialog msgDialog = DialogFactory.createMessageDialog(title, msg, R.string.yes, R.string.no, btnListener);
		msgDialog.show(getFragmentManager(), "DepotStatusConfirmationDialog");
		enableLayout();
		enableViewRoot();
	}

	public final void updateSelectedCount() {
		// In ralsaLioMode, sums every count and colours both texts red when the sum exceeds
		// maxArmyCount. For example, 1200 against a cap of 1000 turns them red.
		if (ralsaLioMode) {
			int count = 0;
			SparseIntArray counts = armyAdapter.counts;
			for (int i =0; i < counts.size(); i++) {
				int key = counts.keyAt(i);
				count += counts.get(key, 0);
			}

			selectedUnitsText.setText(NumberUtils.wholeFormat.format(count));

			// Set selected units text color
			int color;
			if (count > maxArmyCount) {
				color = ContextCompat.getColor(getContext(), R.color.TextColorRed);
			} else {
				color = ContextCompat.getColor(getContext(), R.color.TextColorWhite);
			}
			selectedUnitsText.setTextColor(color);
			maxUnitsText.setTextColor(color);
		}
	}
}
