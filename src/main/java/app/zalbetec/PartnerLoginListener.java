/*
 * Receives the outcome of a partner-account sign-in for a DialogOwnerFragment. On success, it
 * passes the user data, the device id, the request code and the fragment's realms to the login
 * controller. On cancellation, it clears the fragment's pending flag and resets its state. On
 * error, it shows a dialog whose dismissal is handled by PartnerDismissListener.
 */
package app.zalbetec;

import app.auth.AuthRequest;
import app.callbacks.LoginController;
import app.device.DeviceIdHelper;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public final class PartnerLoginListener implements AuthRequest.FragmentRequestArguments {
    public final DialogOwnerFragment parent;
    public final int requestCode;

    public PartnerLoginListener(DialogOwnerFragment parent, int requestCode) {
        this.parent = parent;
        this.requestCode = requestCode;
    }

    @Override
    public final void onSuccess(UserData userData) {
        DialogOwnerFragment fragment = this.parent;
        ((LoginController) DialogOwnerFragment.getLoginController(fragment)).loginWithPartner(userData, DeviceIdHelper.getDeviceId(fragment.getContext()), this.requestCode, DialogOwnerFragment.getRealms(fragment), -1);
    }

    @Override
    public final void onCancel() {
        DialogOwnerFragment fragment = this.parent;
        fragment.partnerLoginPending = false;
        fragment.resetState();
    }

    @Override
    public final void onError(String errorMessage) {
        DialogOwnerFragment fragment = this.parent;
        // A null message falls back to the generic partner-login failure text; any other message
        // is shown as given.
        BaseDialog errorDialog = errorMessage == null ? DialogFactory.createErrorDialog(R.string.partner_account_login_failed_message) : DialogFactory.createErrorMessageDialog(errorMessage);
        errorDialog.addDismissListener(new PartnerDismissListener(fragment));
        errorDialog.show(fragment.getCallbackFragmentManager(), "error_dialog");
    }
}
