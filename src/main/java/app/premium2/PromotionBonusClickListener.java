/*
 * Opens the promotion bonus dialog when the promotion banner is tapped. The dialog's argument
 * bundle carries the localized special-offer title, the dialog layout, and the promotion's
 * description, background image URL and time left.
 */
package app.premium2;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;

public final class PromotionBonusClickListener implements View.OnClickListener {
    public final BuyDiamondsView owner;
    public final PremiumHomeEntity.PromotionBonusData promotionData;

    public PromotionBonusClickListener(BuyDiamondsView buyDiamondsView, PremiumHomeEntity.PromotionBonusData data) {
        owner = buyDiamondsView;
        promotionData = data;
    }

    @Override
    public void onClick(View v) {
        String promotedGiftTitle = owner.getStringRes(R.string.premium_promotion_special_offer);
        String url = promotionData.getBackgroundImageUrl();
        String description = promotionData.getDescription();
        int time = promotionData.getTimeLeft();
        owner.getActivity();
        Bundle b = new Bundle();
        b.putString("title_txt", promotedGiftTitle);
        b.putInt("layout_r_id", R.layout.dialog_premium_bonus);
        b.putString("promotion_bonus_dialog", description);
        b.putString("promotion_bonus_image_url", url);
        b.putInt("promotion_bonus_time_left", time);
        // A null button listener is passed, so no result reaches this class; the dialog is shown
        // under the PREMIUM_PROMOTION tag.
        BaseDialog d = DialogFactory.instantiateDialog(PromotionBonusDialog.class, b, null);
        d.show(owner.mCallbackSafeFragmentManager, "PREMIUM_PROMOTION");
    }
}
