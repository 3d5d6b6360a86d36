/*
 * Applies a preset chosen in a picker dialog to the attack screen. It reads the picked value,
 * shows its text in the templates field and uses its number as an index into `presets`. It then
 * rewrites the army adapter's per-row counts from the preset's unit map, updates the formation id
 * and index, and refreshes the footer.
 */
package app.attack;

import android.os.Bundle;

import java.util.HashMap;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;

public final class PresetPickerListener implements MessageDialog.ButtonListener {

    public final AttackView owner;
    public final ArmyPresets.Preset[] presets;


    public PresetPickerListener(AttackView owner, ArmyPresets.Preset[] presets) {
        this.owner = owner;
        this.presets = presets;
    }

    @Override
    public void onDialogButton(MessageDialog popup, Bundle result, int buttonId) {
        // With no value under "result", the handler does nothing at all.
        PickerDialogValue value = (PickerDialogValue) result.getParcelable("result");

        if (value != null) {
            AttackView self = owner;
            self.templatesEditText.setText(value.text);
            // `value.value` must be a valid index into `presets`. A null entry leaves the counts
            // untouched, but the text is still set and the footer is still refreshed.
            ArmyPresets.Preset preset = presets[value.value];
            ArmyAdapter adapter = self.armyAdapter;

            if (preset != null && adapter.items != null) {
                HashMap<String, Integer> map = preset.getUnitCounts();
                for (int i = 0; i < adapter.items.size(); i++) {
                    ArmyItem item = adapter.items.get(i);
                    int totalCount = item.getCount();
                    String type = item.getType();

                    if (map.containsKey(type)) {
                        int count = map.get(type);
                        // Caps the preset at what is available: a preset asking for 50 units of a
                        // type with 30 present stores 30.
                        if (count > totalCount) {
                            count = totalCount;
                        }
                        adapter.counts.put(i, count);
                    } else {
                        // Types missing from the preset are cleared, so applying a preset replaces
                        // the whole selection rather than merging with it.
                        adapter.counts.put(i, 0);
                    }
                }
            }
            adapter.notifyDataSetChanged();

            if (preset != null) {
                self.selectedFormationId = preset.getFormationId();
                // The index is looked up from the id, so both fields change together.
                self.formationIndex = self.formationIndexOf(self.selectedFormationId);
            }
            self.refreshFooter();
        }
    }
}
