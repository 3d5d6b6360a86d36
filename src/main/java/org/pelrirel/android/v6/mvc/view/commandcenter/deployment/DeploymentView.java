/*
 * Shows a settlement's fortress figures, garrison capacity and unit list, and lets the player move
 * units between garrison and field, pick a defensive formation, and use or buy imperial items.
 * onCreate sets the header and footer layouts, onChildLayoutReady binds every widget and listener,
 * and onRefreshUi fills them from the model each time fresh data arrives. Picking a unit in the
 * list calls selectUnit, which opens the footer slider capped by the free garrison space that
 * onRefreshUi last computed; the move button then sends the type, direction and count to the
 * controller. Item purchases can set pendingRefresh, which onViewResumed consumes by reloading the
 * deployment.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ImperialItemSelectAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.commandcenter.deployment.DeploymentController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.inventory.ImperialItemDialog;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * One instance takes button clicks, item picks, slider changes and unit-list selections, so all of
 * them share the selection fields and the model below.
 */
public class DeploymentView extends AbstractView<DeploymentEntity, DeploymentController> implements
        View.OnClickListener, ImperialItemSelectAdapter.OnItemClickListener,
        CustomSlider.ValueChangedListener, DeploymentListAdapter.DeploymentListener {

    /**
     * Marker for "nothing selected" in the adapter's selection positions, and the starting value
     * of the champion space before a kind is matched.
     */
    static final int NO_VALUE = -1;
    private ViewGroup header;
    private TextView fortressText;
    private TextView towersText;
    private TextView curtainWallText;
    private TextView garrisonedText;
    private TextView limitText;
    private TextView freeGarrisonText;
    private TextView moatText;
    private TextView hitPoints1Text;
    private TextView hitPoints2Text;
    private View headerDivider;
    private Button allOnFieldButton;
    private Button allInGarrisonButton;
    /**
     * Its tag holds the index into formations of the shown formation, set by onRefreshUi or by the
     * picker callback and read when the picker opens.
     */
    EditText defensiveFormationEditText;
    /**
     * Copied from the model in onRefreshUi only when the settlement type is not 4; the picker maps
     * its chosen index back to an id through this array.
     */
    DeploymentEntity.FormationsItem[] formations;
    private TextView defensiveFormationLabel;
    private TextView totalArmyText;
    /**
     * Backing list shared with unitsAdapter; onRefreshUi refills it in place, so the adapter sees
     * new units after notifyDataSetChanged.
     */
    private List<DeploymentUnit> unitList;
    private DeploymentListAdapter unitsAdapter;
    private TextView emptyText;
    private ExpandableHeightListView unitsListView;
    private RelativeLayout totalArmyLayout;
    private LinearLayout containerLayout;
    private TextView inTradePostText;
    private LinearLayout headerGarrisonPart;
    private TextView moatLabel;
    private TextView hitPointsLabel1;
    private TextView curtainWallLabel;

    // Footer
    private CustomSlider slider;
    /**
     * unitType, unitCount and moveType hold the current selection from selectUnit; the move button
     * and onValueChanged read them later.
     */
    public String unitType;
    private int unitCount;
    /**
     * 1 moves units into the garrison and 2 moves them out, judging by the button titles chosen in
     * selectUnit.
     */
    public int moveType;
    private Button moveButton;
    private RecyclerView itemsRecycler;
    private ImperialItemSelectAdapter itemsAdapter;
    private IOButton useButton;

    // listener
    public DeploymentListener listener;

    /**
     * Hint and selection callbacks for a host object; every call site checks listener for null
     * first, so leaving it unset only skips the hints.
     */
    public interface DeploymentListener {
        void showGarrisonHint(View view);

        void showPartialHint(View view);

        void showMaxHint(View view);

        /**
         * True when the cancel button cleared the selection, false when selectUnit picked a unit
         * without showing the garrison hint.
         */
        void onSelectionChanged(boolean calledFromCancel);
    }

    /**
     * Garrison limit minus garrisoned units, written by onRefreshUi. It stays 0 until the first
     * refresh, so moving in is capped at 0 until then.
     */
    private int freeGarrison = 0;
    /**
     * Set when the item dialog's button 111 loads hot offers; onViewResumed then reloads the
     * deployment once, and onRefreshUi clears it.
     */
    private boolean pendingRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout ids are set after super.onCreate, and inflateHeader reads baseHeaderLayout
        // from here.
        super.onCreate(savedInstanceState);
        baseHeaderLayout = R.layout.deployment_item_holder;
        baseFooterLayout = R.layout.footer_command_center_deployment;
    }

    @Override
    protected final void inflateHeader(LayoutInflater inflater, ViewGroup parent) {
        // The header frame is looked up in the parent; an id of 0 means no header content is
        // inflated, and the empty frame stays.
        baseViewHeader = (FrameLayout) parent.findViewById(R.id.header);
        if (baseHeaderLayout != 0) {
            inflater.inflate(baseHeaderLayout, baseViewHeader);
        }
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.command_center_deployment_title);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_command_center_deployment;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        // The items adapter starts with no items; onRefreshUi supplies them through setItems.
        itemsRecycler = (RecyclerView) v.findViewById(R.id.items_recycler);
        itemsAdapter = new ImperialItemSelectAdapter(getContext(), null, this, 0);
        itemsRecycler.setAdapter(itemsAdapter);
        useButton = (IOButton) v.findViewById(R.id.use_button);
        useButton.setOnClickListener(this);

        headerDivider = v.findViewById(R.id.deployment_header_divider);
        fortressText = (TextView) v.findViewById(R.id.deployment_fortress);
        towersText = (TextView) v.findViewById(R.id.deployment_towers);
        moatText = (TextView) v.findViewById(R.id.deployment_moat);
        curtainWallText = (TextView) v.findViewById(R.id.deployment_curtain_wall);
        hitPoints1Text = (TextView) v.findViewById(R.id.deployment_hit_points_1);
        hitPoints2Text = (TextView) v.findViewById(R.id.deployment_hit_points_2);
        garrisonedText = (TextView) v.findViewById(R.id.deployment_garrisoned);
        limitText = (TextView) v.findViewById(R.id.deployment_limit);
        freeGarrisonText = (TextView) v.findViewById(R.id.deployment_free_garrison);
        allOnFieldButton = (Button) v.findViewById(R.id.deployment_all_on_field_btn);
        allOnFieldButton.setOnClickListener(this);
        defensiveFormationLabel = (TextView) v.findViewById(R.id.deployment_defensive_formation_lbl);
        defensiveFormationEditText = (EditText) v.findViewById(R.id.deployment_defensive_formation_et);
        defensiveFormationEditText.setOnClickListener(this);
        emptyText = (TextView) v.findViewById(R.id.deployment_empty);
        unitList = new ArrayList<>();
        final Activity activity = getActivity();
        final LayoutInflater layoutInflater = activity.getLayoutInflater();

        // The adapter gets the same unitList instance and reports row picks back through this
        // view's DeploymentListener methods.
        unitsAdapter = new DeploymentListAdapter(activity, unitList, this, layoutInflater);
        unitsListView = (ExpandableHeightListView) v.findViewById(R.id.deployment_units_lv);
        unitsListView.setAdapter(unitsAdapter);
        // The list shows emptyText whenever the adapter has no rows, besides the explicit
        // visibility calls in onRefreshUi.
        unitsListView.setEmptyView(emptyText);

        slider = (CustomSlider) v.findViewById(R.id.deployment_slider);
        slider.setOnSliderValueChangedListener(this);

        moveButton = (Button) v.findViewById(R.id.deployment_move_btn);
        moveButton.setOnClickListener(this);
        Button cancelButton = (Button) v.findViewById(R.id.deployment_cancel_btn);
        cancelButton.setOnClickListener(this);

        // hideFooter resets positions on unitsAdapter, so it has to run after the adapter is built
        // above; calling it earlier would dereference a null adapter.
        hideFooter();

        header = (ViewGroup) v.findViewById(R.id.deployment_header);
        totalArmyLayout = (RelativeLayout) v.findViewById(R.id.deployment_total_army_layout);
        totalArmyText = (TextView) v.findViewById(R.id.deployment_total_army);
        containerLayout = (LinearLayout) v.findViewById(R.id.deployment_container_layout);
        inTradePostText = (TextView) v.findViewById(R.id.deployment_in_trade_post);
        headerGarrisonPart = (LinearLayout) v.findViewById(R.id.deployment_header_garrison_part);
        moatLabel = (TextView) v.findViewById(R.id.deployment_moat_lbl);
        hitPointsLabel1 = (TextView) v.findViewById(R.id.deployment_hit_points_lbl_1);
        curtainWallLabel = (TextView) v.findViewById(R.id.deployment_curtain_wall_lbl);

        // "All in garrison"
        allInGarrisonButton = (Button) v.findViewById(R.id.deployment_all_in_garrison);
        allInGarrisonButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sound plays even when the click is then refused for missing rights.
        playSoundFx();
        // Without rights, and with a message to show, every button only opens the no-rights
        // notice; with a null message the click goes through.
        if (model != null && !model.hasRights && model.noRightsErrorMessage != null) {
            onInactiveClick();
            return;
        }
        switch (v.getId()) {
            case R.id.use_button:
                // With items selected the controller uses them; with none, the tab is restarted,
                // the layout re-enabled and a toast shown.
                if (itemsAdapter.getSelectedItems().size() > 0) {
                    controller.useItems2(itemsAdapter.getSelectedItems());
                } else {
                    onTabStarted();
                    enableLayout();
                    showToastRes(R.string.no_items_selected);
                }
                break;
            case R.id.deployment_move_btn:
                // A slider value of 0 means no count was chosen, so an error dialog is shown and
                // the footer stays open.
                int move = slider.getValue();
                if (move > 0) {
                    // The footer is hidden right after the request, which also clears the
                    // adapter's selected rows.
                    controller.telviDex(unitType, moveType, move);
                    hideFooter();
                } else {
                    showErrorResDialog(R.string.command_center_deployment_error);
                }
                break;
            case R.id.deployment_cancel_btn:
                // Cancel clears the selection, reopens the dispatcher and tells the listener that
                // the change came from cancelling.
                hideFooter();
                openDispatcher();
                if (listener != null) {
                    listener.onSelectionChanged(true);
                }
                break;
            // Move all garrisoned units to the field
            case R.id.deployment_all_on_field_btn:
                controller.deployAllOnField();
                break;
            case R.id.deployment_all_in_garrison:
                controller.deployAllInGarrison();
                break;
            // Open dialog for selecting the defensive formation
            case R.id.deployment_defensive_formation_et:
                // The tag is the array index stored by onRefreshUi or by an earlier pick, used as
                // the picker's preselected entry.
                int defaultValue = (int) defensiveFormationEditText.getTag();
                // Each picker entry shows the formation name and carries its array index as value,
                // not its id; the callback converts index to id.
                PickerDialogValue[] values = new PickerDialogValue[formations.length];
                for (int i = 0; i < formations.length; i++) {
                    String name = formations[i].name;
                    values[i] = new PickerDialogValue(name, i);
                }
                ConfigurableDialog dialog = DialogFactory.createConfigurablePickerDialog(PelriRelV6App.instance.getString(R.string.command_center_deployment_defensive_formation),
                        R.string.command_center_deployment_set,
                        values, defaultValue,
                        new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle extras, int which) {
                                // The picked entry comes back in extras under "result"; its index
                                // is stored as the new tag before the matching id goes to the
                                // controller.
                                PickerDialogValue pdv = extras.getParcelable("result");
                                final int value = pdv.value;
                                defensiveFormationEditText.setTag(value);
                                int id = formations[value].id;
                                controller.selectFormation(id);
                            }
                        });
                dialog.show(getFragmentManager(), "dialog");
                break;
            default:
                break;
        }
    }

    @Override
    public final void selectUnit(DeploymentUnit unit, int count, int moveType) {
        // Runs only when the player has rights or there is no no-rights message, which matches the
        // gate in onClick.
        if (model.hasRights || model.noRightsErrorMessage == null) {
            unitType = unit.getType();
            unitCount = count;
            this.moveType = moveType;
            showFooter();
            // Any moveType other than 1 or 2 leaves the move button with an empty title.
            String title = "";
            if (moveType == 1) {
                title = getStringRes(R.string.command_center_deployment_move_in);
            }
            if (moveType == 2) {
                title = getStringRes(R.string.command_center_deployment_move_out);
            }
            moveButton.setText(title);
            // Moving in is capped by free garrison space; with freeGarrison at 0 or below,
            // maxCount stays 0 and the slider cannot move.
            if (moveType == 1) {
                int maxCount = 0;
                if (freeGarrison > 0) {
                    // A champion is a type whose lowercased first letter is "c" followed by a
                    // digit, such as "C3".
                    boolean isChampion = unitType.toLowerCase(Locale.getDefault())
                            .startsWith("c") && Character.isDigit(unitType.charAt(1));

                    if (isChampion) {
                        // garrison space taken by one champion of each kind
                        int hp = NO_VALUE;
                        // Each champion kind takes a fixed amount of garrison space. Example:
                        // freeGarrison 120 and type "c2" give 120 / 50 = 2, then capped to the
                        // units available.
                        int nv = Character.getNumericValue(unitType.charAt(1));
                        switch (nv) {
                            case 1:
                                hp = 35;
                                break;
                            case 2:
                                hp = 50;
                                break;
                            case 3:
                                hp = 75;
                                break;
                            case 4:
                                hp = 25;
                                break;
                            default:
                                break;
                        }
                        maxCount = freeGarrison / hp;
                        if (maxCount > this.unitCount) {
                            maxCount = this.unitCount;
                        }
                    } else {
                        // Other units take one space each. Example: freeGarrison 30 and unitCount
                        // 50 give a maximum of 30.
                        maxCount = freeGarrison;
                        if (maxCount > this.unitCount) {
                            maxCount = this.unitCount;
                        }
                    }
                }
                // Both the slider's maximum and its actual maximum get the same cap.
                slider.setMaxValue(maxCount);
                slider.setActualMaxValue(maxCount);
            } else {
                // Moving out is limited only by the number of units selected.
                slider.setMaxValue(unitCount);
                slider.setActualMaxValue(unitCount);
            }
            if (listener != null) {
                // Moving "s1" into the garrison shows the garrison hint instead of the selection
                // callback.
                if (unit.getType().equalsIgnoreCase("s1") && moveType == 1) {
                    listener.showGarrisonHint(getView());
                } else {
                    listener.onSelectionChanged(false);
                }
            }
        } else {
            onInactiveClick();
        }
    }

    @Override
    public final void onRefreshUi() {
        // A refresh always closes the footer, so any pending selection is dropped.
        hideFooter();
        // The items header is hidden with no items, for settlement types 4, 22 and 21, or during
        // the tutorial.
        if (model.imperialItems == null || model.imperialItems.length == 0 ||
                PelriRelV6App.getCurrentSettlementType() == 4
                || PelriRelV6App.getCurrentSettlementType() == 22
                || PelriRelV6App.getCurrentSettlementType() == 21 || isInTutorial) {
            hideHeader();
        } else {
            showHeader();
        }
        itemsAdapter.setItems(model.imperialItems);
        // Fresh data has arrived, so a reload waiting for onViewResumed is no longer needed.
        pendingRefresh = false;

        // With fortress level 0 the whole deployment section is hidden and nothing else in the
        // view is updated.
        if (model.fortressLevel == 0) {
            header.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            totalArmyLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
            inTradePostText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            totalArmyLayout.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
            inTradePostText.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // The total army row is kept only where isTowerCity holds, types 5 and 7.
            if (isTowerCity()) {
                totalArmyLayout.setVisibility(View.VISIBLE);
            } else {
                totalArmyLayout.setVisibility(View.GONE);
            }

            // Type 4 uses a reduced header: formation, garrison part and moat are hidden and the
            // first hit points field is shown.
            if (updateSettlementInfo()) {
                defensiveFormationLabel.setVisibility(View.GONE);
                defensiveFormationEditText.setVisibility(View.GONE);
                headerGarrisonPart.setVisibility(View.GONE);
                moatLabel.setVisibility(View.GONE);
                moatText.setVisibility(View.GONE);

                hitPointsLabel1.setVisibility(View.VISIBLE);
                hitPoints1Text.setVisibility(View.VISIBLE);
            } else {
                defensiveFormationLabel.setVisibility(View.VISIBLE);
                defensiveFormationEditText.setVisibility(View.VISIBLE);
                headerGarrisonPart.setVisibility(View.VISIBLE);
                moatLabel.setVisibility(View.VISIBLE);
                moatText.setVisibility(View.VISIBLE);

                hitPointsLabel1.setVisibility(View.GONE);
                hitPoints1Text.setVisibility(View.GONE);
            }
            inTradePostText.setVisibility(View.GONE);

            // The curtain wall is hidden for type 4 and for any type that isSpecialSettlementType
            // accepts.
            if (updateSettlementInfo() || PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType())) {
                curtainWallLabel.setVisibility(View.GONE);
                curtainWallText.setVisibility(View.GONE);
            } else {
                curtainWallLabel.setVisibility(View.VISIBLE);
                curtainWallText.setVisibility(View.VISIBLE);
            }

            fortressText.setText(NumberFormatter.formatObject(model.fortressLevel));

            towersText.setText(NumberFormatter.formatObject(model.towerCount));

            // The model keeps hit points as a string; Long.parseLong needs a decimal integer there
            // and throws NumberFormatException otherwise.
            long fortressHitPoints = Long.parseLong(model.fortressHitPoints);

            // Outside type 4 the hit points go into the second field together with moat and
            // curtain wall; type 4 uses the first field.
            if (!updateSettlementInfo()) {
                hitPoints2Text.setText(NumberFormatter.formatAbbreviatedMillions(fortressHitPoints));

                moatText.setText(NumberFormatter.formatObject(model.moatLevel));

                if (!PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType())) {
                    curtainWallText.setText(NumberFormatter.formatObject(model.curtainWallLevel));
                }
            } else {
                hitPoints1Text.setText(NumberFormatter.formatAbbreviatedMillions(fortressHitPoints));
            }

            // Garrison
            int garrisonUnitCount = model.garrisonUnitCount;
            garrisonedText.setText(NumberFormatter.formatObject(garrisonUnitCount));

            int garriosonLimit = model.garriosonLimit;
            limitText.setText(NumberFormatter.formatObject(garriosonLimit));

            // Example: limit 200 and 150 garrisoned give 50. The value can go negative, and
            // selectUnit then treats it as no free space.
            freeGarrison = garriosonLimit - garrisonUnitCount;
            freeGarrisonText.setText(NumberFormatter.formatObject(freeGarrison));

            if (!updateSettlementInfo()) {
                // Defensive formation
                formations = model.formations;
                boolean hasRights = model.hasRights;
                // The formation picker is shown only with a non-empty formation list, rights, and
                // a unit list.
                if (formations != null && formations.length > 0
                        && hasRights && model.units != null) {
                    defensiveFormationLabel.setVisibility(View.VISIBLE);
                    defensiveFormationEditText.setVisibility(View.VISIBLE);
                    int formationId = model.formationId;
                    // The loop does not stop at a match, so the last formation with the model's id
                    // wins; with no match the text and tag keep their earlier values.
                    for (int i = 0; i < formations.length; i++) {
                        if (formations[i].id == formationId) {
                            defensiveFormationEditText.setText(formations[i].name);
                            defensiveFormationEditText.setTag(i);
                        }
                    }
                } else {
                    defensiveFormationLabel.setVisibility(View.GONE);
                    defensiveFormationEditText.setVisibility(View.GONE);
                }
                // "Total army" in field
                if (isTowerCity()) {
                    int totalUnitCount = model.totalUnitCount;
                    int totalUnitLimit = model.totalUnitLimit;
                    // The text template gets the total unit count first and the limit second.
                    String t = LanguageUtils.formatText(getStringRes(
                            R.string.command_center_deployment_total_army_value),
                            totalUnitCount, totalUnitLimit);
                    totalArmyText.setText(t);
                }
            }

            // "All in garrison" button
            if (model.units == null) {
                allInGarrisonButton.setVisibility(View.GONE);
            } else {
                allInGarrisonButton.setVisibility(View.VISIBLE);
                int garrisonedCount = model.garrisonUnitCount;
                int garrisonLimit = model.garriosonLimit;
                int fieldCount = model.fieldUnitCount;
                // Moving all units in is disabled when the garrison is full or no unit is on the
                // field.
                if (garrisonedCount >= garrisonLimit || fieldCount <= 0) {
                    allInGarrisonButton.setEnabled(false);
                } else {
                    allInGarrisonButton.setEnabled(true);
                }
            }
            // "All on field" button
            if (model.units == null) {
                allOnFieldButton.setVisibility(View.GONE);
            } else {
                allOnFieldButton.setVisibility(View.VISIBLE);
                // Moving all units out is disabled when nothing is garrisoned.
                if (model.garrisonUnitCount == 0) {
                    allOnFieldButton.setEnabled(false);
                } else {
                    allOnFieldButton.setEnabled(true);
                }
            }
            // List with units
            unitList.clear();
            // A null unit array leaves the list empty and shows emptyText; otherwise every unit is
            // copied in order.
            DeploymentEntity.UnitsItem[] units = model.units;
            if (units != null) {
                Collections.addAll(unitList, units);
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            // The adapter gets the rights flag before it redraws.
            unitsAdapter.inDeployment = model.hasRights;
            unitsAdapter.notifyDataSetChanged();

            // Notice when the player has no rights to change the deployment
            if (!model.hasRights && model.noRightsErrorMessage != null
                    && model.noRightsErrorMessage.length() != 0) {
                // The notice appears only without rights and with a non-empty message.
                super.showNoticeMessage(model.noRightsErrorMessage);
            }
        }
    }

    @Override
    public final void hideFooter() {
        // Both selected positions are reset to NO_VALUE and the list redrawn, so no row keeps its
        // selection after the footer closes.
        super.hideFooter();
        unitsAdapter.selectedOnFieldPosition = NO_VALUE;
        unitsAdapter.selectedGarrisonedPosition = NO_VALUE;
        unitsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onInactiveClick() {
        // The notice shows the model's no-rights message, and closing it calls onTabStarted.
        ConfigurableDialog noRightsDialog = DialogFactory.createNoticeTextDialog(model.noRightsErrorMessage, null);
        noRightsDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
            }
        });
        noRightsDialog.show(getFragmentManager(), "DeploymentView");
    }

    @Override
    public final void showUnitInfo(DeploymentUnit unit) {
        // The unit's figures go into a Bundle under fixed keys, which the created
        // UnitRequirementInfoDialog receives as its arguments.
        playSoundFx();
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.base_info_dialog);
        String imageId = unit.getType();
        Activity activity = getActivity();
        Bitmap bitmap = ImageUtil.getUnitImg(activity, imageId, false);
        args.putParcelable("item_icon_red_id", bitmap);
        String title = unit.getTitle();
        args.putString("title_txt", title);
        String description = unit.getDescription();
        args.putString("item_desc", description);

        int unitAttack = unit.getAttack();
        // Each figure is turned into text with a plain "%s" template through LanguageUtils before
        // it is stored.
        String formattedAttack = LanguageUtils.formatText("%s", unitAttack);
        args.putString("item_unit_dialog_attack", formattedAttack);

        int hitPoints = unit.getHitPoints();
        String formattedHitPoints = LanguageUtils.formatText("%s", hitPoints);
        args.putString("item_unit_dialog_hit_points", formattedHitPoints);

        double speed = unit.getSpeed();
        String formattedSpeed = LanguageUtils.formatText("%s", speed);
        args.putString("item_unit_dialog_speed", formattedSpeed);

        int carryingCapacity = unit.getCarryingCapacity();
        String formattedCarryingCapacity = LanguageUtils.formatText("%s", carryingCapacity);
        args.putString("item_unit_dialog_carrying_capacity", formattedCarryingCapacity);

        double pillageStrength = unit.getPillageStrength();
        String formattedPillageStrength = LanguageUtils.formatText("%s", pillageStrength);
        args.putString("item_unit_dialog_pillage_strength", formattedPillageStrength);

        double unitUpkeep = unit.getUpkeep();
        String formattedUnitUpkeep = LanguageUtils.formatText("%s", unitUpkeep);
        args.putString("item_unit_dialog_upkeep", formattedUnitUpkeep);

        ConfigurableDialog dialog = DialogFactory.createDialog(UnitRequirementInfoDialog.class, args, null);
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * True only for settlement types 5 and 7.
     */
    private static boolean isTowerCity() {
        return PelriRelV6App.getCurrentSettlementType() == 5
                || PelriRelV6App.getCurrentSettlementType() == 7;
    }

    /**
     * Only reads the current settlement type and is true only for type 4; onRefreshUi calls it
     * several times to choose between the two header layouts.
     */
    private static boolean updateSettlementInfo() {
        return PelriRelV6App.getCurrentSettlementType() == 4;
    }

    @Override
    public final void closeViewIfIdle() {
        // When opened with a "from_command_center" parameter the view closes directly instead of
        // using the base idle check.
        if (params != null && params.containsKey("from_command_center")) {
            closeView();
        } else {
            super.closeViewIfIdle();
        }
    }

    @Override
    public final void onValueChanged(int newValue) {
        // Hints are shown only while "s1" is being moved into the garrison; reaching the slider
        // maximum gives the max hint, any lower value the partial hint.
        if (listener != null && unitType.equalsIgnoreCase("s1") && moveType == 1) {
            if (newValue == slider.getMaxValue()) {
                listener.showMaxHint(getView());
            } else {
                listener.showPartialHint(getView());
            }
        }
    }

    @Override
    public final void onViewResumed() {
        // A refresh marked while an item dialog was open runs once here and the flag is cleared
        // before the load.
        super.onViewResumed();
        if (pendingRefresh) {
            pendingRefresh = false;
            controller.loadDeployment();
        }
    }

    @Override
    public final void onItemClick(final ImperialItem imperialItem) {
        // The dialog opens with no target count and with buying enabled; its buttons arrive in the
        // listener below.
        ImperialItemDialog itemDialog = ImperialItemDialog.newInstance(imperialItem, ImperialItemDialog.NO_TARGET_COUNT);
        itemDialog.buyEnabled = true;
        itemDialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle extras, int which) {
                switch (which) {
                    case R.id.buy_button:
                        dialog.dismiss();
                        // Buying needs enough diamonds; otherwise a notice shows the balance and
                        // the price.
                        if (model.availableDiamonds >= imperialItem.getDiamondsCost()) {
                            // The types of all offered items are collected and sent with the
                            // purchase, along with the model.
                            ArrayList<Integer> allItemTypes = new ArrayList<>();
                            for (ImperialItem item : model.imperialItems) {
                                allItemTypes.add(item.getType());
                            }
                            controller.buyItem(imperialItem.getType(), imperialItem.getItemQuantity(), allItemTypes, model);
                        } else {
                            showNotEnoughDiamonds(model.availableDiamonds, imperialItem.getDiamondsCost());
                        }
                        break;
                    case 111:
                        // Button id 111 loads hot offers and marks the deployment for reload when
                        // this view resumes.
                        pendingRefresh = true;
                        controller.loadHotOffers();
                        break;
                }
            }
        });
        itemDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                // Closing the dialog in any way re-enables the layout.
                enableLayout();
            }
        });
        itemDialog.show(getFragmentManager(), ImperialItemDialog.ITEM_DIALOG_TAG);
    }
}
