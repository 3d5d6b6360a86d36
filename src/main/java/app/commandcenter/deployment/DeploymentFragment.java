/*
 * Shows a settlement's fortress figures, garrison capacity and unit list, and lets the user move
 * units between field and garrison, pick a defensive formation, and equip, buy or use defence
 * items. onChildLayoutReady binds the views and builds both adapters, so it must run before
 * onRefresh, refreshView or hideFooter, which touch those adapters. onRefreshUi reads the
 * DeploymentEntity model into the views and computes freeGarrison. selectArmy, called with a unit
 * row's type, count and direction, fills armyType, slot and direction and sizes the footer slider,
 * and the move button later reads them. Server actions go through DeploymentAsyncService or
 * ImperialItemsAsyncService with callbacks built on controller.callback, and item results come
 * back through onResult.
 */
package app.commandcenter.deployment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.deployment.ClearingDeploymentCallback;
import app.deployment.DeploymentCallbackF;
import app.deployment.DeploymentController;
import app.deployment.TypedDeploymentCallback;
import commandcenter.callbacks.TelviDexCallback;

import app.items.UseItemsDialog;

import app.map.holdings.HoldingsController;

import app.shop.ItemDetailDialog;

import app.tutorial.DeploymentTutorialHandler;

import app.ui.adapter.ItemSelectAdapter;

import json.IntArrayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Listens for its own button clicks, slider changes and item-slot clicks. The model is a
 * DeploymentEntity and the controller a DeploymentController.
 */
public class DeploymentFragment extends AbstractView<DeploymentEntity, DeploymentController> implements View.OnClickListener, CustomSlider.ValueChangedListener, ItemSelectAdapter.ItemSelectListener, HoldingsController.HoldingsResultListener {
    public View headerDivider;
    public TextView fortressText;
    public TextView towersText;
    public TextView moatText;
    public TextView curtainWallText;
    public TextView hitPointsText2;
    public TextView hitPointsText;
    public TextView garrisonedText;
    public TextView limitText;
    public TextView freeGarrisonText;
    public Button allOnFieldButton;
    public TextView defensiveFormationLabel;
    public EditText defensiveFormationEditText;
    public TextView emptyView;
    public ArrayList units;
    public DeploymentAdapter unitsAdapter;
    public ExpandableHeightListView unitsListView;
    public CustomSlider slider;
    public Button moveButton;
    public String armyType;
    /**
     * 1 means moving units in (the move_in label) and 2 means moving out. Only direction 1 is
     * capped by freeGarrison.
     */
    public int direction;
    /**
     * How many units of armyType the chosen row holds. selectArmy stores it and uses it as the
     * upper slider bound.
     */
    public int slot;
    /**
     * Garrison limit minus garrisoned units, set by onRefreshUi. It stays 0 until the first
     * refresh, so a move-in slider opened before then has a maximum of 0.
     */
    public int freeGarrison = 0;
    public DeploymentEntity.FormationsItem[] formations;
    public DeploymentTutorialHandler tutorial;
    public RecyclerView itemsRecycler;
    public ItemSelectAdapter itemsAdapter;
    public ViewGroup headerView;
    public RelativeLayout totalArmyLayout;
    public TextView totalArmyText;
    public LinearLayout containerLayout;
    public TextView inTradePostText;
    public LinearLayout headerGarrisonPart;
    public TextView moatLabel;
    public TextView hitPointsLabel;
    public TextView curtainWallLabel;
    public Button allInGarrisonButton;
    /**
     * Cleared on every onRefreshUi. If it is still set when the view is shown again, onViewShown
     * reloads the deployment data once.
     */
    public boolean reloadPending;

    @Override
    public void onSlotsRefreshed() {
    }

    @Override
    public int getViewId() {
        return R.layout.view_command_center_deployment;
    }

    @Override
    public void inflateHeader(LayoutInflater inflater, ViewGroup group) {
        // Stores the header frame as baseViewHeader and inflates baseHeaderLayout into it.
        // onCreate sets that layout before this runs, and a value of 0 leaves the frame empty.
        FrameLayout header = baseViewHeader = (FrameLayout) group.findViewById(R.id.header);
        int headerLayout = this.baseHeaderLayout;
        if (headerLayout != 0) {
            inflater.inflate(headerLayout, header);
        }
    }

    @Override
    public void onRefresh(Bundle params) {
        // Clears item selections so that picks made against the old item data don't survive into
        // the refreshed data.
        itemsAdapter.selectedItems = new ArrayList<>();
        super.onRefresh(params);
    }

    @Override
    public void refreshView(Bundle params) {
        itemsAdapter.selectedItems = new ArrayList<>();
        super.refreshView(params);
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Registers this fragment with the controller as its update listener.
        controller.updateListener = this;
        itemsRecycler = view.findViewById(R.id.items_recycler);
        // This fragment is passed as the ItemSelectListener, so slot taps reach onItemClicked and
        // long presses reach onItemLongClicked.
        itemsAdapter = new ItemSelectAdapter(getContext(), null, this, 0);
        itemsRecycler.setAdapter(itemsAdapter);

        IOButton imperialUseButton = view.findViewById(R.id.use_button);
        imperialUseButton.setOnClickListener(this);

        headerDivider = view.findViewById(R.id.deployment_header_divider);
        fortressText = view.findViewById(R.id.deployment_fortress);
        towersText = view.findViewById(R.id.deployment_towers);
        moatText = view.findViewById(R.id.deployment_moat);
        curtainWallText = view.findViewById(R.id.deployment_curtain_wall);
        hitPointsText = view.findViewById(R.id.deployment_hit_points_1);
        hitPointsText2 = view.findViewById(R.id.deployment_hit_points_2);
        garrisonedText = view.findViewById(R.id.deployment_garrisoned);
        limitText = view.findViewById(R.id.deployment_limit);
        freeGarrisonText = view.findViewById(R.id.deployment_free_garrison);
        allOnFieldButton = view.findViewById(R.id.deployment_all_on_field_btn);
        allOnFieldButton.setOnClickListener(this);

        defensiveFormationLabel = view.findViewById(R.id.deployment_defensive_formation_lbl);
        defensiveFormationEditText = view.findViewById(R.id.deployment_defensive_formation_et);
        defensiveFormationEditText.setOnClickListener(this);

        emptyView = view.findViewById(R.id.deployment_empty);
        // The adapter keeps this same list object. onRefreshUi clears and refills it in place, and
        // swapping in a new list would leave the adapter showing stale rows.
        units = new ArrayList();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        FragmentActivity activity = getActivity();
        DeploymentAdapter adapter = new DeploymentAdapter();
        adapter.activity = activity;
        adapter.units = units;
        adapter.fragment = this;
        adapter.inflater = inflater;
        adapter.bitmapCache = new HashMap<>();
        // -1 means no row is selected in either the garrisoned or the on-field column. hideFooter
        // restores the same state.
        adapter.selectedGarrisonedPosition = -1;
        adapter.selectedOnFieldPosition = -1;
        unitsAdapter = adapter;
        unitsListView = view.findViewById(R.id.deployment_units_lv);
        unitsListView.setAdapter(unitsAdapter);
        unitsListView.setEmptyView(emptyView);

        slider = view.findViewById(R.id.deployment_slider);
        slider.setOnSliderValueChangedListener(this);

        moveButton = view.findViewById(R.id.deployment_move_btn);
        moveButton.setOnClickListener(this);

        Button cancelButton = view.findViewById(R.id.deployment_cancel_btn);
        cancelButton.setOnClickListener(this);

        // Must come after unitsAdapter is assigned, because hideFooter resets the adapter's
        // selection and redraws it.
        hideFooter();

        headerView = view.findViewById(R.id.deployment_header);
        totalArmyLayout = view.findViewById(R.id.deployment_total_army_layout);
        totalArmyText = view.findViewById(R.id.deployment_total_army);
        containerLayout = view.findViewById(R.id.deployment_container_layout);
        inTradePostText = view.findViewById(R.id.deployment_in_trade_post);
        headerGarrisonPart = view.findViewById(R.id.deployment_header_garrison_part);
        moatLabel = view.findViewById(R.id.deployment_moat_lbl);
        hitPointsLabel = view.findViewById(R.id.deployment_hit_points_lbl_1);
        curtainWallLabel = view.findViewById(R.id.deployment_curtain_wall_lbl);
        allInGarrisonButton = view.findViewById(R.id.deployment_all_in_garrison);
        allInGarrisonButton.setOnClickListener(this);
    }

    @Override
    public void onRefreshUi() {
        hideFooter();
        // The item header is hidden when there are no items, in village types 4, 21 and 22, or
        // during the tutorial.
        if (model.getImperialItems() == null || model.getImperialItems().length == 0 || PelriRelV6App.currentVillageType == 4 || PelriRelV6App.currentVillageType == 22 || PelriRelV6App.currentVillageType == 21 || isInTutorial) {
            hideHeader();
        } else {
            showHeader();
        }

        int[] orderedTypesIds;

        // Builds the display order of item types: placeholder slot types first, deduplicated and
        // in their original order, then the types of items not already covered. Example:
        // placeholder types [3,1,3] and item types [1,5] give [3,1,5].
        if (model.getPlaceholderItems() != null) {
            ArrayList<Integer> unusedItemsTypes = new ArrayList<Integer>();
            for (DeploymentEntity.PlaceholderIoItem item : model.getPlaceholderItems()) {
                if (!unusedItemsTypes.contains(item.getType())) {
                    unusedItemsTypes.add(item.getType());
                }
            }

            ArrayList<ImperialItem> missingArmySlots = new ArrayList<>();
            if (model.getImperialItems() != null) {
                for (ImperialItem imperialItem : model.getImperialItems()) {
                    if (!unusedItemsTypes.contains(imperialItem.getType())) {
                        missingArmySlots.add(imperialItem);
                    }
                }
            }
            for (ImperialItem missingItem : missingArmySlots) {
                unusedItemsTypes.add(missingItem.getType());
            }
            orderedTypesIds = IntArrayUtils.toIntArray(unusedItemsTypes);
        } else {
            // Without placeholders, the order simply follows the items array, one entry per item.
            ArrayList<Integer> unusedBasic = new ArrayList<Integer>();
            if (model.getImperialItems() != null) {
                for (ImperialItem basicItem : model.getImperialItems()) {
                    unusedBasic.add(basicItem.getType());
                }
            }
            orderedTypesIds = IntArrayUtils.toIntArray(unusedBasic);
        }

        // An empty array replaces null so the adapter always receives a slot array.
        DeploymentEntity.PlaceholderIoItem[] unusedSlots = model.getPlaceholderItems() != null ? model.getPlaceholderItems() : new DeploymentEntity.PlaceholderIoItem[0];

        // With no items, the adapter is not given new data and keeps whatever it showed before.
        if(model.getImperialItems() != null && model.getImperialItems().length > 0) {
            itemsAdapter.setData(model.getImperialItems(), orderedTypesIds, unusedSlots);
        }

        // Fresh model data is being rendered, so no reload is needed when the view is shown again.
        reloadPending = false;
        // A fortress level of 0 hides every part of the deployment screen, including the
        // empty-list text.
        if (model.getFortressLevel() == 0) {
            headerView.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            totalArmyLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
            inTradePostText.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            totalArmyLayout.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
            inTradePostText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The total-army row appears only for village types 5 and 7.
            if (PelriRelV6App.currentVillageType == 5 || PelriRelV6App.currentVillageType == 7) {
                totalArmyLayout.setVisibility(View.VISIBLE);
            } else {
                totalArmyLayout.setVisibility(View.GONE);
            }

            // Type 4 shows hit points in the first field and hides the garrison header, moat and
            // formation picker. All other types show hit points through hitPointsText2 inside the
            // garrison header.
            if (PelriRelV6App.currentVillageType == 4) {
                defensiveFormationLabel.setVisibility(View.GONE);
                defensiveFormationEditText.setVisibility(View.GONE);
                headerGarrisonPart.setVisibility(View.GONE);
                moatLabel.setVisibility(View.GONE);
                moatText.setVisibility(View.GONE);
                hitPointsLabel.setVisibility(View.VISIBLE);
                hitPointsText.setVisibility(View.VISIBLE);
            } else {
                defensiveFormationLabel.setVisibility(View.VISIBLE);
                defensiveFormationEditText.setVisibility(View.VISIBLE);
                headerGarrisonPart.setVisibility(View.VISIBLE);
                moatLabel.setVisibility(View.VISIBLE);
                moatText.setVisibility(View.VISIBLE);
                hitPointsLabel.setVisibility(View.GONE);
                hitPointsText.setVisibility(View.GONE);
            }

            inTradePostText.setVisibility(View.GONE);

            if (PelriRelV6App.currentVillageType == 4 || PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType)) {
                curtainWallLabel.setVisibility(View.GONE);
                curtainWallText.setVisibility(View.GONE);
            } else {
                curtainWallLabel.setVisibility(View.VISIBLE);
                curtainWallText.setVisibility(View.VISIBLE);
            }

            final DecimalFormat format = NumberUtils.wholeFormat;

            int fortressLevel = model.getFortressLevel();
            fortressText.setText(format.format(fortressLevel));
            int towersCount = model.getTowerCount();
            towersText.setText(format.format(towersCount));
            // Hit points arrive as a string and are parsed to a long. Text that is null or not a
            // number makes parseLong throw NumberFormatException.
            long hitPoints = Long.parseLong(model.getFortressHitPoints());

            if (PelriRelV6App.currentVillageType == 4) {
                hitPointsText.setText(NumberUtils.formatCompact(hitPoints));
            } else {
                hitPointsText2.setText(NumberUtils.formatCompact(hitPoints));

                int moatCount = model.getMoatLevel();
                moatText.setText(format.format(moatCount));

                if (!PelriRelV6App.isSpecialSettlementType(PelriRelV6App.currentVillageType)) {
                    int curtainWallCount = model.getCurtainWallLevel();
                    curtainWallText.setText(format.format(curtainWallCount));
                }
            }

            int garrisoned = model.getGarrisonUnitCount();
            garrisonedText.setText(format.format(garrisoned));
            int limit = model.getGarrisonLimit();
            limitText.setText(format.format(limit));
            // Example: a limit of 500 with 320 garrisoned gives 180. If garrisoned exceeds the
            // limit, the result is negative, and selectArmy then allows 0 for moving in.
            freeGarrison = limit - garrisoned;
            freeGarrisonText.setText(format.format(freeGarrison));

            if (PelriRelV6App.currentVillageType != 4) {
                formations = model.getFormations();
                boolean isOwner = model.getHasRights();
                // The formation picker needs formations, user rights and a unit list. Otherwise
                // both of its views are hidden.
                if (formations == null || formations.length <= 0 || !isOwner || model.getUnits() == null) {
                    defensiveFormationLabel.setVisibility(View.GONE);
                    defensiveFormationEditText.setVisibility(View.GONE);
                } else {
                    defensiveFormationLabel.setVisibility(View.VISIBLE);
                    defensiveFormationEditText.setVisibility(View.VISIBLE);
                    int selectedId = model.getFormationId();
                    // Finds the model's current formation and stores its index in the tag, which
                    // the picker in onClick uses as the preselected entry.
                    for (int i = 0; i < formations.length; i++) {
                        if (formations[i].id == selectedId) {
                            defensiveFormationEditText.setText(formations[i].name);
                            defensiveFormationEditText.setTag(i);
                        }
                    }
                }

                if (PelriRelV6App.currentVillageType == 5 || PelriRelV6App.currentVillageType == 7) {
                    int maxArmy = model.getTotalUnitLimit();
                    int currentArmy = model.getTotalUnitCount();
                    totalArmyText.setText(LocaleManager.formatLocalized("%1$s/%2$s", format.format(maxArmy), format.format(currentArmy)));
                }
            }

            if (model.getUnits() == null) {
                allInGarrisonButton.setVisibility(View.GONE);
            } else {
                allInGarrisonButton.setVisibility(View.VISIBLE);
                int garrisonedCount = model.getGarrisonUnitCount();
                int garrisonLimit = model.getGarrisonLimit();
                int onFieldCount = model.getFieldUnitCount();
                // Moving everything into the garrison is allowed only while room remains and at
                // least one unit is on the field. Example: 500/500 garrisoned disables the button.
                if (garrisonedCount < garrisonLimit && onFieldCount > 0) {
                    allInGarrisonButton.setEnabled(true);
                } else {
                    allInGarrisonButton.setEnabled(false);
                }
            }

            if (model.getUnits() == null) {
                allOnFieldButton.setVisibility(View.GONE);
            } else {
                allOnFieldButton.setVisibility(View.VISIBLE);
                // Moving everything to the field is disabled while the garrison holds no units.
                if (model.getGarrisonUnitCount() == 0) {
                    allOnFieldButton.setEnabled(false);
                } else {
                    allOnFieldButton.setEnabled(true);
                }
            }

            // Refills the list shared with unitsAdapter. A null unit array leaves it empty and
            // shows the empty view.
            units.clear();

            DeploymentEntity.UnitsItem[] unitsArray = model.getUnits();
            if (unitsArray != null) {
                Collections.addAll(units, unitsArray);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            // Unit rows react to input only when the user has rights, and the redraw picks up both
            // the new rows and this flag.
            unitsAdapter.enabled = model.getHasRights();
            unitsAdapter.notifyDataSetChanged();

            // A non-empty no-rights message is shown once per refresh as a notice.
            if (!model.getHasRights() && (model.getNoRightsErrorMessage() != null && model.getNoRightsErrorMessage().length() != 0))
                showNoticeDialog(model.getNoRightsErrorMessage());
        }
    }

    @Override
    public void onItemClicked(ImperialItem item, final int type) {
        // Collects every item of the tapped slot's type for the dialog. Example: items of types
        // [2,4,2] and a tap on type 2 give two entries.
        ImperialItem[] imperialItems = model.getImperialItems();

        ArrayList<ImperialItem> orderedItems = new ArrayList<ImperialItem>();
        for (ImperialItem imperialItem : imperialItems) {
            if (imperialItem.getType() == type) {
                orderedItems.add(imperialItem);
            }
        }

        final UseItemsDialog dialog = UseItemsDialog.newInstance(
                orderedItems.toArray(new ImperialItem[orderedItems.size()]), null, R.string.equip);
        // Marks the item currently in the slot. keepOpenOnBuy keeps the dialog open after a
        // purchase so onResult can refresh its list.
        dialog.equippedItem = item;
        dialog.hasNoItems = true;
        dialog.keepOpenOnBuy = true;
        dialog.listener3 = new UseItemsDialog.UseItemsListener() {
            @Override
            public void onUseItem(ImperialItem imperialItem, boolean unequipped) {
                // Mirrors the dialog's action in the slot adapter: an unequip removes the item
                // from its slot, anything else places it there.
                if(unequipped) {
                    itemsAdapter.removeSlotItem(imperialItem);
                    showToastRes(R.string.item_successfully_removed_msg);
                } else {
                    itemsAdapter.setSlotItem(imperialItem);
                    showToastRes(R.string.item_successfully_equipped_msg);
                }
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onBuyItem(ImperialItem imperialItem) {
                // Buys only if the available diamonds cover the cost. Example: 40 diamonds against
                // a cost of 50 dismisses the dialog and reports the shortfall instead.
                long imperialDiamonds = model.getAvailableDiamonds();
                if (imperialDiamonds >= imperialItem.getDiamondsCost()) {

                    // Sends one type entry per item currently in the model, so repeated types
                    // appear more than once.
                    ArrayList<Integer> unusedItems = new ArrayList<>();
                    for(ImperialItem item : model.getImperialItems()) {
                        unusedItems.add(item.getType());
                    }

                    int itemType = imperialItem.getType();
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new TypedDeploymentCallback(controller, controller.callback, itemType))
                            .fastBuy(itemType, 1, imperialItem.getItemId(), unusedItems);
                } else {
                    dialog.dismiss();
                    showNotEnoughDiamonds(imperialItem.getDiamondsCost(), imperialDiamonds);
                }
            }

        };

        // Re-enables the layout and root view whenever the dialog closes, however it was closed.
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
    public void onItemLongClicked(ImperialItem item) {
        // A long press opens item details with a buy button. Its listener and dismiss handler both
        // receive this fragment.
        ItemDetailDialog itemDialog = ItemDetailDialog.createForItem(item, 1);
        itemDialog.showBuyButton = true;
        itemDialog.listener = new BuyUnitDialogListener(this, item);
        itemDialog.addDismissListener(new DialogDismissListener(this));
        itemDialog.show(getFragmentManager(), "item_dialog_tag");
    }

    @Override
    public void hideFooter() {
        // Closing the footer also clears the selected row in both columns, so no row stays
        // highlighted without its slider.
        super.hideFooter();
        DeploymentAdapter adapter = unitsAdapter;
        adapter.selectedOnFieldPosition = -1;
        adapter.selectedGarrisonedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public void onViewShown() {
        super.onViewShown();

        // The flag is cleared before the load starts, so showing the view again does not trigger a
        // second load.
        if (reloadPending) {
            reloadPending = false;
            AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new DeploymentCallbackF(controller.callback)).load();
        }
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.command_center_deployment_title);
    }

    @Override
    public void onValueChanged(int value) {
        // Applies only while a tutorial runs, type "s1" is selected and units are moving in. At
        // the slider maximum the tutorial shows the move button; any other value withdraws the
        // arrows and disables the move button, unless that step was already dismissed.
        if (tutorial != null && armyType.equalsIgnoreCase("s1") && direction == 1) {
            if (value == slider.getMaxValue()) {
                tutorial.showMoveButton(getView());
            } else {
                DeploymentTutorialHandler handler = tutorial;
                View view = getView();
                if (!handler.dismissed2) {
                    handler.dismissArrows();
                    handler.moveButtonActive = false;
                    handler.arrowShown = false;
                    view.findViewById(R.id.deployment_move_btn).setEnabled(false);
                    handler.onMoveCancelled(view);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        playSoundFx();
        // Without rights, and when a message is present, every click shows that notice instead of
        // its action. The sound still plays first.
        if (model != null && !model.getHasRights() && model.getNoRightsErrorMessage() != null) {
            showNoticeDialog();
        } else {
            if (view.getId() == R.id.deployment_all_on_field_btn) {
                AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new DeploymentCallbackF(controller.callback)).deployAllOnField();
            } else if (view.getId() == R.id.deployment_defensive_formation_et) {
                // The tag holds the index set in onRefreshUi. Each picker value carries a
                // formation's index, which FormationPickerListener receives.
                int selectedId = (Integer) defensiveFormationEditText.getTag();
                final PickerDialogValue[] values = new PickerDialogValue[formations.length];
                for (int i = 0; i < formations.length; i++) {
                    values[i] = new PickerDialogValue(formations[i].name, i);
                }
                DialogFactory.createMessagePickerDialog(getString(R.string.command_center_deployment_defensive_formation), R.string.command_center_deployment_set, values, selectedId, new FormationPickerListener(this)).show(getFragmentManager(), "dialog");
            } else if (view.getId() == R.id.deployment_move_btn) {
                // Sends the type, direction and count chosen with selectArmy and the slider. A
                // count of 0 shows an error instead of calling the service.
                int count = slider.getValue();

                if (count > 0) {
                    AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new TelviDexCallback(controller.callback)).telviDex(armyType, direction, count);
                    hideFooter();
                } else {
                    showErrorResDialog(R.string.command_center_deployment_error);
                }
            } else if (view.getId() == R.id.deployment_cancel_btn) {
                // Cancel closes the footer and keyboard and tells the tutorial the deployment
                // panel was toggled.
                hideFooter();
                hideKeyboard();
                if (tutorial != null) {
                    tutorial.onDeploymentToggled(true);
                }
            } else if (view.getId() == R.id.deployment_all_in_garrison) {
                AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new DeploymentCallbackF(controller.callback)).allInGarrison();
            } else if (view.getId() == R.id.use_button) {
                // Selected items are used in the "defence" context, and the callback receives the
                // same list. With nothing selected, the views are re-enabled and a toast explains
                // why nothing happened.
                final ArrayList<ImperialItem> selectedItems = itemsAdapter.getSelectedItems();

                if (selectedItems.size() > 0) {
                    AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new ClearingDeploymentCallback(controller.callback, selectedItems))
                            .useItems(selectedItems, "defence");
                } else {
                    enableViewRoot();
                    enableLayout();
                    showImageToast(getString(R.string.no_items_selected), R.drawable.img_system_messages_neutral, 0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These layouts must be set here, before inflateHeader and the footer read them.
        baseHeaderLayout = R.layout.deployment_item_holder;
        baseFooterLayout = R.layout.footer_command_center_deployment;
    }


    public void selectArmy(DeploymentUnit unit, int count, int direction) {
        // Proceeds when the user has rights or when no no-rights message exists. Otherwise it
        // shows the notice.
        if (model.getHasRights() || model.getNoRightsErrorMessage() == null) {
            armyType = unit.getType();
            slot = count;
            this.direction = direction;
            showFooter();
            String text = "";
            if (this.direction == 1) {
                text = getStringRes(R.string.command_center_deployment_move_in);
            }
            if (this.direction == 2) {
                text = getStringRes(R.string.command_center_deployment_move_out);
            }
            moveButton.setText(text);
            if (this.direction == 1) {
                int maxValue = freeGarrison;
                if (maxValue > 0) {
                    // Types other than "c" followed by a digit are capped at the smaller of
                    // freeGarrison and slot. Example: 180 free with a slot of 40 allows 40.
                    if (!armyType.toLowerCase().startsWith("c") || !Character.isDigit(armyType.charAt(1))) {
                        if (maxValue > slot) {
                            maxValue = slot;
                        }
                    } else {
                        // The digit after "c" maps to 35, 50, 75 or 25, and free space is divided
                        // by that value. Example: "c2" with 180 free and a slot of 10 gives 180/50
                        // = 3.
                        int currentArmyLimit = Character.getNumericValue(armyType.charAt(1));
                        switch (currentArmyLimit) {
                            case 1:
                                currentArmyLimit = 35;
                                break;
                            case 2:
                                currentArmyLimit = 50;
                                break;
                            case 3:
                                currentArmyLimit = 75;
                                break;
                            case 4:
                                currentArmyLimit = 25;
                                break;
                            default:
                                currentArmyLimit = -1;
                                break;
                        }
                        maxValue = freeGarrison / currentArmyLimit;
                        if (maxValue > slot) {
                            maxValue = slot;
                        }
                    }
                } else {
                    // With no free garrison space, nothing can be moved in.
                    maxValue = 0;
                }
                slider.setMaxValue(maxValue);
                slider.setActualMaxValue(maxValue);
            } else {
                // Moving out allows the row's full count, because free garrison space does not
                // limit it.
                slider.setMaxValue(slot);
                slider.setActualMaxValue(slot);
            }
            // Re-applies the current value after the bounds change.
            slider.setValue(slider.getValue());

            if (tutorial != null) {
                // For "s1" moving in, the tutorial is reset to its move step; any other choice
                // only reports the panel as opened.
                if (unit.getType().equalsIgnoreCase("s1") && direction == 1) {
                    tutorial.onMoveCancelled(getView());
                } else {
                    tutorial.onDeploymentToggled(false);
                }
            }
        } else {
            showNoticeDialog();
        }
    }

    public void showNoticeDialog() {
        // Re-enables the root view when the notice is dismissed.
        MessageDialog noticeDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, model.getNoRightsErrorMessage(), null);
        noticeDialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                enableViewRoot();
            }
        });
        noticeDialog.show(getFragmentManager(), "DeploymentView");
    }

    @Override
    public void closeView() {
        // When opened from the command center, closing returns to the dispatcher instead of the
        // normal close.
        if (params != null && params.containsKey("from_command_center")) {
            returnToDispatcher();
        } else {
            super.closeView();
        }
    }

    @Override
    public void onResult(Bundle b, Object result) {
        // Handles only item results. It copies the dismiss flag, items and diamonds into the
        // model.
        if (result instanceof ImperialItemsBaseEntity) {
            final ImperialItemsBaseEntity baseEntity = (ImperialItemsBaseEntity) result;
            model.setDismissDialog(baseEntity.getDismissDialog());
            model.setImperialItems(baseEntity.getImperialItems());
            model.setAvailableDiamonds(baseEntity.getAvailableDiamonds());

            DeploymentEntity.EquippedIoItem[] equippedItems = model.getEquippedItems();

            // The fresh items are re-marked as equipped when both type and item id match an
            // equipped entry. Example: an equipped entry of type 3, id 17 marks only the item with
            // type 3 and id 17.
            if (equippedItems != null && equippedItems.length > 0) {
                for (ImperialItem basicItem : model.getImperialItems()) {
                    for (DeploymentEntity.EquippedIoItem equippedItem : equippedItems) {
                        if (equippedItem.getType() == basicItem.getType() && equippedItem.getItemId() == basicItem.getItemId()) {
                            basicItem.markEquipped();
                        }
                    }
                }
            }

            int usedItemType = b.getInt("type");

            // An open use-items dialog gets the fresh items of the used type, or is dismissed when
            // the server requests it. dismissAllowingStateLoss lets this work even after the state
            // has been saved.
            Fragment useItemsFragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (useItemsFragment != null) {
                final UseItemsDialog useItemsDialog = (UseItemsDialog) useItemsFragment;
                if (!model.shouldDismissDialog()) {
                    ImperialItem[] imperialItems = baseEntity.getImperialItems();

                    ArrayList<ImperialItem> filteredItems = new ArrayList<ImperialItem>();
                    for (ImperialItem imperialItem : imperialItems) {
                        if (imperialItem.getType() == usedItemType) {
                            filteredItems.add(imperialItem);
                        }
                    }

                    useItemsDialog.setItems(filteredItems.toArray(new ImperialItem[filteredItems.size()]));
                } else {
                    useItemsDialog.dismissAllowingStateLoss();
                }
            }

            ArrayList<Integer> unequippedItemsTypes = new ArrayList<>();
            if (model.getPlaceholderItems() != null) {
                for(DeploymentEntity.PlaceholderIoItem item : model.getPlaceholderItems()) {
                    unequippedItemsTypes.add(item.getType());
                }
            }

            // Pending messages are processed before the redraw below.
            processPendingMessages();

            // The screen is redrawn only when the used type is not among the placeholder slot
            // types. Example: placeholder types [3,1] and a used type of 5 trigger onRefreshUi.
            if(!unequippedItemsTypes.contains(usedItemType)) {
                onRefreshUi();
            }

        }
    }
}
