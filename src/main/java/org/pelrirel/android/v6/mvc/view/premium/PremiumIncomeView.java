/*
 * Shows the 48-hour premium income screen: onChildLayoutReady caches the widgets of the child
 * layout and makes this view the receive button's click listener, and onRefreshUi writes the
 * model's diamonds, message, resource amounts and taken state into those widgets. onRefreshUi
 * reads fields that only onChildLayoutReady assigns, so the layout must be ready before any
 * refresh. Pressing receive plays a sound and hands the request to the controller.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIncomeController;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class PremiumIncomeView extends AbstractView<FortyEightHoursIncomeEntity, PremiumIncomeController> implements View.OnClickListener {
	private TextView diamondsOwnedText;
	private TextView messageText;
	private TextView woodCountText;
	private TextView ironCountText;
	private TextView stoneCountText;
	private TextView goldCountText;
	private Button receiveButton;
	private ImageView resourcesImage;
	private TextView takenText;
	private TextView priceText;

	/**
	 * Chooses the premium header and the income footer layouts through the inherited
	 * baseHeaderLayout and baseFooterLayout fields.
	 */
	public PremiumIncomeView() {
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.premium_income_footer;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premiun_forthy_eight_hour_production);
	}

	@Override
	public final int getViewId() {
		return R.layout.premium_income;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		diamondsOwnedText = (TextView) view.findViewById(R.id.premium_diamonds_owned);
		messageText = (TextView) view.findViewById(R.id.tv_message);
		woodCountText = (TextView) view.findViewById(R.id.wood_count);
		ironCountText = (TextView) view.findViewById(R.id.iron_count);
		stoneCountText = (TextView) view.findViewById(R.id.stone_count);
		goldCountText = (TextView) view.findViewById(R.id.gold_count);
		resourcesImage = (ImageView) view.findViewById(R.id.imageview_resources);
		takenText = (TextView) view.findViewById(R.id.tv_taken);
		priceText = (TextView) view.findViewById(R.id.tv_price);
		receiveButton = (Button) view.findViewById(R.id.btn_recieve);
		receiveButton.setBackgroundResource(R.drawable.button_default_selector_small);
		// Registering this view means onClick must tell buttons apart by view id.
		receiveButton.setOnClickListener(this);
	}

	@Override
	public final void onRefreshUi() {
		int ownDiamonds = model.availableDiamonds;
		// Boxing to Integer is needed because NumberFormatter.formatObject takes an object.
		String formatedDiamonds = NumberFormatter.formatObject(Integer.valueOf(ownDiamonds));
		diamondsOwnedText.setText(formatedDiamonds);

		// Once taken, the message says the income is received (the taken note).
		if (model.isTaken) {
			messageText.setText(R.string.premium_forthy_eight_hours_income_recieved);
		} else {
			String rules = getStringRes(R.string.premium_forthy_eight_hours_income_message);
			// Inserts model.activeUntil into the message template, so the untaken message names
			// when the income expires.
			rules = LanguageUtils.formatText(rules, model.activeUntil);
			messageText.setText(rules);
		}

		// The 48-hour model reuses the Resources type nested in TenHoursIncomeEntity for its four
		// resource amounts.
		TenHoursIncomeEntity.Resources premiumIncome = model.income;

		int wood = premiumIncome.wood;
		String formattedwood = NumberFormatter.formatObject(Integer.valueOf(wood));
		woodCountText.setText(formattedwood);

		int iron = premiumIncome.iron;
		String formattedIron = NumberFormatter.formatObject(Integer.valueOf(iron));
		ironCountText.setText(formattedIron);

		int stone = premiumIncome.stone;
		String formattedStone = NumberFormatter.formatObject(Integer.valueOf(stone));
		stoneCountText.setText(formattedStone);

		int gold = premiumIncome.gold;
		String formattedGold = NumberFormatter.formatObject(Integer.valueOf(gold));
		goldCountText.setText(formattedGold);

		resourcesImage.setImageResource(R.drawable.img_premium_fourty_eight_hours_income);

		boolean isTaken = model.isTaken;
		// The price label is hidden in both branches; exactly one of the receive button and the
		// taken note is shown, chosen by model.isTaken.
		priceText.setVisibility(View.GONE);
		if (isTaken) {
			receiveButton.setVisibility(View.GONE);
			takenText.setVisibility(View.VISIBLE);
		} else {
			receiveButton.setVisibility(View.VISIBLE);
			takenText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The sound plays before the id check, so any click routed here sounds, even from an id
		// the switch does not handle.
		playSoundFx();
		switch (v.getId()) {
		case R.id.btn_recieve:
			controller.loadFortyEightHoursIncome();
			break;
		}
	}
}
