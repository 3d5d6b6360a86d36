package org.pelrirel.android.v6.mvc.view.market;

import org.pelrirel.android.v6.R;

/**
 * Configures the merchant tab for resource type 1, shown with the wood resource icon.
 */
public class WoodMerchantView extends MerchantBaseView {
	@Override
	protected final int getResourceIconRes() {
		return R.drawable.img_res_wood;
	}

	@Override
	protected final int getResourceType() {
		return 1;
	}
}
