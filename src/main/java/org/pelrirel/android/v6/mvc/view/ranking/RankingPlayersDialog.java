/*
 * Shows a ranking entry's player in a dialog and turns the user's choices into navigation calls on
 * the controller. The base dialog takes the layout from getInitParams, inflates it, and then calls
 * onDialogViewInflated, which fills the avatar, alliance name and score fields from the model's
 * player. getButtons builds the action buttons from the model flags and the dialog arguments. Each
 * button's view id is one of the constants below, and onClick switches on that id to pick the
 * controller call. The arguments' "userId" is compared with the current player id in both places,
 * so one's own entry gets a different set of actions.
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

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class RankingPlayersDialog extends EntityDialog<RankingPlayersDialogEntity, RankingPlayersDialogController>
        implements View.OnClickListener {

    /**
     * These values are used as view ids on the generated buttons, so each must stay distinct for
     * the switch in onClick to route a click to one case.
     */
    private static final int VIEW_PROFILE = 0;
    private static final int VIEW_ALLIANCE = 1;
    public static final int INVITE = 2;
    private static final int WRITE_MESSAGE = 3;
    private static final int SHOW_ON_MAP = 4;
    private static final int PALACE = 5;
    public static final String TAG = "playerDialog";

    @Override
    public Bundle getInitParams() {
        // The title starts empty because onDialogViewInflated replaces it with the player's name
        // once the model is available.
        Bundle params = new Bundle();
        params.putString("title_txt", "");
        params.putInt("layout_r_id", R.layout.ranking_player_dialog);
        return params;
    }

    @Override
    public void onDialogViewInflated(View dialogView) {
        // The model must already hold the player here. The fields are filled before super is
        // called, so the base class sees a fully populated view.
        RankingPlayersDialogEntity.Player player = model.player;
        setTitle(player.name);
        URLImageView avatar = (URLImageView) dialogView.findViewById(R.id.person_avatar);
        String url = player.avatarUrl;
        Picasso.get().load(url).into(avatar);
        TextView tvAlliance = (TextView) dialogView.findViewById(R.id.alliance_name);
        String allianceName = player.allianceName;
        // A null alliance name leaves whatever text the layout gives that view.
        if (allianceName != null) {
            tvAlliance.setText(allianceName);
        }
        TextView tvNetPoints = (TextView) dialogView.findViewById(R.id.net_points);
        // Total points go through NumberFormatter as a Long, while military points and honor use
        // the compact format from NumberUtils.
        tvNetPoints.setText(NumberFormatter.formatObject(Long.valueOf(player.points)));
        TextView tvMilitaryPoints = (TextView) dialogView.findViewById(R.id.military_points);
        tvMilitaryPoints.setText(getInt(player.militaryPoints));
        TextView tvHoner = (TextView) dialogView.findViewById(R.id.honer);
        tvHoner.setText(getInt(player.honor));
        super.onDialogViewInflated(dialogView);
    }

    /**
     * Returns a String despite the name, by delegating to NumberUtils.formatCompact.
     */
    private String getInt(int number) {
        return NumberUtils.formatCompact(number);
    }

    @Override
    public List<Button> getButtons() {
        ArrayList<Button> buttonsList = new ArrayList<Button>(3);
        Button viewProfile = new Button(getActivity());
        viewProfile.setText(R.string.ranking_view_profile);
        viewProfile.setId(VIEW_PROFILE);
        viewProfile.setOnClickListener(this);
        buttonsList.add(viewProfile);
        Bundle args = getArguments();
        // Only the presence of the "fromWeldaTec" key matters, not its value. It hides both the
        // alliance and invite buttons.
        if (!args.containsKey("fromWeldaTec")) {
            String allianceName = model.player.getAllianceName();
            // Both a null and an empty alliance name suppress the alliance button.
            if (allianceName != null && !allianceName.equals("")) {
                Button viewAlliance = new Button(getActivity());
                viewAlliance.setText(R.string.ranking_view_alliance);
                viewAlliance.setId(VIEW_ALLIANCE);
                viewAlliance.setOnClickListener(this);
                buttonsList.add(viewAlliance);
            }
            if (model.canInvite) {
                Button invite = new Button(getActivity());
                invite.setText(R.string.ranking_invite);
                invite.setId(INVITE);
                invite.setOnClickListener(this);
                buttonsList.add(invite);
            }
        }
        // Bundle.getInt returns 0 when "userId" is absent. When the id equals the current player,
        // there is no button to message oneself.
        int userId = args.getInt("userId");
        int currentUserId = PelriRelV6App.getPlayerId();
        if (userId != currentUserId) {
            Button writeMessage = new Button(getActivity());
            writeMessage.setText(R.string.ranking_write_message);
            writeMessage.setId(WRITE_MESSAGE);
            writeMessage.setOnClickListener(this);
            buttonsList.add(writeMessage);
        }
        Button showOnMap = new Button(getActivity());
        showOnMap.setText(R.string.ranking_show_on_map);
        showOnMap.setId(SHOW_ON_MAP);
        showOnMap.setOnClickListener(this);
        buttonsList.add(showOnMap);
        if (model.hasPalace) {
            Button palace = new Button(getActivity());
            palace.setText(R.string.ranking_great_people);
            palace.setId(PALACE);
            palace.setOnClickListener(this);
            buttonsList.add(palace);
        }
        return buttonsList;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The current-player check then picks between "my" and
        // "other" targets for the profile and palace actions.
        super.onClick(v);
        int userId = getArguments().getInt("userId");
        int currentUserId = PelriRelV6App.getPlayerId();
        RankingPlayersDialogEntity.Player player = model.player;
        switch (v.getId()) {
            case VIEW_PROFILE:
                if (userId == currentUserId) {
                    controller.openMyProfile();
                } else {
                    // Only another player's profile gets this bundle, which carries the title, the
                    // id and a flag marking the ranking as the origin.
                    Bundle params = new Bundle();
                    params.putString("title", player.name);
                    params.putInt("userId", userId);
                    params.putBoolean("fromRanking", true);
                    controller.openOtherProfile(userId, params);
                }
                break;
            case VIEW_ALLIANCE:
                controller.openOtherAlliance(player.allianceId);
                break;
            case WRITE_MESSAGE:
                String playerName = player.name;
                controller.openSendMessage(userId, playerName);
                break;
            case SHOW_ON_MAP:
                controller.openGlobalMapOnPosition(player.x, player.y);
                break;
            case PALACE:
                if (userId == currentUserId) {
                    controller.openPalace();
                } else {
                    controller.openOtherPalace(userId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Bundle getExtraArgs() {
        // Hands back the dialog's own argument bundle, the same one read for "userId" above.
        return getArguments();
    }

}
