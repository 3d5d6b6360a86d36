/*
 * Purchase dialog for a server-driven promotion: it inflates its own layout, shows the promotion
 * image, and loads the product price through BasePurchaseDialog.loadPrice. It passes the
 * promotion's product id, and its intention id as developer payload. The buy button uses the base
 * onClick, which calls startPurchaseFlow here to log an event and send the intention id with the
 * stored real price before the billing purchase begins.
 */
package premium.offer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.AppsFlyerTracker;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public class DynamicOfferDialog extends BasePurchaseDialog<DynamicPromotionData, PurchaseIntentionController> {

    public TextView priceText;
    public URLImageView offerImage;

    @Override
    public final void initViews(View iView) {
        Button buyButton = (Button) iView.findViewById(R.id.dialog_dynamic_offer_buy);
        // The dialog itself handles the click, so the base onClick drives the purchase.
        buyButton.setOnClickListener(this);
        priceText = (TextView) iView.findViewById(R.id.dialog_dynamic_offer_price);
        offerImage = (URLImageView) iView.findViewById(R.id.dialog_dynamic_offer_iv);
        int width = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_width);
        int height = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_height);
        // The image size comes from dimension resources, already converted to pixels for this
        // device.
        offerImage.setImageSize(width, height);
        offerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String imageUrl = data.getImageUrl();
        getActivity();
        offerImage.loadImageSized(imageUrl, -1, -1, offerImage.getContext());
        String productId = data.getProductId();
        String developerPayload = data.getIntentionId();
        // The intention id doubles as the developer payload passed to the billing purchase.
        loadPrice(priceText, productId, developerPayload);
    }

    @Override
    public final void startPurchaseFlow() {
        String intentionId = data.getIntentionId();
        // Set by the inventory callback in loadPrice; if that has not returned the product yet,
        // this holds whatever the data carried before.
        PremiumMainAsyncService.RealPrice price = data.getRealPrice();
        AppsFlyerTracker.trackEvent("PurchaseIntentionId", null);
        AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null).sendIntentionId(intentionId, false, price);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme with no frame, set in onCreate so it applies before the dialog is
        // built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View iView = inflater.inflate(R.layout.dialog_dynamic_offer, container);
        // initViews needs the inflated view and the data already set on the dialog.
        initViews(iView);
        return iView;
    }
}
