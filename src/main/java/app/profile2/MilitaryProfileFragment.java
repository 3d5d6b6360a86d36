/*
 * Shows a player's military profile and, on another player's profile, a footer of action buttons.
 * onCreateView reads the own-profile flag from params before the superclass builds the view.
 * onChildLayoutReady binds the views and registers the fragment as the controller's profileView,
 * and refreshViewContent fills those views from the model. The alliance link and every enabled
 * footer button share one click handler, which dispatches on view id to the alliance member list,
 * family tree, private messages, map position, invite or report dialog. As a holdings result
 * listener, the fragment reacts to request results by showing their messages and restarting the
 * tab.
 */
package app.profile2;

import app.map.holdings.HoldingsController;
import app.callbacks3.WeldaTecCallback;
import app.meldenor.FamilyTreeCallback;
import app.callbacks3.MessagesPrivateConversationCallback;
import app.profile.controller.ProfileController;
import app.profile.controller.ProfileInviteCallback;
import app.ui.fragment.BaseMvcFragment;
import app.util.BundleFactory;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.MaskImage;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public class MilitaryProfileFragment extends BaseMvcFragment<MyProfileTabEntity, ProfileController> implements HoldingsController.HoldingsResultListener {
    public TextView rankWordText;
    public TextView defVictories;
    public TextView defDefeats;
    public TextView offVictories;
    public TextView offDefeats;
    public TextView soldiersKilled;
    public TextView soldiersLost;
    public TextView pillages;
    public URLImageView avatarImage;
    public TextView nameText;
    public EditText descriptionField;
    public TextView realmText;
    public TextView allianceText;
    public TextView imperialStatusText;
    public TextView pointsText;
    public TextView honorText;
    public TextView militaryText;
    public TextView militaryViewText;
    public PlayerLevelProgressBar levelProgressBar;
    public TextView betterThan;
    public View betterThanDelimiter;
    public FrameLayout descriptionContainer;
    public ImageView bannedAvatarImage;
    public View descriptionEditButton;
    public View descriptionPlaceholder;
    /**
     * Set in onCreateView from the "is_own_profile" param, and false when there are no params. It
     * decides whether the description is editable and whether the footer is built; the better-than
     * line uses the model's own isOwnProfile flag instead.
     */
    public boolean isOwnProfile;
    /**
     * A single instance serves the alliance link and every clickable footer button, so each view's
     * id alone selects the action.
     */
    public final ButtonClickHandler buttonClickHandler = new ButtonClickHandler(this);

    /**
     * Matches the alliance text view by its layout id, and the footer buttons by the ids 1 to 5
     * that refreshViewContent, addPalaceButton and addWriteMessageButton give them: 1 family tree,
     * 2 message, 3 map, 4 invite, 5 report.
     */
    public final class ButtonClickHandler extends SafeClickListener {
        public final MilitaryProfileFragment owner;

        public ButtonClickHandler(MilitaryProfileFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onSafeClick(View v) {
            // Read from the model at click time; only the message and invite branches use it.
            int playerId = owner.model.getUserId();
            if (v.getId() == R.id.player_profile_tv_alliance) {
                owner.openWeldaTec();
            } else if (v.getId() == 1) {
                owner.loadFamilyTree();
            } else if (v.getId() == 2) {
                // The message callback gets the player's id, name and navigation listener, so it
                // can open the conversation screen once the thread loads.
                String userName = owner.model.getUserName();
                ((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new MessagesPrivateConversationCallback(playerId, userName, owner.controller.navigationListener))).openPrivateMessageThread(playerId, 1);
            } else if (v.getId() == 3) {
                owner.showMapPosition();
            } else if (v.getId() == 4) {
                ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ProfileInviteCallback(owner.controller, owner.controller.navigationListener, owner.params))).invite(playerId);
            } else if (v.getId() == 5) {
                owner.showReportDialog();
            }
        }
    }

    /**
     * The model's alliance id goes both to the callback and to loadMembers. refreshViewContent
     * only makes the alliance text clickable when this id is above zero.
     */
    private void openWeldaTec() {
        int allianceId = model.getAllianceId();
        ((WeldaTecAsyncService) AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new WeldaTecCallback(allianceId, controller.navigationListener))).loadMembers(allianceId);
    }

    /**
     * The dialog receives both report flags, so it can offer only the items that can still be
     * reported. The user id passed to the callback comes from the screen params, or from the model
     * when there are none.
     */
    private void showReportDialog() {
        // The report button (id 5) is only created when the description is non-null, so it is used
        // here without a check.
        boolean canReportAvatar = model.getDescription().canReportAvatar();
        boolean canReportDescription = model.getDescription().canReportDescription();
        Bundle args = BundleFactory.create("msg_txt_id", R.string.profile_desctioption_repot_question, "canReportAvatar", canReportAvatar);
        args.putBoolean("canReportDescription", canReportDescription);
        // Bundle.getInt returns 0 for a missing key, so params without "userId" give 0 rather than
        // falling back to the model's id.
        int userId = params != null ? params.getInt("userId") : model.getUserId();
        BaseDialog dialog = DialogFactory.instantiateDialog(ProfileReportDialog.class, args, new ReportDialogCallback(this, userId));
        // ProfileResetListener is registered before show, so a dismiss during showing is still
        // caught.
        dialog.addDismissListener(new ProfileResetListener(this));
        dialog.show(getFragmentManager(), "report_dialog");
    }

    /**
     * Writes "fromProfile" into the fragment's own params bundle, or a new one when there is none,
     * before handing it to the callback. The key stays in params afterwards, for every later use
     * of the same bundle.
     */
    private void loadFamilyTree() {
        // Same id rule as in showReportDialog: the model's id is used only when params is null.
        int userId = params != null ? params.getInt("userId") : model.getUserId();
        Bundle treeParams = params != null ? params : new Bundle();
        treeParams.putString("fromProfile", "yes");
        ((FamilyTreeAsyncService) AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new FamilyTreeCallback(treeParams, controller.navigationListener))).loadOtherFamilyTree(userId);
    }

    /**
     * Coordinates come straight from the model; the controller does the actual map navigation.
     */
    private void showMapPosition() {
        int posX = model.getPosX();
        int posY = model.getPosY();

        controller.openMapPosition(posX, posY);
    }

    /**
     * When params is null, a fresh empty bundle is returned each call and not stored, so anything
     * written to it is not kept by the fragment.
     */
    Bundle getParamsForReport() {
        return params != null ? params : new Bundle();
    }

    /**
     * Package-private, like getParamsForReport, so classes in this package can reach the
     * controller without a public accessor.
     */
    ProfileController getControllerForReport() {
        return controller;
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.profile_military_view;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getBoolean returns false for a missing key, so a profile counts as someone else's
        // unless the param is present and true.
        isOwnProfile = params != null && params.getBoolean("is_own_profile");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Binds every view the refresh fills in; refreshViewContent depends on these fields having
        // been set here first.
        imperialStatusText = (TextView) view.findViewById(R.id.player_profile_tv_imperial_status);
        realmText = (TextView) view.findViewById(R.id.player_profile_tv_realm);
        allianceText = (TextView) view.findViewById(R.id.player_profile_tv_alliance);
        pointsText = (TextView) view.findViewById(R.id.player_profile_tv_points);

        TextView militaryRank = (TextView) view.findViewById(R.id.player_profile_label_military);
        // The label text is set in code from a string resource rather than left to the layout.
        String militaryRankText = getStringRes(R.string.profile_military_ranking);
        militaryRank.setText(militaryRankText);
        militaryText = (TextView) view.findViewById(R.id.player_profile_tv_military);
        honorText = (TextView) view.findViewById(R.id.player_profile_tv_honor);
        militaryViewText = (TextView) view.findViewById(R.id.player_profile_military_view_tv_military);

        rankWordText = (TextView) view.findViewById(R.id.rank_word);
        defVictories = (TextView) view.findViewById(R.id.def_victories);
        defDefeats = (TextView) view.findViewById(R.id.def_defeats);
        offVictories = (TextView) view.findViewById(R.id.off_victories);
        offDefeats = (TextView) view.findViewById(R.id.off_defeats);
        soldiersKilled = (TextView) view.findViewById(R.id.soldiers_killed);
        soldiersLost = (TextView) view.findViewById(R.id.soldiers_lost);
        pillages = (TextView) view.findViewById(R.id.pillages);
        betterThan = (TextView) view.findViewById(R.id.better_than);
        betterThanDelimiter = view.findViewById(R.id.better_than_delimiter);

        avatarImage = (URLImageView) view.findViewById(R.id.player_profile_avatar);
        // Pixel sizes are read from dimension resources and applied as margins to the avatar's
        // mask view, but only when the URLImageView has one.
        int rightSpace = getResources().getDimensionPixelSize(R.dimen.dp13);
        int leftSpace = getResources().getDimensionPixelSize(R.dimen.dp18);
        int bottomSpace = getResources().getDimensionPixelSize(R.dimen.dp13);
        int topSpace = getResources().getDimensionPixelSize(R.dimen.dp7);
        MaskImage mask = avatarImage.imageView;
        if (mask != null) {
            mask.marginRight = rightSpace;
            mask.marginLeft = leftSpace;
            mask.marginBottom = bottomSpace;
            mask.marginTop = topSpace;
        }
        bannedAvatarImage = (ImageView) view.findViewById(R.id.player_profile_avatar_banned);
        nameText = (TextView) view.findViewById(R.id.player_profile_tv_name);
        levelProgressBar = (PlayerLevelProgressBar) view.findViewById(R.id.player_profile_level_progress);

        ((ProfileController) controller).profileView = this;
        // The description field, its container, edit button and placeholder are all shown or
        // hidden later by refreshViewContent.
        descriptionField = (EditText) view.findViewById(R.id.player_profile_et_description);
        descriptionContainer = (FrameLayout) view.findViewById(R.id.player_profile_container_description);
        descriptionEditButton = view.findViewById(R.id.player_profile_description_edit);
        descriptionPlaceholder = view.findViewById(R.id.player_profile_description_placeholder);

        // Only the owner can focus or click the field; on other profiles the text is read-only but
        // still scrolls through the movement method set below.
        if (descriptionField != null) {
            descriptionField.setFocusable(isOwnProfile);
            descriptionField.setFocusableInTouchMode(isOwnProfile);
            descriptionField.setClickable(isOwnProfile);
        }
        // The watcher is attached whatever the ownership, so it also sees text that
        // refreshViewContent sets.
        descriptionField.addTextChangedListener(new ProfileTextWatcher(this));
        // The scroller, vertical scroll bar and ScrollingMovementMethod together let long
        // descriptions scroll inside the field instead of growing it.
        descriptionField.setScroller(new Scroller(getActivity()));
        descriptionField.setVerticalScrollBarEnabled(true);
        descriptionField.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The edit button gets its own listener rather than the shared buttonClickHandler.
        descriptionEditButton.setOnClickListener(new DescriptionClickListener(this));
    }

    @Override
    public void refreshViewContent() {
        // With a positive alliance id the text is styled as a link and wired to
        // buttonClickHandler; otherwise the link style is removed.
        if (model.getAllianceId() > 0) {
            ViewUtils.setClickableStyle(getActivity(), allianceText, buttonClickHandler, false);
        } else {
            ViewUtils.removeLinkStyle(allianceText);
        }
        int statusId = model.getStatus();
        // Status 0 means no status, so the line is hidden.
        if (statusId == 0) {
            imperialStatusText.setVisibility(View.GONE);
        } else {
            // The icon is looked up before the switch, so it is ready for whichever label is
            // chosen.
            int iconResId = IconResources.getPlayerStateIcon(statusId);
            String status = null;
            // Ids 1 to 9 each map to a label. Any other nonzero id leaves status null, so the text
            // and visibility from the previous refresh stay as they were.
            switch (statusId) {
                case 1:
                    status = getStringRes(R.string.profile_military_block);
                    break;
                case 2:
                    status = getStringRes(R.string.profile_military_vacantion_mod);
                    break;
                case 3:
                    status = getStringRes(R.string.profile_military_silence);
                    break;
                case 4:
                    status = getStringRes(R.string.profile_military_ban);
                    break;
                case 5:
                    status = getStringRes(R.string.profile_military_capitulated);
                    break;
                case 6:
                    status = getStringRes(R.string.profile_military_holiday_protection);
                    break;
                case 7:
                    status = getStringRes(R.string.profile_military_abandoned_empire);
                    break;
                case 8:
                    status = getStringRes(R.string.profile_military_beginners_protection);
                    break;
                case 9:
                    status = getStringRes(R.string.profile_military_welcome_back_protection);
                    break;
            }
            if (status != null) {
                imperialStatusText.setText(status);
                imperialStatusText.setVisibility(View.VISIBLE);
                // In right-to-left layouts the icon goes in the right drawable slot, so it stays
                // at the start of the text.
                if (StringFormatter.isRtl) {
                    imperialStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
                } else {
                    imperialStatusText.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                }
            }
        }
        realmText.setText(model.getRealm());
        String allianceName = model.getAllianceName();
        // A null or empty name shows the "none" label instead of a blank alliance line.
        if (allianceName == null || allianceName.equals("")) {
            allianceText.setText(getStringRes(R.string.profile_military_none));
        } else {
            allianceText.setText(allianceName);
        }
        pointsText.setText(NumberUtils.compactFormat.format(model.getPoints()));
        militaryText.setText(NumberUtils.compactFormat.format(model.getRanking()));
        honorText.setText(NumberUtils.compactFormat.format(model.getHonor()));
        militaryViewText.setText(NumberUtils.compactFormat.format(model.getMilitaryPoints()));

        rankWordText.setText(model.getMilitaryRank());
        defVictories.setText(NumberUtils.compactFormat.format(model.getDefensiveVictories()));
        defDefeats.setText(NumberUtils.compactFormat.format(model.getDefensiveDefeats()));
        offVictories.setText(NumberUtils.compactFormat.format(model.getOffensiveVictories()));
        offDefeats.setText(NumberUtils.compactFormat.format(model.getOffensiveDefeats()));
        soldiersKilled.setText(NumberUtils.compactFormat.format(model.getSoldiersKilled()));
        soldiersLost.setText(NumberUtils.compactFormat.format(model.getSoldiersLost()));
        // The pillage value goes to the view as the model returns it, without compactFormat.
        pillages.setText(model.getPillagedPopulation());

        int betterThanPoints = model.getBetterThan();
        // All three conditions must hold. For example, 999 points never shows the line, while 1500
        // points and betterThan 42 fill the format string with the user name and the formatted 42.
        if (model.isOwnProfile() && model.getPoints() >= 1000 && betterThanPoints != 0) {
            String betterThanText = getStringRes(R.string.my_profile_better_thane);
            String number = NumberUtils.compactFormat.format(betterThanPoints);
            String text = String.format(betterThanText, model.getUserName(), number);

            betterThan.setText(text);
            betterThan.setVisibility(View.VISIBLE);
            betterThanDelimiter.setVisibility(View.VISIBLE);
        }
        nameText.setText(model.getUserName());

        // With no description, the banned marker, avatar and description area are left as they
        // were.
        MyProfileDescriptionEntity description = model.getDescription();
        if (description != null) {
            if (description.isAvatarBanned()) {
                bannedAvatarImage.setVisibility(View.VISIBLE);
            } else {
                bannedAvatarImage.setVisibility(View.GONE);
            }

            String avatarUrl = description.getImageUrl();
            getActivity();
            avatarImage.loadImageSized(avatarUrl, -1, -1, avatarImage.getContext());

            // The owner always sees the field so they can write one. Another player's field shows
            // only if the trimmed text is non-empty, so "   " hides it. The placeholder becomes
            // INVISIBLE when shown, keeping its space, but GONE when hidden.
            if (isOwnProfile || (description.getDescription() != null && !description.getDescription().trim().equals(""))) {
                descriptionContainer.setVisibility(View.VISIBLE);
                descriptionPlaceholder.setVisibility(View.INVISIBLE);
                descriptionField.setText(description.getDescription());
            } else {
                descriptionContainer.setVisibility(View.GONE);
                descriptionPlaceholder.setVisibility(View.GONE);
            }
        }
        // Without level info, the progress bar keeps its previous level and progress.
        LevelInfo info = model.getLevelInfo();
        if (info != null) {
            levelProgressBar.setLevel(info.getLevel());
            levelProgressBar.updateProgress(info.experience, info.experienceToNextLevel);
        }

        // Button order is: palace (if any), write message, show on map, invite (if allowed), then
        // report or reported.
        if (!isOwnProfile) {
            ArrayList buttons = new ArrayList<>();
            addPalaceButton(buttons);
            addWriteMessageButton(buttons);

            IOButton buttonShowOnMap = new IOButton(getActivity());
            buttonShowOnMap.setText(R.string.profile_other_player_show_on_map);
            // Id 3 sends the click to showMapPosition through buttonClickHandler.
            buttonShowOnMap.setId(3);
            buttonShowOnMap.setOnClickListener(buttonClickHandler);
            buttons.add(buttonShowOnMap);

            // Invite (id 4) appears only when the model allows inviting this player.
            if (model.isCanInvite()) {
                IOButton buttonInvite = new IOButton(getActivity());
                buttonInvite.setText(R.string.invite);
                buttonInvite.setId(4);
                buttonInvite.setOnClickListener(buttonClickHandler);
                buttons.add(buttonInvite);
            }

            // An avatar counts as present when its URL does not contain "default_avatar"; a
            // description counts when it is non-null and non-empty.
            boolean canReportAvatar = description != null && description.canReportAvatar();
            boolean hasAvatar = description != null && !description.getImageUrl().contains("default_avatar");
            boolean canReportDescription = description != null && description.canReportDescription();
            boolean hasDescription = description != null && description.getDescription() != null && !description.getDescription().equals("");
            // The active report button appears if any present item can still be reported. Example:
            // a custom avatar that can be reported gives the active button even if the description
            // was already reported. A custom avatar already reported and no description gives the
            // disabled "reported" button. No avatar and no description gives neither.
            if (hasAvatar || hasDescription) {
                if (hasAvatar && canReportAvatar || (hasDescription && canReportDescription)) {
                    IOButton buttonReport = new IOButton(getActivity());
                    buttonReport.setText(R.string.profile_desctioption_report);
                    buttonReport.setId(5);
                    buttonReport.setOnClickListener(buttonClickHandler);
                    buttons.add(buttonReport);
                } else if ((hasAvatar && !canReportAvatar) || (hasDescription && !canReportDescription)) {
                    IOButton buttonReported = new IOButton(getActivity());
                    buttonReported.setText(R.string.profile_desctioption_reported);
                    // Disabled and given no listener, so it only shows that a report was already
                    // made.
                    buttonReported.setEnabled(false);
                    buttons.add(buttonReported);
                }
            }
            // The collected buttons are laid out in two columns and added as the fragment footer,
            // which is then shown.
            TwoColumnsLayout twoColumnLayout = new TwoColumnsLayout(getActivity(), null);
            twoColumnLayout.setViews(buttons);
            addFooterView(twoColumnLayout);
            showFooter();
        } else {
            hideFooter();
        }
    }

    /**
     * Always added for other players; id 2 makes the handler open a private message thread.
     */
    public void addWriteMessageButton(ArrayList buttons) {
        IOButton writeMsg = new IOButton(getActivity());
        writeMsg.setText(R.string.profile_other_player_write_message);
        writeMsg.setId(2);
        writeMsg.setOnClickListener(buttonClickHandler);
        buttons.add(writeMsg);
    }

    /**
     * Added only when the model says the player has a palace; id 1 makes the handler load the
     * family tree.
     */
    public void addPalaceButton(ArrayList buttons) {
        boolean hasPalace = model.isHasPalace();
        if (hasPalace) {
            IOButton loadPalace = new IOButton(getActivity());
            loadPalace.setText(R.string.profile_other_player_palace);
            loadPalace.setId(1);
            loadPalace.setOnClickListener(buttonClickHandler);
            buttons.add(loadPalace);
        }
    }

    /**
     * Only RequestResultEntity results are handled. Their messages are shown first, then
     * onTabStarted and enableLayout run, so the tab restarts and the layout is enabled again after
     * the request.
     */
    @Override
    public final void onResult(Bundle bundle, Object o) {
        if (o != null && o instanceof RequestResultEntity) {
            showModelMessages((BaseEntity) o);
            onTabStarted();
            enableLayout();
        }
    }
}
