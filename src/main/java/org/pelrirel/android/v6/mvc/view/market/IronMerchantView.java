/*
 * Configures the merchant tab for resource type 2, shown with the iron resource icon.
 */
package org.pelrirel.android.v6.mvc.view.market;

import org.pelrirel.android.v6.R;

public class IronMerchantView extends MerchantBaseView {
	@Override
	protected final int getResourceIconRes() {
		return R.drawable.img_res_iron;
	}

	@Override
	protected final int getResourceType() {
		return 2;
	}
}
