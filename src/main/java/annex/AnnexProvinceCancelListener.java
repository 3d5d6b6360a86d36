/*
 * Closes the province view through its dialog handler when an error dialog is dismissed; if the
 * view has no handler at that moment, dismissing does nothing.
 */
package annex;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class AnnexProvinceCancelListener implements BaseDialog.DialogDismissListener {

    public final AnnexProvinceView provinceView;

    public AnnexProvinceCancelListener(AnnexProvinceView provinceView) {
        this.provinceView = provinceView;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        if (provinceView.getDialogHandler() != null) {
            provinceView.getDialogHandler().close(provinceView);
        }
    }
}
