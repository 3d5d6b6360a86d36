/*
 * Handles the replace dialog shown when no preset slot is free: on button 111 it looks up the
 * picked preset, copies that preset's position into the pending template data, and submits it so
 * the save targets that slot.
 */
package app.melrania;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.service.commandcenter.template.TemplatesService;

public final class PresetPickCallback implements MessageDialog.ButtonListener {
    public final AttackTemplateFragment fragment;
    public final ArmyPresets.Preset[] presets;
    public final TemplatesService.Data data;

    public PresetPickCallback(AttackTemplateFragment fragment, ArmyPresets.Preset[] presets, TemplatesService.Data data) {
        this.fragment = fragment;
        this.presets = presets;
        this.data = data;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        switch (buttonId) {
            case 111:
                PickerDialogValue pickedItem = bundle.getParcelable("result");
                // With no picked item, the press does nothing and the template is not sent.
                if (pickedItem != null) {
                    int presetIndex = pickedItem.value;
                    // The picker value is an index into the presets array given to the
                    // constructor, which matches the order the dialog entries were built in.
                    ArmyPresets.Preset selectedPreset = presets[presetIndex];
                    int selectedPosition = selectedPreset.getPosition();
                    data.setPosition(selectedPosition);
                    // submitTemplate then sends the save request and clears the fragment's
                    // selection.
                    fragment.submitTemplate(data);
                }
                break;
            default:
                break;
        }
    }
}
