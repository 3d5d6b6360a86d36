/*
 * Screen offering holiday protection as a free premium product, built on PremiumProductView's
 * shared layout. onChildLayoutReady sets the icon and free flag before the base class binds the
 * views. onRefreshUi fills the owned diamonds and info text before the base refresh, then sets the
 * button and price line from the model. Tapping activates through PremiumAsyncService, after a
 * confirmation dialog when confirmations are enabled in settings.
 */
package app.premium2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.util.StringFormatter;
import app.premium.callbacks.HolidayProtectionCallback;
import app.premium.callbacks.PremiumCallbackStub;
import app.controller.ScreenNavigator;
import app.settings2.OtherSettingsFragment;

public class HolidayProtectionView extends PremiumProductView<HolidayProtectionEntity, PremiumCallbackStub> implements View.OnClickListener {

	public static ScreenNavigator getController(HolidayProtectionView view) {
		return (ScreenNavigator) view.controller;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.premium_holiday_protection);
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		if (OtherSettingsFragment.isConfirmationsEnabled()) {
			HolidayDialogListener holidayDialogListener = new HolidayDialogListener(this);
			DialogFactory.createResDialog(DialogScreen.DialogType.CONFIRMATION, R.string.premium_holiday_protection_dialog, holidayDialogListener)
					.show(getFragmentManager(), "HOLIDAY_PROTECTION");
		} else {
			((PremiumAsyncService) AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new HolidayProtectionCallback(
					controller.navigationListener))).activateHoliday();
		}
	}

	@Override
	public void onChildLayoutReady(View view) {
		// These must be set before super, which reads iconRes for the image and isFree to choose
		// the price drawable.
		iconRes = R.drawable.avatar_holiday_mode;
		isFree = true;
		super.onChildLayoutReady(view);
	}

	@Override
	public void onRefreshUi() {
		// Filled before super.onRefreshUi, which copies these fields into the views.
		ownedDiamonds = model.getAvailableDiamonds();
		infoTextValue = StringFormatter.format(getStringRes(R.string.premium_holiday_protection_info), model.getActiveUntil());
		super.onRefreshUi();
		// This overrides the base price text: the model's canActivate, not the isFree field, decides whether to
		// show the button or the info text.
		if (model.canActivate) {
			activateButton.setVisibility(View.VISIBLE);
			priceText.setText(getStringRes(R.string.premium_free));
		} else {
			activateButton.setVisibility(View.GONE);
			// When activation is not possible, the price line shows the active-until text instead
			// of a price.
			String infoTextBelowPrice = model.getActiveUntil();
			priceText.setText(infoTextBelowPrice);
		}
	}
}
