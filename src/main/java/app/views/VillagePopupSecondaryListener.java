/*
 * Passes the current popup's button info to the current village view's openButtonLink. A missing
 * popup sends null, and a missing view makes the click do nothing.
 */
package app.views;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.village.VillagePopUp;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillagePopupSecondaryListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        VillageView genericView = VillagePopUp.currentView;
        if (genericView != null) {
            VillageEntity.Popup popup = VillagePopUp.currentPopup;
            genericView.openButtonLink(popup != null ? popup.getButtonInfo() : null);
        }
    }
}
