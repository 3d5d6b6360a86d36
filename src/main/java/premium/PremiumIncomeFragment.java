/*
 * Shows the 48-hour premium income screen: diamonds owned, a message, four resource amounts and a
 * receive button. onChildLayoutReady binds the views and registers this fragment as the button's
 * click handler. onRefreshUi fills the views from the model, and isReceived chooses both the
 * message text and whether the button or the taken label is shown. Pressing receive asks the
 * income service for the payout through an IncomeCallback that wraps the controller callback.
 */
package premium;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import premium2.IncomeCallback;
import premium2.IncomeController;

public class PremiumIncomeFragment extends AbstractView<FortyEightHoursIncomeEntity, IncomeController> implements View.OnClickListener {

	public TextView diamondsOwned;
	public TextView messageText;

	public TextView woodCount;
	public TextView ironCount;
	public TextView stoneCount;
	public TextView goldCount;
	public TextView takenText;
	public TextView priceText;
	public Button receiveButton;

	/**
	 * Selects the premium header and the income footer as the base view's surrounding layouts.
	 */
	public PremiumIncomeFragment() {
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.premium_income_footer;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		diamondsOwned = (TextView) view.findViewById(R.id.premium_diamonds_owned);
		messageText = (TextView) view.findViewById(R.id.tv_message);
		woodCount = (TextView) view.findViewById(R.id.wood_count);
		ironCount = (TextView) view.findViewById(R.id.iron_count);
		stoneCount = (TextView) view.findViewById(R.id.stone_count);
		goldCount = (TextView) view.findViewById(R.id.gold_count);
		takenText = (TextView) view.findViewById(R.id.tv_taken);
		priceText = (TextView) view.findViewById(R.id.tv_price);
		receiveButton = (Button) view.findViewById(R.id.btn_recieve);
		// The button background is set here in code.
		receiveButton.setBackgroundResource(R.drawable.button_default_selector_small);
		receiveButton.setOnClickListener(this);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premiun_forthy_eight_hour_production);
	}

	@Override
	public final void onRefreshUi() {
		diamondsOwned.setText(NumberUtils.wholeFormat.format(
				model.getDiamonds()));
		// Check that the income has already been received
		boolean isReceived = model.isReceived();
		if (isReceived) {
			messageText.setText(R.string.premium_forthy_eight_hours_income_recieved);
			messageText.setGravity(Gravity.CENTER);
		} else {
			String messageString = getStringRes(R.string.premium_forthy_eight_hours_income_message);
			// If the income is not yet received, the message template is filled with the model's
			// message value.
			messageText.setText(LocaleManager.formatLocalized(messageString, model.getMessageValue()));
		}

		// The resources come typed as TenHoursIncomeEntity.Resources, and each of the four counts
		// is formatted with wholeFormat.
		TenHoursIncomeEntity.Resources resources = model.getResources();
		woodCount.setText(NumberUtils.wholeFormat.format(resources.getWood()));
		ironCount.setText(NumberUtils.wholeFormat.format(resources.getIron()));
		stoneCount.setText(NumberUtils.wholeFormat.format(resources.getStone()));
		goldCount.setText(NumberUtils.wholeFormat.format(resources.getGold()));


		// The price is always hidden on this screen, whatever the state.
		priceText.setVisibility(View.GONE);
		// Exactly one of the receive button and the taken label is visible: the label once the
		// income is received, the button before that.
		if (isReceived) {
			receiveButton.setVisibility(View.GONE);
			takenText.setVisibility(View.VISIBLE);
		} else {
			receiveButton.setVisibility(View.VISIBLE);
			takenText.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		switch (v.getId()) {
			// Only the receive button is handled, and each press sends a new request.
			case R.id.btn_recieve:
				((PreniumIncomeAsyncService) AsyncServiceFactory.
						createAsyncService(PreniumIncomeAsyncService.class,
								new IncomeCallback(controller.callback))).receiveForthyEightHoursIncome();
				break;

		}
	}

	@Override
	public final int getViewId() {
		return R.layout.premium_income;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}
}
