/*
 * Lets the user build an army template: a four-column grid of unit types, a slider footer to set a
 * count for the tapped unit, a formation picker, and live cargo and pillage totals. The shared
 * state is the adapter's counts (grid position to count), its selectedPosition (-1 when no unit is
 * being edited) and selectedFormationIndex. onChildLayoutReady wires the views, onRefreshUi
 * chooses the unit list and restores the footer, and the buttons in onClick edit the counts. Save
 * runs saveTemplate, which checks the total and opens a naming dialog. applyTemplate either sends
 * the data at once through submitTemplate or first asks which existing preset to replace.
 */
package app.melrania;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.attack.ArmyAdapter;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.BasePresenter;
import app.mvc.view.TabChildFragment;
import app.templates.TemplatesController;
import app.templates.TemplatesRelayCallback;
import app.ui.widget.Toasts;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.template.TemplatesService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class AttackTemplateFragment extends TabChildFragment<TemplateEntity, TemplatesController> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Toggles between the garrison-inclusive list and the units on the field; it is only shown
     * when the total army list is non-empty.
     */
    public CheckBox garrisonCheckBox;
    public RecyclerView templateList;
    public ArmyAdapter adapter;
    public View emptyView;

    /**
     * The first footer (formation, totals, Reset/All/Save) and selectUnitsLayout (slider with
     * Select/Cancel) are shown one at a time; updateFormationState and the grid's change listener
     * swap them.
     */
    public View firstFooter;
    public LinearLayout formationFooter;
    public TextView maxCargoText;
    public TextView pillageText;
    public EditText formationEditText;
    public Button resetButton;
    public Button allButton;
    public Button nextButton;
    public View selectUnitsLayout;
    public CustomSlider customSlider;
    /**
     * Index into model.getFormations(), not a formation id; getSelectedFormationId maps it to an
     * id, and updateFormationState resets it to 0 when it falls outside the list.
     */
    public int selectedFormationIndex;
    public View garrisonLayout;

    @Override
    public final int getViewId() {
        return R.layout.template_tab_view;
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup root) {
        // Must be set before super.inflateFooter, which inflates the layout this field names.
        baseFooterLayout = R.layout.footer_attack;
        super.inflateFooter(inflater, root);
        View footerDivider = baseViewFooter.findViewById(R.id.footer_top_divider);
        ViewUtils.updateMargins(footerDivider, 0, 0, 0, 0);
        // The footer stays hidden until updateGarrisonState finds at least one unit to show.
        hideFooter();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        garrisonLayout = view.findViewById(R.id.garrison);
        garrisonCheckBox = (CheckBox) view.findViewById(R.id.cb_army_garrison);
        garrisonCheckBox.setChecked(false);
        garrisonCheckBox.setOnCheckedChangeListener(this);
        templateList = (RecyclerView) view.findViewById(R.id.recycler);

        // A zero change duration stops the cross-fade RecyclerView would otherwise play on every
        // notifyDataSetChanged call.
        templateList.getItemAnimator().setChangeDuration(0);

        templateList.setNestedScrollingEnabled(false);
        // Four columns, vertical, not reversed; the layout manager handles right-to-left
        // placement.
        templateList.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, LinearLayout.VERTICAL, false));

        adapter = new ArmyAdapter(new ArmyAdapter.OnArmyChangeListener() {
            @Override
            public final void onArmyChanged(final ArmyItem item, int position) {
                // Tapping a unit opens the slider for it. The range runs up to the unit's
                // available count, and the lower bound comes from AttackView.unitSlotCost for the
                // unit type.
                int maxValue = item.getCount();

                customSlider.setMaxValue(maxValue);
                customSlider.setAttackMinValue(AttackView.unitSlotCost(item.getType()));
                // The value is set to 0 before the position argument is applied.
                customSlider.setValue(0);
                customSlider.setValue(position);

                // Replaces the first footer with the slider panel until Select or Cancel calls
                // updateFormationState.
                firstFooter.setVisibility(View.GONE);
                selectUnitsLayout.setVisibility(View.VISIBLE);
            }
        });
        templateList.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view);

        firstFooter = view.findViewById(R.id.attack_first_footer);
        formationFooter = (LinearLayout) view.findViewById(R.id.attack_first_footer_formation);
        maxCargoText = (TextView) view.findViewById(R.id.attack_max_cargo_value);
        pillageText = (TextView) view.findViewById(R.id.attack_pillage_value);
        formationEditText = (EditText) view.findViewById(R.id.attack_formation_edit_text);
        formationEditText.setOnClickListener(this);
        resetButton = (Button) view.findViewById(R.id.attack_footer_reset_button);
        resetButton.setOnClickListener(this);
        allButton = (Button) view.findViewById(R.id.attack_footer_all_button);
        allButton.setOnClickListener(this);
        nextButton = (Button) view.findViewById(R.id.attack_footer_next_button);
        nextButton.setText(R.string.save);
        nextButton.setOnClickListener(this);

        selectUnitsLayout = view.findViewById(R.id.attack_footer_select_units_layout);
        customSlider = (CustomSlider) view.findViewById(R.id.attack_footer_select_custom_slider);
        Button selectButton = (Button) view.findViewById(R.id.attack_footer_select_button);
        selectButton.setOnClickListener(this);
        Button cancelButton = (Button) view.findViewById(R.id.attack_footer_cancel_button);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        // Order matters: updateGarrisonState sets adapter.items, and updateFormationState then
        // computes totals against those items.
        updateGarrisonState();
        updateFormationState();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_army_garrison:
                // Counts are keyed by grid position, so switching the source list would map them
                // to different units. They are dropped along with the selection, which leaves
                // Reset nothing to clear and All something to fill.
                adapter.selectedPosition = -1;
                adapter.counts.clear();
                adapter.notifyDataSetChanged();
                resetButton.setEnabled(false);
                allButton.setEnabled(true);
                updateGarrisonState();
                break;
        }
    }

    /**
     * Sends the save through TemplatesService with the current user id, and relays the result to
     * the controller's callback. Local state is then reset at once, without waiting for the
     * response.
     */
    public final void submitTemplate(TemplatesService.Data data) {
        disableLayout();
        disableLayout();
        BasePresenter presenter = controller;
        int userId = UserSingleton.getInstance().userId;
        AsyncServiceFactory.createAsyncService(TemplatesService.class, new TemplatesRelayCallback(presenter.callback))
                .saveTemplate(userId, data);
        selectedFormationIndex = 0;
        adapter.selectedPosition = -1;
        adapter.counts.clear();
        adapter.notifyDataSetChanged();
        updateFormationState();
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        switch (v.getId()) {
            case R.id.attack_formation_edit_text:
                // Each picker entry carries its list index, so the chosen value maps straight back
                // to a position in formations. The current selectedFormationIndex is preselected.
                ArrayList<TemplateEntity.Formation> formations = model.getFormations();
                int length = formations.size();
                PickerDialogValue[] dialogValues = new PickerDialogValue[length];
                for (int i = 0; i < length; i++) {
                    TemplateEntity.Formation formation = formations.get(i);
                    String text = formation.getName();
                    dialogValues[i] = new PickerDialogValue(text, i);
                }
                MessageDialog dialog =
                        DialogFactory.createMessagePickerDialog(getString(R.string.attack_select_formation_dialog),
                                R.string.set, dialogValues, selectedFormationIndex, new FormationPickCallback(this));
                dialog.show(getFragmentManager(), "AttackView");
                // The layout is re-enabled as soon as the dialog is shown; the picker's choice is
                // handled by FormationPickCallback.
                enableLayout();
                enableViewRoot();
                break;
            case R.id.attack_footer_select_button:
                // The slider value is stored only while a unit is selected. A value of 0 is still
                // stored as an entry, but isResetEnabled ignores it.
                int value = customSlider.getValue();
                int selectedPosition = adapter.selectedPosition;
                if (selectedPosition != -1) {
                    adapter.counts.put(selectedPosition, value);
                    adapter.selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                }
                updateFormationState();
                // All stays enabled while adapter.allItemsSatisfied() is false; Reset is enabled
                // once any count is above zero.
                allButton.setEnabled(!adapter.allItemsSatisfied());
                resetButton.setEnabled(isResetEnabled());
                updateTotals();
                break;
            case R.id.attack_footer_cancel_button:
                // Cancel discards the slider value; updateFormationState restores the first footer
                // and clears the selection but keeps the stored counts.
                updateFormationState();
                break;
            case R.id.attack_footer_reset_button:
                // Reset also returns the formation to the first entry, unlike the garrison toggle.
                selectedFormationIndex = 0;
                adapter.selectedPosition = -1;
                adapter.counts.clear();
                adapter.notifyDataSetChanged();
                updateFormationState();
                break;
            case R.id.attack_footer_all_button:
                // Filling the counts is left to adapter.resetCounts; afterwards nothing remains
                // for All to add and there is something for Reset to clear.
                adapter.resetCounts();
                allButton.setEnabled(false);
                resetButton.setEnabled(true);
                updateTotals();
                break;
            case R.id.attack_footer_next_button:
                saveTemplate();
                break;
            default:
                break;
        }
    }

    private void saveTemplate() {
        disableLayout();
        disableLayout();

        SparseIntArray counts = adapter.counts;
        // a template needs at least 100 units in total
        int countsSum = 0;
        // The loop stops once the running total reaches 100, since only the threshold matters.
        // Example: counts {0:60, 3:50} give 60 and then 110, so the loop breaks on the second
        // entry.
        for (int i = 0; i < counts.size(); i++) {
            countsSum += counts.valueAt(i);
            if (countsSum >= 100) {
                break;
            }
        }
        ArrayList<ArmyItem> items = adapter.items;
        // Saving also needs a non-empty unit list; otherwise a negative toast is shown and the
        // layout is re-enabled.
        if (countsSum >= 100 && items != null && items.size() > 0) {
            TemplatesService.Data data = new TemplatesService.Data();
            // The target slot and formation id are resolved now and travel with the data to the
            // naming dialog's callback.
            data.setPosition(getAppropriatePosition());
            data.setSelectedFormation(getSelectedFormationId());

            HashMap<String, Integer> currentConfiguration = new HashMap<>();
            // Counts are translated from grid positions to unit type keys. Zero counts and counts
            // at positions beyond items.size() are left out, and if two items share a type, the
            // later position's count wins.
            for (int i = 0; i < items.size(); i++) {
                int count = counts.get(i, 0);
                if (count > 0) {
                    ArmyItem item = items.get(i);
                    currentConfiguration.put(item.getType(), count);
                }
            }
            data.setCurrentConfiguration(currentConfiguration);
            CreateTemplateCallback createTemplateCallback =
                    new CreateTemplateCallback(this, data);
            // The dialog arguments hold the title and positive-button text ids, enable a positive
            // button and name the layout to inflate.
            Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_default,
                    R.string.create_template, "title_txt_id", "positive_bnt_txt_id");
            bundle.putBoolean("positive_bnt", true);
            bundle.putInt("layout_r_id", R.layout.create_template_dialog);
            TemplateNameDialog dialog = DialogFactory.createDialog(TemplateNameDialog.class,
                    bundle, createTemplateCallback);
            // A dismiss listener is attached so that closing the naming dialog is reported back to
            // this fragment.
            MessageDialog.DismissListener dismissListener = new DismissCallback(this);
            dialog.addDismissListener(dismissListener);
            dialog.show(getFragmentManager(), "TemplateNameDialog");
        } else {
            Toasts.showToastWithIcon(getContext(), R.drawable.img_system_messages_negative,
                    getString(R.string.template_error_less_than_100),
                    Toast.LENGTH_SHORT);
            enableViewRoot();
            enableLayout();
        }
    }

    /**
     * Returns the lowest slot index in [0, getMaxPresets()) that no existing preset occupies.
     * Example: presets at 0, 1 and 3 with a maximum of 5 give 2. It returns 0 when there are no
     * free slots, the presets are missing or every index is taken.
     */
    private int getAppropriatePosition() {
        int result = 0;
        if (model != null && model.getFreeSlots() > 0 && model.getArmyPresets() != null &&
                model.getArmyPresets().getPresets() != null) {
            SparseBooleanArray takenPositions = new SparseBooleanArray();
            ArmyPresets.Preset[] takenPresets = model.getArmyPresets().getPresets();
            for (ArmyPresets.Preset takenPreset : takenPresets) {
                takenPositions.put(takenPreset.getPosition(), true);
            }
            for (int i = 0; i < model.getMaxPresets(); i++) {
                boolean available = !takenPositions.get(i, false);
                if (available) {
                    return i;
                }
            }
        }
        return result;
    }

    /**
     * Falls back to 0 when the model or formations are missing or the stored index is out of
     * range.
     */
    private int getSelectedFormationId() {
        int result = 0;
        if (model != null) {
            ArrayList<TemplateEntity.Formation> formations =
                    model.getFormations();
            if (formations != null) {
                if (selectedFormationIndex >= 0 && selectedFormationIndex < formations.size()) {
                    return formations.get(selectedFormationIndex).getId();
                }
            }
        }
        return result;
    }

    public final void updateFormationState() {
        ArrayList<TemplateEntity.Formation> formations = model.getFormations();
        if (formations != null && formations.size() > 0) {
            formationFooter.setVisibility(View.VISIBLE);
            // The formation list can shrink between refreshes; for example, index 3 with two
            // formations falls back to 0.
            if (selectedFormationIndex >= formations.size()) {
                selectedFormationIndex = 0;
            }
            TemplateEntity.Formation selectedFormation =
                    formations.get(selectedFormationIndex);
            String text = selectedFormation.getName();
            formationEditText.setText(text);
        } else {
            formationFooter.setVisibility(View.GONE);
        }
        // Every path that leaves the slider ends here: the first footer is shown again and the
        // selection is cleared, but the counts are kept. The buttons and totals are then
        // recomputed, and the dispatcher is opened last.
        firstFooter.setVisibility(View.VISIBLE);
        selectUnitsLayout.setVisibility(View.GONE);
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
        resetButton.setEnabled(isResetEnabled());
        allButton.setEnabled(!adapter.allItemsSatisfied());
        updateTotals();
        openDispatcher();
    }

    public final void updateGarrisonState() {
        // The garrison checkbox only matters when a total army list exists. With that list present
        // and the box unchecked, the grid shows the total list; in all other cases it shows the
        // army on the field.
        boolean garrisonUpdated = model.getTotalArmyList() != null &&
                model.getTotalArmyList().size() > 0;
        if (garrisonUpdated) {
            garrisonLayout.setVisibility(View.VISIBLE);
        } else {
            garrisonLayout.setVisibility(View.GONE);
        }
        if (garrisonUpdated && !garrisonCheckBox.isChecked()) {
            adapter.items = model.getTotalArmyList();
            adapter.notifyDataSetChanged();
        } else {
            adapter.items = model.getArmyOnField();
            adapter.notifyDataSetChanged();
        }
        // With no units, the footer is hidden and the empty view is shown in place of the grid.
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            showFooter();
        } else {
            hideFooter();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only if some stored count is above zero; entries stored as 0 by the slider do not
     * count.
     */
    private boolean isResetEnabled() {
        if (adapter != null) {
            SparseIntArray counts = adapter.counts;
            if (counts != null) {
                for (int i = 0; i < counts.size(); i++) {
                    if (counts.valueAt(i) > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sums carrying capacity and pillage multiplied by count for each grid position that has a
     * count. The running pillage total is cast to int after each item, so any fractional part is
     * dropped step by step.
     */
    public final void updateTotals() {
        int cargoCapacityValue = 0;
        int pillageValue = 0;
        ArrayList<ArmyItem> items = adapter.items;
        SparseIntArray counts = adapter.counts;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                int count = counts.get(i, 0);
                if (count > 0) {
                    ArmyItem item = items.get(i);
                    pillageValue = (int) (item.getPillage() * count + pillageValue);
                    cargoCapacityValue += item.getCarryingCapacity() * count;
                }
            }
        }
        // Both totals are formatted for the current locale before display.
        String cargoCapacity = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%s", cargoCapacityValue));
        maxCargoText.setText(cargoCapacity);
        String pillage = NumberUtils.formatNumericString(LocaleManager.formatLocalized("%s", pillageValue));
        pillageText.setText(pillage);
    }

    /**
     * Static entry point that works on the given fragment's model. With a free slot, the data is
     * sent directly; otherwise the user picks an existing preset to replace.
     */
    public static void applyTemplate(AttackTemplateFragment fragment, TemplatesService.Data data) {
        fragment.disableLayout();
        fragment.disableLayout();
        if (fragment.model.getFreeSlots() > 0) {
            fragment.submitTemplate(data);
        } else {
            ArmyPresets armyPresets = fragment.model.getArmyPresets();
            if (armyPresets != null) {
                ArmyPresets.Preset[] presets = armyPresets.getPresets();
                if (presets != null) {
                    int size = presets.length;
                    // With an empty preset array, the method returns without showing any dialog.
                    if (size <= 0) {
                        return;
                    }
                    // Picker values carry the preset's array index, and PresetPickCallback
                    // receives the same presets array, so a chosen index maps back to the preset
                    // to replace.
                    PickerDialogValue[] values = new PickerDialogValue[size];
                    for (int i = 0; i < size; i++) {
                        String text = presets[i].getName();
                        values[i] = new PickerDialogValue(text, i);
                    }
                    PresetPickCallback presetPickCallback = new PresetPickCallback(fragment, presets, data);
                    Bundle bundle = androidx.browser.trusted.IntBundles.withInt(R.string.dialog_title_confirmation, "title_txt_id");
                    bundle.putParcelableArray("values", values);
                    bundle.putInt("positive_bnt_txt_id", R.string.replace);
                    bundle.putBoolean("positive_bnt", true);
                    bundle.putInt("negative_btn_txt_id", R.string.cancel);
                    bundle.putBoolean("negative_bnt", true);
                    bundle.putInt("layout_r_id", R.layout.replace_template_dialog);
                    // The first preset is preselected, and the dialog offers Replace and Cancel
                    // buttons.
                    bundle.putInt("selectedPosition", 0);
                    MessageDialog replaceTemplateDialog = DialogFactory.createDialog(
                            WidthRatioDialog.class, bundle, presetPickCallback);
                    replaceTemplateDialog.show(fragment.getFragmentManager(), "replace_dialog");
                    fragment.enableViewRoot();
                    fragment.enableLayout();
                }
            }
        }
    }
}
