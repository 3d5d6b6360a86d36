/*
 * Shows the diamond-package purchase screen and drives buying through a billing client. onCreate
 * creates the Google Play billing client, onChildLayoutReady binds the grids and the promo views,
 * and onRefreshUi either opens an operator picker or collects package SKUs and queries the store
 * inventory, setting the client up first if needed. The static helpers are called from listener
 * classes to start a purchase, explain minimum-package rules, send phone-number and pincode data,
 * and run a timed promo countdown and, on tablets, a pulsing icon. onResult reacts to the server's
 * reply to that phone or pincode data, and the billing client takes activity results before the
 * superclass does.
 */
package premium;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import java.io.Serializable;
import java.util.ArrayList;

import app.dialogs.PickerDialog;
import app.download.ZipResourceCache;
import app.map.holdings.HoldingsController;
import app.ui.widget.Toasts;
import billing5.BillingService;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import premium2.ActelDataCallback;
import timer.CountdownTimer;

public class PremiumBuyDiamondsView extends AbstractView<PremiumBuyDiamondsEntity, PurchaseIntentionController> implements CountdownTimer.CountdownListener, HoldingsController.HoldingsResultListener {
    /**
     * Switches submitActelData from sending a phone number to sending a pincode; it is set by
     * server reply state 2 or by a PIN already entered in actelFragment.
     */
    public boolean awaitingPincode;
    /**
     * When false, onDestroy leaves billingClient undisposed.
     */
    public boolean disposeOnDestroy = true;
    public TextView titleText;
    public ViewGroup upperGrid;
    public ViewGroup centralGrid;
    public ViewGroup bottomGrid;
    public TextView remainingTimeText;
    public URLImageView promoImage;
    public TextView promoText;
    public LinearLayout promoImageAndTimer;
    /**
     * Its showPinPrompt is called on server reply state 2, and its pinEntered flag is read in
     * submitActelData.
     */
    public ActelPinDialog actelFragment;
    public BillingService billingClient;
    /**
     * Rebuilt on each onRefreshUi from every package's id plus any base SKU, then passed to the
     * inventory query.
     */
    public ArrayList<String> skuList;
    /**
     * True on tablets, where the promo uses an animated watch icon instead of the image, text and
     * timer header; onCreate sets it once.
     */
    public boolean isPromoAnimated;
    /**
     * Set while a package tap's dialog is open, so a second tap opens none; PurchaseDialogListener
     * clears it when that dialog is dismissed.
     */
    public boolean hasPromo;
    /**
     * Main-thread handler that showPromo creates lazily; it runs pulseRunnable.
     */
    public Handler handler;
    /**
     * Holds the tablet icon's pulse sequence; showPromo rebuilds it only when it is missing or not
     * running.
     */
    public AnimatorSet promoAnimator;
    public View promoView;
    public LayoutInflater inflater;
    public boolean disablePackages;
    public String pendingMessage;

    /**
     * With these timings one pulse lasts 1690 ms: 400 ms scale up, then 45 + 900 + 45 ms of
     * wobble, then 300 ms scale down.
     */
    private static final int DURATION_SCALE_IN = 400;
    private static final int DURATION_WOBBLE = 45;
    private static final int DURATION_SCALE_OUT = 300;
    /**
     * Delay before the first pulse; later pulses follow every PROMO_PULSE_INTERVAL milliseconds.
     */
    private static final int PROMO_ANIMATION_DELAY = 2500;
    private static final int PROMO_PULSE_INTERVAL = 5000;

    @Override
    public final int getViewId() {
        return R.layout.view_premium_buy_dimonds;
    }

    @Override
    public final boolean isDispatcherChild() {
        return false;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Evaluated once here, so onChildLayoutReady and showPromo use the same promo layout for
        // this view's lifetime.
        isPromoAnimated = DisplayUtils.isTablet(getActivity());

        skuList = new ArrayList<>();
        /* prepare billing service and client */
        billingClient = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public final boolean supportsTitleBar() {
        return !DisplayUtils.isTablet(getContext());
    }

    @Override
    public final void onChildLayoutReady(View view) {
        ((PurchaseIntentionController) controller).updateListener = this;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        titleText = view.findViewById(R.id.premium_buy_dimonds_title);

        // set grids
        upperGrid = view.findViewById(R.id.premium_buy_dimonds_upper_grid);
        // Each of the three grids gets the same two-column, equal-width setup, and only when it is
        // a ThreeColumnLayout; a plain ViewGroup is left as it is, and fillGroup then adds views
        // to it in order.
        if (upperGrid instanceof ThreeColumnLayout) {
            ThreeColumnLayout upperColumnLayout = (ThreeColumnLayout) upperGrid;
            upperColumnLayout.setNumberOfColumns(2);
            upperColumnLayout.setColumnWidith(false);
            upperColumnLayout.setViewsSameWidth(true);
        }
        centralGrid = view.findViewById(R.id.premium_buy_dimonds_central_grid);
        if (centralGrid instanceof ThreeColumnLayout) {
            ThreeColumnLayout centralColumnLayout = (ThreeColumnLayout) centralGrid;
            centralColumnLayout.setNumberOfColumns(2);
            centralColumnLayout.setColumnWidith(false);
            centralColumnLayout.setViewsSameWidth(true);
        }
        bottomGrid = view.findViewById(R.id.premium_buy_dimonds_bottom_grid);
        if (bottomGrid instanceof ThreeColumnLayout) {
            ThreeColumnLayout bottomColumnLayout = (ThreeColumnLayout) bottomGrid;
            bottomColumnLayout.setNumberOfColumns(2);
            bottomColumnLayout.setColumnWidith(false);
            bottomColumnLayout.setViewsSameWidth(true);
        }

        titleDiamondButton.setVisibility(View.INVISIBLE);

        // set promo
        if (!isPromoAnimated) {
            promoView = view.findViewById(R.id.buy_diamonds_header);
            promoImageAndTimer = promoView.findViewById(R.id.premium_promotion_bonus_image_and_timer);
            promoImage = promoView.findViewById(R.id.premium_promotion_bonus_image);
            promoText = promoView.findViewById(R.id.premium_promotion_bonus_text);
            remainingTimeText = promoView.findViewById(R.id.premium_promotion_bonus_remaining_time);
        } else {
            // tablet layout
            promoView = view.findViewById(R.id.diamond_promo_layout);
            remainingTimeText = view.findViewById(R.id.tv_promo_time_left);
        }

    }

    @Override
    public final void onRefreshUi() {
        String titleT;

        // A "PLAYER_NAME" parameter turns the title into the buy-for-player text with that name
        // filled in; otherwise the generic hint is shown.
        if (params != null && params.containsKey("PLAYER_NAME")) {
            String playerName = params.getString("PLAYER_NAME");
            titleT = String.format(getStringRes(R.string.premium_buy_diamonds_for_player_name), playerName);
        } else {
            titleT = getStringRes(R.string.premium_buy_diamons_hint);
        }

        // set title
        titleText.setText(titleT);


        // A missing model or an empty package array goes to the error dialog below instead of
        // querying billing.
        if (model != null && model.getPackages() != null && model.getPackages().length != 0) {
            // the operator picker is only shown for the Kingdoms store
            boolean isKingdom = ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS) && model.getOperatorsList() != null;

            // The picker path returns early, so no SKUs are collected and no inventory is queried
            // on this refresh.
            if (isKingdom) {
                PremiumBuyDiamondsEntity.ActelOperator[] operatorsList = model.getOperatorsList();
                //prepare picker list
                PickerDialogValue[] pickerValues = new PickerDialogValue[operatorsList.length];
                int index = 0;
                for (PremiumBuyDiamondsEntity.ActelOperator operator : operatorsList) {
                    // Each picker entry carries the operator's name, its position in the list and
                    // its id; the picker starts on position 0.
                    pickerValues[index] = new PickerDialogValue(operator.getName(), index, operator.getId());
                    index++;
                }

                PickerDialog operatorPicker = DialogFactory.createMessagePickerDialog(getString(R.string.actel_choose_operator_title), R.string.level_up_choose, pickerValues, 0, new OperatorPickListener(this));

                operatorPicker.addDismissListener(new ViewDismissListener(this));

                operatorPicker.show(mCallbackSafeFragmentManager, ZipResourceCache.getSimpleClassName(this));

                return;
            }

            final PremiumBuyDiamondsEntity.PackagesItem[] packages = model.getPackages();

            // Cleared first so repeated refreshes do not accumulate duplicate SKUs; for example,
            // two packages, one with a base SKU, yield three entries.
            skuList.clear();
            for (PremiumBuyDiamondsEntity.PackagesItem p : packages) {
                skuList.add(p.getId());
                if (p.getBaseSku() != null) {
                    skuList.add(p.getBaseSku());
                }
            }

            if (!skuList.isEmpty()) {
                // Loading is shown before the asynchronous query, and the inventory callback
                // receives the result.
                setLoading(true);

                final InventoryQueryCallback listener = new InventoryQueryCallback(this);
                // The first refresh sets up the client and hands the same inventory callback to
                // the setup callback; later refreshes query directly.
                if (!billingClient.isSetUp()) {
                    billingClient.setUp(getActivity(), new BillingSetupCallback(this, listener));
                } else {
                    billingClient.queryInventory(skuList, true, listener);
                }
            }
        } else {
            //show error modal
            MessageDialog messageDialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
            messageDialog.addDismissListener(new FragmentDismissListener(this));
            messageDialog.show(mCallbackSafeFragmentManager, "error_dialog");
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_buy_diamonds_title);
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return !DisplayUtils.isTablet(getActivity());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase results, started with request code 25857 in startPurchase, are consumed by the
        // billing client; only results it does not handle reach the superclass.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // Layout input is re-enabled every time the view becomes visible again.
        enableLayout();
    }

    @Override
    public final void onResult(Bundle savedState, Object model) {
        if (model instanceof SendToActelStatusEntity) {
            SendToActelStatusEntity response = (SendToActelStatusEntity) model;

            // The action code travels in savedState under "actel_sent_data_state" and is acted on
            // only when the reply reports success; other codes do nothing.
            if (response.isSuccess() && savedState != null && savedState.containsKey("actel_sent_data_state")) {
                int mustBeCalled = savedState.getInt("actel_sent_data_state");

                switch (mustBeCalled) {
                    case 1:
                        // Code 1 reloads the package list, code 2 moves into pincode entry and
                        // shows the PIN prompt when the PIN dialog exists, and code 3 leaves to
                        // the dispatcher.
                        controller.loadBuyDiamonds();
                        break;
                    case 2:
                        awaitingPincode = true;
                        if (actelFragment != null) {
                            actelFragment.showPinPrompt();
                        }
                        break;
                    case 3:
                        returnToDispatcher();
                        break;
                }
            }

            // Server messages are shown whether or not the reply succeeded.
            showModelMessages(response);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Skipped when disposeOnDestroy was cleared, leaving the client's lifetime to whoever
        // cleared it.
        if (billingClient != null && disposeOnDestroy) {
            billingClient.dispose(null);
        }
    }

    @Override
    public final void onCountdownFinished(int retryCode) {
        // promoImageAndTimer is bound only on phones, so on tablets an expired countdown hides
        // nothing.
        if (promoImageAndTimer != null) {
            promoImageAndTimer.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the widgets of one package cell: prices, struck-through prices, amount, bonus,
     * discount, badge and buy button.
     */
    public final class ViewHolder {
        public StrikeThroughRedTextView oldPriceText;
        public OutlineTextView amountText;
        public ImageView diamondIcon;
        public OutlineTextView bonusText;
        public OutlineTextView discountText;
        public ImageView badgeIcon;
        public TextView titleText;
        public StrikeThroughRedTextView strikePriceText;
        public TextView subtitleText;
        public Button buyButton;
        public RelativeLayout rootLayout;
        public OutlineTextView priceText;
        public TextView extraText;
    }

    /**
     * A null grid or an empty list leaves the grid untouched and still hidden; otherwise the grid
     * is shown and either arranges the views itself as a ThreeColumnLayout or receives them one by
     * one in list order.
     */
    public static void fillGroup(ViewGroup grid, ArrayList<View> controlViews) {
        if (grid != null && controlViews.size() > 0) {
            grid.setVisibility(View.VISIBLE);
            if (grid instanceof ThreeColumnLayout) {
                ((ThreeColumnLayout) grid).layoutViews(controlViews);
            } else {
                for (View controlView : controlViews) {
                    grid.addView(controlView);
                }
            }
        }
    }

    /**
     * Requires a loaded model; without promotion data the promo view is hidden, otherwise it is
     * shown with a countdown and either the phone header content or the tablet pulse animation.
     */
    public static void showPromo(PremiumBuyDiamondsView view) {
        PremiumHomeEntity.PromotionBonusData promoBonus = view.model.getPromotionBonusData();

        if (promoBonus != null) {
            if (view.handler == null) {
                view.handler = new Handler(Looper.getMainLooper());
            }

            view.promoView.setVisibility(View.VISIBLE);

            int promoTime = promoBonus.getTimeLeft();
            CountdownTimer countdownTimer = new CountdownTimer(view);
            // Slot 0 is removed before it is added again, so each call leaves a single countdown
            // for the promo; the server time is in seconds, so 90 becomes 90000 ms.
            countdownTimer.remove(0);
            countdownTimer.add(new CountdownTimer.CountdownTick(0, promoTime * 1000, view.remainingTimeText));

            if (!view.isPromoAnimated) {
                final String url = promoBonus.getImageUrl();
                view.promoImage.loadImageSized(url, -1, -1, view.promoImage.getContext());
                view.promoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                String promoTitle = promoBonus.getDescription();
                view.promoText.setText(promoTitle);

                view.promoImageAndTimer.setVisibility(View.VISIBLE);
                // The phone branch returns here, so only the tablet promo view gets the offer
                // click listener below.
                return;
            } else {
                ImageView promoIcon = view.promoView.findViewById(R.id.iv_promo_watch);

                // Building a new set while a pulse is running would restart the icon
                // mid-animation, so a running animator is kept as it is.
                if (view.promoAnimator == null || !view.promoAnimator.isRunning()) {
                    view.promoAnimator = new AnimatorSet();
                    //scale
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(promoIcon, "scaleX", 1f, 1.4f);
                    scaleX.setDuration(DURATION_SCALE_IN);

                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(promoIcon, "scaleY", 1f, 1.4f);
                    scaleY.setDuration(DURATION_SCALE_IN);

                    AnimatorSet scaleUp = new AnimatorSet();
                    scaleUp.playTogether(scaleX, scaleY);

                    //rotating
                    ObjectAnimator wobble1 = ObjectAnimator.ofFloat(promoIcon, "rotation", 0f, 6f);
                    wobble1.setDuration(DURATION_WOBBLE);

                    ObjectAnimator wobble2 = ObjectAnimator.ofFloat(promoIcon, "rotation", -6f, 0f);
                    wobble2.setDuration(DURATION_WOBBLE);

                    ObjectAnimator wobbleRepeat = ObjectAnimator.ofFloat(promoIcon, "rotation", 6f, -6f);
                    wobbleRepeat.setDuration(DURATION_WOBBLE * 2);
                    // Nine repeats in REVERSE mode give ten 90 ms passes between 6 and -6 degrees,
                    // 900 ms in all.
                    wobbleRepeat.setRepeatCount(9);
                    wobbleRepeat.setRepeatMode(ObjectAnimator.REVERSE);
                    wobbleRepeat.setInterpolator(new LinearInterpolator());

                    AnimatorSet wobble = new AnimatorSet();
                    wobble.playSequentially(wobble1, wobbleRepeat, wobble2);

                    //scale back
                    ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(promoIcon, "scaleX", 1.4f, 1f);
                    scaleDownX.setDuration(DURATION_SCALE_OUT);

                    ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(promoIcon, "scaleY", 1.4f, 1f);
                    scaleDownY.setDuration(DURATION_SCALE_OUT);

                    AnimatorSet scaleDown = new AnimatorSet();
                    scaleDown.playTogether(scaleDownX, scaleDownY);

                    // Order matters: the icon grows, wobbles at 1.4x and then shrinks back to its
                    // normal size.
                    view.promoAnimator.playSequentially(scaleUp, wobble, scaleDown);

                    // start the animation in 2.5 seconds
                    view.handler.postDelayed(view.pulseRunnable, PROMO_ANIMATION_DELAY);
                }
            }

            // Clicking the promo opens the offer described by this promotion bonus.
            view.promoView.setOnClickListener(new PromotionOfferClickListener(view, promoBonus));

        } else {
            view.promoView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts one pulse and reposts itself, so once posted it repeats every 5000 ms on the handler.
     */
    public final Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            // Relies on showPromo having built promoAnimator and created handler before the first
            // post.
            promoAnimator.start();
            handler.postDelayed(pulseRunnable, PROMO_PULSE_INTERVAL);
        }
    };

    /**
     * Records the purchase intention with the package's v2 id, promo flag and real price before
     * launching the store flow, so the intention is sent even if the flow fails.
     */
    public static void startPurchase(PremiumBuyDiamondsView view, PremiumBuyDiamondsEntity.PackagesItem item) {
        String sku = item.getId();
        String v2Id = item.getV2Id();
        String developerPayload = item.getDeveloperPayload();
        boolean isPromo = item.isPromo();
        PremiumMainAsyncService.RealPrice realPriceType = item.getRealPrice();
        // Set the real price of the current purchase
        PurchaseIntentionController.sendPurchaseIntention(v2Id, isPromo, realPriceType);

        // 25857 is the request code of the purchase flow
        view.billingClient.purchase(sku, developerPayload, view.getActivity(), 25857, true, new PurchaseListener(view));
    }

    /**
     * The tapped package's message is a format string that receives the name of the regular
     * package with the fewest diamonds.
     */
    public static void showMinimumPackageDialog(PremiumBuyDiamondsView view, PremiumBuyDiamondsEntity.PackagesItem item) {
        String messageFormat = item.getMessage();
        PremiumBuyDiamondsEntity.PackagesItem[] packages = view.model.getPackages();
        int minQuantity = Integer.MAX_VALUE;
        String minTitle = "";
        // find the smallest regular package
        for (PremiumBuyDiamondsEntity.PackagesItem packageItem : packages) {
            // Packages that carry a message count as special and are skipped; because the
            // comparison is strict, the first of equal counts wins. For example, counts 500, 100
            // and 1200 pick the 100-diamond package's name.
            if (packageItem.getMessage() == null) {
                // getDiamonds is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException.
                int quantity = Integer.valueOf(packageItem.getDiamonds());
                if (quantity < minQuantity) {
                    minTitle = packageItem.getName();
                    minQuantity = quantity;
                }
            }
        }
        String message = String.format(messageFormat, minTitle);
        MessageDialog messageDialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, null, message, null);
        // Dismissing this notice runs PurchaseDialogListener, which clears hasPromo so the next
        // package tap can open a dialog.
        messageDialog.addDismissListener(new PurchaseDialogListener(view));
        messageDialog.show(view.getFragmentManager(), "PremiumBuyDiamondsView");
    }

    public static void submitActelData(PremiumBuyDiamondsView view, MessageDialog dialog, Bundle bundle,
            PremiumBuyDiamondsEntity.PackagesItem item) {
        String userInput = bundle.getString("actel_entered_by_user", "");
        String zipCode = bundle.getString("zip_code", "");
        // Empty input shows a toast and sends nothing.
        if (userInput != null && !userInput.equals("")) {
            ActelPinDialog actelDialog = view.actelFragment;
            // A PIN already typed into the PIN dialog forces pincode mode even if no server reply
            // has set it.
            if (actelDialog != null && actelDialog.pinEntered) {
                view.awaitingPincode = true;
            }
            if (view.awaitingPincode) {
                PurchaseIntentionController controller = view.controller;
                String developerPayload = item.getDeveloperPayload();
                String v2Id = item.getV2Id();
                AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
                        new ActelDataCallback(controller, controller.callback, true)).sendPincode(userInput, developerPayload, v2Id);
                // Only the pincode path closes the dialog and re-enables the view; the
                // phone-number path keeps the dialog open and waits for the server reply in
                // onResult.
                dialog.dismiss();
                view.enableViewRoot();
                view.enableLayout();
                return;
            }
            // The phone number is built from the zip code and the user's input, in that order.
            String phoneNumber = androidx.concurrent.futures.ConcatAndColorHelpers.concat(zipCode, userInput);
            PurchaseIntentionController controller = view.controller;
            String developerPayload = item.getDeveloperPayload();
            String v2Id = item.getV2Id();
            AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
                    new ActelDataCallback(controller, controller.callback, false)).sendPhoneNumber(phoneNumber, developerPayload, v2Id);
            return;
        }
        Toasts.showToastWithResId(view.getActivity(), R.string.actel_input_no_value, 1);
    }

    /**
     * Static access for listener classes to the controller cast to Presenter.
     */
    public static Presenter getPremiumController(PremiumBuyDiamondsView view) {
        return (Presenter) view.controller;
    }

    /**
     * Returns the model as is, which may be null before loading.
     */
    public static Serializable getBuyDiamondsModel(PremiumBuyDiamondsView view) {
        return view.model;
    }

}
