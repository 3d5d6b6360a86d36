/*
 * Confirms a template deletion: button 111 disables the templates screen and sends a delete
 * request for the held template id. The result is forwarded to the presenter's callback through
 * TemplatesForwardCallback.
 */
package app.melrania;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.template.TemplatesService;
import org.pelrirel.android.v6.mvc.view.commandcenter.template.TemplatesFragment;

import app.mvc.model.BasePresenter;
import app.templates.TemplatesForwardCallback;

public final class DeleteTemplateCallback implements MessageDialog.ButtonListener {
    public final TemplatesFragment view;
    public final int templateId;

    public DeleteTemplateCallback(TemplatesFragment view, int templateId) {
        this.view = view;
        this.templateId = templateId;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        switch (buttonId) {
            // Any other button id leaves the screen enabled and sends nothing.
            case 111:
                view.disableLayout();
                view.disableLayout();
                // The controller comes from TemplatesFragment.getController and is cast to
                // BasePresenter, whose callback receives the delete result.
                BasePresenter presenter = (BasePresenter) TemplatesFragment.getController(view);
                AsyncServiceFactory.createAsyncService(TemplatesService.class,
                        new TemplatesForwardCallback(presenter.callback)).deleteTemplate(templateId);
                break;
            default:
                break;
        }
    }
}
