/*
 * Handles a tap on a pack's card by showing information about the pack before any purchase. The
 * view's purchaseInProgress flag gates it: only a tap made while the flag is clear opens a dialog,
 * and the dialogs' close listeners clear the flag again. A pack with bonus resources gets a
 * special bonus dialog built from its category, text, resources and chest modifiers. A pack with a
 * no-bonus message gets a notice naming the cheapest pack's price, and any other pack just
 * restores the tab.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SpecialBonusDialog;

final class PackageClickListener implements View.OnClickListener {
    final PremiumBuyDiamondsView outer;
    
    final PremiumBuyDiamondsEntity.PackagesItem item;

    PackageClickListener(PremiumBuyDiamondsView outer, PremiumBuyDiamondsEntity.PackagesItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The layout is disabled and the sound played on every tap, before the in-progress check.
        outer.disableLayout();
        outer.playSoundFx();
        if (!outer.purchaseInProgress) {
            outer.purchaseInProgress = true;
            if (item.withBonusResources()) {
                ConfigurableDialog dialog;
                Bundle args;
                int categoryId = item.getCategoryId();
                String infoPrefix = item.getInfoPrefix();
                String infoSuffix = item.getInfoSuffix();
                int wood;
                int iron;
                int stone;
                int gold;
                boolean isBestOffer = item.isBestOffer();
                int chestAmountMod = item.getChestAmountMod();
                String chestHourMod = item.getChestHourMod();
                PremiumBuyDiamondsEntity.PackagesItem.Resources resources = item.getResources();
                // Each resource amount is cast to int before it goes into the dialog arguments.
                wood = (int) resources.getWood();
                iron = (int) resources.getIron();
                stone = (int) resources.getStone();
                gold = (int) resources.getGold();
                // A limited offer adds archers, spies, carts, premium days and the remaining time
                // to the same base arguments.
                if (!item.isLimitedOffer()) {
                    args = SpecialBonusDialog.createArgs(categoryId, infoPrefix, infoSuffix,
                                                         wood, iron, stone, gold,
                                                         isBestOffer, chestAmountMod,
                                                         chestHourMod);
                } else {
                    int archers = resources.getArchers();
                    int spies = resources.getSpies();
                    int carts = resources.getCarts();
                    int premiumDays = resources.getPremiumDays();
                    args = SpecialBonusDialog.createLimitedArgs(categoryId, infoPrefix, infoSuffix,
                                                             wood, iron, stone, gold, archers,
                                                             spies, carts, premiumDays, item.getTimeLeft(), chestAmountMod, chestHourMod);
                }
                dialog = DialogFactory.createDialog(
                        SpecialBonusDialog.class, args, null);
                dialog.addCloseListener(new BonusDialogListener(outer));
                dialog.show(outer.getFragmentManager(), "specialBonusDialog");
            } else if (item.getNoBonusMessage() != null) {
                String message = item.getNoBonusMessage();
                String price = "";
                PremiumBuyDiamondsEntity entity = (PremiumBuyDiamondsEntity) outer.model;
                PremiumBuyDiamondsEntity.PackagesItem[] packages = entity.getPackages();
                // Finds the cheapest pack that has no no-bonus message, parsing each price as an
                // integer. For example, prices 499 and 999 give the display price of the 499 pack.
                // If no pack qualifies, price stays empty.
                int priceCount = Integer.MAX_VALUE;
                for (PremiumBuyDiamondsEntity.PackagesItem packagesItem : packages) {
                    if (packagesItem.getNoBonusMessage() == null && (Integer.valueOf(packagesItem.getPrice())
                            < priceCount)) {
                        priceCount = Integer.valueOf(packagesItem.getPrice());
                        price = packagesItem.getDisplayPrice();
                    }
                }
                // The message is a format string, and its placeholder receives the chosen display
                // price.
                message = String.format(message, price);
                ConfigurableDialog noBonusDialog = DialogFactory.createNoticeTextDialog(message, null);
                noBonusDialog.addCloseListener(new NoBonusDialogListener(outer));
                noBonusDialog.show(outer.getFragmentManager(), "PremiumBuyDiamondsCompactView");
            } else {
                // With neither a bonus nor a message, no dialog opens, so the tab and layout are
                // restored here.
                outer.onTabStarted();
                outer.enableLayout();
            }
        }
    }
}
