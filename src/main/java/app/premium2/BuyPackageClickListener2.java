/*
 * Handles a tap on one diamond package. Every tap disables the layout and plays a sound. If no
 * purchase is already in progress, the tap sets buyInProgress and then chooses one of three
 * outcomes: a special-bonus dialog, a minimum-price notice, or restoring the view right away. In
 * the dialog case, BonusDialogDismissListener undoes the disabled state when the dialog closes.
 */
package app.premium2;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

import ui.specialbonus.SpecialBonusDialog;

public final class BuyPackageClickListener2 implements View.OnClickListener {
    public final BuyDiamondsView fragment;
    public final PremiumBuyDiamondsEntity.PackagesItem packageItem;

    public BuyPackageClickListener2(BuyDiamondsView fragment,
                            PremiumBuyDiamondsEntity.PackagesItem packageItem) {
        this.fragment = fragment;
        this.packageItem = packageItem;
    }

    @Override
    public final void onClick(View v) {
        // These two calls run before the buyInProgress guard, so a tap during an ongoing purchase
        // still disables the layout and plays the sound.
        fragment.disableLayout();
        fragment.playSoundFx();
        if (!fragment.buyInProgress) {
            fragment.buyInProgress = true;
            if (packageItem.withBonusResources()) {
                int categoryId = packageItem.getCategoryId();
                String infoPrefix = packageItem.getInfoPrefix();
                String infoSuffix = packageItem.getInfoSuffix();
                boolean bestOffer = packageItem.isBestOffer();
                int chestAmountMod = packageItem.getChestAmountMod();
                String chestHourMod = packageItem.getChestHourMod();
                PremiumBuyDiamondsEntity.PackagesItem.Resources resources = packageItem.getResources();
                long wood = resources.getWood();
                long iron = resources.getIron();
                long stone = resources.getStone();
                long gold = resources.getGold();
                // Limited offers use newLimitedOfferInstance, which adds archers, spies, carts,
                // premium days and time left but takes no best-offer flag. Regular packages pass
                // bestOffer instead.
                Bundle arguments = !packageItem.isLimitedOffer()
                        ? SpecialBonusDialog.newInstance(categoryId, infoPrefix, infoSuffix,
                                wood, iron, stone, gold, bestOffer, chestAmountMod, chestHourMod)
                        : SpecialBonusDialog.newLimitedOfferInstance(categoryId, infoPrefix, infoSuffix,
                                wood, iron, stone, gold,
                                resources.getArchers(),
                                resources.getSpies(),
                                resources.getCarts(),
                                resources.getPremiumDays(),
                                packageItem.getTimeLeft(), chestAmountMod, chestHourMod);
                MessageDialog dialog = DialogFactory.createDialog(SpecialBonusDialog.class, arguments, null);
                // The dismiss listener is attached before show, so closing the dialog re-enables
                // the layout and resets buyInProgress.
                dialog.addDismissListener(new BonusDialogDismissListener(fragment));
                dialog.show(fragment.getFragmentManager(), "specialBonusDialog");
            } else if (packageItem.getNoBonusMessage() != null) {
                BuyDiamondsView.showMinPriceNotice(fragment, packageItem);
            } else {
                // With neither bonus resources nor a message, the view is restored at once and no
                // dialog appears.
                fragment.onTabStarted();
                fragment.enableLayout();
            }
        }
    }
}
