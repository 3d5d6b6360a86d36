package app.specialoffers;

import android.os.Bundle;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;

import org.pelrirel.android.v6.mvc.view.village.specialoffers.SpecialOffersFullRewardsFragment;

/**
 * Drives the SpecialOfferView screen.
 */
public class SpecialOfferController extends BaseScreenController {

    /**
     * Opens the full rewards of the offer that params hold under "spec_offer_info"; Back returns
     * to the offers.
     */
    public void openScreen(Bundle params) {
        NavigationRequest request = new NavigationRequest(SpecialOffersFullRewardsFragment.class, null, params);
        request.addToBackStack = true;
        navigationListener.onResult(request);
    }
}
