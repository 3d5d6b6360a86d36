/*
 * Opens a confirmation dialog for deleting one saved army template. On click it reads the preset's
 * name and id, disables the fragment's layout, shows a notice dialog with delete and cancel
 * buttons whose DeleteTemplateCallback gets the fragment and the id, then enables the layout and
 * view root again. Nothing happens if the adapter has no fragment.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.template;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;

import app.melrania.DeleteTemplateCallback;

public final class TemplateDeleteClickListener implements View.OnClickListener {
    public final TemplatesAdapter adapter;
    public final ArmyPresets.Preset preset;

    public TemplateDeleteClickListener(TemplatesAdapter templatesAdapter, ArmyPresets.Preset preset) {
        this.adapter = templatesAdapter;
        this.preset = preset;
    }

    @Override
    public final void onClick(View view) {
        TemplatesFragment templatesFragment = this.adapter.fragment;
        if (templatesFragment != null) {
            String name = this.preset.getName();
            int id = this.preset.getId();
            templatesFragment.disableLayout();
            templatesFragment.disableLayout();
            String string = templatesFragment.getString(R.string.delete_confirmation_message, name);
            DialogFactory.createMessageDialog(templatesFragment.getString(R.string.dialog_title_notice), string, R.string.delete, R.string.cancel, new DeleteTemplateCallback(templatesFragment, id)).show(templatesFragment.getSafeFragmentManager(), "DepotStatusConfirmationDialog");
            // Enabling runs as soon as show returns, not when the dialog is answered.
            templatesFragment.enableLayout();
            templatesFragment.enableViewRoot();
        }
    }
}
