/*
 * Merges store prices from a billing inventory query into the diamonds screen's packages. On
 * success it fills each package's display, real and scratched prices. It drops packages the store
 * did not return from both the screen's SKU ids and the list. It then hands the list to the
 * adapter and ends loading. A failed query shows a notice dialog with a SetupErrorDialogListener,
 * and consume results only end loading.
 */
package app.premium2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

public final class DiamondsInventoryListener extends BillingService.QueryListener {
	public final PremiumBuyDiamondsView screen;

	public DiamondsInventoryListener(PremiumBuyDiamondsView buyDiamondsView) {
		this.screen = buyDiamondsView;
	}

	@Override
	public void onQueryInventoryDone(Map<String, ProductInfo> productDetailsMap) {
		try {
			PremiumBuyDiamondsView.bindPromotionHeader(screen);
			PremiumBuyDiamondsEntity.PackagesItem[] packages = ((PremiumBuyDiamondsEntity) PremiumBuyDiamondsView.getModel(screen)).getPackages();
			// Filtering a copy lets the loop walk the original array while packages are removed,
			// and the kept packages stay in server order.
			ArrayList<PremiumBuyDiamondsEntity.PackagesItem> packages2 = new ArrayList<>(Arrays.asList(packages));

			for(PremiumBuyDiamondsEntity.PackagesItem pack : packages) {
				if(pack != null) {
					String id = pack.getId();
					ProductInfo productDetails = productDetailsMap.get(id);

					if (productDetails != null) {
						pack.setDisplayPrice(productDetails.getPrice());
						pack.setRealPrice(BillingProvider.getRealPrice(productDetails));
					} else {
						// Packages without store details are not offered
						screen.skuIds.remove(id);
						packages2.remove(pack);
					}

					// Runs whether or not the package itself was priced; the scratched price is
					// set only when the map has an entry for the scratched id.
					ProductInfo scratchedProductDetails = productDetailsMap.get(pack.getScratchedId());

					if(scratchedProductDetails != null) {
						pack.setScratchedDisplayPrice(scratchedProductDetails.getPrice());
					}
				}
			}

			PremiumBuyDiamondsEntity.PackagesItem[] packagesItems = packages2.toArray(new PremiumBuyDiamondsEntity.PackagesItem[0]);
			screen.packsAdapter.packages = packagesItems;
			screen.packsAdapter.notifyDataSetChanged();
			screen.setLoading(false);
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onQueryInventoryFailed(String error) {
		BaseDialog dialog = DialogFactory.createMessageOnlyDialog(DialogScreen.DialogType.NOTICE, error, null);
		dialog.setListener(new SetupErrorDialogListener(screen));
		dialog.show(screen.getSafeFragmentManager(), "error_dialog");
	}

	@Override
	public void onConsumeDone() {
		screen.setLoading(false);
	}

	@Override
	public void onConsumeFailed(String error) {
		screen.setLoading(false);
	}
}
