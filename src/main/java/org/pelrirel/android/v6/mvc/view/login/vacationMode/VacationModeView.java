/*
 * Shows the vacation-mode screen for a VillageEntity model and passes user actions to a
 * VacationModeController. Once the layout is inflated, onChildLayoutReady looks up the widgets,
 * wires the leave button and footer, sets their texts and hides the title bar; onRefresh sets the
 * texts again. onRefreshUi either asks the controller to load the village when the model reports
 * success, or shows the model's news state, leave permission and end date. Footer taps go through
 * one shared onClick switch.
 */
package org.pelrirel.android.v6.mvc.view.login.vacationMode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.login.VacationModeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class VacationModeView extends AbstractView<VillageEntity, VacationModeController> implements View.OnClickListener {
	// Bottom Menu
	private Button messages;
	private Button premium;
	private Button settings;

	// Button
	private Button leaveMode;

	// TextView
	private TextView vacationModeEndDate;
	private TextView lineOne;
	private TextView lineTwo;

	// ImageButton
	private ImageButton villageNews;

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.vacation_mode);
	}

	@Override
	public int getViewId() {
		return R.layout.vacation_mode_view;
	}

	@Override
	public void onChildLayoutReady(View view) {
		vacationModeEndDate = (TextView) view.findViewById(R.id.vacation_mode_end_date);
		initLeaveMode(view);

		villageNews = (ImageButton) view.findViewById(R.id.vacation_village_news);
		lineOne = (TextView) view.findViewById(R.id.vacation_mode_text);
		lineTwo = (TextView) view.findViewById(R.id.vacation_mode_notification);

		// This must run after the leave button and both text lines are looked up, because
		// initFooter calls updateLanguage, which sets text on all of them.
		initFooter(view);
		hideTitleBar();
	}

	private void initLeaveMode(View view) {
		leaveMode = (Button) view.findViewById(R.id.vacation_mode_button);
		leaveMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.leaveVacationMode();
			}
		});
	}

	@Override
	public void onRefresh(Bundle params) {
		super.onRefresh(params);
		// This uses the widgets found in onChildLayoutReady, so it must not run before the layout
		// is ready.
		updateLanguage();
	}

	private void initFooter(View view) {
		messages = (Button) view.findViewById(R.id.messages);
		premium = (Button) view.findViewById(R.id.premium);
		settings = (Button) view.findViewById(R.id.settings);

		updateLanguage();

		messages.setOnClickListener(this);
		premium.setOnClickListener(this);
		settings.setOnClickListener(this);
	}

	@Override
	public void onRefreshUi() {
		// On success the controller loads the village and the widget updates below are skipped;
		// otherwise the screen takes the model's current state.
		if(model.getSuccess()) {
			controller.loadVillage();
		} else {
			updateVillageNews(villageNews, R.drawable.img_news, R.drawable.img_news_glow);
			updateLeaveModeVisibility();
			updateEndDate();
		}
	}
	
	private void updateLanguage() {
		String messagesString = getStringRes(R.string.menu_item_messages);
		messages.setText(messagesString);

		String premiumString = getStringRes(R.string.menu_item_premium);
		premium.setText(premiumString);

		String settingsString = getStringRes(R.string.menu_item_settings);
		settings.setText(settingsString);

		String leaveMod = getStringRes(R.string.vacation_mode_leave);
		leaveMode.setText(leaveMod);
		
		String firstLine = getStringRes(R.string.vacation_mode_message);
		lineOne.setText(firstLine);
		
		String secondLine = getStringRes(R.string.vacation_mode_notification);
		lineTwo.setText(secondLine);
	}

	private void updateEndDate() {
		// A null end date leaves whatever text the view already shows.
		if (model.getVacationModeEndDate() != null) {
			String endDate = model.getVacationModeEndDate();
			vacationModeEndDate.setText(endDate);
		}
	}

	private void updateLeaveModeVisibility() {
		boolean isVisible = model.getCanStopVacationMode();
		// GONE rather than INVISIBLE, so the button also gives up its layout space when vacation
		// mode cannot be stopped.
		int i = isVisible ? View.VISIBLE : View.GONE;
		leaveMode.setVisibility(i);
	}

	private void updateVillageNews(ImageButton icon, int iconResId, int glowIconResId) {
		boolean hasNews = model.getHasNews();
		if (hasNews) {
			icon.setImageResource(glowIconResId);
		} else {
			icon.setImageResource(iconResId);
		}
	}
	
	/*
	 * Back press is ignored while in vacation mode
	 */
	@Override
	public void closeView() {

	}

	@Override
	public void onClick(View v) {
		// Only the three footer buttons register this listener, since the leave button has its
		// own; any other id does nothing.
		switch (v.getId()) {
		case R.id.messages:
			controller.openMessages();
			break;
		case R.id.premium:
			openPremium();
			break;
		case R.id.settings:
			controller.openSettings();
			break;
		}
	}

	private void openPremium() {
		Bundle args = new Bundle();
		boolean hasPromotionBonus = model.getHasPromotionBonus();
		// The promotion flag reaches the controller under the key has_promotion_bonus.
		args.putBoolean("has_promotion_bonus", hasPromotionBonus);
		controller.openPremium(args);
	}
}
