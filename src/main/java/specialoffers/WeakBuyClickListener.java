/*
 * Buy-button handler for SpecialOffersFragment that holds the fragment only through a
 * WeakReference, so the listener does not keep it alive and taps do nothing once it is collected.
 * Otherwise it disables the view root, plays the click sound and hands the offer to purchaseItem.
 */
package specialoffers;

import android.view.View;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

public final class WeakBuyClickListener implements View.OnClickListener {

	public final WeakReference fragmentRef;
	public final SpecialOffersEntity.OffersItem offer;

	public WeakBuyClickListener(WeakReference fragmentRef, SpecialOffersEntity.OffersItem offer) {
		this.fragmentRef = fragmentRef;
		this.offer = offer;
	}

	@Override
	public final void onClick(View v) {
		if (fragmentRef.get() != null) {
			((SpecialOffersFragment) fragmentRef.get()).disableViewRoot();
			((SpecialOffersFragment) fragmentRef.get()).playSoundFx();
			SpecialOffersFragment.purchaseItem((SpecialOffersFragment) fragmentRef.get(), offer);
		}
	}
}
