/*
 * Shows the units on the field as a grid and lets the player pick how many of each type to send, a
 * formation and, outside alliance holdings, a general; the choice is then handed to the controller
 * for the next attack step. Model data is copied into `list`, which the inner adapter draws as an
 * optional general cell followed by one cell per unit type. The chosen units live in two
 * index-aligned lists, selectedArmyList and selectedArmyPositions, and maxCargo and pillage are
 * running totals kept in step with them. onRefreshUi rebuilds the grid and footer, then restores a
 * saved selection from params once the grid has been laid out. onNextClicked writes the selection
 * into params, and updateReceived routes the controller's answer.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.util.Unit;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * Clicks from the footer buttons and the formation field all arrive in onClick and are told apart
 * by Integer tags. Grid clicks arrive in onItemClick, and controller answers arrive in
 * updateReceived once onChildLayoutReady has registered this view as the listener.
 */
public class AttackView extends AbstractView<AttackEntity, AttackController> implements
        View.OnClickListener, AdapterView.OnItemClickListener, GlobalMapController.OnUpdateReceivedListener {

    /**
     * Slots one unit of the type takes in an army: one for the five listed unit types, compared
     * case-insensitively, and five for every other type, including null or unknown ones
     * (app/attack/ArmyAdapter reads it).
     */
    public static int unitSlotCost(String unitType) {
        if (Unit.LIGHT_CART.getCode().equalsIgnoreCase(unitType) || Unit.LIGHT_BATTERING_RAM.getCode().equalsIgnoreCase(unitType)
                || Unit.HEAVY_CATAPULT.getCode().equalsIgnoreCase(unitType) || Unit.ELITE_TREBUCHET.getCode().equalsIgnoreCase(unitType)
                || Unit.HEAVY_BALISTA.getCode().equalsIgnoreCase(unitType))
            return 1;
        return 5;
    }

    /**
     * Declared as GridView but given an ExpandableHeightGridView. The code treats child i+1 as the
     * cell of armyItems[i] when a general cell leads the grid, and child i at alliance holdings.
     */
    private GridView attackGridView;
    private RelativeLayout firstFooterFormation;
    /**
     * The grid shows this label in place of cells whenever the adapter has no items.
     */
    private TextView emptyView;
    /**
     * A scratch reference that loops and getUnitView reassign to whichever cell they touch last,
     * so it is not tied to one cell.
     */
    private TextView selectedCountTextView;
    /**
     * The remaining-count label of the cell most recently edited.
     */
    private TextView selectedViewRemainingUnits;
    private TextView maxCargoTextView;
    private TextView pillageTextView;
    private LinearLayout maxCargoPillageLayout;
    private LinearLayout pillageLayout;
    /**
     * The icon of the highlighted cell. Setting its background resource to 0 removes the
     * highlight.
     */
    private View selectedView;
    private EditText selectFormation;
    private Button allButton;
    private Button resetButton;
    private Button nextButton;
    private AttackAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is refilled in place and then followed by
     * notifyDataSetChanged.
     */
    private List<Serializable> list;

    /**
     * Starts as an empty array so length checks and getGridItem work before the first model
     * arrives. It is replaced only when the model has units.
     */
    private AttackEntity.ArmyOnFieldItem[] armyItems;
    /**
     * An index into armyItems, not a grid position. It is -1 while no cell is selected.
     */
    private int selectedItemPosition;
    private AttackEntity.ArmyOnFieldItem selectedArmyItem;
    /**
     * Parallel to selectedArmyPositions: entry k here is the choice for
     * armyItems[selectedArmyPositions.get(k)]. Every add or remove must change both lists at the
     * same index.
     */
    private List<AttackerArmy> selectedArmyList;
    private List<Integer> selectedArmyPositions;
    /**
     * Stays null until the model supplies formations. While it is null, showMainFooter hides the
     * formation row.
     */
    private AttackEntity.FormationsItem[] formations;

    /**
     * True when the current settlement type, or the attack_holding_type in params, is 21 or 22. In
     * that case there is no general cell, cargo and pillage are hidden, and the general id sent is
     * 0.
     */
    private boolean isAllianceHoldingOrAttackToAllianceHolding;
    /**
     * True when no general goes with the attack. It decides the general id written in
     * onNextClicked and whether the general cell shows an add button.
     */
    private boolean isEmptyPerson;
    /**
     * Read from params. It changes the Next label to the attack text, hides pillage, and sends
     * onNextClicked down its NPC branch.
     */
    private boolean isFromNpc;
    /**
     * Sent as selected_formation_id. onResetClicked sets it to 1, and updateFooter then overwrites
     * it with the first formation's id when formations exist.
     */
    private int selectedFormationId;
    private int selectedFormationPosition;
    private LinearLayout firstFooter;
    /**
     * Running sums of count times per-unit cargo (and pillage below) over the selected types.
     * selectUnits adds the new choice, and onItemReselected subtracts the old one first.
     */
    private int maxCargo;
    private int pillage;
    private LinearLayout selectUnitsLayout;
    private CustomSlider slider;
    /**
     * Set in prepareArmy and passed on under the params key army_more_than_cavalry_archers.
     */
    private boolean armyCanDamageFortress;
    private Button selectUnitButton;
    private Button cancelUnitSelectionButton;
    /**
     * Notified only while getShowTutorial returns true.
     */
    private TutorialAttackEventListener eventListener;

    /**
     * onClick unboxes each view's tag as an Integer, so every view registered with this listener
     * must carry one of these distinct values.
     */
    private static final int SELECT_FORMATION_TAG = 1;
    private static final int RESET_ID = 4;
    public static final int ALL_ID = 5;
    private static final int NEXT_ID = 6;
    private static final int SELECT_UNITS_TAG = 2;
    private static final int CANCEL_SELECTION_TAG = 3;
    /**
     * The lowest total unit count that onNextClicked accepts before moving on.
     */
    private static final int MINIMUM_ARMY_FOR_ATTACK = 100;

    public AttackView() {
        // The footer layout resource that AbstractView uses for this screen.
        baseFooterLayout = R.layout.footer_attack;
    }

    @Override
    public void onChildLayoutReady(View view) {
        controller.setUpdateReceivedListener(this);
        // Must run before initGridView, which hands this adapter to the grid.
        initListAndAdapter();
        initGridView(view);
        initFirstFooter(view);
        initSecondFooter(view);

        // Initialisation of selected item position, view and remaining units
        // Initialisation of selected item army item and selected army list and
        // positions
        selectedItemPosition = -1;
        selectedView = null;
        selectedViewRemainingUnits = null;
        selectedArmyItem = null;
        armyItems = new AttackEntity.ArmyOnFieldItem[0];
        selectedArmyList = new ArrayList<AttackerArmy>();
        selectedArmyPositions = new ArrayList<Integer>();
    }

    private void initSecondFooter(View view) {
        // The slider footer replaces the main footer while a unit cell is selected. Its Select and
        // Cancel buttons are tagged for onClick.
        selectUnitsLayout = (LinearLayout) view.findViewById(R.id.attack_footer_select_units_layout);
        slider = (CustomSlider) view.findViewById(R.id.attack_footer_select_custom_slider);
        selectUnitButton = (Button) view.findViewById(R.id.attack_footer_select_button);
        selectUnitButton.setTag(SELECT_UNITS_TAG);
        selectUnitButton.setOnClickListener(AttackView.this);
        cancelUnitSelectionButton = (Button) view.findViewById(R.id.attack_footer_cancel_button);
        cancelUnitSelectionButton.setTag(CANCEL_SELECTION_TAG);
        cancelUnitSelectionButton.setOnClickListener(AttackView.this);

    }

    private void initListAndAdapter() {
        // Initialisation of the list
        list = new ArrayList<Serializable>();
        // Initialisation of the adapter
        adapter = new AttackAdapter();
        // The adapter keeps this same list object, so later changes to `list` are what the grid
        // draws.
        adapter.setItems(list);
    }

    private void initGridView(View view) {
        // Initialisation of the GridView
        attackGridView = (ExpandableHeightGridView) view.findViewById(R.id.attack_grid_view);
        attackGridView.setAdapter(adapter);
        attackGridView.setOnItemClickListener(this);
        // Initialisation of empty view
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        // The grid switches to emptyView by itself whenever the adapter count is 0.
        attackGridView.setEmptyView(emptyView);
    }

    private void initFirstFooter(View view) {
        // First footer
        firstFooter = (LinearLayout) view.findViewById(R.id.attack_first_footer);
        firstFooterFormation = (RelativeLayout) view.findViewById(R.id.attack_first_footer_formation);
        maxCargoPillageLayout = (LinearLayout) view.findViewById(R.id.attack_footer_cargo_pillage_layout);

        maxCargoTextView = (TextView) view.findViewById(R.id.attack_max_cargo_value);
        pillageTextView = (TextView) view.findViewById(R.id.attack_pillage_value);
        // The formation field is clicked rather than typed into. Its tag sends the click to
        // openFormationDialog.
        selectFormation = (EditText) view.findViewById(R.id.attack_formation_edit_text);
        pillageLayout = (LinearLayout) view.findViewById(R.id.attack_pillage_linear_layout);
        selectFormation.setTag(SELECT_FORMATION_TAG);
        selectFormation.setOnClickListener(this);

        // Initialisation of buttons
        resetButton = (Button) view.findViewById(R.id.attack_footer_reset_button);
        resetButtonParamas();
        allButton = (Button) view.findViewById(R.id.attack_footer_all_button);
        allButton.setTag(ALL_ID);
        allButton.setOnClickListener(this);
        nextButton = (Button) view.findViewById(R.id.attack_footer_next_button);
        // Single line with an end ellipsis, so a long label is cut instead of wrapping the footer.
        nextButton.setSingleLine();
        nextButton.setEllipsize(TextUtils.TruncateAt.END);
        nextButton.setTag(NEXT_ID);
        nextButton.setOnClickListener(this);
    }

    private void resetButtonParamas() {
        resetButton.setSingleLine();
        resetButton.setEllipsize(TextUtils.TruncateAt.END);
        resetButton.setTag(RESET_ID);
        int screendResolution = DisplayUtil.getDimentions();
        // Only for the values 1 or 2 from DisplayUtil.getDimentions, the right padding becomes
        // left + (5dp in px + left). For example, a left padding of 10 px at density 2 gives 10 +
        // 10 + 10 = 30 px.
        if (screendResolution == 1 || screendResolution == 2) {
            // 5 dp in pixels
            int paddingRight = (int) DisplayUtil.pxFromDp(5, getActivity());
            paddingRight += resetButton.getPaddingLeft();
            resetButton.setPadding(resetButton.getPaddingLeft(), resetButton.getPaddingTop(),
                    resetButton.getPaddingLeft() + paddingRight, resetButton.getPaddingBottom());
        }
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onRefreshUi() {
        updateIsAllianceHolding();
        updateIsFromNpc();
        updateIsEmptyPerson();
        updateGridView();
        updateFooter();
        updateGridViewAfterBeingDrawn();
        onEmptyView();
        showErrorFromTradePost();
        resetOnSwipe();
    }

    private void resetOnSwipe() {
        // A one-shot request: the key is removed after the reset, so the next refresh does not
        // reset again.
        if (params.containsKey("reset_attack")) {
            onResetClicked();
            params.remove("reset_attack");
        }
    }

    private void showErrorFromTradePost() {
        // Only when the fragment is resumed and the holding type is 4. The content is cleared and
        // the error dialog closes the view when it is dismissed.
        if (isResumed() && model.getHoldingType() == 4) {
            viewContainer.removeAllViews();
            String message = getStringRes(R.string.forbidden_attack_from_trade_post);
            BaseDialog dialog = DialogFactory.createErrorMessageDialog(message);
            dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

                @Override
                public void onDismissed(DialogInterface dialog) {
                    // Calls AbstractView's closeView directly, so the command-center and
                    // aggressors routing in this class's override is skipped.
                    AttackView.super.closeView();
                }
            });
            dialog.show(getFragmentManager(), "AttackView");
        }
    }

    @Override
    public void onRefresh(Bundle params) {
        // In the tutorial, the highlight is cleared, Next is re-enabled and the selection is reset
        // before a reload with the stored params rather than the incoming bundle.
        GlobalData globalData = model.getGlobalData();

        //If in tutorial
        if (globalData != null && globalData.getTutorialData() != null) {
            if (selectedView != null) {
                selectedView.setBackgroundResource(0);
            }
            nextButton.setEnabled(true);
            onResetClicked();
            controller.reload(this.params);
        } else {
            // Outside the tutorial, coming back from the general picker with a true flag merges
            // the incoming bundle into the stored params and reloads with the new general.
            super.onRefresh(params);

            //If bundle is from great people view
            if (params.containsKey("from_attack_general_view")) {
                boolean newAttackGeneral = params.getBoolean("from_attack_general_view");
                if (newAttackGeneral) {
                    // Merging rather than replacing keeps the saved unit selection in params next
                    // to the new general id.
                    this.params.putAll(params);
                    controller.reloadAttackWithNewGeneral(this.params);
                }
            }
        }
    }

    private void onEmptyView() {
        // The footer is hidden when the grid has nothing to show.
        if (adapter.isEmpty()) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void updateIsAllianceHolding() {
        // Recomputed only when params exist; otherwise the previous value (false at first) stays.
        // getInt returns 0 for a missing key, so a missing key never counts as an alliance
        // holding.
        if (params != null) {
            isAllianceHoldingOrAttackToAllianceHolding = isAtAllianceHolding()
                    || params.getInt("attack_holding_type") == 22
                    || params.getInt("attack_holding_type") == 21;
        }
        if (isAllianceHoldingOrAttackToAllianceHolding) {
            maxCargoPillageLayout.setVisibility(View.GONE);
        } else {
            maxCargoPillageLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isAtAllianceHolding() {
        // The same two type values, 21 and 22, are tested against attack_holding_type in
        // updateIsAllianceHolding.
        return PelriRelV6App.getCurrentSettlementType() == 22
                || PelriRelV6App.getCurrentSettlementType() == 21;
    }

    private void updateIsFromNpc() {
        // Overwritten only when the key is present, so an earlier value survives refreshes that do
        // not carry it.
        if (params != null && params.containsKey("turn_into_dormelix_attack_annex")) {
            isFromNpc = params.getBoolean("turn_into_dormelix_attack_annex");
        }
    }

    private void updateIsEmptyPerson() {
        // For alliance holdings the top general can not be the attacker
        int generalId = 0;
        if (model.getTopGeneral() != null) {
            generalId = model.getTopGeneral().getId();
        }
        if (generalId != 0 && !isAllianceHoldingOrAttackToAllianceHolding) {
            isEmptyPerson = false;
        } else {
            isEmptyPerson = true;
        }
    }

    private void updateGridViewAfterBeingDrawn() {
        // Cell views exist only after layout, so restoring a saved selection waits for the next
        // global layout. The listener then removes itself so the restore runs once per refresh,
        // using the removal method that matches the API level (16 and up, or older).
        attackGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                updateAttackState();
                // calling deprecated removeGlobalonLayoutListener method for
                // all api versions below 16.
                if (VersionUtil.hasJellyBean()) {
                    attackGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    attackGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void updateGridView() {
        // Clear the old list
        list.clear();
        // Get top general
        if (model.getArmyOnField() != null && model.getArmyOnField().length > 0
                && !isAllianceHoldingOrAttackToAllianceHolding) {
            if (model.getTopGeneral() != null) {
                Collections.addAll(list, model.getTopGeneral());
                isEmptyPerson = false;
            } else {
                Collections.addAll(list, new AttackEntity.TopGeneral());
                isEmptyPerson = true;
            }
        }
        // Get units
        if (model.getArmyOnField() != null && model.getArmyOnField().length > 0) {
            armyItems = model.getArmyOnField();
            Collections.addAll(list, armyItems);
        }

        adapter.notifyDataSetChanged();
    }

    private void updateFooter() {
        // Every footer update selects the first formation again and zeroes the cargo and pillage
        // labels. updateFormations later restores a saved formation.
        if (model.getFormations() != null && model.getFormations().length > 0) {
            firstFooterFormation.setVisibility(View.VISIBLE);
            formations = model.getFormations();
            selectedFormationPosition = 0;
            selectedFormationId = formations[selectedFormationPosition].getId();
            String selectedFormationName = formations[selectedFormationPosition].getName();
            selectFormation.setText(selectedFormationName);
        }
        showMainFooter();
        maxCargoTextView.setText(CustomLocaleUtil.formatWithLocale("%d", 0));
        pillageTextView.setText(CustomLocaleUtil.formatWithLocale("%d", 0));
        String attackString = getStringRes(R.string.attack);
        // An NPC attack skips the step-2 screen, so Next is labelled as the attack itself, and
        // pillage is hidden.
        if (isFromNpc) {
            nextButton.setText(attackString);
            pillageLayout.setVisibility(View.GONE);
        }
        updateResetVisibillity();
        checkIsAllEnabled();
    }

    private void showMainFooter() {
        // The formation row follows the formations field, which stays null until the model has
        // supplied formations.
        if (formations != null) {
            firstFooterFormation.setVisibility(View.VISIBLE);
        } else {
            firstFooterFormation.setVisibility(View.GONE);
        }
        setMainFooterVisibility(RelativeLayout.VISIBLE);
        selectUnitsLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    private void showSelectUnitsFooter() {
        // When the cell already has a choice, the slider is preset to that count. This overrides
        // the 0 that onItemClick has just set.
        if (selectedArmyPositions.contains(selectedItemPosition)) {
            int index = selectedArmyPositions.indexOf(selectedItemPosition);
            int toSelect = selectedArmyList.get(index).getCount();
            slider.setValue(toSelect);
        }
        setMainFooterVisibility(RelativeLayout.GONE);
        selectUnitsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSettlementView() {
        return true;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.attack);
    }

    @Override
    public int getViewId() {
        return R.layout.view_attack;
    }

    @Override
    public void closeView() {
        if (params != null && params.containsKey("from_command_center")) {
            controller.openCommandCenter();
        } else if (params != null && params.containsKey("go_to_aggressors")) {
            controller.loadAggressors();
        } else {
            super.closeView();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the Integer tag set when the footer views were wired up.
        int tag = (Integer) v.getTag();
        switch (tag) {
            case SELECT_FORMATION_TAG:
                openFormationDialog();
                break;
            case SELECT_UNITS_TAG:
                selectUnits();
                break;
            case CANCEL_SELECTION_TAG:
                // Cancel leaves the selection lists untouched and only restores the main footer
                // and clears the highlight.
                showMainFooter();
                onDeselect();
                break;
            case RESET_ID:
                onResetClicked();
                break;
            case ALL_ID:
                onAllClicked();
                break;
            case NEXT_ID:
                onNextClicked();
                break;
        }
    }

    private void onNextClicked() {
        // Sums the selected counts and stops once the minimum is reached. For example, counts 60
        // and 50 give 110 at the second item, and the loop ends there.
        int armyCount = 0;
        // Check if army amount is at least 100
        for (AttackerArmy armyItem : selectedArmyList) {
            armyCount += armyItem.getCount();
            if (armyCount >= MINIMUM_ARMY_FOR_ATTACK) {
                break;
            }
        }
        // prepareArmy writes into params, so a bundle must exist first.
        if (params == null) {
            setParams(new Bundle());
        }
        if (armyCount >= MINIMUM_ARMY_FOR_ATTACK) {
            // Prepare data for the AttackStep2
            prepareArmy();

            // No general when the person is empty or at alliance holdings
            int generalId = 0;
            if (isEmptyPerson || isAllianceHoldingOrAttackToAllianceHolding) {
                generalId = 0;
            } else if (model.getTopGeneral() != null) {
                generalId = model.getTopGeneral().getId();
            }
            params.putInt("attack_general_id", generalId);
            // If is from global map, spying or aggressors and not from NPC
            boolean isFromGlobalMap = params.getBoolean("attack_from_global_map");
            // A non-NPC attack launched from the global map, espionage or aggressors uses a
            // different step-2 request from the other non-NPC attacks.
            if ((isFromGlobalMap || params.containsKey("from_espionage")
                    || params.containsKey("from_aggressors")) && !isFromNpc) {
                // Request to AttackStep2FromGlobalMapOrEspionage
                controller.openAttackStep2FromGlobalMapOrEspionage(params);
            } else if (!isFromNpc) {
                controller.openAttackStep2(params);
                // If is from NPC
            } else if (isFromNpc) {
            	// If vassals or with_ATTACK_TYPE_ANNEX_NPC parameter exists
                if (params.containsKey("attack_type")) {
                    int attackType = params.getInt("attack_type");

                    // if attack on vassals
                    if (attackType == 3 || attackType == 4
                    	// if with_ATTACK_TYPE_ANNEX_NPC 
                        || (attackType == 1 && params.containsKey("with_ATTACK_TYPE_ANNEX_NPC"))) {
                        controller.loadAttack(params);
                        return;
                    }
                }
                params.putBoolean("attack_from_global_map_on_npc", true);
                controller.loadAttack6058(params);
            }
        } else {
            // Fewer than 100 units keeps the player on this screen with an error.
            openErrorDialog(R.string.attack_cant_attack_with_less_than_100);
        }
    }

    private void prepareArmy() {
        // Builds the unit type and count arrays in selectedArmyList order. The flag becomes true
        // if any lower-cased type begins with neither "s" nor "k" and is not "ct": "ab" sets it,
        // while "sa", "kb" and "ct" do not.
        armyCanDamageFortress = false;
        String[] attackerUnitsTypes = new String[selectedArmyList.size()];
        int[] attackerUnitsCount = new int[selectedArmyList.size()];
        for (int i = 0; i < selectedArmyList.size(); i++) {
            AttackerArmy army = selectedArmyList.get(i);
            attackerUnitsTypes[i] = army.getType();
            attackerUnitsCount[i] = army.getCount();
            String identifier = army.getType().toLowerCase();
            // units whose type doesn't start with "s", "k" or equal "ct" can damage the fortress
            if (!identifier.startsWith("s") && !identifier.startsWith("k")
                && (!identifier.equals("ct"))) {
                armyCanDamageFortress = true;
            }
        }
        // The same keys are read back by updateSavedArmyState, so the selection survives a round
        // trip through step 2 or the general screen.
        params.putBoolean("army_more_than_cavalry_archers", armyCanDamageFortress);
        params.putStringArray("selected_units_army_type", attackerUnitsTypes);
        params.putIntArray("selected_units_army_count", attackerUnitsCount);
        params.putInt("selected_formation_id", selectedFormationId);
    }

    private void updateAttackState() {
        // Runs only when coming back from step 2 or the general view. The general id decides
        // isEmptyPerson, and both keys are removed so the saved selection is restored only once.
        if (params != null
                && (params.containsKey("from_attack_step_2") || params.containsKey("from_attack_general_view"))) {
            int generalId = params.getInt("attack_general_id");
            if (generalId == 0) {
                isEmptyPerson = true;
            } else {
                isEmptyPerson = false;
            }
            params.remove("from_attack_step_2");
            params.remove("from_attack_general_view");
            updateSavedArmyState();
        }
    }

    private void updateSavedArmyState() {
        // Update formations
        updateFormations();

        // The totals and both selection lists are rebuilt from scratch out of the saved arrays in
        // params.
        pillage = 0;
        maxCargo = 0;
        selectedArmyList.clear();
        selectedArmyPositions.clear();
        // Get saved armies
        int[] selectedArmyCount = params.getIntArray("selected_units_army_count");
        String[] selectedArmyType = params.getStringArray("selected_units_army_type");
        // Reset stays disabled when the saved type array is missing or empty.
        if (selectedArmyType != null && selectedArmyType.length <= 0 || selectedArmyType == null) {
            resetButton.setEnabled(false);
        } else {
            resetButton.setEnabled(true);

            // Grid offset of the general cell
            int allianceCorrectionCoeff;
            if (isAllianceHoldingOrAttackToAllianceHolding) {
                allianceCorrectionCoeff = 0;
            } else {
                allianceCorrectionCoeff = 1;
            }
            // Remaining units of all selected types
            int allRemainingCount = 0;
            // Pairs are added in armyItems order, not in saved order, matching each saved type to
            // its cell. For example, 300 available with 120 saved shows 180 remaining and 120
            // selected, and adds 120 × cargo to maxCargo.
            for (int i = 0; i < armyItems.length; i++) {
                for (int j = 0; j < selectedArmyType.length; j++) {
                    if (armyItems[i].getType().equals(selectedArmyType[j])) {
                        AttackerArmy army = new AttackerArmy();
                        army.setCount(selectedArmyCount[j]);
                        army.setType(selectedArmyType[j]);
                        selectedArmyList.add(army);
                        selectedArmyPositions.add(i);

                        AttackEntity.ArmyOnFieldItem item = armyItems[i];
                        // Get the selected units view and show its selected
                        // and remaining units count
                        View view = attackGridView.getChildAt(i + allianceCorrectionCoeff);
                        selectedCountTextView = (TextView) view.findViewById(R.id.textViewSelectedCount);
                        selectedCountTextView.setVisibility(View.VISIBLE);
                        selectedViewRemainingUnits = (TextView) view.findViewById(R.id.textViewCount);

                        int remainingCount = item.getCount();
                        int selectedCount = army.getCount();
                        remainingCount -= army.getCount();
                        String remainingCountString = NumberFormatter.formatObject(remainingCount);
                        selectedViewRemainingUnits.setText(remainingCountString);
                        String selectedCountString = NumberFormatter.formatObject(selectedCount);
                        selectedCountTextView.setText(selectedCountString);

                        pillage += army.getCount() * item.getPillage();
                        maxCargo += army.getCount() * item.getCargo();
                        allRemainingCount += remainingCount;
                    }
                }
            }
            // All is disabled only when every type has been chosen and nothing remains. With 3
            // types all fully chosen, the remaining total is 0 and the sizes are 3 and 3, so All
            // is disabled.
            setAllButtonEnabled(!(allRemainingCount == 0 && armyItems.length == selectedArmyList.size()));
            updateCargoAndPillage();
        }
    }

    public void updateFormations() {
        // Looks up the saved formation id. If none matches, the position from updateFooter (0)
        // stays, and getInt gives 0 when the key is missing.
        if (formations != null) {
            selectedFormationId = params.getInt("selected_formation_id");
            for (int i = 0; i < formations.length; i++) {
                if (selectedFormationId == formations[i].getId()) {
                    selectedFormationPosition = i;
                    break;
                }
            }
            String formationName = formations[selectedFormationPosition].getName();
            selectFormation.setText(formationName);
        }
    }

    private void openErrorDialog(int messageID) {
        // Dismissing the error re-enables the layout through enableLayout.
        BaseDialog dialog = DialogFactory.createErrorDialog(messageID);
        dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

            @Override
            public void onDismissed(DialogInterface dialog) {
                enableLayout();
            }
        });
        dialog.show(getFragmentManager(), "AttackView");
    }

    private void onAllClicked() {
        // Replaces any earlier choice with every type at its full count. With a general cell and 4
        // children, i runs from 1 to 3 and maps to armyItems[0..2].
        pillage = 0;
        maxCargo = 0;
        selectedArmyList.clear();
        selectedArmyPositions.clear();
        int generalCorrector = 1;
        if(isAllianceHoldingOrAttackToAllianceHolding){
        	generalCorrector = 0;
        }
        for (int i = generalCorrector; i < attackGridView.getChildCount(); i++) {
            View view = attackGridView.getChildAt(i);
            int armyIndex = isAllianceHoldingOrAttackToAllianceHolding ? i : i-1;
            selectedArmyPositions.add(armyIndex);
            AttackEntity.ArmyOnFieldItem item = armyItems[armyIndex];

            // Get views
            selectedCountTextView = (TextView) view.findViewById(R.id.textViewSelectedCount);
            selectedCountTextView.setVisibility(View.VISIBLE);
            selectedViewRemainingUnits = (TextView) view.findViewById(R.id.textViewCount);
            // Change the units count and selected units count
            int remainingCount = 0;
            int selectedCount = item.getCount();
            String remainingCountString = NumberFormatter.formatObject(remainingCount);
            selectedViewRemainingUnits.setText(remainingCountString);
            String selectedCountString = NumberFormatter.formatObject(selectedCount);
            selectedCountTextView.setText(selectedCountString);

            // Update the newly chosen armyItem
            AttackerArmy armyItem = new AttackerArmy();
            armyItem.setCount(selectedCount);
            armyItem.setType(item.getType());
            selectedArmyList.add(armyItem);

            // selectedCount equals item.getCount() here, so the totals use the full stock of each
            // type.
            pillage += item.getCount() * item.getPillage();
            maxCargo += item.getCount() * item.getCargo();

        }
        setAllButtonEnabled(false);
        updateCargoAndPillage();
        resetButton.setEnabled(true);
    }

    private void onResetClicked() {

        // Clears the selection with new list objects. notifyDataSetChanged makes getUnitView
        // redraw full counts and hide the selected labels, then updateFooter restores the first
        // formation and zeroed labels.
        selectedFormationId = 1;
        selectedItemPosition = -1;
        selectedView = null;
        selectedViewRemainingUnits = null;
        selectedArmyItem = null;
        selectedArmyList = new ArrayList<AttackerArmy>();
        selectedArmyPositions = new ArrayList<Integer>();
        pillage = 0;
        maxCargo = 0;

        setAllButtonEnabled(true);
        adapter.notifyDataSetChanged();
        resetButton.setEnabled(false);
        updateFooter();
    }

    private void updateResetVisibillity() {
        // Reset is enabled exactly when at least one type has been chosen.
        if (selectedArmyList != null && selectedArmyList.size() > 0) {
            resetButton.setEnabled(true);
        } else {
            resetButton.setEnabled(false);
        }
    }

    private void selectUnits() {
        // Applies the slider value to the selected cell. Its view is grid child
        // selectedItemPosition + 1, or + 0 at alliance holdings.
        int sliderProgress = slider.getValue();

        // Get the selected units view if it exists
        int corrector = 1;
        if(isAllianceHoldingOrAttackToAllianceHolding){
        	corrector = 0;
        }
        View view = attackGridView.getChildAt(selectedItemPosition + corrector);
        selectedCountTextView = (TextView) view.findViewById(R.id.textViewSelectedCount);
        selectedViewRemainingUnits = (TextView) view.findViewById(R.id.textViewCount);

        // If units was selected
        if (sliderProgress > 0) {
            AttackerArmy army = new AttackerArmy();
            String type = selectedArmyItem.getType();
            int count = sliderProgress;
            // Set the new chosen army
            selectedCountTextView.setVisibility(View.VISIBLE);
            selectedCountTextView.setText(NumberFormatter.formatObject(count));
            army.setCount(count);
            army.setType(type);
            if (!selectedArmyPositions.contains(selectedItemPosition)) {
                selectedArmyList.add(army);
                selectedArmyPositions.add(selectedItemPosition);
            } else {
                int index = selectedArmyPositions.indexOf(selectedItemPosition);
                onItemReselected(index);
                selectedArmyList.add(index, army);
                selectedArmyList.remove(index + 1);
            }
            // For example, a first choice of 200 adds 200 × cargo. Changing it to 350 later
            // subtracts 200 × cargo, then adds 350 × cargo.
            maxCargo += selectedArmyItem.getCargo() * count;
            pillage += selectedArmyItem.getPillage() * count;
        } else {
            // If units weren't selected and selectedArmyList already had it,
            // remove it
            if (selectedArmyPositions.contains(selectedItemPosition)) {
                // A zero value drops the type: its old totals are subtracted, then both lists lose
                // the same index.
                int index = selectedArmyPositions.indexOf(selectedItemPosition);
                onItemReselected(index);
                selectedArmyPositions.remove(index);
                selectedArmyList.remove(index);
            }
            selectedCountTextView.setVisibility(View.GONE);
        }

        // For example, 500 available with 200 chosen leaves 300, so All is enabled. Only when
        // nothing remains does checkIsAllEnabled decide.
        int allUnitsCount = selectedArmyItem.getCount();
        int remainingUnits = allUnitsCount - sliderProgress;

        if (remainingUnits != 0) {
            setAllButtonEnabled(true);
        } else {
            checkIsAllEnabled();
        }

        String remainingUnitsString = NumberFormatter.formatObject(remainingUnits);
        selectedViewRemainingUnits.setText(remainingUnitsString);

        updateCargoAndPillage();
        // Must come after the totals are updated, because onDeselect clears selectedArmyItem,
        // which onItemReselected and the lines above read.
        onDeselect();
        showMainFooter();
        updateResetVisibillity();
    }

    private void checkIsAllEnabled() {
        // Only when every type has an entry are the summed selected and available counts compared.
        // For example, stock of 100 and 50 with choices of 100 and 50 gives 150 == 150, so All is
        // disabled.
        if (selectedArmyList.size() == armyItems.length) {
            int selectedCount = 0, availableCount = 0;
            for (int i = 0; i < armyItems.length; i++) {
                selectedCount += selectedArmyList.get(i).getCount();
                availableCount += armyItems[i].getCount();
            }
            if (selectedCount == availableCount) {
                setAllButtonEnabled(false);
                return;
            }
        }
        setAllButtonEnabled(true);
    }

    private void onItemReselected(int index) {
        // Removes the old contribution using selectedArmyItem's cargo and pillage, so the index
        // must belong to the entry for that same item.
        int oldCount = selectedArmyList.get(index).getCount();
        maxCargo -= selectedArmyItem.getCargo() * oldCount;
        pillage -= selectedArmyItem.getPillage() * oldCount;
    }

    private void updateCargoAndPillage() {
        // Both labels are refreshed from the running totals.
        String maxCargoString = NumberFormatter.formatObject(maxCargo);
        maxCargoTextView.setText(maxCargoString);

        String pillageString = NumberFormatter.formatObject(pillage);
        pillageTextView.setText(pillageString);
    }

    private void onDeselect() {
        // Clears the selection state. selectedView must be non-null, and its highlight is removed
        // but the field keeps the view.
        selectedItemPosition = -1;
        selectedArmyItem = null;
        selectedView.setBackgroundResource(0);
    }

    private void openFormationDialog() {
        // Each picker value carries its array index, which the result handler uses as the new
        // formation position.
        PickerDialogValue[] values = new PickerDialogValue[formations.length];
        for (int i = 0; i < values.length; i++) {
            String formationName = formations[i].getName();
            values[i] = new PickerDialogValue(formationName, i);
        }
        BaseDialog selectFormationDialog = DialogFactory.createPickerDialog(
                getStringRes(R.string.attack_select_formation_dialog), R.string.set,
                values, selectedFormationPosition, new BaseDialog.DialogButtonListener() {

                    @Override
                    public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                        PickerDialogValue selected = resultBundle.getParcelable("result");
                        selectedFormationPosition = selected.value;
                        selectedFormationId = formations[selectedFormationPosition].getId();
                        String formationName = formations[selectedFormationPosition].getName();
                        selectFormation.setText(formationName);
                    }
                });
        selectFormationDialog.addDismissListener(new BaseDialog.DialogDismissListener() {

            @Override
            public void onDismissed(DialogInterface dialog) {
                // Closing the picker, with or without a choice, re-enables the layout.
                enableLayout();
            }
        });
        selectFormationDialog.show(getFragmentManager(), "AttackView");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the grid position back one to skip the general cell. A click on the general turns
        // into -1, which getGridItem rejects, so nothing happens.
        if (!isAllianceHoldingOrAttackToAllianceHolding) {
            position--;
        }
        AttackEntity.ArmyOnFieldItem item = getGridItem(position);
        if (item != null) {
            selectedArmyItem = item;

            if (selectedView != null) {
                selectedView.setBackgroundResource(0);
            }
            selectedItemPosition = position;
            selectedView = view.findViewById(R.id.imageViewIcon);
            selectedView.setBackgroundResource(R.drawable.img_unit_selected);

            int unitsCount = selectedArmyItem.getCount();

            // The slider runs from 0 to the full stock of the clicked type.
            slider.setMaxValue(unitsCount);
            slider.setValue(0);

            showSelectUnitsFooter();
        }
    }

    private AttackEntity.ArmyOnFieldItem getGridItem(int position) {
        // Returns null for any index outside armyItems.
        return (position < 0) || position >= armyItems.length ? null : armyItems[position];
    }

    /**
     * Draws two kinds of cells. Reporting two view types lets the grid offer a general cell's
     * recycled view only to the general, and a unit cell's only to units.
     */
    private class AttackAdapter extends BaseAdapter {

        private List<Serializable> items = new LinkedList<Serializable>();
        private LayoutInflater inflater;

        private void setItems(List<Serializable> items) {
            // Keeps the caller's list by reference. The inflater comes from the activity, so the
            // fragment must be attached when this runs.
            this.items = items;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        @SuppressLint("NewApi")
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Serializable item = items.get(position);
            if (item instanceof AttackEntity.TopGeneral) {
                if (view == null) {
                    view = inflater.inflate(R.layout.view_great_person, null);
                }
                getGeneralView((AttackEntity.TopGeneral) item, view);
            }
            if (item instanceof AttackEntity.ArmyOnFieldItem) {
                if (view == null) {
                    view = inflater.inflate(R.layout.unit_grid_view_item, null);
                }
                getUnitView((AttackEntity.ArmyOnFieldItem) item, view);
            }
            // For right-to-left locales on Honeycomb and later, each cell is mirrored around its
            // vertical axis.
            if (CustomLocaleUtil.isRTL() && VersionUtil.hasHoneycomb()) {
                view.setRotationY(180);
            }
            return view;
        }

        private void getUnitView(AttackEntity.ArmyOnFieldItem item, View view) {
            // Shows the full stock and hides the selected label. Any redraw therefore drops the
            // selection labels until updateSavedArmyState or a new choice shows them again.
            ImageView iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
            String unitType = item.getType();
            Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
            iconView.setImageBitmap(unitImg);

            int unitCount = item.getCount();
            TextView label = (TextView) view.findViewById(R.id.textViewCount);
            String labelString = NumberFormatter.formatObject(unitCount);
            label.setText(labelString);
            selectedCountTextView = (TextView) view.findViewById(R.id.textViewSelectedCount);
            selectedCountTextView.setVisibility(View.GONE);
        }

        private void getGeneralView(AttackEntity.TopGeneral item, View view) {
            // The stop and reload controls are wired only outside the tutorial.
            MeldeNorView person = (MeldeNorView) view.findViewById(R.id.great_person_id);
            person.setOnGreatPersonClickController((GreatPersonController) controller);
            person.setIsGeneral(true);
            person.setReload();
            if (!getShowTutorial()) {
                // setPersonStop(true) is applied only when the model has a palace and isInTutorial
                // is false.
                if (model.getHasPalace() && !isInTutorial) {
                    person.setPersonStop(true);
                }
                ImageView personStop = (ImageView) person.findViewById(R.id.person_stop);

                personStop.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stop clears the general. The selection is saved into params with
                        // prepareArmy, and the view flag set here makes updateAttackState restore
                        // that selection after the reload.
                        params.putInt("attack_general_id", 0);
                        params.putBoolean("from_attack_general_view", true);
                        prepareArmy();
                        controller.reloadAttackWithNewGeneral(params);
                    }
                });

                ImageView personReload = (ImageView) person.findViewById(R.id.person_reload);

                personReload.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reload also saves the selection first, and marks an empty general so the
                        // controller can tell that case apart.
                        prepareArmy();
                        if (isEmptyPerson) {
                            params.putBoolean("attack_empty_general", true);
                        }
                        controller.onReloadAttackGeneral(params);
                    }
                });
            }
            if (isEmptyPerson) {
                setEmptyPerson(person);
            } else {
                person.setPerson(item, item.isEmperor);
                person.setIsPersonActive(true);
            }
        }

        private void setEmptyPerson(MeldeNorView person) {
            // Besides drawing the add button, this forces the view-wide isEmptyPerson flag to
            // true.
            person.resetPerson();
            person.showAddButton();
            isEmptyPerson = true;
            person.setIsPersonActive(false);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two kinds of cells: view type 0 is the general and view type 1 is a unit.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // Great People view
            if (item instanceof AttackEntity.TopGeneral) {
                return 0;
            }
            // Units view
            else {
                return 1;
            }
        }
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
        // Any answer stops the loader. Answers that are not an AttackEntity are otherwise ignored.
        stopLoader();
        if (update instanceof AttackEntity) {
            AttackEntity entity = (AttackEntity) update;
            boolean generalGainExperience = entity.getGeneralGainExperience();
            boolean willLooseFromNpc = entity.getWillLooseFromNPC();
            // If attacking an NPC from the global map or espionage
            if (params.containsKey("attack_from_global_map_on_npc") || params.containsKey("attack_npc_from_espionage")) {
                // If general gains experience and won't lose the battle,
                // attack directly; otherwise ask for confirmation
                if (generalGainExperience && !willLooseFromNpc) {

                    params.remove("attack_from_global_map_on_npc");
                    params.remove("attack_npc_from_espionage");
                    // The marker lets an error in the next answer put both NPC keys back.
                    params.putBoolean("removed_params_for_npc", true);
                    controller.loadAttack(params);

                } else if (!generalGainExperience && !willLooseFromNpc) {

                    openConfirmationDialog(R.string.attack_general_has_taken_points);
                    return;

                } else if (generalGainExperience && willLooseFromNpc) {

                    openConfirmationDialog(R.string.attack_npc_loose_battle);
                    return;
                } else if (!generalGainExperience && willLooseFromNpc) {

                    openConfirmationDialog(R.string.attack_npc_loose_battle_gained_experience);
                    return;
                }
                // If not an NPC attack
            } else {
                // Outside NPC attacks, the messages are shown and, on success, the mission list
                // for an alliance or a personal holding is opened.
                showModelMessages(entity);
                if (!hasErrorMessage(entity)) {
                    // Find global state to update the building queue
                    boolean hasAlliance = PelriRelV6App.hasAlliance();
                    params.putBoolean("hasAlliance", hasAlliance);
                    if (isAtAllianceHolding()) {
                        controller.loadAllainceMissionsList(params);
                    } else {
                        controller.loadPersonalMissionsList(params);
                    }
                } else if (params.containsKey("removed_params_for_npc")) {
                    // On error restore the NPC parameters removed before
                    params.putBoolean("attack_from_global_map_on_npc", true);
                    params.putBoolean("attack_npc_from_espionage", true);
                    params.remove("removed_params_for_npc");
                }
            }
        }
    }

    private void openConfirmationDialog(int messageId) {
        // OK removes the NPC keys before loadAttack, so its answer takes the non-NPC branch. There
        // is no cancel action, and any dismissal re-enables the layout.
        String message = getStringRes(messageId);
        AttackConfirmationDialog dialog = AttackConfirmationDialog.newInstance(null, message,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Ok
                        params.remove("attack_from_global_map_on_npc");
                        params.remove("attack_npc_from_espionage");
                        controller.loadAttack(params);
                    }
                }, null);
        dialog.listener = new BaseTutorialDialog.TutorialListener() {

            @Override
            public void onResumed() {
            }

            @Override
            public void onDismissed() {
                enableLayout();
            }
        };
        dialog.show(getFragmentManager(), "AttackView");
    }

    /**
     * Hooks for a tutorial that reacts to the All button and to footer changes.
     */
    public interface TutorialAttackEventListener extends EventListener {
        void isAllButtonEnabled(boolean isAllButtonEnabled);

        void isMainFooterVisible(int visible, boolean isAllButtonEnabled);
    }

    /**
     * The listener is called only while getShowTutorial is true.
     */
    public void setEventListener(TutorialAttackEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean getShowTutorial() {
        // True only when tutorial data exists, params exist and they carry
        // attack_from_global_map_on_npc.
        boolean showTutorial = false;
        GlobalData globalData = model.getGlobalData();

        if (globalData != null) {
            TutorialData tutorialData = globalData.getTutorialData();
            showTutorial = globalData != null && tutorialData != null && params != null &&
                                   params.containsKey("attack_from_global_map_on_npc");
        }
        return showTutorial;
    }

    private void setAllButtonEnabled(boolean allButtonEnabled) {
        // The only place that changes the All button, so the tutorial listener always hears about
        // it.
        allButton.setEnabled(allButtonEnabled);
        if (getShowTutorial()) {
            if (eventListener != null) {
                eventListener.isAllButtonEnabled(allButtonEnabled);
            }
        }
    }

    private void setMainFooterVisibility(int visibility) {
        // Passes on the current All button state along with the footer visibility.
        firstFooter.setVisibility(visibility);
        if (getShowTutorial()) {
            if (eventListener != null) {
                eventListener.isMainFooterVisible(visibility, allButton.isEnabled());
            }
        }
    }
}
