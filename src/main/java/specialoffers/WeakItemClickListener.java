/*
 * List-item variant of WeakClickListener: any item click, whatever its position or id, opens the
 * details of the one offer given at construction. It does nothing when the weak fragment reference
 * is null or cleared.
 */
package specialoffers;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

public final class WeakItemClickListener implements AdapterView.OnItemClickListener {

	public final SpecialOffersEntity.OffersItem offer;
	public final WeakReference fragmentRef;

	public WeakItemClickListener(WeakReference fragmentRef, SpecialOffersEntity.OffersItem offer) {
		this.fragmentRef = fragmentRef;
		this.offer = offer;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragmentRef != null && fragmentRef.get() != null) {
			((SpecialOffersFragment) fragmentRef.get()).openOfferDetails(offer);
		}
	}
}
