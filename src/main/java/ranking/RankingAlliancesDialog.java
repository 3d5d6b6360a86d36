/*
 * Shows one alliance's avatar, member count, points and military points from the loaded entity. A
 * single footer button requests the alliance's member list and then closes the dialog.
 * buildArguments supplies the title and layout id, initViews fills the layout, and onClick reads
 * the alliance id from the fragment arguments.
 */
package ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.BaseLoadingDialog;
import app.ranking.callbacks.WeldaTecCallback;
import app.ranking.callbacks.RankingBase;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvcfork.controller.alliance.AllianceController;
import org.pelrirel.android.v6.mvcfork.ranking.alliance.RankingAllianceDialog;
import org.pelrirel.android.v6.util.NumberUtils;

@ViewForked(RankingAllianceDialog.class)
@ControllerForked(AllianceController.class)
public class RankingAlliancesDialog extends BaseLoadingDialog<RankingAlliancesDialogEntity, RankingBase> {

	@Override
	public final List<Button> getButtons() {
		// The list holds a single button with id 0. onClick does not check ids, so any click
		// routed here starts the member load.
		List<Button> footerButtons = new ArrayList<Button>(1);
		IOButton visitButton = new IOButton(getActivity());
		visitButton.setText(R.string.ranking_view_alliance);
		visitButton.setId(0);
		visitButton.setOnClickListener(this);
		footerButtons.add(visitButton);
		return footerButtons;
	}

	@Override
	public final void initViews(View view) {
		// data must be loaded before this runs, because the alliance is read without a null check.
		RankingAlliancesDialogEntity.Alliance alliance = data.getAlliance();
		URLImageView avatarImg = (URLImageView) view
				.findViewById(R.id.dialog_ranking_alliance_iv_avatar);
		avatarImg.loadImage(alliance.getAvatarUrl(), getActivity(), false);

		((TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_members))
				.setText(NumberUtils.wholeFormat.format((long) alliance
						.getMemberCount()));
		((TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_points))
				.setText(NumberUtils.wholeFormat.format(alliance
						.getPoints()));
		((TextView) view.findViewById(R.id.dialog_ranking_alliance_tv_military))
				.setText(NumberUtils.wholeFormat.format(alliance
						.getMilitaryPoints()));
	}

	@Override
	public final Bundle buildArguments() {
		Bundle extras = new Bundle();
		// The title is set only when data is present, while the layout id is set in every case.
		if (data != null) {
			extras.putString("title_txt", data.getAlliance().getName());
		}

		extras.putInt("layout_r_id", R.layout.dialog_ranking_alliance);

		return extras;
	}

	@Override
	public final void onClick(View v) {
		playClickSound();
		// getInt yields 0 when no allianceId argument was supplied.
		int allianceId = getArguments().getInt("allianceId");
		WeldaTecAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new WeldaTecCallback(allianceId, config.callback));
		asyncService.loadMembers(allianceId);
		// The dialog closes right after the request is sent, without waiting for the result.
		// Allowing state loss lets the dismissal go through even after the activity has saved its
		// state.
		dismissAllowingStateLoss();
	}

}
