/*
 * Settings screen with two kinds of checkboxes. Push-notification switches take their state from
 * the model and send changes to the controller. Local switches for confirmations, image downloads
 * and animations are stored in the default shared preferences. Push boxes are wired to onClick, so
 * only a user tap sends a change. Local boxes use onCheckedChanged, which also fires when
 * onRefreshUi loads them and writes the loaded value back. isConfirmationEnabled reads the
 * confirmation flag without a view instance.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.village.IOVillage;

public class OtherSettingsView extends
        AbstractView<OtherSettingsEntity, SettingsController> implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private CheckBox timeOfflineCheck, buildingResearchCheck, announcementCheck,
			armyArrivalCheck, diplomacyCheck, confirmationsCheck,
			downloadImagesCheck, animationsCheck;

	/**
	 * Holds the push switches; hidden when the model carries no notification list.
	 */
	private RelativeLayout pushSettingsHolder;
	private SharedPreferences prefs;
	/**
	 * One editor, made in onChildLayoutReady and reused for every commit in onCheckedChanged.
	 */
	private SharedPreferences.Editor prefsEditor;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.others);
	}

	@Override
	public final int getViewId() {
		return R.layout.other_settings;
	}

	@Override
	public final void onChildLayoutReady(View layout) {
		pushSettingsHolder = (RelativeLayout) layout
				.findViewById(R.id.pushSettingsHolder);

		final int TEXT_COLOR = getResources().getColor(
				R.color.TextColorInDefaultBackground);

		confirmationsCheck = (CheckBox) layout
				.findViewById(R.id.cbConfirmations);
		confirmationsCheck.setTextColor(TEXT_COLOR);
		confirmationsCheck.setOnCheckedChangeListener(this);

		downloadImagesCheck = (CheckBox) layout
				.findViewById(R.id.download_new_images);
		downloadImagesCheck.setTextColor(TEXT_COLOR);
		downloadImagesCheck.setOnCheckedChangeListener(this);

		timeOfflineCheck = (CheckBox) layout.findViewById(R.id.cbTimeOffline);
		timeOfflineCheck.setTextColor(TEXT_COLOR);
		// Push switches use click listeners, so setChecked in onRefreshUi does not call the
		// controller.
		timeOfflineCheck.setOnClickListener(this);
		buildingResearchCheck = (CheckBox) layout
				.findViewById(R.id.cbBuildingResearch);
		buildingResearchCheck.setTextColor(TEXT_COLOR);
		buildingResearchCheck.setOnClickListener(this);
		announcementCheck = (CheckBox) layout.findViewById(R.id.cbAnnouncement);
		announcementCheck.setTextColor(TEXT_COLOR);
		announcementCheck.setOnClickListener(this);
		armyArrivalCheck = (CheckBox) layout.findViewById(R.id.cbArmyArrival);
		armyArrivalCheck.setTextColor(TEXT_COLOR);
		armyArrivalCheck.setOnClickListener(this);

		diplomacyCheck = (CheckBox) layout.findViewById(R.id.cbDiplomacy);
		diplomacyCheck.setTextColor(TEXT_COLOR);
		diplomacyCheck.setOnClickListener(this);
		animationsCheck = (CheckBox) layout.findViewById(R.id.cb_animations);
		animationsCheck.setTextColor(TEXT_COLOR);
		animationsCheck.setOnCheckedChangeListener(this);

		// onRefreshUi reads prefs, so it depends on this having run first.
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefsEditor = prefs.edit();

	}

	@Override
	public final void onRefreshUi() {
		if (model.notifications == null) {
			pushSettingsHolder.setVisibility(View.GONE);
		} else {
			pushSettingsHolder.setVisibility(View.VISIBLE);
			OtherSettingsEntity.NotificationsItem items[] = model.notifications;
			for (int i = 0; i < items.length; i++) {
				final int type = items[i].type;
				boolean value = items[i].value;
				// Types 1, 2, 3, 4 and 6 map to checkboxes. Any other type, 5 included, is ignored
				// and leaves every box unchanged.
				switch (type) {
				case 1:
					timeOfflineCheck.setChecked(value);
					break;
				case 2:
					buildingResearchCheck.setChecked(value);
					break;
				case 3:
					announcementCheck.setChecked(value);
					break;
				case 4:
					armyArrivalCheck.setChecked(value);
					break;
				case 6:
					diplomacyCheck.setChecked(value);
					break;
				default:
					break;
				}
			}
		}

		// Missing keys default to true, so confirmations and image downloads show as enabled until
		// something is saved.
		boolean isConfirmationEnable = prefs.getBoolean(
				"confirmations_settings", true);
		confirmationsCheck.setChecked(isConfirmationEnable);
		boolean isDoNotDownloadImagesChecked = prefs.getBoolean(
				"show_download_images", true);
		downloadImagesCheck.setChecked(isDoNotDownloadImagesChecked);
		// The animation state comes from AnimationSettings, not from prefs.
		animationsCheck.setChecked(AnimationSettings.loadAnimationSetting());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cbConfirmations:
			confirmationsCheck.setChecked(isChecked);
			prefsEditor.putBoolean("confirmations_settings", isChecked);
			prefsEditor.commit();
			break;

		case R.id.download_new_images:
			downloadImagesCheck.setChecked(isChecked);
			prefsEditor.putBoolean("show_download_images", isChecked);
			prefsEditor.commit();
			break;
		case R.id.cb_animations:
			animationsCheck.setChecked(isChecked);
			// Updates the in-memory flag and the village pause state, as well as storing the value
			// under is_animation_allowed.
			AnimationSettings.animationAllowed = isChecked;
			IOVillage.setIsAnimationPaused(!isChecked);

			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(
							PelriRelV6App.getInstance()
									.getApplicationContext()).edit();
			editor.putBoolean("is_animation_allowed", isChecked);
			editor.commit();

		default:
		}
	}

	/**
	 * Static, so other code can check the confirmation flag through the application context. It
	 * returns true when the flag was never set, matching onRefreshUi's default.
	 */
	public static boolean isConfirmationEnabled() {
		boolean isConfirmationEnable = PreferenceManager
				.getDefaultSharedPreferences(
						PelriRelV6App.getInstance()
								.getApplicationContext()).getBoolean(
						"confirmations_settings", true);
		return isConfirmationEnable;
	}

	@Override
	public final void showErrorMessageDialog(String errorMessage) {
		// Error code "1509" is swallowed with no dialog; every other error goes to the default
		// handling.
		if (model.hasError()
				&& model.getError().code.equals("1509")) {
			return;
		}
		super.showErrorMessageDialog(errorMessage);
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		// onTabStopped runs before the request is sent. The cases use return, so only an unknown
		// id reaches default, which calls onTabStopped a second time.
		onTabStopped();
		switch (v.getId()) {
		case R.id.cbTimeOffline:
			// Each push code sent here matches the type that onRefreshUi maps to the same
			// checkbox; for example, cbDiplomacy uses 6.
			controller
					.changePushSettings(1, ((CheckBox) v).isChecked());
			return;
		case R.id.cbBuildingResearch:
			controller
					.changePushSettings(2, ((CheckBox) v).isChecked());
			return;
		case R.id.cbAnnouncement:
			controller
					.changePushSettings(3, ((CheckBox) v).isChecked());
			return;
		case R.id.cbArmyArrival:
			controller
					.changePushSettings(4, ((CheckBox) v).isChecked());
			return;
		case R.id.cbDiplomacy:
			controller
					.changePushSettings(6,
							((CheckBox) v).isChecked());
			return;
		default:
			onTabStopped();
		}
	}

}
