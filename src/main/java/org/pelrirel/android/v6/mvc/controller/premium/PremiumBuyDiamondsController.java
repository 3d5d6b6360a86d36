package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.BuyDiamondsView;

public class PremiumBuyDiamondsController extends AbstractController {
	/**
	 * Opens the diamonds view at once, with a null model and no request. callback is not checked,
	 * so it must be set when this is called.
	 */
	public void loadBuyDiamonds(Bundle arguments) {
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BuyDiamondsView.class, null,
				arguments);
		super.callback.onResult(viewAndModel);
	}

}
