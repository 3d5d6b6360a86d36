/*
 * Runs an abstract market tab where the player sells a resource to a merchant, either by paying a
 * diamond commission or by using an imperial item; subclasses supply the resource icon and the
 * merchant type sent with each request. onChildLayoutReady must run first, because it looks up the
 * views that onRefreshUi and the listeners later use. onRefreshUi copies the price, the maximum
 * amount, the commission, the under-attack state and the first item from the model into the views
 * and resets the slider. Slider changes update the expected earnings, and clicks either send a
 * sell request or open a dialog. The needsReload flag is cleared on each refresh; if it is set in
 * the meantime, the next onViewShown reloads the tab.
 */
package market2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.market.MerchantController;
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
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class MerchantFragment extends TabChildFragment<MerchantEntity, MerchantController>
        implements View.OnClickListener, CustomSlider.ValueChangedListener {
    public IOButton useItemButton;
    public TextView footerText;
    public CustomSlider amountSlider;
    public TextView amountText;
    /**
     * When true, the next onViewShown clears it and asks the merchant service to reload this tab;
     * onRefreshUi clears it too.
     */
    public boolean needsReload;
    public Button instantButton;
    public TextView commissionText;
    public TextView receiveText;
    /**
     * Price paid per unit of resource, taken from the model resource; it stays 0 until a non-null
     * resource has been seen.
     */
    public double unitPrice;
    public int maxAmount;
    public TextView earningsText;

    public URLImageView itemImage;

    public TextView itemCountText;

    /**
     * Sets the inherited footer layout resource, which the under-attack message in onRefreshUi is
     * later shown in.
     */
    public MerchantFragment() {
        baseFooterLayout = R.layout.simple_footer;
    }

    // Gives the dialog listeners of this package access to the protected controller.
    public static Presenter controllerForItem(MerchantFragment merchantFragment) {
        return (Presenter) merchantFragment.controller;
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public final void onChildLayoutReady(View view) {

        amountText = (TextView) view.findViewById(R.id.tv_amount);
        commissionText = (TextView) view.findViewById(R.id.tv_commission);
        receiveText = (TextView) view.findViewById(R.id.tv_receive);
        earningsText = (TextView) view.findViewById(R.id.tv_earnings);
        instantButton = (Button) view.findViewById(R.id.btn_instant222);
        amountSlider = (CustomSlider) view.findViewById(R.id.sb_slider);
        // The fragment listens to the slider itself, so onValueChanged recomputes the earnings on
        // each move.
        amountSlider.setOnSliderValueChangedListener(this);
        amountSlider.setInputInfoText(getString(R.string.market_sell_amounts));
        footerText = (TextView) view.findViewById(R.id.tv_footer);

        // The subclass icon is always placed on the right of the amount with dp5 padding, unlike
        // the commission icon, which follows RTL.
        int imageId = getItemIconRes();
        amountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
        int imageRight = (int) getResources().getDimension(R.dimen.dp5);
        amountText.setCompoundDrawablePadding(imageRight);
        // Makes the root view focusable and gives it the focus once the layout is ready.
        viewRoot.setFocusable(true);
        viewRoot.setFocusableInTouchMode(true);
        viewRoot.requestFocus();

        itemCountText = (TextView) view.findViewById(R.id.item_count);
        useItemButton = (IOButton) view.findViewById(R.id.use_item);
        useItemButton.setOnClickListener(this);

        itemImage = (URLImageView) view.findViewById(R.id.item_img);
        itemsHolder = (LinearLayout) view.findViewById(R.id.items_holder);
    }



    public LinearLayout itemsHolder;

    @Override
    public final void onRefreshUi() {
        // With a null resource, maxAmount and unitPrice keep their previous values, which are 0 on
        // the first refresh.
        MerchantEntity.Resource resource = model.getResource();
        if (resource != null) {
            maxAmount = resource.getMaxAmount();
            unitPrice = resource.getPrice();
        }
        amountText.setText(NumberUtils.wholeFormat.format(maxAmount));
        // Shows 0 to match the slider, which is reset to 0 further down.
        receiveText.setText(String.valueOf(0));
        earningsText.setText(LocaleManager.formatLocalized("%.2f", unitPrice));

        boolean isUnderAttack = model.isUnderAttack();

        // RTL locales get the diamond icon on the left, all others on the right.
        CompoundDrawablePosition position = LocaleManager.isRtl ? CompoundDrawablePosition.LEFT : CompoundDrawablePosition.RIGHT;
        if (position == CompoundDrawablePosition.LEFT) {
            commissionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_diamonds, 0, 0, 0);
        } else {
            commissionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_diamonds, 0);
        }

        commissionText.setText(String.valueOf(model.getMerchantDiamondsPrice()));

        instantButton.setOnClickListener(this);
        // While under attack, the instant sell button is disabled and the footer explains why.
        instantButton.setEnabled(!isUnderAttack);

        if (isUnderAttack) {
            showFooter();
            footerText.setText(getStringRes(R.string.market_under_attack_message));
        } else {
            hideFooter();
        }

        // The slider range follows the new maximum and the selection starts over at 0 on every
        // refresh.
        amountSlider.setMaxValue(maxAmount);
        amountSlider.setValue(0);

        needsReload = false;

        // Only the first imperial item is used; the count label is fixed at "1", and the use
        // button is enabled only when the tab is not under attack.
        if (model.getImperialItems() != null && model.getImperialItems().length > 0) {

            itemsHolder.setVisibility(View.VISIBLE);
            itemCountText.setText("1");
            int imageViewSize = getResources().getDimensionPixelSize(R.dimen.dp40);

            itemImage.loadImageSized(model.getImperialItems()[0].getImage(), imageViewSize, imageViewSize, getActivity());
            useItemButton.setEnabled(!isUnderAttack);
        } else itemsHolder.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (needsReload) {
            needsReload = false;

            controller.merchantService(null).loadMerchantTab(getMerchantType());

        }
    }

    public abstract int getItemIconRes();

    public abstract int getMerchantType();

    @Override
    public final int getViewId() {
        return R.layout.market_merchant;
    }

    @Override
    public final void onValueChanged(int amount) {
        // The earnings are truncated toward zero: 7 units at 1.5 gives 10.5, which is shown as 10.
        int total = (int) (amount * unitPrice);
        receiveText.setText(NumberUtils.wholeFormat.format(total));
    }

    @Override
    public final void onClick(View v) {
        // The click sound plays before the view id is checked, so it plays for both buttons.
        playSoundFx();
        if(v.getId() == R.id.use_item) {


            // With no items, the view root and the layout are enabled again and nothing is sent.
            if(model.getImperialItems() == null || model.getImperialItems().length == 0) {
                enableViewRoot();
                enableLayout();
                return;
            }
            int amount = amountSlider.getValue();
            ImperialItem item = model.getImperialItems()[0];
            // An owned item with a positive amount sells through instantSellByItem; an amount of 0
            // shows the minimum-resources error; with no item owned, a detail dialog offers to buy
            // it.
            if(item.getItemCount2() > 0) {
                if (amount > 0) {
                    ResourceInstant resourceInstant = new ResourceInstant();
                    resourceInstant.setAmount(amount);
                    resourceInstant.setType(getMerchantType());
                    controller.merchantService(null).instantSellByItem(true, resourceInstant);
                } else {
                    showErrorCodeDialog(R.string.imperial_merchant_min_resources);
                }
            }else {
                ItemDetailDialog itemDetailDialog = ItemDetailDialog.createForItem(item, -1);
                itemDetailDialog.showBuyButton = true;
                // The buy and dismiss listeners keep a reference to this fragment so they can act
                // on it after the dialog closes.
                itemDetailDialog.listener = new MerchantBuyItemDialogListener(this, item);
                itemDetailDialog.addDismissListener(new MerchantDismissListener(this));
                itemDetailDialog.show(getFragmentManager(), "item_dialog_tag");
            }
        }else if(v.getId() == R.id.btn_instant222) {
            // A positive amount is sent as an instant sell only when the player can pay the
            // commission.
            int amount = amountSlider.getValue();
            int userDiamonds = model.getAvailableDiamonds();
            int diamondsNeeded = model.getMerchantDiamondsPrice();
            // The check is greater or equal. A player holding exactly the commission, e.g. 10
            // diamonds against a commission of 10, can sell.
            if (userDiamonds >= diamondsNeeded) {
                if (amount > 0) {
                    ResourceInstant resourceInstant = new ResourceInstant();
                    resourceInstant.setAmount(amount);
                    resourceInstant.setType(getMerchantType());
                    controller.merchantService(null).instantSell(resourceInstant);
                } else {
                    showErrorCodeDialog(R.string.imperial_merchant_min_resources);
                }
            } else {
                // The dialog receives the commission and the player's current diamonds, so it can
                // show both amounts.
                MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, NotEnoughDiamondsDialog.buildArguments(model.getMerchantDiamondsPrice(), userDiamonds), new DiamondsDialogListener(this));
                dialog.addDismissListener(new DialogDismissListener(this));
                dialog.show(getFragmentManager(), "not_enough_diamonds");
            }

        }

    }
}
