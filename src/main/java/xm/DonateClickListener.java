/*
 * Handles the donate tab's button: it reads the four slider values from the AllianceDonateFragment
 * and rejects an all-zero choice with an error. Otherwise it marks the sliders for reset and
 * passes the amounts to the async treasury service's donate call. Results go to a TreasuryCallback
 * that wraps the controller's callback.
 */
package xm;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.alliance.callback2.TreasuryCallback;
import app.mvc.model.BasePresenter;

public final class DonateClickListener
        extends AbstractView<AllianceTreasuryDonateTabEntity, AllianceTreasuryController>.SafeClickListener {

    public final AllianceDonateFragment fragment;

    public DonateClickListener(AllianceDonateFragment fragment) {
        // SafeClickListener is an inner class of AbstractView, so the fragment is given as its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View view) {
        AllianceDonateFragment f = fragment;
        long gold = f.goldSlider.getValue();
        long wood = f.woodSlider.getValue();
        long iron = f.ironSlider.getValue();
        long stone = f.stoneSlider.getValue();
        // The bitwise OR is zero only when all four values are zero; for example 0|0|5|0 gives 5,
        // so a single iron amount is enough.
        if ((gold | wood | iron | stone) == 0) { // no resource selected
            f.showErrorWithListener(f.getString(R.string.alliance_treasury_donate_tab_nothing_selected),
                    null);
        } else {
            // The flag is set before the request is sent.
            f.resetSliders = true;
            BasePresenter controller = (AllianceTreasuryController) AllianceDonateFragment.controllerOf(f);
            // The constructor takes the amounts in the order gold, wood, iron, stone, the same
            // order the sliders were read.
            AllianceTreasuryController.Resource r = new AllianceTreasuryController.Resource(gold, wood, iron,
                    stone);
            AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class, new TreasuryCallback(controller.callback)).donate(r);
        }
    }
}
