package org.pelrirel.android.v6.mvc.view.market;

import org.pelrirel.android.v6.R;

/**
 * Configures the merchant tab for resource type 3, shown with the stone resource icon.
 */
public class StoneMerchantView extends MerchantBaseView {
	@Override
	protected final int getResourceIconRes() {
		return R.drawable.img_res_stone;
	}

	@Override
	protected final int getResourceType() {
		return 3;
	}
}
