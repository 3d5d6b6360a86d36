/*
 * Shows the settings screen: a list of setting entries, a header with a server clock that ticks
 * every second, and a footer with incognito countdowns plus logout and incognito buttons.
 * onChildLayoutReady creates the two BroadcastTimers and the Handler, and the header and footer
 * setup methods bind the views. After that, onRefreshUi uses the model's era, vacation, tutorial
 * and incognito flags to choose which footer parts are visible and to start the clock and
 * countdowns. When a countdown finishes, when the screen resumes after a pause, or when the intent
 * carries "refresh_view", the settings are loaded again through the controller. Pause, destroy,
 * logout and the title-bar button stop the clock and clear both timers.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.content.DialogInterface;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.tutorial.action.TutorialActionFactory;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class SettingsView
		extends HomeScreenView<SettingsEntity, SettingsController>
		implements BroadcastTimer.OnBroadcastSubscriberFinished {

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.settings);
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.view_settings_header;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_settings_footer;
	}

	/**
	 * Item ids stored in each HomeScreenListItem; dispatchListItemClick switches on them.
	 * CHANGE_REALM is also used as the subscriber id of the main incognito countdown in
	 * asingMainTimer.
	 */
	private static final int CHANGE_REALM = 1;
	private static final int LANGUAGE = 2;
	private static final int COUNCIL_OF_PRINCIPALS = 3;
	private static final int CHANGE_PASSWORD = 4;
	private static final int EMAIL = 5;
	private static final int SOLBELIA = 7;
	private static final int BABYSITTERSLOG = 8;
	private static final int BLOCK_LIST = 9;
	private static final int OTHER = 10;
	private static final int VOLUME = 11;
	 
	/**
	 * Handles the info button, both logout buttons and the incognito button, all bound in the
	 * header and footer setup methods.
	 */
	private AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.ibInfo:
				createEndOfEraDialog();
				break;
			case R.id.settings_log_out_btn_1:
			case R.id.settings_log_out_btn_2:
				// The clock and both timers are stopped first, so nothing ticks or reloads the
				// screen while logout runs.
				timer.clear();
				backgroundTimer.clear();
				customHandler.removeCallbacks(updateTimerThread);
				
				
				PelriRelV6App.resetSessionState();
				 
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
				// The language is restored from the stored "newDefaultLanguage" preference, or
				// from the phone's language when none is stored, and applied to both the app and
				// the locale.
				String lang = preferences.getString("newDefaultLanguage", CustomLocaleUtil.getCheckPhoneLanguage(Locale.getDefault().getLanguage()));				
				PelriRelV6App.setLanguage(lang);
				CustomLocaleUtil.setLocale(lang, 1);
 
				String guestUserName = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
				// Stored credentials are blanked only when no guest username is saved.
				if (guestUserName == null) {
					SharedPreferencesUtil.saveUsernameAndPassword("", "");
				}
				TutorialActionFactory.clearActionState();
				sendDeviceDataAndLogout(true);
				break;
			case R.id.settings_incognito_btn:
				controller.loadIncognito();
				
				break;
			}
		}
	};

	/**
	 * timer drives the visible incognito countdown (subscriber id 1), and backgroundTimer holds a
	 * subscriber with no view (id 2). Both report back to this view as their listener.
	 */
	private BroadcastTimer timer, backgroundTimer;
	private Handler customHandler;
	/**
	 * Seconds shown by the server clock. It is seeded from model.serverTime and advanced by
	 * updateTimerThread.
	 */
	private int time;
	/**
	 * Set by onPause and onDestroy so that onResume knows the timers were cleared and the settings
	 * must be reloaded.
	 */
	private boolean isTimerStoped;
	private LinearLayout upTimerHolder, leftTimerholder;
	private TextView serverTime, upTimer, leftTimer;
	private ImageButton ibInfo;
	private Button bLogoutRight, bLogoutCenter, bIncognito;

	@Override
	public void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);

		isTimerStoped = false;

		// Both timers are created and started here, before any refresh subscribes to them. The
		// pause and destroy handlers check them for null in case this has not run yet.
		timer = new BroadcastTimer(this);
		timer.start();

		backgroundTimer = new BroadcastTimer(this);
		backgroundTimer.start();

 
		// The no-argument Handler posts to the Looper of the thread that runs this method.
		customHandler = new Handler();

	}

	@Override
	protected void setListHeaderListeners(View headerView) {
		super.setListHeaderListeners(headerView);

		serverTime = (TextView) headerView.findViewById(R.id.server_time);

		ibInfo = (ImageButton) headerView.findViewById(R.id.ibInfo);
		ibInfo.setImageDrawable(getActivity().getResources().getDrawable(
				R.drawable.settings_info_button_selector));
		ibInfo.setOnClickListener(listener);

	}

	@Override
	protected void setFooterListeners(View footerView) {
		super.setFooterListeners(footerView);

		upTimerHolder = (LinearLayout) footerView
				.findViewById(R.id.settings_layout_1);
		leftTimerholder = (LinearLayout) footerView
				.findViewById(R.id.settings_layout_2);

		upTimer = (TextView) footerView.findViewById(R.id.time_to_end_tv_1);
		leftTimer = (TextView) footerView.findViewById(R.id.time_to_end_tv_2);

		bLogoutRight = (Button) footerView
				.findViewById(R.id.settings_log_out_btn_1);
		bLogoutRight.setOnClickListener(listener);

		bLogoutCenter = (Button) footerView
				.findViewById(R.id.settings_log_out_btn_2);
		bLogoutCenter.setOnClickListener(listener);

		bIncognito = (Button) footerView
				.findViewById(R.id.settings_incognito_btn);
		bIncognito.setOnClickListener(listener);

	}

	@Override
	public void onTimerFinished(int viewId) {
		// The clock is stopped before the reload, and the reload happens only while the fragment
		// is attached and visible, so a hidden or detached view does not request a load.
		customHandler.removeCallbacks(updateTimerThread);
		if (isAdded() && isVisible()) {
			controller.loadSettings(params);
		}
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// Any pending clock tick is removed first, so repeated refreshes never leave two ticking
		// loops that would each add a second.
		customHandler.removeCallbacks(updateTimerThread);
		// In the tutorial, only the centre logout button shows and the clock runs, whatever the
		// incognito state.
		if(isInTutorial) {
			showOnlyLogOut();
			time = model.serverTime;
			customHandler.postDelayed(updateTimerThread, 1000);
		} else {
			if (!model.eraIsOver) {

				time = model.serverTime;
				customHandler.postDelayed(updateTimerThread, 1000);

				if (model.canActivateIncognito) {
					if (!model.isInVacationMode) {
						prepareTimeInfo();

						if (model.incognitoIsOn) {

							// With incognito on and between 0 and 180 seconds left, the incognito
							// button and the upper timer show. With more than 180 seconds left,
							// only the lower timer shows. For example, 240 seconds shows the lower
							// timer and 120 shows the upper one.
							if (model.incognitoTime >= 0
									&& model.incognitoTime <= 180) {
								bIncognito.setVisibility(View.VISIBLE);

								upTimerHolder.setVisibility(View.VISIBLE);
								leftTimerholder.setVisibility(View.GONE);

							} else {
								bIncognito.setVisibility(View.GONE);

								upTimerHolder.setVisibility(View.GONE);
								leftTimerholder.setVisibility(View.VISIBLE);
							}
						} else {
							upTimerHolder.setVisibility(View.GONE);
							leftTimerholder.setVisibility(View.GONE);

						}
					} else {
						// In vacation mode, no countdown is set up and only the centre logout
						// button shows.
						showOnlyLogOut();
					}
				} else {
					if (model.incognitoIsOn) {
						// Incognito cannot be activated but is running: the countdown shows with
						// the right-hand logout button instead of the centre one.
						prepareTimeInfo();

						upTimerHolder.setVisibility(View.GONE);
						leftTimerholder.setVisibility(View.VISIBLE);

						bLogoutRight.setVisibility(View.VISIBLE);
						bLogoutCenter.setVisibility(View.GONE);
						bIncognito.setVisibility(View.GONE);
					} else {
						showOnlyLogOut();
					}
				}

			} else {
				// Once the era is over, the list header with the clock is hidden and the clock is
				// not restarted.
				showOnlyLogOut();
				hideListHeader();
			}
		}
	}

	

	/**
	 * Hides both timer rows and the incognito button, and leaves only the centre logout button
	 * visible.
	 */
	private void showOnlyLogOut() {
		upTimerHolder.setVisibility(View.GONE);
		leftTimerholder.setVisibility(View.GONE);

		bLogoutRight.setVisibility(View.GONE);
		bLogoutCenter.setVisibility(View.VISIBLE);
		bIncognito.setVisibility(View.GONE);

	}

	private void createEndOfEraDialog() {
		String title = getStringRes(R.string.settings_end_of_era);
		String message = model.endOfEraMessage;

		BaseDialog endOfDialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, message,
				null);
		// When the dialog is dismissed, it calls enableLayout.
		endOfDialog.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		endOfDialog.show(getFragmentManager(), "END_OF_ERA");
	}

	@Override
	protected void dispatchListItemClick(View v, int position,
			HomeScreenListItem item) {
		super.dispatchListItemClick(v, position, item);

		switch (item.itemId) {
		case CHANGE_REALM:
			((SettingsController)controller).loadZendaZo(params, supportedViews);
			break;
		case LANGUAGE:
			// params may be null here, so it is created before the "from_settings" flag is added
			// for the language screen.
			if (params == null) {
				params = new Bundle();
			}
			params.putBoolean("from_settings", true);
			controller.loadLoginLanguage(params);
			break;
		case COUNCIL_OF_PRINCIPALS:
			controller.loadCouncil(params);
			break;
		case CHANGE_PASSWORD:
			controller.showChangePassword(params);
			break;
		case EMAIL:
			controller.confirmEmail(params);
			break;
		case SOLBELIA:
			controller.loadSolbeliaInvite(params);
			break;
		case BABYSITTERSLOG:
			controller.loadSolbeliaLog(params);
			break;
		case BLOCK_LIST:
			controller.loadBlockList(params);
			break;
			
			// Opening other settings or the volume settings also stops the server clock.
			case OTHER:
				controller.loadOtherSettings();
				customHandler.removeCallbacks(updateTimerThread);
				break;
				
			case VOLUME:
				controller.showVolumeSettings();
				customHandler.removeCallbacks(updateTimerThread);
				break;

		default:
			break;
		}
	}

	@Override
	protected HomeScreenListItem[] getItems() {
		// Entries are added in display order. The volume and "other" entries need vacation mode
		// off, and change realm and language are always present. For example, in vacation mode the
		// list holds only change realm and language.
		List<HomeScreenListItem> items = new ArrayList<HomeScreenListItem>();
 
		
		if (!model.isInVacationMode) {
			HomeScreenListItem volume = new HomeScreenListItem(
					R.string.volume_control, R.drawable.img_home_sound,
					VOLUME);
			items.add(volume);
		}

		HomeScreenListItem changeRealm = new HomeScreenListItem(
				R.string.settings_change_realm,
				R.drawable.img_home_change_realm, CHANGE_REALM);
		items.add(changeRealm);

		HomeScreenListItem language = new HomeScreenListItem(
				R.string.settings_language, R.drawable.img_home_language,
				LANGUAGE);
		items.add(language);
 

		// The account entries appear only while the era is running, outside vacation mode and
		// outside the tutorial. Password and email are also left out for partner accounts.
		if (!model.eraIsOver && !model.isInVacationMode && !isInTutorial) {

			if(!model.isFromPartner) {
				HomeScreenListItem changePassword = new HomeScreenListItem(
						R.string.settings_change_password,
						R.drawable.img_home_change_password, CHANGE_PASSWORD);
				items.add(changePassword);

				HomeScreenListItem email = new HomeScreenListItem(
						R.string.settings_email, R.drawable.img_home_email, EMAIL);
				items.add(email);
			}

			HomeScreenListItem solbeLia = new HomeScreenListItem(
					R.string.settings_solbelia,
					R.drawable.img_home_solbelia, SOLBELIA);

			items.add(solbeLia);
			
			// The log entry shows the babysitter visit count, forced to 0 when the current user is
			// a babysitter.
			int visitsCount =  model.babysitterVisitCount;
			if(PelriRelV6App.isBabySitter()) {
				visitsCount = 0;
			}
			HomeScreenListItem solbeLiaLog = new HomeScreenListItem(
					R.string.settings_solbelia_log,
					R.drawable.img_home_solbelia_log, visitsCount, BABYSITTERSLOG);
			items.add(solbeLiaLog);

			HomeScreenListItem blockedList = new HomeScreenListItem(
					R.string.settings_blocked_list,
					R.drawable.img_home_block_list, BLOCK_LIST);
			items.add(blockedList);

			HomeScreenListItem councilOfPrincipals = new HomeScreenListItem(
					R.string.settings_council_of_principals,
					R.drawable.img_home_council_of_principals, COUNCIL_OF_PRINCIPALS);
			items.add(councilOfPrincipals);
		}
		
		if(!model.isInVacationMode) {
			HomeScreenListItem other = new HomeScreenListItem(
					R.string.settings_other,R.drawable.img_home_others, OTHER);
			items.add(other);
		}

		HomeScreenListItem[] resultArray = new HomeScreenListItem[items.size()];
		return items.toArray(resultArray);
	}

	/**
	 * model.incognitoTime is in seconds and is multiplied by 1000 for the timers. If incognito is
	 * off, the upper timer is marked inactive and shows the remaining time as static text.
	 */
	private void prepareTimeInfo() {
		int timeLeft = model.incognitoTime;
		int timeForTimer = timeLeft * 1000;

		if (model.incognitoIsOn) {
			// 3 minutes
			if (timeLeft > THREE_MINUTES) {
				asingMainTimer(timeForTimer, leftTimer);
				// The background subscriber's delay ends when three minutes of incognito time
				// remain. For example, 300 seconds left gives (300 − 180) × 1000 = 120000 ms.
				// Removing id 2 first keeps a single such subscriber across refreshes.
				int reloadScreen = (timeLeft - THREE_MINUTES) * 1000;
				backgroundTimer.removeSubscriber(2);
				BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
						reloadScreen, 2, null);
				backgroundTimer.subscribe(subscriber);

			} else {
				asingMainTimer(timeForTimer, upTimer);
			}

		} else {
			// Incognito is off, so the upper timer is marked inactive on the main timer and given
			// fixed text instead of a countdown.
			timer.markInactive(upTimer);
			String timerString = DateUtils.getTimerString(timeLeft, true);
			upTimer.setText(timerString);
		}
	}

	/**
	 * Counts tv down from timeForTimer milliseconds. The earlier subscriber with the same id is
	 * removed first, so each refresh replaces the countdown instead of stacking another one.
	 */
	private void asingMainTimer(int timeForTimer, TextView tv) {
		timer.removeSubscriber(CHANGE_REALM);
		BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(
				timeForTimer, CHANGE_REALM, tv);
		timer.subscribe(subscriber);
	}

	@Override
	protected void onTitleBarButtonClick() {
		super.onTitleBarButtonClick();

		customHandler.removeCallbacks(updateTimerThread);
		timer.clear();
		backgroundTimer.clear();

	}

	@Override
	public void closeView() {
		// Closing the view reuses the title-bar handling, so the clock and both timers stop as
		// well.
		onTitleBarButtonClick();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timers are cleared here and not resumed. onResume sees this flag and reloads the
		// settings so the countdowns are rebuilt from fresh data.
		isTimerStoped = true;

		if(customHandler!=null)
			customHandler.removeCallbacks(updateTimerThread);

		if(timer!=null)
			timer.clear();
		if(backgroundTimer!=null)
			backgroundTimer.clear();


	}

	@Override
	public void onResume() {
		super.onResume();

		Bundle b = getActivity().getIntent().getExtras();
		// "refresh_view" in the activity intent extras forces one reload. The extra is removed, so
		// later resumes do not reload again because of it.
		if (isTimerStoped || (b!= null && b.containsKey("refresh_view"))) {
			if (b != null)
				getActivity().getIntent().removeExtra("refresh_view");
			controller.loadSettings(params);
		}
		scanObbFiles();
	}

	@Override
	public void onDestroy() {

		isTimerStoped = true;

		if(customHandler!=null)
			customHandler.removeCallbacks(updateTimerThread);

		if(timer!=null)
			timer.clear();
		if(backgroundTimer!=null)
			backgroundTimer.clear();

		super.onDestroy();
	}

	@Override
	protected Bundle getViewResult() {
		// params is created if missing. When "languge_changed" is true, "refresh_view" is added
		// before the result is built, the same key onResume looks for.
		if (params == null) {
			params = new Bundle();
		}
		if(params.containsKey("languge_changed")) {
			
			boolean isLanguageChanged = params.getBoolean("languge_changed");
			if(isLanguageChanged == true) {
				params.putBoolean("refresh_view", true);
			}
		}
		return super.getViewResult();
	}
	
	// Advances the displayed server clock by one second and reschedules itself.
	private Runnable updateTimerThread = new Runnable() {

		public void run() {
			// The count wraps to 0 on reaching 86400 seconds, the length of a day.
			time += 1;
			if (time == 86400) {
				time = 0;
			}
			
			
			// Splits the count into hours, minutes and seconds. For example, 3725 gives 1 hour,
			// (3725 − 3600) / 60 = 2 minutes and 5 seconds, shown as "01:02:05".
			int hours = time / 3600;
			hours = hours % 24;
			int minutes = (time - hours * 3600) / 60;
			int seconds = time - hours * 3600 - minutes * 60;
			
			serverTime.setText(CustomLocaleUtil.formatWithLocale("%02d:%02d:%02d", hours, minutes, seconds));			
			
			// Re-posting itself keeps the clock running until a removeCallbacks call stops it.
			customHandler.postDelayed(this, ONE_SECOND);
		}

	};

	/**
	 * Tick interval of the server clock, in milliseconds.
	 */
	private static final int ONE_SECOND = 1000;
	private static final int ONE_DAY = 86400;
	private static final int THREE_MINUTES = 180;


}
