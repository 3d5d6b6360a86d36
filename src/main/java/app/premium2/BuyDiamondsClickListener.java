/*
 * Handles a tap on one diamond package. It disables the owning view's layout and plays a sound,
 * then either starts the purchase through BuyDiamondsView.purchaseItem or, for a KINGDOMS-store
 * package marked as additional payment, opens a PIN-entry dialog. The view holds the shared state
 * pendingSku, pincodeRequested and actelDialog, which this listener reads and updates across taps.
 */
package app.premium2;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import app.factory.ControllerFactory;

public final class BuyDiamondsClickListener implements View.OnClickListener {
    /**
     * The view whose layout, sound, pending-purchase fields and fragment manager each tap uses.
     */
    public final BuyDiamondsView owner;
    public final PremiumBuyDiamondsEntity.PackagesItem packageItem;

    public BuyDiamondsClickListener(BuyDiamondsView buyDiamondsView, PremiumBuyDiamondsEntity.PackagesItem packageItem) {
        this.owner = buyDiamondsView;
        this.packageItem = packageItem;
    }

    @Override
    public void onClick(View v) {
        owner.disableLayout();
        owner.playSoundFx();
        int releaseType = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        ReleaseConfigurations.Store kingdoms = ReleaseConfigurations.Store.KINGDOMS;
        if (store.equals(kingdoms)) {
            boolean isAdditionalPayment = store.equals(kingdoms)
                    && packageItem.isAdditionalPayment();
            if (isAdditionalPayment) {
                // Records the tapped package only when nothing is pending, so the checks below can
                // compare an earlier pending id with this one.
                if (owner.pendingSku == null) {
                    owner.pendingSku = packageItem.getId();
                }
                Class<ActelPinDialog> dialogClass = ActelPinDialog.class;
                BaseDialog.DialogButtonListener listener = new BuyDiamondsDialogResultListener(this);
                Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.layout.actel_input_dialog, R.string.actel_number_dialog_title,
                        "layout_r_id_scrollable", "title_txt_id");
                args.putBoolean("positive_bnt", true);
                args.putInt("positive_bnt_txt_id", R.string.confirm_email_send);
                // if is for the same item we had request pincode for, show code entry view
                if (owner.pincodeRequested && packageItem.getId().equals(owner.pendingSku)) {
                    args.putInt("actel_sent_data_state", 2);
                }
                // else starting a new request
                if (!packageItem.getId().equals(owner.pendingSku)) {
                    owner.pendingSku = packageItem.getId();
                    owner.pincodeRequested = false;
                }
                // The dialog is stored on the view, and a dismiss listener is attached that refers
                // back to this listener.
                owner.actelDialog = DialogFactory.instantiateDialog(dialogClass, args, listener);
                owner.actelDialog.addDismissListener(new BuyDiamondsDismissListener2(this));
                owner.actelDialog.show(owner.mCallbackSafeFragmentManager, ControllerFactory.simpleNameOf(this));
            } else {
                BuyDiamondsView.purchaseItem(owner, packageItem);
            }
        } else {
            BuyDiamondsView.purchaseItem(owner, packageItem);
        }
    }
}
