/*
 * Opens the details of one offer on SpecialOffersFragment when a view is clicked. The fragment is
 * held weakly, and the click is ignored if the reference is null or its fragment has been
 * collected.
 */
package specialoffers;

import android.view.View;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

public final class WeakClickListener implements View.OnClickListener {

	public final SpecialOffersEntity.OffersItem offer;
	public final WeakReference fragmentRef;

	public WeakClickListener(WeakReference fragmentRef, SpecialOffersEntity.OffersItem offer) {
		this.fragmentRef = fragmentRef;
		this.offer = offer;
	}

	@Override
	public final void onClick(View v) {
		if (fragmentRef != null && fragmentRef.get() != null) {
			((SpecialOffersFragment) fragmentRef.get()).openOfferDetails(offer);
		}
	}
}
