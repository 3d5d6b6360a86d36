/*
 * Handles the template-name dialog's buttons: on button id 111 it stores the entered name as the
 * preset title and passes the data to AttackTemplateFragment.applyTemplate.
 */
package app.melrania;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.commandcenter.template.TemplatesService;

public final class CreateTemplateCallback implements MessageDialog.ButtonListener {
    public final TemplatesService.Data data;
    public final AttackTemplateFragment fragment;

    public CreateTemplateCallback(AttackTemplateFragment fragment, TemplatesService.Data data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        switch (buttonId) {
            case 111:
                // Without a result bundle, nothing is saved and the press is ignored.
                if (bundle != null) {
                    String templateName = bundle.getString("template_name", "");
                    data.setPresetTitle(templateName);
                    AttackTemplateFragment.applyTemplate(fragment, data);
                }
                break;
            default:
                break;
        }
    }
}
