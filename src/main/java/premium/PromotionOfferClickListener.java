/*
 * Opens a PromotionBonusDialog when the promotion offer is tapped. The argument bundle carries the
 * localized special-offer title, the promotion's image URL, description and remaining time, and
 * the dialog_premium_bonus layout.
 */
package premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;

public final class PromotionOfferClickListener implements View.OnClickListener {
    public final PremiumBuyDiamondsView fragment;
    public final PremiumHomeEntity.PromotionBonusData promotionData;

    public PromotionOfferClickListener(PremiumBuyDiamondsView view, PremiumHomeEntity.PromotionBonusData promotionBonusData) {
        fragment = view;
        promotionData = promotionBonusData;
    }

    @Override
    public void onClick(View view) {
        String title = fragment.getStringRes(R.string.premium_promotion_special_offer);
        String promotionBonusImage = promotionData.getImageUrl();
        String promotionBonusDialog = promotionData.getDescription();
        int timeRemaining = promotionData.getTimeLeft();
        fragment.getActivity();
        // The remaining time is copied at tap time, so the dialog starts from the value the
        // promotion data held at that moment.
        Bundle bundle = new Bundle();
        bundle.putString("title_txt", title);
        bundle.putInt("layout_r_id", R.layout.dialog_premium_bonus);
        bundle.putString("promotion_bonus_dialog", promotionBonusDialog);
        bundle.putString("promotion_bonus_image_url", promotionBonusImage);
        bundle.putInt("promotion_bonus_time_left", timeRemaining);
        // With a null button listener, dialog button presses trigger nothing here; the dialog is
        // tagged PREMIUM_PROMOTION in the fragment manager.
        DialogFactory.createDialog(PromotionBonusDialog.class, bundle, null).show(fragment.getSafeFragmentManager(), "PREMIUM_PROMOTION");
    }
}
