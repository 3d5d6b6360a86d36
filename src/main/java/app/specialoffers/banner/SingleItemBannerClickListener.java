/*
 * Forwards a click on a single-item banner to the offer view's onItemClick, passing the item
 * captured when the listener was created; the clicked View is not used.
 */
package app.specialoffers.banner;

import android.view.View;

import org.pelrirel.android.v6.custom.view.drawingDownOffer.SingleItemBannerView;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.specialOffers.DrawingDownOfferView;

public final class SingleItemBannerClickListener implements View.OnClickListener {
   public final DrawingDownOfferView offerView;
   public final ImperialItem item;

   /**
    * A null offerView is accepted here and would only fail once a click arrives.
    */
   public SingleItemBannerClickListener(DrawingDownOfferView offerView, ImperialItem item) {
      this.offerView = offerView;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      int bannerId = SingleItemBannerView.bannerId;
      this.offerView.onItemClick(this.item);
   }
}
