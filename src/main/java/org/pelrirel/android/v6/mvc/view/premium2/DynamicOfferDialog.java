/*
 * Shows a server-driven promotion: an image loaded from the model's URL, a price fetched from the
 * store for the model's product, and a buy button. The base class handles the button by reporting
 * the intention and launching the purchase. The model's intention id serves both as the intention
 * sent to the server and as the purchase's developer payload.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.analytics.AdjustTracker;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public class DynamicOfferDialog extends BasePurchaseDialog<DynamicPromotionData, PremiumIntentionController> {

    private TextView priceView;
    private URLImageView imageView;
    private Button buyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME,
                android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    protected final void sendIntention() {

        String intentionId = model.intentionId;

        AppsFlyerTracker.trackEvent("PurchaseIntentionId", PelriRelV6App.getInstance());

        // The Adjust event is recorded only for the JOY_GAME store, while the AppsFlyer event goes
        // out for every store.
        if (ReleaseConfigurations.store == ReleaseConfigurations.Store.JOY_GAME) {
            AdjustTracker.trackAdjustEvent("schma7");
        }

        // The intention id is sent with flag false and no callback, so the result of this request
        // is not observed here.
        PremiumMainAsyncService service =
                AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null);
        service.sendIntentionId(intentionId, false, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.dialog_dynamic_offer, container);
        // Calls onContentCreated itself so the views are wired and filled right after inflation.
        onContentCreated(root);

        return root;
    }

    @Override
    public final void onContentCreated(View root) {
        super.onContentCreated(root);

        buyButton = (Button) root.findViewById(R.id.dialog_dynamic_offer_buy);
        buyButton.setOnClickListener(this);

        priceView = (TextView) root.findViewById(R.id.dialog_dynamic_offer_price);
        imageView = (URLImageView) root.findViewById(R.id.dialog_dynamic_offer_iv);


        // The image box size comes from dimension resources in pixels; FIT_CENTER keeps the whole
        // picture visible inside that box and preserves its aspect ratio.
        int w = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_width);
        int h = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_height);
        imageView.setImageSize(w, h);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageView.loadImage(model.imageScreen, getActivity(), true);

        // Runs last, once the views exist, because startPurchase writes the fetched price into
        // priceView.
        startPurchase(model.productSku, model.intentionId, priceView);
    }
}
