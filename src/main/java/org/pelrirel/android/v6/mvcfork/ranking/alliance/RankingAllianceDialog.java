/*
 * Shows one alliance's ranking details in a dialog and offers actions on it. onContentCreated
 * fills the layout from model.alliance: the avatar, the formatted counts, the name, the open or
 * closed status and an experience text. getButtons builds the button row from the same model flags
 * and gives each button an id of 0, 1 or 2. onClick switches on that id to call the controller,
 * then dismisses the dialog.
 */
package org.pelrirel.android.v6.mvcfork.ranking.alliance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvcfork.controller.alliance.AllianceController;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class RankingAllianceDialog extends ModelControllerDialog<RankingAlliancesDialogEntity, AllianceController>
{

	/**
	 * Callback for controller.joinAlliance, which passes it the RequestResultEntity of the join
	 * request.
	 */
	public interface ResultListener
	{
		void onResult(RequestResultEntity result);
	}

	@Override
	public final Bundle getInitArguments()
	{
		Bundle params = new Bundle();
		params.putInt("layout_r_id", R.layout.dialog_ranking_alliance_fork);
		return params;
	}

	@Override
	public final void onContentCreated(View view)
	{
		applyContentPadding();
		hideDivider(View.GONE);
		RankingAlliancesDialogEntity.Alliance allianceInfo = model.alliance;
		URLImageView avatar = (URLImageView) view.findViewById(R.id.dialog_ranking_alliance_iv_avatar);
		String alliancePath = allianceInfo.avatarUrl;
		// The same pixel size is used for width and height, so the avatar is loaded as a square of
		// dp70.
		int size = getResources().getDimensionPixelSize(R.dimen.dp70);
		avatar.loadImageSized(alliancePath, size, size, getActivity());
		TextView members = (TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_members);
		members.setText(NumberFormatter.formatObject(Long.valueOf(allianceInfo.memberCount)));

		TextView points =
			(TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_points);
		points.setText(NumberFormatter.formatObject(Long.valueOf(allianceInfo.points)));
		
		TextView tvMilitaryPoints =
				(TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_military);
		tvMilitaryPoints.setText(NumberFormatter
				.formatObject(Long.valueOf(allianceInfo.militaryPoints)));

		TextView name = (TextView) view.findViewById(R.id.alliance_name);
		name.setText(allianceInfo.name);

		TextView alliance_status = (TextView) view.findViewById(R.id.alliance_status);
		if (allianceInfo.isAllianceOpenForMembers) {
			alliance_status.setText(R.string.alliance_status_open);
		} else {
			alliance_status.setText(R.string.alliance_status_close);
		}

		// Both null and empty are skipped. Otherwise only the segment after the first colon is
		// shown. For example, "Era 3: 1200" splits into "Era 3" and " 1200", which becomes "1200".
		// A value with no colon gives one part, so exp_group is not made visible.
		if (allianceInfo.pastEraExperience != null && !allianceInfo.pastEraExperience.equals("")) {

			TextView experiance = (TextView) view.findViewById(R.id.alliance_experiance);

			String[] splited = allianceInfo.pastEraExperience.split(":");
			if (splited.length > 1) {
				view.findViewById(R.id.exp_group).setVisibility(View.VISIBLE);
				String pureExperiance = splited[1];
				// replaceFirst removes just one leading space, so a second space would stay in the
				// text.
				if (pureExperiance.startsWith(" ")) {
					pureExperiance = pureExperiance.replaceFirst(" ", "");
				}

				experiance.setText(pureExperiance);
			}
		}
		setupButtons();
		super.onContentCreated(view);
	}

	@Override
	public final List<Button> getButtons()
	{
		// The inherited buttons list is emptied, while the buttons built here go into a new list
		// that is returned.
		buttons.clear();
		ArrayList<Button> buttonsList = new ArrayList<Button>(2);
		// The view button is added even when model is null. The join and apply buttons depend on
		// model flags.
		Button viewAlliance = new IOButton(getActivity());
		viewAlliance.setText(R.string.ranking_view_alliance);
		viewAlliance.setId(0);
		viewAlliance.setOnClickListener(this);
		buttonsList.add(viewAlliance);
		if (model != null)
		{
			RankingAlliancesDialogEntity.Alliance allianceInfo = model.alliance;
			// Join takes precedence over apply, so at most one of them is added. Both need no
			// pending application, and join also needs the alliance to be open.
			if (allianceInfo.canJoinAlliance && allianceInfo.isAllianceOpenForMembers
				&& !allianceInfo.hasCurrentApplication)
			{
				Button joinAlliance = new IOButton(getActivity());
				joinAlliance.setText(R.string.join_title);
				joinAlliance.setId(1);
				joinAlliance.setOnClickListener(this);
				buttonsList.add(joinAlliance);
			}
			else if (allianceInfo.canApplyToAlliance && !allianceInfo.hasCurrentApplication)
			{
				Button applyAlliance = new IOButton(getActivity());
				applyAlliance.setText(R.string.apply_in_alliance);
				applyAlliance.setId(2);
				applyAlliance.setOnClickListener(this);
				buttonsList.add(applyAlliance);
			}
		}
		return buttonsList;
	}

	@Override
	public final void onClick(final View v)
	{
		soundFx.playSound();
		switch (v.getId())
		{

			case 1:
				// The listener runs after the dialog is gone (it closes below), so the toast, which
				// shows only the first message, goes to the activity that the dialog was shown in.
				final Activity activity = getActivity();
				controller.joinAlliance(model.alliance.id, new ResultListener()
				{
					@Override
					public final void onResult(RequestResultEntity result)
					{
						if (activity != null && result.hasMessages())
						{
							AbstractView.showCustomToast(
								activity,
								result.getMessages()[0].text,
								R.drawable.img_system_messages_negative, 0);
						}
					}
				});
				break;
			// Opens the application flow for this alliance id. No listener is passed, unlike the
			// join case.
			case 2:
				controller.openApplication(model.alliance.id);
				break;
			// The view button, id 0, hands the alliance id to showWeldaTec.
			case 0:
				int allianceId = model.alliance.id;
				controller.showWeldaTec(allianceId);
				break;
		}
		// Every click dismisses the dialog, including ids that match no case. Allowing state loss
		// avoids an IllegalStateException when the activity has already saved its state.
		dismissAllowingStateLoss();
	}

}
