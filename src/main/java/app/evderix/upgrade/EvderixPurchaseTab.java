/*
 * Shows the purchase tab for random tokens: price, an optional struck-through original price, a
 * discount banner with a countdown, a row of token images, and a looping reward animation while a
 * purchased token is pending. onViewReady binds the views and must run before refreshViewContent,
 * which redraws everything from the model. Clicks on the info header, buy button, token images and
 * animation layer all go through onClick. Buying and countdown expiry both start an
 * EvderixAsyncService call with a mode 2 callback aimed at EvderixPurchaseTabs, and that request's
 * result drives the next refresh.
 */
package app.evderix.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import animation.Animation2;
import animation.AnimationFactory.AnimationParams;

import timer.CountdownTimer;
import timer.CountdownTimer.CountdownListener;
import timer.CountdownTimer.CountdownTick;

import app.ui.fragment.BaseMvcFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.diamondEvents.DiamondDiscountBanner;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixPurchaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.StringFormatter;

import app.evderix.controller.EvderixPurchaseTabController;

public class EvderixPurchaseTab extends BaseMvcFragment<EvderixPurchaseEntity, EvderixPurchaseTabController> implements

        View.OnClickListener,
        CountdownListener {

    public TextView priceText;
    public StrikeThroughRedTextView originalPriceText;
    public DiamondDiscountBanner discountBanner;
    /**
     * Created anew in each onViewReady with this fragment as listener, so onCountdownFinished
     * fires when the discount tick runs out.
     */
    public CountdownTimer timerController;
    public TextView timerText;
    public IOButton buyButton;
    public AnimationLayerImageView animationLayer;
    public FrameLayout animationContainer;
    public LinearLayout tabBar;
    /**
     * Subtracted from the 60-unit vertical offset of the pending-reward animation; reset to 0 in
     * each onViewReady.
     */
    public float rewardProgress;

    public EvderixPurchaseTab() {

    }

    @Override
    public final int getViewId() {
        return R.layout.evderix_purchase_tab_layout;
    }

    /**
     * Reloads purchase data in mode 2 so the EvderixPurchaseTabs screen is rebuilt.
     */
    @Override
    public final void onCountdownFinished(int viewIdentifier) {
        Class clazz = EvderixAsyncService.class;
        AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(controller.navigationListener, EvderixPurchaseTabs.class);
        EvderixAsyncService asyncService = (EvderixAsyncService) AsyncServiceFactory.createAsyncService(clazz, callback.setMode(2));
        asyncService.loadPurchase();
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onViewReady(View view) {
        tabBar = (LinearLayout) view.findViewById(R.id.token_tab_bar);
        priceText = (TextView) view.findViewById(R.id.evderix_price);
        originalPriceText = (StrikeThroughRedTextView) view.findViewById(R.id.evderix_price_original);
        discountBanner = (DiamondDiscountBanner) view.findViewById(R.id.diamond_discount_banner);
        timerController = new CountdownTimer(this);
        // The timer label sits inside the discount banner, so it is looked up from the banner and
        // not from the root view.
        timerText = (TextView) discountBanner.findViewById(R.id.timer_diamond_discount_banner);
        buyButton = (IOButton) view.findViewById(R.id.gatchapon_button);
        buyButton.setOnClickListener(this);
        animationContainer = (FrameLayout) view.findViewById(R.id.evderix_purchase_tab_anim_content);
        Context context = requireContext();
        // Tablets get 80dp of top padding above the animation so it sits lower on the larger
        // screen.
        if (DisplayUtils.isTablet(context)) {
            float top = DisplayUtils.dpToPx(80, context);
            animationContainer.setPadding(0, (int) top, 0, 0);
        }
        animationLayer = (AnimationLayerImageView) view.findViewById(R.id.evderix_purchase_animation_layer);
        rewardProgress = 0.0f;
        view.findViewById(R.id.evderix_header_info).setOnClickListener(this);
    }

    @Override
    public final void refreshViewContent() {
        priceText.setText(StringFormatter.format("%s", model.getBuyRandomTokenCost()));

        BuildScreenEntity.DiamondDiscount discount = model.getDiamondDiscount();
        if (discount != null) {
            String title = discount.getTitle();
            String discountPercent = discount.getDiamondDiscountPercent();
            // The model gives seconds; the tick and formatter take milliseconds, e.g. 90 becomes
            // 90000.
            long timeLeft = discount.getTimeLeft() * 1000L;
            discountBanner.setDiscount(title, discountPercent);
            long offset = 1000;
            // The first label is one second less than the tick's start, e.g. 90000 ms shows the
            // span for 89000 ms.
            String fixedTimeLeft = com.google.gson.internal.TimeSpanFormat.formatTimeSpan(timeLeft - offset, true, true);
            timerText.setText(fixedTimeLeft);
            // Cancelling and removing the tick by the label's id before adding a new one keeps one
            // tick per label across repeated refreshes.
            timerController.cancel();
            timerController.remove(timerText.getId());
            CountdownTick tick = new CountdownTick(timerText.getId(), timeLeft, timerText);
            timerController.add(tick);
            discountBanner.setVisibility(View.VISIBLE);
        } else {
            discountBanner.setVisibility(View.GONE);
        }

        int originalPrice = model.getBuyRandomTokenCostOrg();
        // Zero or less means no original price, so the strike-through text is hidden.
        if (originalPrice > 0) {
            originalPriceText.setIsDiagonal(true);
            originalPriceText.setText(NumberUtils.wholeFormat.format(originalPrice));
            originalPriceText.setVisibility(View.VISIBLE);
        } else {
            originalPriceText.setVisibility(View.GONE);
        }

        ImperialItem tokenItem;
        LinearLayout.LayoutParams params;
        ImageView imageView;
        int size = model.getTokens().size();

        boolean shouldInvert = StringFormatter.isRtl;

        // The bar is rebuilt only when its child count differs from the token count, so a refresh
        // with the same count keeps the loaded images. A null token adds no view, which leaves the
        // count below size and rebuilds the bar on the next refresh.
        if (tabBar.getChildCount() != size) {
            tabBar.removeAllViews();
            for (int i = 0; i < size; i++) {
                // For right-to-left layouts tokens are added in reverse: with size 4, i = 0 reads
                // index 3 and i = 3 reads index 0.
                int index = shouldInvert ? size - 1 - i : i;
                tokenItem = model.getTokens().valueAt(index);
                if (tokenItem != null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;

                    imageView = new ImageView(getContext());

                    int padding = (int) requireContext().getResources().getDimension(R.dimen.dp7);
                    imageView.setPadding(padding, padding, padding, padding);

                    imageView.setLayoutParams(params);
                    RequestCreator requestor = Picasso.get().load(tokenItem.getImage());
                    requestor.placeholder(R.drawable.preloading_animation_small);
                    requestor.config(Bitmap.Config.ARGB_8888);
                    requestor.into(imageView);
                    imageView.setAdjustViewBounds(true);
                    imageView.setBackground(getResources().getDrawable(R.drawable.btn_tavern_buy_tickets_selected));

                    // The view id is the token type, which onClick matches against its type cases
                    // to look the item up in model.getTokens().
                    imageView.setId(tokenItem.getType());
                    imageView.setOnClickListener(this);

                    tabBar.addView(imageView);
                }
            }
        }

        boolean isPendingRewardAvailable = model.getNewToken() != null;
        // A pending new token blocks another purchase until it is cleared from the model.
        buyButton.setEnabled(!isPendingRewardAvailable);

        if (isPendingRewardAvailable) {
            AnimationLayerImageView layer = animationLayer;
            String customEnergy;
            // Picks the image that replaces "ring.png" in the animation's variables; each of four
            // token types has its own file, any other type keeps "ring.png".
            switch (model.getNewToken().getType()) {
                case 1032:
                    customEnergy = "nobility_token_rare.png";
                    break;
                case 1033:
                    customEnergy = "nobility_token_epic.png";
                    break;
                case 1034:
                    customEnergy = "nobility_token_legendary.png";
                    break;
                case 1035:
                    customEnergy = "nobility_token_divine.png";
                    break;
                default:
                    customEnergy = "ring.png";
                    break;
            }
            // Stopping first keeps a second refresh from stacking another loop on the same layer.
            layer.stopAnimation();
            // While a token is pending, tapping the layer opens that token's dialog via onClick.
            layer.setOnClickListener(this);

            AnimationParams animationParams = new AnimationParams(R.raw.loot_crate);
            float offsetY = 60 - rewardProgress;
            animationParams.offsetX = 0;
            animationParams.offsetY = offsetY;
            // Target size is read from the container as it stands at this refresh.
            float width = animationContainer.getWidth();
            float height = animationContainer.getHeight();
            animationParams.targetWidth = width;
            animationParams.targetHeight = height;
            animationParams.scaleMode = 1;

            HashMap<String, String> map = new HashMap<>(1);
            map.put("ring.png", customEnergy);
            animationParams.variables = map;

            JaldeVoCallback callback = new JaldeVoCallback(this, layer);
            Animation2 animation = layer.playAnimation(animationParams, callback, -1);
            animation.player.setLoop(true);
            animation.player.setFrameRate(166);
            animation.setDelay(60);
        } else {
            // Without a pending token the layer gets a LootCrateCallback passed to
            // ViewUtils2.whenSizeKnown with the container, and stops handling taps.
            AnimationLayerImageView layer = animationLayer;
            LootCrateCallback callback = new LootCrateCallback(this, layer);
            ViewUtils2.whenSizeKnown(animationContainer, callback);
            animationLayer.setOnClickListener(null);
        }
    }

    @Override
    public final void onClick(View v) {
        disableLayout();
        disableLayout();
        if (v.getId() == R.id.evderix_header_info) {
            String message = model.getDescription();
            // The info dialog shows the model's description under the default title.
            DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral, getString(R.string.dialog_title_default), message).show(getFragmentManager(), "info_dialog_evderix_purchase");
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.gatchapon_button) {
            // Buying is allowed when the cost does not exceed the balance: cost 50 with 50
            // diamonds buys, with 30 it shows the shortage dialog.
            if (model.getBuyRandomTokenCost() <= model.getAvailableDiamonds()) {
                Class clazz = EvderixAsyncService.class;
                AsyncServiceCallbackForView params = new AsyncServiceCallbackForView(controller.navigationListener, EvderixPurchaseTabs.class).setMode(2);
                EvderixAsyncService asyncService = (EvderixAsyncService) AsyncServiceFactory.createAsyncService(clazz, params);
                asyncService.buyToken();
                // Disabled at once so repeated taps send no second buy before the result arrives.
                buyButton.setEnabled(false);
            } else {
                long myGolds = model.getAvailableDiamonds();
                // The diamond balance is narrowed from long to int for the shortage dialog.
                showNotEnoughDiamonds(model.getBuyRandomTokenCost(), (int) myGolds);
            }
            enableViewRoot();
            enableLayout();
        } else {
            switch (v.getId()) {
                case 1031:
                case 1032:
                case 1033:
                case 1034:
                case 1035:
                    // The item is changed in the model itself, marked unequipped with slot -1,
                    // before its dialog opens.
                    ImperialItem item = model.getTokens().get(v.getId());
                    item.setEquipped(false);
                    item.setSlot(-1);
                    ItemDialogLauncher.showItemDialog(this, item, controller, "token_info");
                    enableViewRoot();
                    enableLayout();
                    break;
                case R.id.evderix_purchase_animation_layer:
                    ItemDialogLauncher.showItemDialog(this, model.getNewToken(), controller, "evderix_purchased_token_item_dialog");
                    enableViewRoot();
                    enableLayout();
                    break;
                // Each branch ends by calling enableViewRoot and enableLayout, so unmatched clicks
                // also restore input.
                default:
                    enableViewRoot();
                    enableLayout();
                    break;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Null when onViewReady never ran; cancelling stops ticks from updating a label whose view
        // is being destroyed.
        if (timerController != null) {
            timerController.cancel();
        }
        super.onDestroyView();
    }

}
