/*
 * Checkbox listener that enables the dialog's first button when checked and disables it when
 * unchecked; dialog.buttons must hold at least one entry.
 */
package app.ui3;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class EnabledCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public EnabledCheckListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    public final BaseDialog dialog;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        dialog.buttons.get(0).setEnabled(isChecked);
    }
}
