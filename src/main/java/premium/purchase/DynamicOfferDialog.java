/*
 * Purchase dialog for a dynamic promotion. It inflates its own frameless layout, loads the
 * promotion image from the entity's URL into a view sized from dimension resources, and then
 * starts the shared price lookup for the entity's product id. The buy button goes to the base
 * class click handler, which calls sendPurchaseIntention and then launches the store purchase.
 */
package premium.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;

public class DynamicOfferDialog extends PremiumPurchaseDialog<DynamicPromotionData, PremiumController> {
	public URLImageView imageView;
	public TextView priceView;

	@Override
	public void onDialogViewInflated(View view) {
		Button button = (Button) view.findViewById(R.id.dialog_dynamic_offer_buy);
		button.setOnClickListener(this);
		priceView = (TextView) view.findViewById(R.id.dialog_dynamic_offer_price);
		imageView = (URLImageView) view.findViewById(R.id.dialog_dynamic_offer_iv);
		final int w = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_width);
		final int h = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_height);
		// Width and height come from dimension resources, so the image matches the slot the layout
		// reserves for it.
		imageView.setImageSize(w, h);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.loadImageSized(entity.getImageUrl(), -1, -1, imageView.getContext());

		// The entity must already be set when the view is inflated, because its product id and
		// intention id are read here; the intention id travels as the purchase payload.
		startPurchase(priceView, entity.getProductId(), entity.getIntentionId());
	}

	@Override
	public void sendPurchaseIntention() {
		// The real price is the value PriceQueryListener stored on the entity, and it is stored
		// only if the inventory query returned this sku.
		controller.sendIntentionId(entity.getIntentionId(), false, entity.getRealPrice());
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frameless full-screen style is set in onCreate so it is in place before the dialog
		// window is built.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.dialog_dynamic_offer, container);
		onDialogViewInflated(v);
		return v;
	}
}
