/*
 * Builds a short player profile dialog opened from the ranking. getButtons picks which action
 * buttons appear, based on the launch arguments, the entity and the logged-in user's id.
 * onDialogViewInflated fills the shared profile layout with the player's avatar, name, alliance,
 * scores and level. onClick turns a button id into an async service request whose callback holds
 * the controller's navigationListener, so navigation follows the response while the dialog
 * dismisses straight away. Both getButtons and onClick compare the "userId" argument with the own
 * id to choose between own and other profile or family tree.
 */
package app.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.WeldaTecIdCallback;
import app.callbacks3.FamilyTreeCallback;
import app.callbacks3.FamilyTreeUserCallback;
import app.callbacks3.PrivateConversationCallback;
import app.callbacks3.ProfileBundleCallback;
import app.ranking.controller.RankingPlayerDialogController;
import app.callbacks3.RankingProfileCallback;
import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Short player profile opened from the ranking. The ids that getButtons gives its buttons are
 * the keys of onClick's switch.
 */
public class RankingPlayerDialog extends PlayerDialog<RankingPlayersDialogEntity, RankingPlayerDialogController> implements View.OnClickListener {

    /**
     * Buttons keep a fixed order. Profile and map always appear. Alliance and invite appear only
     * without "fromWeldaTec". Message and great people appear only when not restricted.
     */
    @Override
    public final List<Button> getButtons() {
        // The entity is only asked when the static flag is not set
        boolean restricted = NomadFlags.nomad || entity.isRestricted();

        // Buttons are appended in display order, and the list grows past its initial capacity when
        // more than three apply. Example: not restricted, no "fromWeldaTec", an alliance name set,
        // canInvite false, another user's id and hasPalace true gives ids 0, 1, 3, 4, 5.
        List<Button> result = new ArrayList<>(3);

        Button btnProfile = new IOButton(getActivity());
        btnProfile.setText(R.string.ranking_view_profile);
        // Ids run from 0 to 5 in the order buttons can appear, and onClick switches on these exact
        // values, so changing one here needs the matching case changed there.
        btnProfile.setId(0);
        btnProfile.setOnClickListener(this);
        result.add(btnProfile);
        // getArguments is dereferenced without a check, so the dialog must be launched with an
        // arguments bundle.
        Bundle args = getArguments();
        // Only the presence of the key matters; the value stored under "fromWeldaTec" is never
        // read.
        if (!args.containsKey("fromWeldaTec")) {
            if (entity != null) {
                RankingPlayersDialogEntity.Player player = entity.getPlayer();
                // An empty alliance name counts as no alliance, the same as in onDialogViewInflated.
                if (player != null && player.getAllianceName() != null && !player.getAllianceName().equals("")) {
                    Button btnAllianceProfile = new IOButton(getActivity());
                    btnAllianceProfile.setText(R.string.ranking_view_alliance);
                    btnAllianceProfile.setId(1);
                    btnAllianceProfile.setOnClickListener(this);
                    result.add(btnAllianceProfile);
                }
            }

            if (entity != null) {
                if (entity.canInvite()) {
                    Button btnInvite = new IOButton(getActivity());
                    btnInvite.setText(R.string.ranking_invite);
                    // No case in onClick handles id 2, so a tap on invite runs only super.onClick
                    // and the final dismiss.
                    btnInvite.setId(2);
                    btnInvite.setOnClickListener(this);
                    result.add(btnInvite);
                }
            }
        }
        // Bundle.getInt yields 0 when "userId" is absent, and that value is what gets compared
        // with the logged-in id.
        int targetUserId = args.getInt("userId");
        int ownUserId = UserSingleton.getInstance().userId;
        // Writing to oneself is not offered: the message button needs a target that differs from
        // the current user.
        if (!restricted && targetUserId != ownUserId) {
            Button btnPrivateMsg = new IOButton(getActivity());
            btnPrivateMsg.setText(R.string.ranking_write_message);
            btnPrivateMsg.setId(3);
            btnPrivateMsg.setOnClickListener(this);
            result.add(btnPrivateMsg);
        }

        Button btnShowMap = new IOButton(getActivity());
        btnShowMap.setText(R.string.ranking_show_on_map);
        btnShowMap.setId(4);
        btnShowMap.setOnClickListener(this);
        result.add(btnShowMap);

        // hasPalace is read as a field, not through a getter, and decides whether the great people
        // button with id 5 is added.
        if (!restricted && entity.hasPalace) {
            Button btnMeldeNor = new IOButton(getActivity());
            btnMeldeNor.setText(R.string.ranking_great_people);
            btnMeldeNor.setId(5);
            btnMeldeNor.setOnClickListener(this);
            result.add(btnMeldeNor);
        }
        return result;
    }

    @Override
    public final Bundle getExtraArgs() {
        // Returns the same arguments Bundle that getButtons and onClick read, so "userId" and
        // "fromWeldaTec" travel with it.
        return getArguments();
    }

    @Override
    public final void onDialogViewInflated(View view) {
        applyContentPadding();
        // div2 is looked up on dialogView, the outer dialog, while the fields below are looked up
        // in the inflated content view passed in.
        dialogView.findViewById(R.id.div2).setVisibility(View.GONE);

        // The short profile fills none of these realm, description or imperial status parts of the
        // layout, so they are hidden before any data is set.
        view.findViewById(R.id.player_profile_label_realm).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_container_description).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_description_placeholder).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_tv_realm).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_tv_imperial_status).setVisibility(View.GONE);

        // Without a player, the title stays the empty one set in getNoFrameArguments and the fields
        // keep their layout defaults.
        if (entity != null && entity.getPlayer() != null) {
            RankingPlayersDialogEntity.Player player = entity.getPlayer();
            LevelInfo levelInfo = player.getLevelInfo();
            setTitle(getString(R.string.dialog_title_short_profile));

            URLImageView imgAvatar = (URLImageView) view.findViewById(R.id.player_profile_avatar);
            String avatar = player.getAvatarUrl();
            getActivity();
            // The avatar URL is passed on as the player gives it, and the image view loads it
            // using its own context.
            imgAvatar.loadImageSized(avatar, -1, -1, imgAvatar.getContext());

            TextView tvName = (TextView) view.findViewById(R.id.player_profile_tv_name);
            tvName.setText(player.getName());

            TextView textViewAlliance = (TextView) view.findViewById(R.id.player_profile_tv_alliance);
            String allianceName = player.getAllianceName();
            // The null-or-empty test matches the one in getButtons, so the "none" text shows
            // exactly for players who would get no alliance button.
            if (allianceName != null && !allianceName.equals("")) {
                textViewAlliance.setText(allianceName);
            } else {
                textViewAlliance.setText(getString(R.string.profile_military_none));
            }

            TextView tvPoints = (TextView) view.findViewById(R.id.player_profile_tv_points);
            // Points, military points and honor all go through the shared wholeFormat formatter,
            // so the three figures are formatted alike.
            tvPoints.setText(NumberUtils.wholeFormat.format(player.getPoints()));
            TextView tvMilitary = (TextView) view.findViewById(R.id.player_profile_tv_military);
            tvMilitary.setText(NumberUtils.wholeFormat.format(player.getMilitaryPoints()));
            TextView tvHonor = (TextView) view.findViewById(R.id.player_profile_tv_honor);
            tvHonor.setText(NumberUtils.wholeFormat.format(player.getHonor()));

            PlayerLevelProgressBar levelProgress = (PlayerLevelProgressBar) view.findViewById(R.id.player_profile_level_progress);
            // Without level info the progress bar keeps its layout state and shows no level.
            if (levelInfo != null) {
                levelProgress.updateProgress(levelInfo.experience, levelInfo.experienceToNextLevel);
                levelProgress.setLevel(levelInfo.getLevel());
            }
        }
    }

    @Override
    public final Bundle getNoFrameArguments() {
        Bundle params = new Bundle();
        // The title starts empty; onDialogViewInflated sets it only when a player is present.
        params.putString("title_txt", "");
        // Selects the ranking layout that onDialogViewInflated later searches for the
        // player_profile views.
        params.putInt("layout_r_id", R.layout.dialog_ranking_player);
        return params;
    }

    @Override
    public final void onClick(View v) {
        // The base class sees the click first; the switch below then acts on the same view id.
        super.onClick(v);
        int userId = getArguments().getInt("userId");
        int ownUserId = UserSingleton.getInstance().userId;
        RankingPlayersDialogEntity.Player player = entity.getPlayer();
        // With no player, no request starts and the click only dismisses the dialog.
        if (player != null) {
            switch (v.getId()) {
                case 0: {
                    // The own profile loads through loadMyProfile with a callback that needs no
                    // bundle; any other user goes through loadOtherProfile with a bundle carrying
                    // the title, the id and the fromRanking flag.
                    if (userId == ownUserId) {
                        RankingProfileCallback rankingProfileCallback = new RankingProfileCallback(controller.navigationListener);
                        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, rankingProfileCallback);
                        service.loadMyProfile();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", player.getName());
                        bundle.putInt("userId", userId);
                        bundle.putBoolean("fromRanking", true);
                        ProfileBundleCallback callback = new ProfileBundleCallback(bundle, controller.navigationListener);
                        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, callback);
                        service.loadOtherProfile(userId);
                    }
                    break;
                }
                case 1: {
                    // The same alliance id goes both to the callback and to the members request.
                    WeldaTecIdCallback callback = new WeldaTecIdCallback(player.getAllianceId(), controller.navigationListener);
                    WeldaTecAsyncService service = AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, callback);
                    service.loadMembers(player.getAllianceId());
                    break;
                }
                case 3: {
                    // The callback gets the target id and the player's name along with the
                    // navigation listener, and the request opens the thread for that same id.
                    PrivateConversationCallback privateConversationCallback = new PrivateConversationCallback(userId, player.getName(), controller.navigationListener);
                    MessagesPrivateAsyncService service = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, privateConversationCallback);
                    service.openPrivateMessageThread(userId, 1);
                    break;
                }
                case 4:
                    // Showing the map needs no service: the controller is called directly with the
                    // player's coordinates.
                    controller.openMapPosition(player.getX(), player.getY());
                    break;
                case 5:
                    // Mirrors case 0: the own family tree loads through loadFamilyTree, while
                    // anyone else's loads through loadOtherFamilyTree with their id.
                    if (userId == ownUserId) {
                        FamilyTreeCallback callbacks = new FamilyTreeCallback(controller.navigationListener);
                        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, callbacks);
                        familyTreeAsyncService.loadFamilyTree();
                    } else {
                        FamilyTreeUserCallback callback1 = new FamilyTreeUserCallback(userId, controller.navigationListener);
                        FamilyTreeAsyncService service1 = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, callback1);
                        service1.loadOtherFamilyTree(userId);
                    }
                    break;
            }
        }
        // Dismissal runs after every click, including unhandled ids and a missing player, while
        // any started request carries on through its callback.
        dismiss();
    }
}
