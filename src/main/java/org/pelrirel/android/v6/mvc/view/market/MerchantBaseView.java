/*
 * Shows a merchant tab where the player picks an amount of one resource with a slider and sells it
 * for a diamond commission, or sells through an imperial item instead. onChildLayoutReady binds
 * the widgets, and onRefreshUi reads the limit and unit price from the model and resets the
 * slider. Slider changes recompute the receive label from the cached price. Clicks send sell
 * requests through the controller's service or open dialogs to buy diamonds or the item. The
 * refreshOnResume flag, set from the item dialog, makes the next resume reload the tab for the
 * subclass's resource type.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.market.MerchantController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.inventory.ImperialItemDialog;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Subclasses supply only the resource icon and the resource type; every lifecycle and click method
 * here is shared, and most are final.
 */
public abstract class MerchantBaseView extends TabFragment<MerchantEntity, MerchantController> implements
		View.OnClickListener, CustomSlider.ValueChangedListener {

	protected TextView amountText;
	private TextView commissionText;
	private TextView receiveText;
	private TextView earningsText;
	private TextView itemCountText;
	private IOButton useItemButton;
	private Button instantSellButton;
	private CustomSlider amountSlider;
	private TextView footerText;
	/**
	 * Cached from model.resource on refresh and kept when the resource is null, so they stay 0
	 * until the first non-null resource arrives.
	 */
	private int maxAmount;
	private double unitPrice;
	private URLImageView itemImage;
	private LinearLayout itemsHolder;
	/**
	 * Package-private flag; it is set when the item dialog's button 111 is pressed and cleared on
	 * refresh or resume, so at most one reload follows.
	 */
	boolean refreshOnResume;

	{
		// An instance initializer runs during construction, so the footer layout is already chosen
		// before any lifecycle callback below runs.
		baseFooterLayout = R.layout.simple_footer;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		amountText = (TextView) view.findViewById(R.id.tv_amount);
		commissionText = (TextView) view.findViewById(R.id.tv_commission);
		receiveText = (TextView) view.findViewById(R.id.tv_receive);
		earningsText = (TextView) view.findViewById(R.id.tv_earnings);
		instantSellButton = (Button) view.findViewById(R.id.btn_instant222);
		amountSlider = (CustomSlider) view.findViewById(R.id.sb_slider);
		// Registering here routes every slider change to onValueChanged, which keeps the receive
		// label in step with the chosen amount.
		amountSlider.setOnSliderValueChangedListener(this);
		amountSlider.setInputInfoText(getString(R.string.market_sell_amounts));
		footerText = (TextView) view.findViewById(R.id.tv_footer);
		int imgRes = getResourceIconRes();
		// The subclass's resource icon sits to the right of the amount text.
		amountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgRes, 0);
		int drawablePadding = (int) getResources().getDimension(R.dimen.dp5);
		amountText.setCompoundDrawablePadding(drawablePadding);

		viewRoot.setFocusable(true);
		viewRoot.setFocusableInTouchMode(true);
		viewRoot.requestFocus();

        itemCountText = (TextView) view.findViewById(R.id.item_count);
        useItemButton = (IOButton) view.findViewById(R.id.use_item);
        useItemButton.setOnClickListener(this);
        itemImage = (URLImageView) view.findViewById(R.id.item_img);
        itemsHolder = (LinearLayout) view.findViewById(R.id.items_holder);
    }

	@Override
	public final void onRefreshUi() {
		// A null resource leaves the previous limit and price in place instead of zeroing them.
		if (model.resource != null) {
			maxAmount = model.resource.maxAmount;
			unitPrice = model.resource.price;
		}
		String amountStr = NumberFormatter.formatObject(maxAmount);
		amountText.setText(amountStr);

		// Reset to 0 because the slider is set back to 0 further down.
		receiveText.setText("0");
		// Shows the unit price with two decimals, so a price of 0.5 reads as 0.50.
		earningsText.setText(LanguageUtils.formatText("%.2f", unitPrice));
		boolean underAtack = model.isUnderAttack;
		// Always the same as LanguageUtils.isRightToLeft(): in right-to-left layouts the diamond
		// icon goes on the left, otherwise on the right.
		if ((LanguageUtils.isRightToLeft() ? CompoundDrawablePosition.LEFT : CompoundDrawablePosition.RIGHT)
				== CompoundDrawablePosition.LEFT) {
            commissionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_diamonds, 0, 0, 0);
        } else {
            commissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
        }
		commissionText.setText(String.valueOf(model.merchantDiamondsPrice));
		instantSellButton.setOnClickListener(this);
		// While the city is under attack, selling is disabled and the footer explains why;
		// otherwise the footer is hidden.
		instantSellButton.setEnabled(!underAtack);
		if (underAtack) {
			showFooter();
			String message = getStringRes(R.string.market_under_attack_message);
			footerText.setText(message);
		} else
			hideFooter();
		// The maximum is set before the value so that 0 falls inside the new range.
		amountSlider.setMaxValue(maxAmount);
		amountSlider.setValue(0);
        refreshOnResume = false;
        // Only the first imperial item is shown: the count label always reads 1, and its image
        // loads at 40 dp square converted to pixels.
        if (model.getImperialItems() != null && model.getImperialItems().length > 0) {
            itemsHolder.setVisibility(View.VISIBLE);
            itemCountText.setText("1");
            int px40 = getResources().getDimensionPixelSize(R.dimen.dp40);
            itemImage.loadImageSized(model.getImperialItems()[0].getImage(), px40, px40, getContext());
            useItemButton.setEnabled(!underAtack);
        } else {
            itemsHolder.setVisibility(View.GONE);
        }
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		// The flag is cleared before the reload so that a later resume doesn't reload again.
		if (refreshOnResume) {
            refreshOnResume = false;
			controller.loadMerchantTab(getResourceType());
		}
	}

	@Override
	public final boolean hasFooter() {
		return true;
	}

	@Override
	public final int getViewId() {
		return R.layout.market_merchant;
	}

	@Override
	public void onClick(View v) {
		// The sound plays for every click, including ids that no case handles.
		playSoundFx();
		switch (v.getId()) {
		case R.id.btn_instant222: {
			int valueCount = amountSlider.getValue();
			int avDiamond = model.availableDiamonds;
			// Greater or equal: a balance equal to the price is enough to sell.
			if (avDiamond >= model.merchantDiamondsPrice) {
				// An amount of 0 shows an error instead of sending a request.
				if (valueCount > 0) {
					ResourceInstant resourceInstant = new ResourceInstant();
					resourceInstant.amount = valueCount;
					resourceInstant.type = getResourceType();
					controller.getService().instantSell(resourceInstant);
				} else
					showErrorResDialog(R.string.imperial_merchant_min_resources);
			} else {
				// Opens the buy-diamonds dialog with the balance and the price; button 111 starts
				// a diamond purchase, while button 112 or closing the dialog restarts the tab.
				ConfigurableDialog buyDiamondsDialog = DialogFactory
						.createDialog(
                                BuyDiamondsDialog.class,
                                BuyDiamondsDialog.createBuyDiamondsArgs(
                                        avDiamond,
                                        model.merchantDiamondsPrice),
                                new ConfigurableDialog.ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(
                                            ConfigurableDialog dialog,
                                            Bundle args, int id) {
                                        // 111 and 112 are the dialog's button ids
                                        switch (id) {
                                            case 111:
                                                ((MerchantController) controller)
                                                        .buyDiamonds();
                                                break;
                                            case 112:
                                                onTabStarted();
                                                break;
                                        }
                                    }
                                });

				buyDiamondsDialog
						.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public void onClose() {
								onTabStarted();
							}
						});
				buyDiamondsDialog.show(getFragmentManager(),
						"not_enough_diamonds");
			}
		}
			break;
        case R.id.use_item: {
            // If the items have gone since the last refresh, the tab restarts, the layout is
            // re-enabled and nothing is sold.
            if (model.getImperialItems() == null || model.getImperialItems().length == 0) {
                onTabStarted();
                enableLayout();
                return;
            }
            final int valueCount = amountSlider.getValue();
            final ImperialItem item = model.getImperialItems()[0];
            // When getItemCount2 is positive, the sale goes through instantSellByItem with true;
            // otherwise the item dialog opens with buying enabled.
            if (item.getItemCount2() > 0) {
                if (valueCount > 0) {
                    ResourceInstant resourceInstant = new ResourceInstant();
                    resourceInstant.amount = valueCount;
                    resourceInstant.type = getResourceType();
                    controller.getService().instantSellByItem(true, resourceInstant);
                } else {
                    showErrorResDialog(R.string.imperial_merchant_min_resources);
                }
            } else {
                ImperialItemDialog dialog = ImperialItemDialog.newInstance(item, ImperialItemDialog.NO_TARGET_COUNT);
                dialog.buyEnabled = true;
                dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog dialog, Bundle args, int id) {
                        switch (id) {
                            case 111:
                                // Marks the tab for a reload on the next resume, then asks the
                                // controller for hot offers.
                                refreshOnResume = true;
                                controller.loadHotOffers();
                                break;
                            case R.id.buy_button:
                                // Dismissed first, so the buy or the not-enough-diamonds message
                                // follows with the item dialog already gone.
                                dialog.dismiss();
                                // Here an equal balance is enough, as in the instant-sell check.
                                if (model.availableDiamonds >= item.getDiamondsCost()) {
                                    // Collects the types of all the model's imperial items;
                                    // fastBuy5 gets them along with the first item's type and
                                    // quantity.
                                    ArrayList<Integer> ids = new ArrayList<Integer>();
                                    for(ImperialItem it : model.getImperialItems()) {
                                        ids.add(it.getType());
                                    }
                                    controller.fastBuy5(item.getType(), item.getItemQuantity(), ids, model);
                                } else {
                                    showNotEnoughDiamonds(model.availableDiamonds, item.getDiamondsCost());
                                }
                                break;
                        }
                    }
                });
                dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the item dialog re-enables the layout whichever button was used.
                        enableLayout();
                    }
                });
                dialog.show(getFragmentManager(), ImperialItemDialog.ITEM_DIALOG_TAG);
            }
            break;
        }
		}
	}

	@Override
	public final void onValueChanged(int value) {
		// Truncates toward zero: with a price of 0.35, 1000 gives 350 and 7 gives 2 (2.45 cut). A
		// product beyond int range becomes Integer.MAX_VALUE under Java's narrowing rules.
		int receive = (int) ((double) value * unitPrice);
		receiveText.setText(NumberFormatter.formatObject(receive));
	}

	/**
	 * A drawable resource id, drawn at the right of the amount text.
	 */
	protected abstract int getResourceIconRes();

	/**
	 * Passed as the type of every sell request and used to reload this tab on resume.
	 */
	protected abstract int getResourceType();
}
