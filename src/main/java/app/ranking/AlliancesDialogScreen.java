package app.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.RankingScreenBase;
import app.callbacks3.WeldaTecIdCallback;
import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Short alliance summary opened from the rankings, the map and espionage: avatar, member count,
 * points and military points in the player dialog layout, whose honor row alliances lack. Its one
 * button opens the alliance's member list.
 */
public class AlliancesDialogScreen extends PlayerDialog<RankingAlliancesDialogEntity, RankingScreenBase> implements View.OnClickListener {

    private static final int VIEW_ALLIANCE = 0;

    /**
     * The title starts empty; onDialogViewInflated sets it to the alliance name.
     */
    @Override
    public Bundle getNoFrameArguments() {
        Bundle params = new Bundle();
        params.putString("title_txt", "");
        params.putInt("layout_r_id", R.layout.ranking_player_dialog);
        return params;
    }

    @Override
    public void onDialogViewInflated(View view) {
        if (entity == null || entity.alliance == null) {
            return;
        }
        RankingAlliancesDialogEntity.Alliance alliance = entity.alliance;
        setTitle(alliance.name);
        URLImageView avatar = (URLImageView) view.findViewById(R.id.person_avatar);
        avatar.loadImage(alliance.avatarUrl, getActivity(), false);
        // In this layout the alliance_name view holds the member count, not a name.
        TextView members = (TextView) view.findViewById(R.id.alliance_name);
        members.setText(NumberFormatter.formatObject(Long.valueOf(alliance.memberCount)));
        TextView points = (TextView) view.findViewById(R.id.net_points);
        points.setText(NumberFormatter.formatObject(Long.valueOf(alliance.points)));
        TextView militaryPoints = (TextView) view.findViewById(R.id.military_points);
        militaryPoints.setText(NumberFormatter.formatObject(Long.valueOf(alliance.militaryPoints)));
        // Both the honor label and its value are hidden, so no empty row is left.
        view.findViewById(R.id.colonTextView4).setVisibility(View.GONE);
        view.findViewById(R.id.honer).setVisibility(View.GONE);
    }

    @Override
    public List<Button> getButtons() {
        List<Button> buttons = new ArrayList<>(1);
        Button viewAlliance = new IOButton(getActivity());
        viewAlliance.setText(R.string.ranking_view_alliance);
        viewAlliance.setId(VIEW_ALLIANCE);
        viewAlliance.setOnClickListener(this);
        buttons.add(viewAlliance);
        return buttons;
    }

    /**
     * The only button opens the alliance's members, so the id is not checked. A missing
     * "allianceId" argument reads as 0. The dialog closes after the request is sent.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int allianceId = getArguments().getInt("allianceId");
        WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                new WeldaTecIdCallback(allianceId, controller.navigationListener));
        service.loadMembers(allianceId);
        dismiss();
    }
}
