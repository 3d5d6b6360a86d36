/*
 * Re-enables the campaign fragment's view root when the time info dialog, which CampaignFragment
 * attaches it to, is dismissed.
 */
package app.commandcenter.campaign;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class TimeInfoDismissListener implements BaseDialog.DialogDismissListener {
    public final CampaignFragment fragment;

    public TimeInfoDismissListener(CampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
