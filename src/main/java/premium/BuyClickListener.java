/*
 * Handles a tap on a diamond package's buy button. It first disables the view root and plays the
 * click sound. For a package that requires Actel, when the configured store equals the Kingdoms
 * store, it opens an ActelPinDialog, with the fragment's pendingMessage and awaitingPincode
 * tracking which package that dialog serves. Otherwise the package goes straight to
 * PremiumBuyDiamondsView.startPurchase.
 */
package premium;

import android.os.Bundle;
import android.view.View;

import app.download.ZipResourceCache;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

public final class BuyClickListener implements View.OnClickListener {
    public final PremiumBuyDiamondsView fragment;
    public final PremiumBuyDiamondsEntity.PackagesItem item;

    public BuyClickListener(PremiumBuyDiamondsView premiumBuyFragment, PremiumBuyDiamondsEntity
            .PackagesItem packagesItem) {
        fragment = premiumBuyFragment;
        item = packagesItem;
    }

    @Override
    public void onClick(View view) {
        fragment.disableViewRoot();
        fragment.playSoundFx();
        int releaseType = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        ReleaseConfigurations.Store kingdomsStore = ReleaseConfigurations.Store.KINGDOMS;
        if (store.equals(kingdomsStore)) {
            if (store.equals(kingdomsStore)) {
                if (item.isActelRequired()) {
                    String type = item.getId();
                    // pendingMessage is seeded only when it is empty; a different package id is
                    // handled further down.
                    if (fragment.pendingMessage == null) {
                        fragment.pendingMessage = type;
                    }


                    android.os.Bundle arguments = new android.os.Bundle();
                    arguments.putInt("layout_r_id_scrollable", R.layout.actel_input_dialog);
                    arguments.putInt("title_txt_id", R.string.actel_number_dialog_title);
                    arguments.putBoolean("positive_bnt", true);
                    arguments.putInt("positive_bnt_txt_id", R.string.confirm_email_send);

                    // The dialog gets actel_sent_data_state 2 only when awaitingPincode is set and
                    // pendingMessage equals this package id.
                    if (fragment.awaitingPincode && item.getId().equals(fragment.pendingMessage)) {
                        arguments.putInt("actel_sent_data_state", 2);
                    }
                    // Switching to another package resets the tracking, so the PIN state of the
                    // earlier package does not carry over.
                    if (!item.getId().equals(fragment.pendingMessage)) {
                        fragment.pendingMessage = item.getId();
                        fragment.awaitingPincode = false;
                    }

                    fragment.actelFragment = DialogFactory.createDialog(ActelPinDialog.class, arguments, new BuyDialogResultListener(this));
                    // Closing the dialog re-enables the view root and the layout that onClick
                    // disabled.
                    fragment.actelFragment.addDismissListener(new BuyDialogDismissListener(this));
                    fragment.actelFragment.show(fragment.getSafeFragmentManager(), ZipResourceCache.getSimpleClassName(this));
                    return;
                }
            }
        }
        PremiumBuyDiamondsView.startPurchase(fragment, item);
    }
}
