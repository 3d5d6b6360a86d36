/*
 * Dialog that asks for a template name and hands it to its listener in a Bundle under
 * "template_name". initViews must bind the text field first; until then getExtras returns null. A
 * blank entry shows an error toast and keeps the dialog open; a valid one reaches the listener,
 * then the dialog dismisses.
 */
package app.melrania;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.services.ServiceAdapter;
import app.ui.widget.Toasts;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class TemplateNameDialog extends MessageDialog {
    public EditText nameInput;

    @Override
    public final Bundle getExtras() {
        EditText editText = this.nameInput;
        Editable editableText;
        // Yields null when the field or its editable text is missing, so an unbound dialog counts
        // as empty input.
        String name = (editText == null || (editableText = editText.getEditableText()) == null) ? null : editableText.toString();
        // Whitespace-only input such as "   " is rejected, but valid names are passed untrimmed,
        // so " a " stays " a ".
        if (name == null || name.trim().equals("")) {
            return null;
        }
        return ServiceAdapter.createBundle("template_name", name);
    }

    @Override
    public final void initViews(View view) {
        this.nameInput = (EditText) view.findViewById(R.id.edit_text);
    }

    @Override
    public final void onClick(View view) {
        playClickSound();
        // With no listener attached the click only plays its sound, and the dialog stays open.
        if (this.listener != null) {
            Bundle extras = getExtras();
            if (extras == null || !extras.containsKey("template_name")) {
                Toasts.showToastWithIcon(getContext(), R.drawable.img_system_messages_negative, getString(R.string.template_name_empty_error), 0);
                return;
            }
            this.listener.onDialogButton(this, extras, view.getId());
            // Dismissal comes after the listener call, so the listener sees the dialog while it is
            // still showing.
            dismissAllowingStateLoss();
        }
    }
}
