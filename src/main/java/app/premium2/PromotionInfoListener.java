/*
 * Opens a notice dialog with the promotion bonus description when its view is tapped. The title
 * comes from the profile_tab_desctioption string resource. The body is the description of the
 * PromotionBonusData given at construction. The dialog is shown through the fragment's
 * mCallbackSafeFragmentManager under the tag info.
 */
package app.premium2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;

public final class PromotionInfoListener implements View.OnClickListener {
    public final PremiumBuyDiamondsView fragment;
    public final PremiumHomeEntity.PromotionBonusData promotionBonus;

    public PromotionInfoListener(PremiumBuyDiamondsView premiumBuyDiamondsView, PremiumHomeEntity.PromotionBonusData promotionBonusData) {
        this.fragment = premiumBuyDiamondsView;
        this.promotionBonus = promotionBonusData;
    }

    @Override
    public final void onClick(View view) {
        DialogScreen.DialogType dialogType = DialogScreen.DialogType.NOTICE;
        PremiumBuyDiamondsView premiumBuyDiamondsView = this.fragment;
        DialogFactory.createTitledDialog(dialogType, premiumBuyDiamondsView.getString(R.string.profile_tab_desctioption), this.promotionBonus.getDescription(), null).show(premiumBuyDiamondsView.mCallbackSafeFragmentManager, "info");
    }
}
