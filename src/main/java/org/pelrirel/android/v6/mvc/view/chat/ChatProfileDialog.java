/*
 * Shows a dialog with a player's avatar, name, alliance, points and level, taken from the model's
 * player, plus buttons for acting on that player. getInitArguments supplies the layout and title,
 * getButtons builds buttons with ids 100 and 101, and onClick routes those ids to the controller.
 * getButtons and onClick both read the "userId" argument and compare it with UserSingleton's
 * loginStatus, so that argument must be set before the dialog builds its buttons.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class ChatProfileDialog extends ModelControllerDialog<RankingPlayersDialogEntity, PlayerProfileController> {


	@Override
	public final Bundle getInitArguments() {
		Bundle extras = new Bundle();
		extras.putInt("layout_r_id", R.layout.chat_profile);
		extras.putInt("title_txt_id", R.string.chat_profils_dialog);
		return extras;
	}

	@Override
	public final List<Button> getButtons() {
		List<Button> buttons = new ArrayList<Button>();
		int userId = getArguments().getInt("userId");
		// Button 100 is left out when userId equals loginStatus, so a click with id 100 can only
		// arrive for a different user.
		if (UserSingleton.getInstance().loginStatus !=  userId) {
			addButton(buttons, R.string.dialog_send_message, 100);
		}
		addButton(buttons, R.string.great_pl_profile_view_title, 101);
		return buttons;
	}

	/**
	 * Ids set here are the ones onClick switches on, so the two methods must use the same numbers.
	 */
	private void addButton(List<Button> buttonsList, int text, int id) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setId(id);
		buttonsList.add(button);
	}

	@Override
	public final void onContentCreated(View dialogView) {
		super.onContentCreated(dialogView);
		applyContentPadding();
		RankingPlayersDialogEntity.Player player = model.player;
		URLImageView avatar = (URLImageView) dialogView.findViewById(R.id.dialog_avatar);
		avatar.loadImageSized(player.avatarUrl, getResources().getDimensionPixelSize(R.dimen.dp70), getResources().getDimensionPixelSize(R.dimen.dp70), getActivity());

		TextView nameTv = (TextView) dialogView.findViewById(R.id.player_name);
		nameTv.setText(player.name);

		TextView allianceNameTv = (TextView) dialogView.findViewById(R.id.alliance_name);
		allianceNameTv.setText(player.allianceName);
		// The alliance id is stored as the view's tag so the listener can read it back from the
		// clicked view with an Integer cast.
		allianceNameTv.setTag(player.allianceId);

		ViewUtils.setClickableStyle(getActivity(), allianceNameTv, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int allianceId = (Integer) v.getTag();
				controller
						.showWeldaTec(allianceId);
				ChatProfileDialog.this.dismissAllowingStateLoss();
			}
		}, false);


		TextView pointsTv = (TextView) dialogView.findViewById(R.id.points);
		pointsTv.setText(NumberFormatter.formatString(String.valueOf(player.points)));

		TextView progressLevel = (TextView)dialogView.findViewById(R.id.progress_level_badge);
		// If levelInfo is null, the badge shows 1.
		int level = 1;
		if(player.levelInfo != null) {
			level = player.levelInfo.level;
		}
		progressLevel.setText(String.valueOf(level));
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		RankingPlayersDialogEntity.Player player = this.model.player;

		int userId = getArguments().getInt("userId");
		switch (view.getId()) {
			case 100:
				controller.openPrivateMessages(userId, player.name);
				break;
			case 101:
				// This is the same comparison getButtons uses, and it decides between the
				// own-profile and other-profile screens.
				if (UserSingleton.getInstance().loginStatus == userId) {
					controller.showMyProfile();
				} else {
					Bundle extras = new Bundle();
					extras.putString("title", player.name);

					extras.putInt("userId", userId);
					extras.putBoolean("fromRanking", true);
					controller.showOtherProfile(userId, extras);
				}
				break;
			default:
				break;
		}
		// The dialog is dismissed after any click, including ids that match neither case.
		dismiss();
	}
}
