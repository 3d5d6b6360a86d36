/*
 * Runs a resource exchange screen with four sell buttons and four buy buttons for gold, wood,
 * stone and iron, an amount field, and a preview of what the trade yields after commission. A
 * sell-button click goes straight to the controller with that resource. A buy-button click only
 * changes selectedResource and redraws the preview locally. A text watcher on the amount field
 * clamps input against the model's available amount and recomputes the preview on every edit.
 * onRefreshUi picks a default buy resource, redraws the highlights and resets the amount to "0",
 * and that reset also refreshes the preview through the watcher; the exchange button checks the
 * request locally before starting the async exchange.
 */
package market2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.market.ExchangeController;
import app.market.ExchangeEntityCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.IOEditText;
import org.pelrirel.android.v6.mvc.entity.market.ExchangeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.ExchangeAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class ExchangeView extends AbstractView<ExchangeEntity, ExchangeController> implements View.OnClickListener {
    public View sellGoldButton;
    public View sellWoodButton;
    public View sellStoneButton;
    public View sellIronButton;
    public View buyGoldButton;
    public View buyWoodButton;
    public View buyStoneButton;
    public View buyIronButton;
    public ImageView sellIcon;
    public ImageView buyIcon;
    public TextView commissionText;
    public TextView resultText;
    public TextView maxAmountText;
    public IOEditText amountEditText;
    public IOButton exchangeButton;

    /**
     * Resource the player wants to receive. It stays null until the first refresh or buy click,
     * and it is compared by string equality against model.getSelling().
     */
    public String selectedResource;

    public ExchangeView() {
        baseFooterLayout = R.layout.exchange_footer;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.exchange_title);
    }

    @Override
    public final int getViewId() {
        return R.layout.exchange_layout;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        //SELL BUTTONS
        this.sellGoldButton = rootView.findViewById(R.id.sell_gold);
        // Each setup call sets the button's flag icon and registers this view as its click
        // listener, so all eight buttons reach onClick and are told apart by view id.
        setupResourceButton(R.drawable.resource_flag_gold, sellGoldButton);
        this.sellWoodButton = rootView.findViewById(R.id.sell_wood);
        setupResourceButton(R.drawable.resource_flag_wood, sellWoodButton);
        this.sellStoneButton = rootView.findViewById(R.id.sell_stone);
        setupResourceButton(R.drawable.resource_flag_stone, sellStoneButton);
        this.sellIronButton = rootView.findViewById(R.id.sell_iron);
        setupResourceButton(R.drawable.resource_flag_iron, sellIronButton);
        //BUY BUTTONS
        this.buyGoldButton = rootView.findViewById(R.id.buy_gold);
        setupResourceButton(R.drawable.resource_flag_gold, buyGoldButton);
        this.buyWoodButton = rootView.findViewById(R.id.buy_wood);
        setupResourceButton(R.drawable.resource_flag_wood, buyWoodButton);
        this.buyStoneButton = rootView.findViewById(R.id.buy_stone);
        setupResourceButton(R.drawable.resource_flag_stone, buyStoneButton);
        this.buyIronButton = rootView.findViewById(R.id.buy_iron);
        setupResourceButton(R.drawable.resource_flag_iron, buyIronButton);
        this.maxAmountText = rootView.findViewById(R.id.max_amount);
        this.amountEditText = rootView.findViewById(R.id.edit_text);
        this.amountEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not a whole number, such as "" after clearing the field or a number
                // beyond the range of long, throws NumberFormatException and is treated as 0.
                String originalInput = s.toString();
                long value;
                try {
                    value = Long.parseLong(originalInput);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    value = 0;
                }
                // A negative max forces 0. A negative value with max >= 0 becomes max, so max 500
                // turns "-5" into 500. A max of 0 turns any amount into 0; max 1000 turns 2500 into
                // 1000.
                if (value < 0 || model.getAvailableResource() < 0) {
                    value = Math.max(model.getAvailableResource(), 0);
                } else if (model.getAvailableResource() >= 0 && value > model.getAvailableResource()) {
                    value = model.getAvailableResource();
                }
                // The preview is computed from the clamped value, so it never shows more than the
                // available amount, even before the field text is rewritten.
                updateResultPreview(value);
                String valueAsString = String.valueOf(value);
                // setText re-enters afterTextChanged, so the text is only rewritten when clamping
                // or normalising changed it; on the second pass the text equals its own value and
                // nothing more happens. For example, "007" becomes "7" once, and "" becomes "0".
                if(!originalInput.equals(valueAsString)) {
                    amountEditText.setText(valueAsString);
                }
            }
        });
        this.resultText = rootView.findViewById(R.id.result);
        this.commissionText = rootView.findViewById(R.id.commission);
        this.sellIcon = rootView.findViewById(R.id.sell_img);
        this.buyIcon = rootView.findViewById(R.id.buy_img);
        this.exchangeButton = rootView.findViewById(R.id.exchange_btn);
        this.exchangeButton.setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        // A default is chosen only while nothing is selected. It is wood when the model sells gold
        // and gold otherwise, so buy and sell start out different, and later refreshes keep the
        // player's choice.
        if (selectedResource == null && model.getSelling().equals("gold")) {
            selectedResource = "wood";
        } else if (selectedResource == null) {
            selectedResource = "gold";
        }
        highlightButton(sellGoldButton, "gold", model.getSelling());
        highlightButton(sellWoodButton, "wood", model.getSelling());
        highlightButton(sellStoneButton, "stone", model.getSelling());
        highlightButton(sellIronButton, "iron", model.getSelling());
        highlightBuyButtons();
        maxAmountText.setText(NumberUtils.wholeFormat.format(model.getAvailableResource()));
        // Zero or negative availability is shown in red, which matches the cases where the watcher
        // forces the amount to 0.
        if(model.getAvailableResource() <= 0) {
            maxAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorRed));
        } else {
            maxAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground));
        }
        sellIcon.setImageResource(getIconResourceBasedOnResourceType(model.getSelling()));
        // Resetting the field fires the text watcher, which recomputes the result, the commission
        // text, the buy icon and the exchange button's look for amount 0.
        amountEditText.setText("0");
    }

    /**
     * Maps the four resource names to their flag drawables. Null or any other string falls back to
     * the dummy drawable.
     */
    private int getIconResourceBasedOnResourceType(String resourceType) {
        if (resourceType != null) {
            switch (resourceType) {
                case "gold":
                    return R.drawable.resource_flag_gold;
                case "wood":
                    return R.drawable.resource_flag_wood;
                case "stone":
                    return R.drawable.resource_flag_stone;
                case "iron":
                    return R.drawable.resource_flag_iron;
                default:
                    break;
            }
        }
        return R.drawable.dummy;
    }

    /**
     * Gives a button the glowing background when checkResource equals btnResource, and the plain
     * background otherwise. A null checkResource leaves the button unhighlighted.
     */
    public static void highlightButton(View btn, @NonNull String btnResource, @Nullable String checkResource) {
        if (checkResource != null && checkResource.equals(btnResource)) {
            btn.setBackgroundResource(R.drawable.glowing_tab);
        } else {
            btn.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
        }
    }

    /**
     * Reads the amount straight from the field rather than from the watcher's clamped value. Null
     * text, empty text or unparsable text yields 0, because any Exception is caught.
     */
    public final long getAmount() {
        long result = 0;
        Editable amountEditable = amountEditText.getText();
        if (amountEditable != null) {
            String amountStr = amountEditable.toString();
            try {
                result = Long.parseLong(amountStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final void setupResourceButton(@DrawableRes int imageResource, View button) {
        ImageView image = button.findViewById(R.id.image);
        image.setImageResource(imageResource);
        button.setOnClickListener(this);
    }

    /**
     * Exactly one buy button glows when selectedResource is one of the four names; none glows when
     * it is null or anything else.
     */
    public final void highlightBuyButtons() {
        highlightButton(buyGoldButton, "gold", selectedResource);
        highlightButton(buyWoodButton, "wood", selectedResource);
        highlightButton(buyStoneButton, "stone", selectedResource);
        highlightButton(buyIronButton, "iron", selectedResource);
    }

    /**
     * Commission is forced to 100% when no buy resource is chosen or it equals the sold one, so
     * the preview then shows 0. Otherwise the model's percentage applies.
     */
    public final void updateResultPreview(long amount) {
        int comissionPercentage;
        if (selectedResource == null || selectedResource.equals("") || model.getSelling().equals(selectedResource)) {
            comissionPercentage = 100;
        } else {
            comissionPercentage = model.getCommissionPercent();
        }
        commissionText.setText(LocaleManager.formatLocalized("%d%%", comissionPercentage));
        buyIcon.setImageResource(getIconResourceBasedOnResourceType(selectedResource));
        // The product is computed in float and the cast to long drops the fraction. For example,
        // amount 1001 with 25% gives 1001 * 0.75 = 750.75, which is shown as 750.
        resultText.setText(NumberUtils.wholeFormat.format((long)(amount * (1 - (float) comissionPercentage / 100))));
        // The inactive look follows the same three checks, in the same order, that the exchange
        // click uses to reject a request. It changes only the background, so clicks still reach
        // onClick and get the matching toast.
        if (selectedResource != null && selectedResource.equals(model.getSelling())) {
            exchangeButton.setBackgroundResource(R.drawable.img_button_inactive);
        } else if (model.getAvailableResource() < 0) {
            exchangeButton.setBackgroundResource(R.drawable.img_button_inactive);
        } else if (amount <= 0) {
            exchangeButton.setBackgroundResource(R.drawable.img_button_inactive);
        } else {
            exchangeButton.setBackgroundResource(R.drawable.button_default_selector);
        }
    }

    /**
     * The UI is disabled before any branch so that no second tap is handled meanwhile. Each branch
     * that does not start a controller call or an async request re-enables it itself; the sell
     * branches and a successful exchange leave it disabled here.
     */
    @Override
    public final void onClick(View view) {
        disableViewRoot();
        disableLayout();
        if (view.getId() == R.id.sell_gold) {
            this.controller.exchange("gold");
        } else if (view.getId() == R.id.sell_wood) {
            this.controller.exchange("wood");
        } else if (view.getId() == R.id.sell_stone) {
            this.controller.exchange("stone");
        } else if (view.getId() == R.id.sell_iron) {
            this.controller.exchange("iron");
        } else if(view.getId() == R.id.buy_gold) {
            selectedResource = "gold";
            highlightBuyButtons();
            // The current field amount is re-read so that the result and commission reflect the
            // newly chosen resource without waiting for another edit.
            updateResultPreview(getAmount());
            enableViewRoot();
            enableLayout();
        } else if(view.getId() == R.id.buy_wood) {
            selectedResource = "wood";
            highlightBuyButtons();
            updateResultPreview(getAmount());
            enableViewRoot();
            enableLayout();
        } else if(view.getId() == R.id.buy_stone) {
            selectedResource = "stone";
            highlightBuyButtons();
            updateResultPreview(getAmount());
            enableViewRoot();
            enableLayout();
        } else if(view.getId() == R.id.buy_iron) {
            selectedResource = "iron";
            highlightBuyButtons();
            updateResultPreview(getAmount());
            enableViewRoot();
            enableLayout();
        } else if(view.getId() == R.id.exchange_btn) {
            hideKeyboard(amountEditText);
            long amount = getAmount();
            // Checks run in order: same resource, then negative availability, then a non-positive
            // amount. Only the first failing one shows its toast, and each failure re-enables the
            // UI.
            if (selectedResource != null && selectedResource.equals(model.getSelling())) {
                showImageToast(getString(R.string.exchange_same_res_error), R.drawable.img_system_messages_negative, 0);
                enableViewRoot();
                enableLayout();
            } else if (model.getAvailableResource() < 0) {
                showImageToast(getString(R.string.exchange_negative_res_error), R.drawable.img_system_messages_negative, 0);
                enableViewRoot();
                enableLayout();
            } else if (amount <= 0) {
                showImageToast(getString(R.string.exchange_zero_res_error), R.drawable.img_system_messages_negative, 0);
                enableViewRoot();
                enableLayout();
            } else {
                // A valid request goes to the async exchange service with a callback that wraps
                // the controller's callback, passing the sold resource, the bought resource and
                // the parsed amount.
                ExchangeAsyncService exchangeService = AsyncServiceFactory.createAsyncService(ExchangeAsyncService.class, new ExchangeEntityCallback(controller.callback));
                exchangeService.doExchange(model.getSelling(), selectedResource, amount);
            }
        } else {
            enableViewRoot();
            enableLayout();
        }
    }
}
