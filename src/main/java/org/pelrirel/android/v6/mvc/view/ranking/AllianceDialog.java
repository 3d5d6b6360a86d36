/*
 * Shows one ranked alliance in a dialog built on ModelControllerDialog, with the model supplying
 * the alliance data and a WeldaTecController handling the single action. getInitArguments supplies
 * the title and layout, onContentCreated fills the inflated layout from model.alliance, and
 * getButtons adds one button whose click reaches onClick, which passes the alliance id from the
 * fragment arguments to the controller and closes the dialog.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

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
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvcfork.controller.alliance.AllianceController;
import org.pelrirel.android.v6.mvcfork.ranking.alliance.RankingAllianceDialog;
import org.pelrirel.android.v6.util.NumberFormatter;

@ViewForked(RankingAllianceDialog.class)
@ControllerForked(AllianceController.class)
/**
 * Class AllianceDialog is a dialog, that
 *  shows the alliance data.
 */
public class AllianceDialog
		extends
			ModelControllerDialog<RankingAlliancesDialogEntity, WeldaTecController> {

	@Override
	public final Bundle getInitArguments() {
		Bundle params = new Bundle();
		// The title is set only when a model is present, while the layout id is put in every case.
		if (model != null) {
			String name = model.alliance.name;
			params.putString("title_txt", name);
		}
		int layoutId = R.layout.dialog_ranking_alliance;
		params.putInt("layout_r_id", layoutId);
		return params;
	}

	@Override
	public final void onContentCreated(View contentView) {
		// Unlike getInitArguments, this reads model without a null check, so the model must be set
		// by the time the content is created.
		RankingAlliancesDialogEntity.Alliance alliance = model.alliance;
		URLImageView avatar = (URLImageView) contentView
				.findViewById(R.id.dialog_ranking_alliance_iv_avatar);
		String url = alliance.avatarUrl;
		avatar.loadImage(url, getActivity(), true);

		TextView tvMembers = (TextView) contentView
				.findViewById(R.id.dialog_ranking_alliance_tv_members);
		tvMembers.setText(NumberFormatter.formatObject(Long
				.valueOf(alliance.memberCount)));
		TextView tvPoints = (TextView) contentView
				.findViewById(R.id.dialog_ranking_alliance_tv_points);
		tvPoints.setText(NumberFormatter.formatObject(Long
				.valueOf(alliance.points)));
		TextView tvMilitaryPoints = (TextView) contentView
				.findViewById(R.id.dialog_ranking_alliance_tv_military);
		tvMilitaryPoints.setText(NumberFormatter.formatObject(Long
				.valueOf(alliance.militaryPoints)));
		// The base implementation runs only after the avatar and all three counts are filled in.
		super.onContentCreated(contentView);
	}

	@Override
	public final List<Button> getButtons() {
		List<Button> buttonsList = new ArrayList<Button>(1);
		Button button0 = new IOButton(getActivity());
		// The id matters only as the view id; onClick does not check it, so any click on this
		// dialog's buttons takes the same path.
		int buttonId0 = 0;
		button0.setText(R.string.ranking_view_alliance);
		button0.setId(buttonId0);
		button0.setOnClickListener(this);
		buttonsList.add(button0);
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		soundFx.playSound();
		// Bundle.getInt yields 0 when "allianceId" was never put into the arguments.
		int arguments = getArguments().getInt("allianceId");
		controller.showWeldaTec(arguments);
		// dismissAllowingStateLoss closes the dialog even after the activity has saved its state,
		// where a plain dismiss would throw.
		dismissAllowingStateLoss();
	}
}
