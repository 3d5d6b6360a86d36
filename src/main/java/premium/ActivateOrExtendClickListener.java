/*
 * Handles taps on an Activate or Extend button in the premium list. It compares the diamonds the
 * player owns with the package price and either shows a not-enough-diamonds dialog or asks the
 * premium async service to activate or extend. The button's tag carries the action id, and the
 * presenter's callback receives the service result.
 */
package premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import premium2.PremiumActivateExtendCallback;
import premium2.PremiumPresenter;

public final class ActivateOrExtendClickListener
        extends AbstractView<PremiumActivateExtendEntity, PremiumPresenter>.SafeClickListener {
    public final PremiumActivateExtendFragment.PremiumItemAdapter owner;
    public final int diamondsNeeded;

    public ActivateOrExtendClickListener(PremiumActivateExtendFragment.PremiumItemAdapter premiumItemAdapter, int price) {
        // SafeClickListener is an inner class of AbstractView, so the super constructor must be
        // bound to an enclosing view instance; the adapter's outer fragment supplies it.
        premiumItemAdapter.fragment.super();
        owner = premiumItemAdapter;
        diamondsNeeded = price;
    }

    @Override
    public final void onSafeClick(final View view) {
        PremiumActivateExtendFragment fragment = owner.fragment;
        PremiumActivateExtendEntity purchaseModel = (PremiumActivateExtendEntity) PremiumActivateExtendFragment.getPurchaseModel(fragment);

        final int diamondsOwned = purchaseModel.getAvailableDiamonds();
        // The test is strict less-than: with a price of 500 and 500 owned the request goes ahead,
        // while with 300 owned the dialog gets both numbers and its dismiss listener re-enables
        // the fragment's view root.
        if (diamondsOwned < diamondsNeeded) {
            Bundle args = NotEnoughDiamondsDialog.buildArguments(diamondsNeeded, diamondsOwned);
            MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, args,
                    new PremiumDialogResultListener(owner));
            dialog.addDismissListener(new ErrorDialogDismissListener(owner));
            dialog.show(fragment.getFragmentManager(), "DIAMONDS");
        } else {
            // PremiumItemAdapter.getView sets this tag to the package type, so it names the
            // package to activate or extend.
            String tag = view.getTag().toString();
            ((PremiumAsyncService) AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
                    new PremiumActivateExtendCallback
                            (null, ((PremiumPresenter) PremiumActivateExtendFragment.getActionController(fragment)).callback)))
                    .activateOrExtend(tag);
        }
    }
}
