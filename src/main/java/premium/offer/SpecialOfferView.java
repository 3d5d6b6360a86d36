/*
 * Shows a time-limited offer from its PremiumSpecialOfferEntity model and runs its purchase. Each
 * refresh fills the texts, restarts the countdown and queries the store price, setting up the
 * billing helper first through BillingSetupListener when needed; PriceQueryListener then writes
 * the price into the view and model. A click disables the layout; the info dialog's dismissal, a
 * cancelled or failed purchase and unknown clicks enable it again. The countdown ending and a
 * finished purchase both return to the dispatcher.
 */
package premium.offer;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.pelrirel.android.v6.util.TimeUtils;

import billing5.BillingService;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import timer.CountdownTimer;

/**
 * Special offer screen. Displays information about the special offer and a button to start the purchase for this offer if the player chooses to buy.
 */
public class SpecialOfferView extends AbstractView<PremiumSpecialOfferEntity, PurchaseIntentionController> {

    public TextView descriptionText;
    public TextView priceText;
    public TextView diamondAmountText;
    public TextView discountAmountText;
    public TextView timeLeftText;
    public TextView woodText;
    public TextView ironText;
    public TextView stoneText;
    public TextView goldText;
    public TextView archersText;
    public TextView spiesText;
    public TextView wagonText;
    public TextView premiumText;
    public ImageView infoButton;
    public Button buyButton;
    /**
     * Drives the time-left text; its finish callback leaves the screen.
     */
    public CountdownTimer countdownTimer;
    /**
     * Created once in onCreate; the billing listeners reach it through this field.
     */
    public BillingService billingHelper;
    // false once a purchase is done; the consume callbacks then dispose the helper
    public boolean billingActive = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseFooterLayout = R.layout.component_footer_premium_special_offer;

        CountdownTimer.CountdownListener listener = new CountdownTimer.CountdownListener() {
            @Override
            public final void onCountdownFinished(int countdownType) {
                returnToDispatcher();
            }
        };
        countdownTimer = new CountdownTimer(listener);
        // The helper is built for the Google Play payment provider but not set up here;
        // onRefreshUi sets it up before the first price query.
        billingHelper = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After a completed purchase the flag is false, so this dispose is skipped.
        if (billingHelper != null && billingActive) {
            billingHelper.dispose(null);
        }
    }

    @Override
    public final void onDestroyView() {
        // Cancels the countdown along with the view, since its tick was given timeLeftText from
        // this view.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees each result first, such as that of the purchase flow; only
        // results it does not claim reach the fragment's default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_premium_special_offer;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        descriptionText = (TextView) rootView.findViewById(R.id.special_offer_description);
        priceText = (TextView) rootView.findViewById(R.id.special_offer_price);
        diamondAmountText = (TextView) rootView.findViewById(R.id.special_offer_diamond_normal_amount);
        discountAmountText = (TextView) rootView.findViewById(R.id.special_offer_diamond_discount_amount);
        timeLeftText = (TextView) rootView.findViewById(R.id.special_offer_time_left);
        woodText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_wood);
        ironText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_iron);
        stoneText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_stone);
        goldText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_gold);
        archersText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_archers);
        spiesText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_spies);
        wagonText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_wagon);
        premiumText = (TextView) rootView.findViewById(R.id.special_offer_pop_up_premium);
        infoButton = (ImageView) rootView.findViewById(R.id.special_offer_info);
        // Both buttons share clickListener, which tells them apart by view id.
        infoButton.setOnClickListener(clickListener);
        buyButton = (Button) rootView.findViewById(R.id.special_offer_buy_button);
        buyButton.setOnClickListener(clickListener);
    }

    @Override
    public final void onRefreshUi() {
        // With no model yet, the footer and content stay hidden instead of showing empty fields.
        if (model != null) {
            showFooter();
            viewContainer.setVisibility(View.VISIBLE);
            String description = model.getDescription();
            descriptionText.setText(description);
            PremiumSpecialOfferEntity.Resources resources = model.getRewardResources();
            // Without reward resources, the resource and premium texts keep whatever they showed
            // before.
            if(resources != null) {
                int wood = resources.getWood();
                woodText.setText(NumberUtils.wholeFormat.format(wood));
                int iron = resources.getIron();
                ironText.setText(NumberUtils.wholeFormat.format(iron));
                int stone = resources.getStone();
                stoneText.setText(NumberUtils.wholeFormat.format(stone));
                int gold = resources.getGold();
                goldText.setText(NumberUtils.wholeFormat.format(gold));
                int archers = resources.getArchers();
                archersText.setText(NumberUtils.wholeFormat.format(archers));
                int spies = resources.getSpies();
                spiesText.setText(NumberUtils.wholeFormat.format(spies));
                int wagons = resources.getWagons();
                wagonText.setText(NumberUtils.wholeFormat.format(wagons));
                int premiumDays = resources.getPremiumDays();
                String daysText = getResources().getString(R.string.common_days);
                // E.g. 7 premium days gives "7 " followed by the localized days word.
                String value = String.valueOf(premiumDays) + " " + daysText;
                premiumText.setText(value);
            }
            String price = model.getPrice();
            priceText.setText(price);
            int diamondAmount = model.getNormalDiamonds();
            diamondAmountText.setText(String.valueOf(diamondAmount));
            int discountAmount = model.getDiscountDiamonds();
            discountAmountText.setText(String.valueOf(discountAmount));
            // The cast applies before the multiply, so the product is computed in long; e.g. 3600
            // seconds becomes 3600000 ms.
            long millis = (long) model.getTimeLeft() * 1000;
            String time = TimeUtils.formatTimeSpan(millis, true, true);
            timeLeftText.setText(time);
            // The previous tick with id 1 is removed before the new one is added, so a refresh
            // restarts the countdown from the model's value.
            countdownTimer.remove(1);
            countdownTimer.add(new CountdownTimer.CountdownTick(1, millis, timeLeftText));

            // Loading stays on until PriceQueryListener's consume callbacks clear it.
            setLoading(true);
            String sku = model.getProductId();
            // A one-element list, since only this offer's product is priced.
            List<String> skuList = Arrays.asList(sku);
            PriceQueryListener queryListener = new PriceQueryListener(this, sku);
            // The first refresh sets up the helper and defers the query to BillingSetupListener;
            // later refreshes query directly with an equivalent listener.
            if (!billingHelper.isSetUp()) {
                billingHelper.setUp(getActivity(), new BillingSetupListener(this, skuList, queryListener));
            } else {
                billingHelper.queryInventory(skuList, true, queryListener);
            }
        } else {
            hideFooter();
            viewContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        enableLayout();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_special_offer_view_title);
    }

    /**
     * Initialized at construction, so it already exists when onChildLayoutReady attaches it.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            playSoundFx();
            // Disabling first blocks repeated taps while a dialog or purchase is pending; the info
            // dialog's dismissal or the purchase callbacks enable it again, and unknown views
            // re-enable it at once.
            disableLayout();
            int id = v.getId();
            if (id == infoButton.getId()) {
                showInfoDialog();
            } else if(id == buyButton.getId()) {
                startPurchase();
            } else {
                enableLayout();
            }
        }
    };

    private void startPurchase() {
        // Without a model nothing is reported or bought.
        if (model != null) {
            String offerId = model.getOfferId();
            // Reports the intention with the real price PriceQueryListener stored from the store
            // query.
            controller.sendPurchaseIntention(offerId, true, model.getRealPrice());
            String productId = model.getProductId();
            String developerPayload = model.getDeveloperPayload();
            // 25857 is the request code of the in-app purchase flow
            billingHelper.purchase(productId, developerPayload, getActivity(), 25857, true, new PurchaseListener2(this));
        }
    }

    private void showInfoDialog() {
        String message = model.getInfoText();
        MessageDialog dialog = DialogFactory.createDialog(DialogScreen.DialogType.NOTICE, message, null);
        dialog.addDismissListener(new InfoDismissListener(this));
        FragmentManager fragmentManager = getFragmentManager();
        final String tag = "DIALOG_INFO";
        // Any dialog already under the same tag is removed in the same transaction that shows the
        // new one, so only one info dialog stays attached.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        dialog.show(fragmentTransaction, tag);
    }

    /**
     * Returns the current model, possibly null, typed as Serializable; callers cast it back to the
     * entity.
     */
    public static Serializable modelOf(SpecialOfferView view) {
        return view.model;
    }
}
