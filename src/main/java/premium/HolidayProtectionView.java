/*
 * Lets the player turn on a free holiday protection. The icon and free flag are set before the
 * base class builds its layout. On each refresh, the info text and diamond count are set before
 * the base class writes them out, and then the price line and the button follow the model's
 * availability. A tap plays a sound, then either asks for confirmation or sends the activation
 * request at once.
 */
package premium;

import android.view.View;

import app.settings.OtherSettingsView;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import premium2.ActivationCallback;
import org.pelrirel.android.v6.mvc.controller.premium.HolidayProtectionController;

public class HolidayProtectionView extends PremiumVacationBaseView<HolidayProtectionEntity, HolidayProtectionController> implements View.OnClickListener {
    public static Presenter getHolidayController(HolidayProtectionView view) {
        return (Presenter) view.controller;
    }

    /**
     * iconRes and isFree must be set before the super call, because the base reads both when it
     * loads the image and decides whether the price shows a diamond icon.
     */
    @Override
    public final void onChildLayoutReady(View view) {
        this.iconRes = R.drawable.avatar_holiday_mode;
        this.isFree = true;
        super.onChildLayoutReady(view);
    }

    @Override
    public final void onRefreshUi() {
        this.ownedDiamonds = this.model.getDiamonds();
        this.infoMessage = LocaleManager.formatText(getStringRes(R.string.premium_holiday_protection_info), this.model.getStatusText());
        super.onRefreshUi();
        // This replaces the price the base just wrote. When protection is available, the free
        // label and the button are shown; otherwise the status text takes the price's place and
        // the button is removed.
        if (this.model.isAvailable()) {
            this.activateButton.setVisibility(View.VISIBLE);
            this.priceText.setText(getStringRes(R.string.premium_free));
            return;
        }
        this.activateButton.setVisibility(View.GONE);
        String statusText = this.model.getStatusText();
        this.priceText.setText(statusText);
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        // With confirmations on, only the dialog with HolidayActivationListener is shown. The
        // direct activation below runs only when they are off.
        if (OtherSettingsView.isConfirmationsEnabled()) {
            HolidayActivationListener holidayActivationListener = new HolidayActivationListener(this);
            DialogFactory.createDialog(DialogScreen.DialogType.CONFIRMATION, R.string.premium_holiday_protection_dialog, holidayActivationListener).show(getFragmentManager(), "HOLIDAY_PROTECTION");
            return;
        }
        BasePresenter presenter = this.controller;
        ((PremiumAsyncService) AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new ActivationCallback(presenter.callback))).activateHoliday();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_holiday_protection);
    }
}
