/*
 * Drives a market sell screen: the user picks an amount on a slider and a price per unit, sees a
 * live preview of commissions and profit, and then publishes an offer, sells instantly for
 * diamonds, or sells by using an item. onChildLayoutReady binds the views and listeners.
 * onRefreshUi reads the model's sell type into currentMode and resets the inputs. Slider moves and
 * price edits both feed updatePreview. The click handler sends each button to a static perform
 * method, which hides the pressed controls while a request is out and shows them again when a
 * check fails; onRefreshUi and onConnectionRestored also show them again.
 */
package market2;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.market.MarketSellController;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import app.shop.ItemDetailDialog;
import premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.mvc.view.market.ResourcePublish;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Listens to its own slider, price field text and price field focus. Subclasses supply the model,
 * controller and resourceType that the shared logic reads.
 */
abstract public class BaseSellFragment extends TabChildFragment<MarketSellEntity, MarketSellController>
        implements CustomSlider.ValueChangedListener, TextWatcher, View.OnFocusChangeListener {
    public CustomSlider amountSlider;
    public TextView rightAlignedView;
    public EditText pricePerUnitField;
    public TextView lowestPriceView;
    public TextView fixedCommissionView;
    public TextView tradeCommissionView;
    public TextView postAmountLabel;
    public TextView postAmountView;
    public TextView possibleProfitView;
    public TextView marketEarningView;
    public Button publishButton;
    public TextView youReceiveView;
    public TextView imperialEarningView;
    public TextView commissionView;
    public Button instantButton;
    /**
     * Sell type taken from the model in onRefreshUi. Mode 1 prices the whole amount. Mode 2 shows
     * the posted amount after a fee taken in units. updatePreview uses the mode 1 formula only for
     * 1 and the unit-fee formula for every other value.
     */
    public int currentMode;
    /**
     * Resource code: 1 wood, 2 iron, 3 stone, used for icons and sent with every sell request.
     */
    public int resourceType;
    /**
     * Obtained in onRefreshUi; onFocusChange uses it to show and hide the keyboard.
     */
    public InputMethodManager inputMethodManager;
    /**
     * One handler serves the publish, instant and use-item buttons and tells them apart by view
     * id.
     */
    public final SellClickHandler clickHandler = new SellClickHandler();
    /**
     * When true, the next onViewShown clears it and asks the market service to sell resourceType;
     * onRefreshUi resets it to false.
     */
    public boolean pendingSell;
    public TextView itemCountView;
    public URLImageView itemImage;
    public LinearLayout itemsHolder;

    @Override
    public void onChildLayoutReady(View view) {
        amountSlider = (CustomSlider) view.findViewById(R.id.sell_res_slider);
        amountSlider.setInputInfoText(getStringRes(R.string.market_sell_amount));
        amountSlider.setOnSliderValueChangedListener(this);

        pricePerUnitField = (EditText) view.findViewById(R.id.price_per_unit);
        // Set before the text listener is added, so this initial value triggers no preview and
        // installs no input filter.
        pricePerUnitField.setText("0");
        pricePerUnitField.addTextChangedListener(this);
        pricePerUnitField.setOnFocusChangeListener(this);

        lowestPriceView = (TextView) view.findViewById(R.id.lowest_price_per_unit);
        fixedCommissionView = (TextView) view.findViewById(R.id.fixed_comision);
        tradeCommissionView = (TextView) view.findViewById(R.id.trade_comision);
        postAmountLabel = (TextView) view.findViewById(R.id.lbl_post_amount);
        postAmountView = (TextView) view.findViewById(R.id.post_amount);
        possibleProfitView = (TextView) view.findViewById(R.id.posible_profit);
        marketEarningView = (TextView) view.findViewById(R.id.earning_per_market_sell);
        publishButton = (Button) view.findViewById(R.id.publish);
        publishButton.setOnClickListener(clickHandler);
        youReceiveView = (TextView) view.findViewById(R.id.you_receive);
        imperialEarningView = (TextView) view.findViewById(R.id.earning_per_imperial_sell);
        instantButton = (Button) view.findViewById(R.id.instant);
        instantButton.setOnClickListener(clickHandler);
        rightAlignedView = (TextView) view.findViewById(R.id.right_aligned_text_view);
        // setCompoundDrawablesWithIntrinsicBounds takes (left, top, right, bottom), so the
        // resource icon goes on the left in right-to-left locales and on the right otherwise.
        if (LocaleManager.isRtl) {
            rightAlignedView.setCompoundDrawablesWithIntrinsicBounds(iconForResource(resourceType), 0, 0, 0);
            rightAlignedView.bringToFront();
        } else {
            rightAlignedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconForResource(resourceType), 0);
        }
        rightAlignedView.setCompoundDrawablePadding(10);

        // Giving the slider initial focus keeps it off the price field, whose focus handler would
        // clear the text and open the keyboard.
        amountSlider.setFocusable(true);
        amountSlider.setFocusableInTouchMode(true);
        amountSlider.requestFocus();

        commissionView = (TextView) view.findViewById(R.id.view_market_sell_tv_commission_value);

        itemCountView = (TextView) view.findViewById(R.id.item_count);
        IOButton useItemButton = (IOButton) view.findViewById(R.id.use_item);
        useItemButton.setOnClickListener(clickHandler);
        itemImage = (URLImageView) view.findViewById(R.id.item_img);

        itemsHolder = (LinearLayout) view.findViewById(R.id.items_holder);
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_market_sell;
    }

    @Override
    public final void onRefreshUi() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        fixedCommissionView.setCompoundDrawablePadding(10);
        postAmountView.setCompoundDrawablePadding(10);
        currentMode = model.getSellType();
        // Sell types other than 1 and 2 leave the post-amount row and the commission icon as they
        // were.
        switch (currentMode) {
            case 1:
                postAmountLabel.setVisibility(View.GONE);
                postAmountView.setVisibility(View.GONE);
                if (LocaleManager.isRtl) {
                    fixedCommissionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
                } else {
                    fixedCommissionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
                }
                break;
            case 2:
                postAmountLabel.setVisibility(View.VISIBLE);
                postAmountView.setVisibility(View.VISIBLE);
                if (LocaleManager.isRtl) {
                    postAmountView.setCompoundDrawablesWithIntrinsicBounds(iconForResource(resourceType), 0, 0, 0);
                    fixedCommissionView.setCompoundDrawablesWithIntrinsicBounds(iconForResource(resourceType), 0, 0, 0);
                } else {
                    postAmountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconForResource(resourceType), 0);
                    fixedCommissionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconForResource(resourceType), 0);
                }
                break;
        }
        // With no offers left the slider maximum becomes 0, so the only amount it can report is 0.
        if (model.canPostOffer()) {
            MarketSellEntity.Resource resource = model.getResource();
            amountSlider.setMaxValue(resource.getMaxAmount());
            rightAlignedView.setText(NumberUtils.wholeFormat.format(resource.getMaxAmount()));
            lowestPriceView.setText(String.valueOf(resource.getLowestPrice()));
            // Shows a zero amount next to the rounded fee percentage until an amount is chosen.
            fixedCommissionView.setText(LocaleManager.formatLocalized("%d(%d)", 0, Math.round(model.getFee())));
            tradeCommissionView.setText(LocaleManager.formatLocalized("%d(%d)", 0, Math.round(model.getTradeCommission())));
            possibleProfitView.setText("0");
            marketEarningView.setText("0");
            youReceiveView.setText("0");
            postAmountView.setText("0");
            imperialEarningView.setText(String.valueOf(resource.getImperialMerchantPrice()));
            commissionView.setText(String.valueOf(model.getMerchantDiamondsPrice()));
        } else {
            amountSlider.setMaxValue(0);
            rightAlignedView.setText("0");
        }
        // The text listener is registered, so this reset runs onTextChanged and recomputes the
        // preview for the current slider value at price 0.
        pricePerUnitField.setText("0");

        publishButton.setVisibility(View.VISIBLE);
        instantButton.setVisibility(View.VISIBLE);
        pendingSell = false;

        // Only the first imperial item is shown, with its image loaded square at the dp40
        // dimension and a count label fixed at "1".
        if (model.getImperialItems() != null && model.getImperialItems().length > 0) {
            itemsHolder.setVisibility(View.VISIBLE);
            itemCountView.setText("1");
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp40);
            itemImage.loadImageSized(model.getImperialItems()[0].getImage(), dimensionPixelSize, dimensionPixelSize, getActivity());
        } else {
            itemsHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (pendingSell) {
            pendingSell = false;
            controller.marketService().sell(resourceType);
        }
    }

    @Override
    public final void onValueChanged(int value) {
        updatePreview(value, getPrice());
    }

    @Override
    public final void onFocusChange(View v, boolean focus) {
        // Gaining focus clears the field so the user types a fresh price; that clearing runs
        // onTextChanged, where getPrice reads 0. Every other focus event, including losing focus,
        // hides the keyboard.
        if (v.getId() == R.id.price_per_unit && focus) {
            pricePerUnitField.setText("");
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(pricePerUnitField.getWindowToken(), 0);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Caps the price at 20. For example, typing "25" sets "20.0", which runs onTextChanged
        // again; 20.0 is not above 20, so it stops there. "20.0" also passes the input filter.
        double price = getPrice();
        if (price > 20) {
            pricePerUnitField.setText(String.valueOf(20.0));
            price = 20.0;
        }
        updatePreview(amountSlider.getValue(), price);
        // Reinstalled after each change. An edit is kept only if the text after it matches the
        // pattern: up to two integer digits and an optional one-digit fraction. A rejected edit
        // inserts nothing.
        pricePerUnitField.setFilters(new InputFilter[]{new PatternInputFilter("[0-9]{0," + 2 + "}+((\\.[0-9]{0," + 1 + "})?)||(\\.)?")});
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Trims the text before parsing. Empty text or a lone "." (both allowed by the input filter)
     * throw NumberFormatException and give 0.
     */
    public final double getPrice() {
        String priceString = pricePerUnitField.getText().toString().trim();
        double price = 0;
        try {
            price = Double.parseDouble(priceString);
        } catch (NumberFormatException ignored) {
        }
        return price;
    }

    /**
     * Recomputes every preview label from an amount and a unit price. It returns early for an
     * empty amount and otherwise picks its formula by currentMode.
     */
    public final void updatePreview(int value, double price) {
        // an empty amount is treated as "nothing selected"
        if (value == 0) {
            value = -1;
        }

        if (model != null) {
            double commissionPercent = model.getFee();
            int tradeCommissionPercent = model.getTradeCommission();
            if (value == -1) {
                // This path leaves youReceiveView and postAmountView untouched because it returns
                // before they are updated.
                fixedCommissionView.setText(LocaleManager.formatLocalized("%d (%d%%)", 0, Math.round(commissionPercent)));
                tradeCommissionView.setText(LocaleManager.formatLocalized("%d (%d%%)", 0, tradeCommissionPercent));
                possibleProfitView.setText("0");
                marketEarningView.setText("0");
                return;
            } else {
                long fixedCommissionAmount;
                long tradeCommissionAmount;
                long profit;
                String amount;
                String commissionAmount;
                switch (currentMode) {
                    case 1:

                        // The product is cast to int before widening, so fractions are dropped; a
                        // product beyond the int range clamps to Integer.MAX_VALUE. For example,
                        // 150 units at 2.5 gives 375.
                        long total = (int) (value *  price);
                        // The fee is a percentage of the total value. For example, fee 5 on 375
                        // gives 18.75, truncated to 18.
                        fixedCommissionAmount = (int) (total * commissionPercent / 100);

                        commissionAmount = NumberUtils.wholeFormat.format(fixedCommissionAmount);

                        setPriceLabel(fixedCommissionView, commissionPercent, commissionAmount, price);

                        // Integer division on longs. For example, 375 * 3 / 100 = 11.
                        tradeCommissionAmount = total * tradeCommissionPercent / 100;

                        amount = NumberUtils.wholeFormat.format(tradeCommissionAmount);
                        setPriceLabel(tradeCommissionView, tradeCommissionPercent, amount, price);

                        // Continuing the example: 375 - 18 - 11 = 346 profit, and 346 / 150 per
                        // unit on the next lines.
                        profit = total - fixedCommissionAmount - tradeCommissionAmount;
                        amount = NumberUtils.wholeFormat.format(profit);
                        possibleProfitView.setText(amount);

                        amount = NumberUtils.wholeFormat.format((double) profit / value);
                        marketEarningView.setText(amount);
                        break;
                    default:
                        // Here the fee is taken from the amount in units rather than from value.
                        // For example, 200 units at fee 5 gives 10 units, leaving 190 to post.
                        fixedCommissionAmount = (long) (value * commissionPercent / 100);
                        long marketCommission = value - fixedCommissionAmount;
                        // Zero units left happens when the fee consumes the whole amount. Breaking
                        // here also avoids dividing by zero below, leaves the fee, profit and post
                        // labels unchanged, and still updates youReceiveView.
                        if (marketCommission == 0) {
                            break;
                        }
                        // Continuing the example at price 2: 190 * 2 = 380 total, trade fee 380 *
                        // 3 / 100 = 11, profit 369, per unit 369 / 190.
                        total = (long) (marketCommission * price);
                        commissionAmount = NumberUtils.wholeFormat.format(fixedCommissionAmount);
                        if (fixedCommissionAmount > 0) {
                            fixedCommissionView.setText(LocaleManager.formatLocalized("-%s (%d%%)", commissionAmount, Math.round(commissionPercent)));
                        } else {
                            fixedCommissionView.setText(LocaleManager.formatLocalized("%s (%d%%)", commissionAmount, Math.round(commissionPercent)));
                        }

                        tradeCommissionAmount = total * tradeCommissionPercent / 100;

                        amount = NumberUtils.wholeFormat.format(tradeCommissionAmount);
                        setPriceLabel(tradeCommissionView, tradeCommissionPercent, amount, price);

                        profit = total - tradeCommissionAmount;
                        amount = NumberUtils.wholeFormat.format(profit);
                        possibleProfitView.setText(amount);

                        amount = NumberUtils.wholeFormat.format((double) profit / marketCommission);
                        marketEarningView.setText(amount);

                        commissionAmount = NumberUtils.wholeFormat.format(marketCommission);
                        postAmountView.setText(commissionAmount);
                        break;
                }
            }

            // The empty-amount case has already returned, so value here is the slider amount. For
            // example, 150 at a merchant price of 1.5 gives 225 after truncation to long.
            MarketSellEntity.Resource resource = model.getResource();
            if (resource != null) {
                long youReceive = (long) (value * resource.getImperialMerchantPrice());
                String amount = NumberUtils.wholeFormat.format(youReceive);
                youReceiveView.setText(amount);
            }
        }
    }

    /**
     * Dispatches by view id to the matching static action, passing the enclosing fragment.
     */
    public final class SellClickHandler extends SafeClickListener {
        @Override
        public void onSafeClick(View v) {
            if (v.getId() == R.id.publish) {
                performPublish(BaseSellFragment.this);
            } else if (v.getId() == R.id.instant) {
                performInstantSell(BaseSellFragment.this);
            } else if (v.getId() == R.id.use_item) {
                performUseItem(BaseSellFragment.this);
            }
        }
    }

    /**
     * Decides from the text the field would hold once the characters are inserted.
     */
    public final class PatternInputFilter implements InputFilter {

        public Pattern pattern;

        PatternInputFilter(String regex) {
            pattern = Pattern.compile(regex);
        }

        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned destination, int destinationStart, int destinationEnd) {
            // Builds the candidate text as the part before the replaced range, plus the inserted
            // characters, plus the part after it. For example, typing "5" after "1" gives "15",
            // which is accepted; typing another "5" gives "155", which is rejected. A deletion
            // inserts nothing and is checked on the shortened text.
            String result = destination.subSequence(0, destinationStart).toString()
                    + source.subSequence(sourceStart, sourceEnd)
                    + destination.subSequence(destinationEnd, destination.length());
            Matcher matcher = pattern.matcher(result);
            // Returning the source accepts it as typed. Returning "" cancels the edit and leaves
            // the field unchanged.
            return matcher.matches() ? source.toString() : "";
        }
    }


    /**
     * Sells the slider amount by using the first imperial item, or offers to buy that item when
     * none is held. The instant button and item row are hidden first.
     */
    public static void performUseItem(BaseSellFragment sellFragment) {
        sellFragment.instantButton.setVisibility(View.GONE);
        sellFragment.itemsHolder.setVisibility(View.GONE);
        // With no offers left, both hidden controls are shown again after the alert.
        if (!sellFragment.model.canPostOffer()) {
            sellFragment.showErrorAlert(sellFragment.getStringRes(R.string.market_sell_no_offers_left_merchant), null);
            sellFragment.instantButton.setVisibility(View.VISIBLE);
            sellFragment.itemsHolder.setVisibility(View.VISIBLE);
            return;
        }

        ImperialItem[] items = sellFragment.model.getImperialItems();
        if (items != null && items.length != 0) {
            ImperialItem item = items[0];
            if (item.getItemCount2() > 0) {
                int resourceAmount = sellFragment.amountSlider.getValue();
                ResourceInstant info = new ResourceInstant();
                info.setAmount(resourceAmount);
                info.setType(sellFragment.resourceType);
                // The controls stay hidden while this request is out.
                sellFragment.controller.marketService().instantSellByItem(true, info);
            } else {
                // With a zero count the item's detail dialog opens with its buy button enabled and
                // purchase and dismiss listeners attached.
                ItemDetailDialog dialog = ItemDetailDialog.createForItem(item, -1);
                dialog.showBuyButton = true;
                dialog.listener = new BuyItemDialogListener(sellFragment, item);
                dialog.addDismissListener(new SellDialogDismissListener(sellFragment));
                dialog.show(sellFragment.getFragmentManager(), "item_dialog_tag");
            }
        } else {
            // With no imperial items the view root and layout are re-enabled, but the instant
            // button and item row stay hidden on this path.
            sellFragment.enableViewRoot();
            sellFragment.enableLayout();
        }
    }

    /**
     * Check order: no offers left, then amount below 100 with an empty price, then an empty or zero
     * price, then amount below 100. Each failure shows the publish button again.
     */
    public static void performPublish(BaseSellFragment sellFragment) {
        sellFragment.publishButton.setVisibility(View.GONE);
        if (!sellFragment.model.canPostOffer()) {
            sellFragment.showErrorAlert(sellFragment.getStringRes(R.string.market_sell_no_offers_left), null);
            sellFragment.publishButton.setVisibility(View.VISIBLE);
            return;
        }
        // The raw text is read untrimmed here while getPrice trims, so blank text like "  " passes
        // the empty check below but parses to 0 and fails the price check.
        int resourceAmount = sellFragment.amountSlider.getValue();
        String serializedPrice = sellFragment.pricePerUnitField.getText().toString();
        if (resourceAmount < 100 && serializedPrice.equals("")) {
            sellFragment.showErrorAlert(sellFragment.getStringRes(R.string.market_sell_min_to_sell), null);
            sellFragment.publishButton.setVisibility(View.VISIBLE);
            return;
        }
        if (serializedPrice.equals("") || sellFragment.getPrice() <= 0) {
            sellFragment.showErrorAlert(sellFragment.getStringRes(R.string.market_sell_no_price), null);
            sellFragment.publishButton.setVisibility(View.VISIBLE);
            return;
        }
        if (resourceAmount < 100) {
            sellFragment.showErrorAlert(sellFragment.getStringRes(R.string.market_sell_min_to_sell), null);
            sellFragment.publishButton.setVisibility(View.VISIBLE);
        } else {
            // Reached only with an amount of at least 100 and price text that is neither empty nor
            // zero.
            double price = sellFragment.getPrice();
            ResourcePublish publishInfo = new ResourcePublish();
            publishInfo.setPrice(price);
            publishInfo.setAmount(resourceAmount);
            publishInfo.setType(sellFragment.resourceType);
            // The publish button stays hidden after the request; nothing here shows it again,
            // while onRefreshUi and onConnectionRestored do.
            sellFragment.controller.marketService().publishOffer(publishInfo);
        }
    }

    /**
     * Selling needs at least getMerchantDiamondsPrice() diamonds; an equal balance is enough. If short,
     * a dialog links to buying diamonds and the buttons are shown again at once.
     */
    public static void performInstantSell(BaseSellFragment sellFragment) {
        sellFragment.instantButton.setVisibility(View.GONE);
        sellFragment.itemsHolder.setVisibility(View.GONE);
        // After the alert the item row is restored only if the model still has imperial items.
        if (!sellFragment.model.canPostOffer()) {
            sellFragment.showErrorAlert(sellFragment.getStringRes(R.string.market_sell_no_offers_left_merchant), null);
            sellFragment.instantButton.setVisibility(View.VISIBLE);
            ImperialItem[] items = sellFragment.model.getImperialItems();
            if (items != null && items.length > 0) {
                sellFragment.itemsHolder.setVisibility(View.VISIBLE);
            }
            return;
        }
        int diamondsCount = sellFragment.model.getAvailableDiamonds();
        if (diamondsCount >= sellFragment.model.getMerchantDiamondsPrice()) {
            int resourceAmount = sellFragment.amountSlider.getValue();
            ResourceInstant info = new ResourceInstant();
            info.setAmount(resourceAmount);
            info.setType(sellFragment.resourceType);
            // Sends the slider amount and resourceType; the instant button and item row stay
            // hidden until a refresh or reconnect.
            sellFragment.controller.marketService().instantSell(info);
        } else {
            // The dialog receives the required price and the current balance, and is given a
            // confirm listener and a dismiss listener.
            MessageDialog dialog =
                    DialogFactory.createDialog(
                            NotEnoughDiamondsDialog.class, NotEnoughDiamondsDialog.buildArguments(sellFragment.model.getMerchantDiamondsPrice(), diamondsCount),
                            new DiamondsConfirmListener(sellFragment));

            dialog.addDismissListener(new DiamondsDismissListener(sellFragment));
            dialog.show(sellFragment.getFragmentManager(), "not_enough_diamonds");
            sellFragment.instantButton.setVisibility(View.VISIBLE);
            ImperialItem[] items = sellFragment.model.getImperialItems();
            if (items != null && items.length > 0) {
                sellFragment.itemsHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    // Accessors used by the dialog listeners of this package.
    public static Presenter getItemUseController(BaseSellFragment fragment) {
        // The controller is cast to Presenter; a controller of another type would throw
        // ClassCastException here and in the other controller accessors.
        return (Presenter) fragment.controller;
    }

    /**
     * This and the other model accessors return the same fragment.model object typed as
     * Serializable.
     */
    public static Serializable getBuyDialogModel(BaseSellFragment fragment) {
        return fragment.model;
    }

    public static Serializable getItemDialogModel(BaseSellFragment fragment) {
        return fragment.model;
    }

    public static Serializable getFastBuyModel(BaseSellFragment fragment) {
        return fragment.model;
    }

    public static Presenter getItemDialogController(BaseSellFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable getFastBuyFallbackModel(BaseSellFragment fragment) {
        return fragment.model;
    }

    public static Serializable getDismissModel(BaseSellFragment fragment) {
        return fragment.model;
    }

    public static Serializable getDismissItemsModel(BaseSellFragment fragment) {
        return fragment.model;
    }

    public static Presenter getDiamondsController(BaseSellFragment fragment) {
        return (Presenter) fragment.controller;
    }

    /**
     * Prefixes a minus sign only for a positive price, so a zero price shows the amount unsigned.
     * For example, ("11", 3.0, price 2) gives "-11 (3%)" and price 0 gives "11 (3%)". The
     * percentage is rounded.
     */
    public static void setPriceLabel(TextView labelView, double commissionPercent, String commissionAmount, double price) {
        if (price > 0) {
            labelView.setText(LocaleManager.formatLocalized("-%s (%d%%)", commissionAmount, Math.round(commissionPercent)));
        } else {
            labelView.setText(LocaleManager.formatLocalized("%s (%d%%)", commissionAmount, Math.round(commissionPercent)));
        }
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        // Shows again any sell button left hidden by an action whose request was in flight;
        // buttons that are already visible are left alone.
        if (publishButton.getVisibility() == View.GONE) {
            publishButton.setVisibility(View.VISIBLE);
        }
        if (instantButton.getVisibility() == View.GONE) {
            instantButton.setVisibility(View.VISIBLE);
        }
        ImperialItem[] items = model.getImperialItems();
        // The item row is shown only when the model has at least one imperial item; pendingSell is
        // not touched here.
        if (items != null && items.length > 0) {
            itemsHolder.setVisibility(View.VISIBLE);
        }
    }

    public static int iconForResource(int resourceType) {
        // Any code other than 1, 2 or 3, such as 0, falls back to the wood icon.
        int iconResource = R.drawable.img_res_wood;
        switch (resourceType) {
            case 1:
                iconResource = R.drawable.img_res_wood;
                break;
            case 2:
                iconResource = R.drawable.img_res_iron;
                break;
            case 3:
                iconResource = R.drawable.img_res_stone;
                break;
        }
        return iconResource;
    }
}
