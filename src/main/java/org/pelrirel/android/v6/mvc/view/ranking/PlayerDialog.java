/*
 * Shows a short profile of one ranked player in a dialog and turns its action buttons into
 * controller calls. getInitArguments supplies the layout, and onContentCreated hides the profile
 * rows this dialog does not use, then fills avatar, name, alliance, points and level from
 * model.player. getButtons builds buttons whose numeric ids are matched by the switch in onClick.
 * Both methods read the same "userId" argument and compare it with UserSingleton's loginStatus to
 * choose between the viewer's own data and another player's. Every click ends by dismissing the
 * dialog.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity.Player;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Class used to display the player dialog.
 * 
 */
public class PlayerDialog extends
		ModelControllerDialog<RankingPlayersDialogEntity, PlayerProfileController>
		implements View.OnClickListener {

	@Override
	public Bundle getResultArgs() {
		// The result handed back is the dialog's own arguments bundle, so it carries the same
		// "userId" key that getButtons and onClick read.
		return getArguments();
	}

	@Override
	public Bundle getInitArguments() {
		Bundle args = new Bundle();
		// The title is left empty because onContentCreated sets the heading through
		// showShortProfileTitle instead.
		args.putString("title_txt", "");
		args.putInt("layout_r_id", R.layout.dialog_ranking_player);
		return args;
	}

	@Override
	public void onContentCreated(View rootView) {
		applyContentPadding();

		hideDivider(View.GONE);

		// The shared profile layout also holds realm, description and imperial-status views that
		// this short profile never fills, so each is set to GONE and takes no space.
		View tvRealmLabel = rootView
				.findViewById(R.id.player_profile_label_realm);
		tvRealmLabel.setVisibility(View.GONE);

		View profDesContainer = rootView
				.findViewById(R.id.player_profile_container_description);
		profDesContainer.setVisibility(View.GONE);

		View tvProfileDescrToggle = rootView
				.findViewById(R.id.player_profile_description_toggle);
		tvProfileDescrToggle.setVisibility(View.GONE);

		View profileDescPlaceholder = rootView
				.findViewById(R.id.player_profile_description_placeholder);
		profileDescPlaceholder.setVisibility(View.GONE);

		View tvRealm = rootView.findViewById(R.id.player_profile_tv_realm);
		tvRealm.setVisibility(View.GONE);

		View profileImperialStatus = rootView
				.findViewById(R.id.player_profile_tv_imperial_status);
		profileImperialStatus.setVisibility(View.GONE);

		// model and model.player are read here without null checks, so the entity must already be
		// loaded when content is created.
		Player player = model.player;
		LevelInfo levelInfo = player.levelInfo;

		showShortProfileTitle(R.string.dialog_title_short_profile);

		URLImageView avatarImage = (URLImageView) rootView
				.findViewById(R.id.player_profile_avatar);
		String url = player.avatarUrl;
		avatarImage.loadImage(url, getActivity(), true);

		TextView tvName = (TextView) rootView
				.findViewById(R.id.player_profile_tv_name);
		tvName.setText(player.name);

		TextView tvAlliance = (TextView) rootView
				.findViewById(R.id.player_profile_tv_alliance);
		String alliance = player.allianceName;
		// A null alliance name and an empty one both show the "none" text. getButtons applies the
		// same test to decide whether to add the alliance button.
		if (alliance == null || alliance.equals("")) {
			tvAlliance.setText(getString(R.string.profile_military_none));
		} else {
			tvAlliance.setText(alliance);
		}

		TextView tvNetPoints = (TextView) rootView
				.findViewById(R.id.player_profile_tv_points);
		tvNetPoints.setText(NumberFormatter.formatObject(player.points));

		TextView tvMilitaryPoints = (TextView) rootView
				.findViewById(R.id.player_profile_tv_military);
		// Military points and honor are cast to long for the compact formatter, while net points
		// go through formatObject.
		tvMilitaryPoints.setText(NumberFormatter.formatCompact((long) player.militaryPoints));

		TextView tvHoner = (TextView) rootView
				.findViewById(R.id.player_profile_tv_honor);
		tvHoner.setText(NumberFormatter.formatCompact((long) player.honor));

		PlayerLevelProgressBar progressBar = (PlayerLevelProgressBar) rootView
				.findViewById(R.id.player_profile_level_progress);
		// Without level info, the progress bar keeps whatever state the layout gives it.
		if (levelInfo != null) {
			progressBar.updateProgress(levelInfo.experience,
					levelInfo.experienceToNextLevel);
			progressBar.setLevel(levelInfo.level);
		}

		super.onContentCreated(rootView);
	}

	@Override
	public List<Button> getButtons() {
		// The capacity of 3 is only a starting size, because up to six buttons (ids 0 to 5) can be
		// added.
		ArrayList<Button> list = new ArrayList<Button>(3);

		// View profile button
		Button viewProfileButton = new IOButton(getActivity());
		viewProfileButton.setText(R.string.ranking_view_profile);
		// This id is a fixed code matched by the switch in onClick, not a list position.
		// Renumbering a button means changing its case there too.
		viewProfileButton.setId(0);
		viewProfileButton.setOnClickListener(this);
		list.add(viewProfileButton);

		Bundle args = getArguments();
		// If the arguments contain "fromWeldaTec", the alliance and invite buttons are both left
		// out, whatever the model says.
		if (!args.containsKey("fromWeldaTec")) {

			// View alliance button
			if (model != null && model.player != null
					&& model.player.allianceName != null
					&& !model.player.allianceName.equals("")) {
				Button viewAllianceButton = new IOButton(getActivity());
				viewAllianceButton.setText(R.string.ranking_view_alliance);
				viewAllianceButton.setId(1);
				viewAllianceButton.setOnClickListener(this);
				list.add(viewAllianceButton);
			}

			// Invite button
			if (model != null && model.canInvite) {
				Button inviteButton = new IOButton(getActivity());
				inviteButton.setText(R.string.ranking_invite);
				inviteButton.setId(2);
				inviteButton.setOnClickListener(this);
				list.add(inviteButton);
			}

		}

		// A missing "userId" key reads as 0. The message button appears only when this value
		// differs from loginStatus, and onClick uses the same comparison to pick the viewer's own
		// profile or family tree.
		int userId = args.getInt("userId");
		int loginStatus = UserSingleton.getInstance().loginStatus;

		// Write message button
		if (userId != loginStatus) {
			Button messageButton = new IOButton(getActivity());
			messageButton.setText(R.string.ranking_write_message);
			messageButton.setId(3);
			messageButton.setOnClickListener(this);
			list.add(messageButton);
		}

		// Show on map button
		Button mapButton = new IOButton(getActivity());
		mapButton.setText(R.string.ranking_show_on_map);
		mapButton.setId(4);
		mapButton.setOnClickListener(this);
		list.add(mapButton);
		
		if (model.hasPalace) {
			// Great people button
			Button palaceButton = new IOButton(getActivity());
			palaceButton.setText(R.string.ranking_great_people);
			palaceButton.setId(5);
			palaceButton.setOnClickListener(this);
			list.add(palaceButton);
		}

		return list;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		Bundle args = getArguments();
		int userId = args.getInt("userId");
		int loginStatus = UserSingleton.getInstance().loginStatus;
		Player player = model.player;
		switch (view.getId()) {
		case 0:
			if (userId == loginStatus) {
				controller.showMyProfile();
			} else {
				// Another player's profile gets a bundle carrying the name as title, the user id
				// and a flag marking that it was opened from the ranking.
				Bundle b = new Bundle();
				b.putString("title", player.name);
				b.putInt("userId", userId);
				b.putBoolean("fromRanking", true);
				controller.showOtherProfile(userId, b);
			}
			break;
		case 1:
			// The alliance button passes the player's allianceId to showWeldaTec.
			controller.showWeldaTec(player.allianceId);
			break;
		case 3:
			String playerName = player.name;
			controller.openPrivateMessages(userId, playerName);
			break;
		case 4:
			controller.openMap(player.x, player.y);
			break;
		case 5:
			if (userId == loginStatus) {
				controller.showFamilyTree();
			} else {
				controller.showOtherFamilyTree(userId);
			}
			break;
		default:
			break;
		}
		// Every click dismisses the dialog once its case has run, including ids that no case
		// handles.
		dismiss();
	}
}
