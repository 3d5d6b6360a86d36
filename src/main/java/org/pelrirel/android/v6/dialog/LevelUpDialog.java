/*
 * Shows a frameless dialog that announces a reached level and the rewards that come with it,
 * filled from a LevelData model and using a Controller from the base dialog. Creating the dialog
 * clears the level-up data held by the app. The view shows the level number and one row per
 * feature. Tapping a row dismisses the dialog and asks the controller to open profile tab 1, while
 * the OK button only dismisses. With a null model, the inflated layout is returned unfilled and no
 * click handlers are set.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LevelsReward;

public class LevelUpDialog extends ModelControllerDialog<LevelData, Controller> {

	@Override
	public final Bundle getInitArguments() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 2: dialog style without frame
		setStyle(2, R.style.TutorialDialog);
		super.onCreate(savedInstanceState);
		// Runs after base creation on every creation, including recreation from saved state.
		PelriRelV6App.setLevelUpData(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_level_up, null);
		if (model != null) {
			int levelNumber = model.level;
			TextView levelNumberView = (TextView) view
					.findViewById(R.id.level_number_value);
			levelNumberView.setText(String.valueOf(levelNumber));
			LinearLayout rewardsLinearLayout = (LinearLayout) view
					.findViewById(R.id.rewards_layout);
			// Empties the container first so it ends up holding only the rows built here, in
			// featuresList order.
			rewardsLinearLayout.removeAllViews();
			for (LevelData.Feature feature : model.featuresList) {
				LinearLayout rewardView = (LinearLayout) inflater.inflate(
						R.layout.view_levels_reward, null);
				LevelsReward reward = LevelsReward
						.fromCode(feature.id);
				// A feature whose id maps to no LevelsReward keeps the layout's default image but
				// still gets its title and click handler.
				if (reward != null) {
					ImageView img = (ImageView) rewardView
							.findViewById(R.id.levels_reward_image);
					int icon = IconResources.getLevelsRewardIcon(reward);
					img.setImageResource(icon);
				}

				String title = feature.title;
				TextView text = (TextView) rewardView
						.findViewById(R.id.levels_reward_title);
				text.setText(title);
				rewardsLinearLayout.addView(rewardView);
				rewardView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						controller.openProfileTab(1);
					}
				});
			}
			IOButton levelUpOk = (IOButton) view
					.findViewById(R.id.level_up_btn_ok);
			levelUpOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		return view;
	}
}
