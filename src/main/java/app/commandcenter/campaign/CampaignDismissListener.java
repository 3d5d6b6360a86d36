/*
 * Re-enables the campaign fragment's view root whenever a dialog it is attached to is dismissed;
 * CampaignFragment attaches it to the time picker.
 */
package app.commandcenter.campaign;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class CampaignDismissListener implements BaseDialog.DialogDismissListener {
    public final CampaignFragment fragment;

    public CampaignDismissListener(CampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
