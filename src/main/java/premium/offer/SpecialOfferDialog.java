/*
 * Shows a special offer: the offered resource and unit amounts, normal and discounted diamond
 * amounts, a live countdown of the time left, and the store price loaded through
 * BasePurchaseDialog.loadPrice. onCreateView inflates the layout, binds each view into a field and
 * then calls initViews, which fills them from the entity in data. When the countdown reaches zero
 * the dialog dismisses itself, and the timer is cancelled when the view is destroyed. Clicking buy
 * sends the purchase intention with the entity's intention id and real price before the base class
 * starts the purchase.
 */
package premium.offer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import timer.CountdownTimer;

import app.images.BitmapLoader;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.Unit;

public class SpecialOfferDialog extends BasePurchaseDialog<PremiumSpecialOfferEntity, PurchaseIntentionController> {

    @Override
    public final void initViews(View iView) {
        // Without an entity the views keep their layout content and no price query starts.
        PremiumSpecialOfferEntity data = this.data;
        if (data == null) {
            return;
        }
        String description = data.getDescription();
        descriptionText.setText(description);
        PremiumSpecialOfferEntity.Resources resources = data.getResources();

        // Resource flags are filled only when the entity has resources; otherwise they keep their
        // layout content.
        if (resources != null) {
            int amount = resources.getWood();
            woodFlag.amountText.setText(NumberUtils.wholeFormat.format(amount));
            amount = resources.getIron();
            ironFlag.amountText.setText(NumberUtils.wholeFormat.format(amount));
            amount = resources.getStone();
            stoneFlag.amountText.setText(NumberUtils.wholeFormat.format(amount));
            amount = resources.getGold();
            goldFlag.amountText.setText(NumberUtils.wholeFormat.format(amount));
            amount = resources.getArchers();
            archersFlag.amountText.setText(NumberUtils.wholeFormat.format(amount));
            amount = resources.getSpies();
            spiesFlag.amountText.setText(NumberUtils.wholeFormat.format(amount));
            amount = resources.getWagons();
            wagonFlag.amountText.setText(NumberUtils.wholeFormat.format(amount));
            amount = resources.getPremiumDays();
            String premiumPostfix = getResources().getString(R.string.common_days);
            // Premium days use String.valueOf plus the localized days suffix instead of the
            // grouped number format, e.g. 7 becomes "7 " followed by the common_days string.
            premiumFlag.amountText.setText(String.valueOf(amount) + " " + premiumPostfix);

            // Archers, spies and wagons get icons loaded from unit assets below instead of
            // drawables.
            goldFlag.iconView.setImageResource(R.drawable.resource_flag_gold);
            ironFlag.iconView.setImageResource(R.drawable.resource_flag_iron);
            stoneFlag.iconView.setImageResource(R.drawable.resource_flag_stone);
            woodFlag.iconView.setImageResource(R.drawable.resource_flag_wood);
            premiumFlag.iconView.setImageResource(R.drawable.img_premium);

            Unit unit = Unit.LIGHT_ARCHER;
            // Each unit icon uses the same path pattern; only the lower-cased unit code differs.
            Bitmap icon = BitmapLoader.loadBitmap(unit.getCode().toLowerCase(), "units/%simg_i%s.png", false);
            archersFlag.iconView.setImageBitmap(icon);
            unit = Unit.LIGHT_SPY;
            icon = BitmapLoader.loadBitmap(unit.getCode().toLowerCase(), "units/%simg_i%s.png", false);
            spiesFlag.iconView.setImageBitmap(icon);
            unit = Unit.LIGHT_CART;
            icon = BitmapLoader.loadBitmap(unit.getCode().toLowerCase(), "units/%simg_i%s.png", false);
            wagonFlag.iconView.setImageBitmap(icon);
        }

        int diamondNormal = data.getNormalDiamonds();
        diamondNormalText.setText(NumberUtils.wholeFormat.format(diamondNormal));
        int diamondDiscount = data.getDiscountDiamonds();
        androidx.collection.FormattedAmounts.show(diamondDiscount, NumberUtils.wholeFormat, diamondDiscountText);

        // getTimeLeft counts seconds, so 3600 becomes 3,600,000 ms; the L suffix keeps the
        // multiplication in long so large values do not overflow int.
        long milliseconds = data.getTimeLeft() * 1000L;
        String timeLeft = TimeUtils.formatTimeSpan(milliseconds, true, true);
        this.timeLeftText.setText(timeLeft);

        // Id 1 is removed before it is added again, so repeated initViews calls keep one countdown
        // for this offer; onCountdownFinished receives this id.
        countdownTimer.remove(1);
        countdownTimer.add(new CountdownTimer.CountdownTick(1, milliseconds, timeLeftText));

        String productId = data.getProductId();
        String developerPayload = data.getDeveloperPayload();
        // Starts the price query; priceText is filled asynchronously, and productId and
        // developerPayload are stored for onClick.
        loadPrice(priceText, productId, developerPayload);

        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            setLoadingVisible(false);
        }
    }

    @Override
    public final void startPurchaseFlow() {
        // data.getRealPrice is set here only after a successful price query in loadPrice.
        PurchaseIntentionController.sendPurchaseIntention(data.getIntentionId(), true, data.getRealPrice());
    }

    /**
     * Looks up a flag container by id and binds its children; the child ids are shared by every
     * flag, so the lookup is scoped to the container.
     */
    public static ResourceFlagViews resourceFlagViews(int resourceId, View parentView) {
        View resourceFlagView = parentView.findViewById(resourceId);
        ResourceFlagViews resourceFlagViews = new ResourceFlagViews();
        resourceFlagViews.amountText = (TextView) resourceFlagView.findViewById(R.id.resource_flag_tv);
        resourceFlagViews.iconView = (ImageView) resourceFlagView.findViewById(R.id.resource_flag_iv);
        return resourceFlagViews;
    }

    public TextView descriptionText;
    public TextView priceText;
    public TextView diamondNormalText;
    public TextView diamondDiscountText;
    public TextView timeLeftText;
    public ResourceFlagViews woodFlag;
    public ResourceFlagViews ironFlag;
    public ResourceFlagViews stoneFlag;
    public ResourceFlagViews goldFlag;
    public ResourceFlagViews archersFlag;
    public ResourceFlagViews spiesFlag;
    public ResourceFlagViews wagonFlag;
    public ResourceFlagViews premiumFlag;
    /**
     * Created in onCreate, before onCreateView reaches it through initViews.
     */
    public CountdownTimer countdownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the offer expires, the dialog turns loading off and dismisses itself, whichever
        // timer id finished.
        countdownTimer = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override
            public void onCountdownFinished(int timerId) {
                setLoadingVisible(false);
                dismiss();
            }
        });
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View iView = inflater.inflate(R.layout.dialog_special_offer, container);
        descriptionText = (TextView) iView.findViewById(R.id.special_offer_description);
        priceText = (TextView) iView.findViewById(R.id.special_offer_price);
        diamondNormalText = (TextView) iView.findViewById(R.id.special_offer_diamond_normal_amount);
        diamondDiscountText = (TextView) iView.findViewById(R.id.special_offer_diamond_discount_amount);
        timeLeftText = (TextView) iView.findViewById(R.id.special_offer_time_left);
        woodFlag = resourceFlagViews(R.id.special_offer_pop_up_wood, iView);
        ironFlag = resourceFlagViews(R.id.special_offer_pop_up_iron, iView);
        stoneFlag = resourceFlagViews(R.id.special_offer_pop_up_stone, iView);
        goldFlag = resourceFlagViews(R.id.special_offer_pop_up_gold, iView);
        archersFlag = resourceFlagViews(R.id.special_offer_pop_up_archers, iView);
        spiesFlag = resourceFlagViews(R.id.special_offer_pop_up_spies, iView);
        wagonFlag = resourceFlagViews(R.id.special_offer_pop_up_wagon, iView);
        premiumFlag = resourceFlagViews(R.id.special_offer_pop_up_premium, iView);

        Button buyButton = (Button) iView.findViewById(R.id.special_offer_buy_button);
        buyButton.setOnClickListener(this);

        ImageButton closeButton = (ImageButton) iView.findViewById(R.id.close_ib);
        // The close button is optional in the layout, so its listener is set only when it exists.
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

        // Runs after every field is bound, since initViews writes into them.
        initViews(iView);
        return iView;
    }

    @Override
    public final void onDestroyView() {
        // Cancelled before super so no tick writes into a view that is being torn down.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Holds a resource flag's amount text together with its icon.
     */
    public static final class ResourceFlagViews {
        public TextView amountText;
        public ImageView iconView;
    }
}
