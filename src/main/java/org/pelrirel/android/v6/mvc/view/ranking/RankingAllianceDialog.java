/*
 * Shows one alliance from the ranking in a dialog. It reuses the player ranking layout and fills
 * it from the inherited model's alliance. The honor row of that layout is hidden. A single button
 * opens the alliance, and the id for that button is taken from the dialog arguments rather than
 * from the model.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class RankingAllianceDialog
        extends EntityDialog<RankingAlliancesDialogEntity, RankingAllianceDialogController> {

    /**
     * Id of the only button this dialog adds; onClick does not check the view id because no other
     * button exists.
     */
    private static final int VIEW_ALLIANCE = 0;
    public static final String TAG = "playerDialog";
    public static final String PARAM = "profileEntity";

    @Override
    public Bundle getInitParams() {
        Bundle params = new Bundle();
        // The title starts empty; onDialogViewInflated sets it to the alliance name once the view
        // exists.
        params.putString("title_txt", "");
        params.putInt("layout_r_id", R.layout.ranking_player_dialog);
        return params;
    }

    @Override
    public void onDialogViewInflated(View dialogView) {
        RankingAlliancesDialogEntity.Alliance alliance = model.alliance;
        setTitle(alliance.name);
        URLImageView avatar = (URLImageView) dialogView.findViewById(R.id.person_avatar);
        String url = alliance.avatarUrl;
        Picasso.get().load(url).into(avatar);
        // The layout's alliance_name field is reused here to show the member count, formatted the
        // same way as the point values.
        TextView tvMember = (TextView) dialogView.findViewById(R.id.alliance_name);
        int membersCount = alliance.memberCount;
        tvMember.setText(getInt(membersCount));
        TextView tvNetPoints = (TextView) dialogView.findViewById(R.id.net_points);
        tvNetPoints.setText(getInt(alliance.points));
        TextView tvMilitaryPoints = (TextView) dialogView.findViewById(R.id.military_points);
        tvMilitaryPoints.setText(getInt(alliance.militaryPoints));
        // The honor label and its value belong to the shared player layout; both are set to GONE
        // so no empty honor row takes space.
        ColonTextView honer = (ColonTextView) dialogView.findViewById(R.id.colonTextView4);
        honer.setVisibility(View.GONE);
        TextView tvHoner = (TextView) dialogView.findViewById(R.id.honer);
        tvHoner.setVisibility(View.GONE);
        super.onDialogViewInflated(dialogView);
    }

    /**
     * Boxes the value so NumberFormatter.formatObject can format it. Int fields such as
     * memberCount widen to long implicitly, so one helper serves counts and points alike.
     */
    private String getInt(long number) {
        return NumberFormatter.formatObject(Long.valueOf(number));
    }

    @Override
    public List<Button> getButtons() {
        ArrayList<Button> buttonsList = new ArrayList<Button>(3);
        Button viewAlliance = new Button(getActivity());
        viewAlliance.setText(R.string.ranking_view_alliance);
        viewAlliance.setId(VIEW_ALLIANCE);
        viewAlliance.setOnClickListener(this);
        buttonsList.add(viewAlliance);
        return buttonsList;
    }

    @Override
    public void onClick(View v) {
        // Every click takes this path since there is only one button. The id is read under
        // allianceId from the arguments, and Bundle.getInt yields 0 if the key is missing.
        int allianceId = getArguments().getInt("allianceId");
        controller.openOtherAlliance(allianceId);
    }
}
