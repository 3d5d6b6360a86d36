/*
 * Click handler that opens a notice dialog, tagged "info". The dialog's title comes from a string
 * resource and its message is the promotion bonus description.
 */
package premium;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;

public final class PromotionInfoClickListener implements View.OnClickListener {

    public final BuyDiamondsView fragment;
    public final PremiumHomeEntity.PromotionBonusData promotionBonusData;

    public PromotionInfoClickListener(BuyDiamondsView fragment, PremiumHomeEntity.PromotionBonusData promotionBonusData) {
        this.fragment = fragment;
        this.promotionBonusData = promotionBonusData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        BuyDiamondsView fragment = this.fragment;
        String title = fragment.getString(R.string.profile_tab_desctioption);
        String message = promotionBonusData.getDescription();
        // No listener is passed, and the dialog goes through getSafeFragmentManager and not the
        // plain fragment manager.
        DialogFactory.createTitledDialog(DialogScreen.DialogType.NOTICE, title, message, null).show(fragment.getSafeFragmentManager(), "info");
    }
}
