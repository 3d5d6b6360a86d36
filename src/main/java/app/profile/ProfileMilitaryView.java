/*
 * Shows a player's military profile and, for other players' profiles, a footer of action buttons.
 * The superclass supplies `model`, `params` and `controller`. `onCreateView` reads the own-profile
 * flag, `onChildLayoutReady` binds the views and registers this fragment with the controller, and
 * `onRefreshUi` copies the model into those views. The static helpers take the fragment as an
 * explicit owner, so listener and callback objects can start services, open dialogs or reach its
 * model, params and controller without holding private state. `onResult` re-enables the layout
 * once a request result arrives.
 */
package app.profile;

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

import java.io.Serializable;
import java.util.ArrayList;

import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.MaskImage;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import social.WeldaTecCallback;
import social.FamilyTreeCallback;
import social.SocialController;
import app.profile2.ProfileReportDialog;

public class ProfileMilitaryView extends TabChildFragment<MyProfileTabEntity, SocialController> implements HoldingsController.HoldingsResultListener {

    public TextView imperialStatusText;
    public TextView realmText;
    public TextView allianceText;
    public TextView pointsText;
    public TextView militaryRankText;
    public TextView honorText;
    public TextView militaryPointsText;
    public TextView rankWordText;
    public TextView defenseVictoriesText;
    public TextView defenseDefeatsText;
    public TextView offenseVictoriesText;
    public TextView offenseDefeatsText;
    public TextView soldiersKilledText;
    public TextView soldiersLostText;
    public TextView pillagesText;
    public TextView betterThanText;
    public View betterThanDelimiter;
    public EditText descriptionEdit;

    public URLImageView avatarImage;
    public TextView playerNameText;
    public PlayerLevelProgressBar levelProgressBar;
    public ImageView avatarBannedImage;
    public FrameLayout descriptionContainer;
    public View descriptionEditButton;
    public boolean isOwnProfile;

    public View descriptionPlaceholder;
    public final ProfileButtonClickListener buttonClickListener = new ProfileButtonClickListener(this);

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Bundle callOrigin, Object result) {
        if (result != null && result instanceof RequestResultEntity) {
            BaseEntity resultModel = (BaseEntity) result;
            showModelMessages(resultModel);
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.profile_military_view;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing params bundle counts as someone else's profile. The flag is set before
        // delegating because both `onChildLayoutReady` and `onRefreshUi` read `isOwnProfile`.
        isOwnProfile = params == null ? false : params.getBoolean("is_own_profile");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Each lookup casts directly, so the layout must provide a view of the matching type for
        // every id bound here.
        imperialStatusText = (TextView) view.findViewById(R.id.player_profile_tv_imperial_status);
        realmText = (TextView) view.findViewById(R.id.player_profile_tv_realm);
        allianceText = (TextView) view.findViewById(R.id.player_profile_tv_alliance);
        pointsText = (TextView) view.findViewById(R.id.player_profile_tv_points);

        TextView label = (TextView) view.findViewById(R.id.player_profile_label_military);
        label.setText(getStringRes(R.string.profile_military_ranking));
        militaryRankText = (TextView) view.findViewById(R.id.player_profile_tv_military);
        honorText = (TextView) view.findViewById(R.id.player_profile_tv_honor);

        militaryPointsText = (TextView) view.findViewById(R.id.player_profile_military_view_tv_military);
        rankWordText = (TextView) view.findViewById(R.id.rank_word);
        defenseVictoriesText = (TextView) view.findViewById(R.id.def_victories);
        defenseDefeatsText = (TextView) view.findViewById(R.id.def_defeats);
        offenseVictoriesText = (TextView) view.findViewById(R.id.off_victories);
        offenseDefeatsText = (TextView) view.findViewById(R.id.off_defeats);
        soldiersKilledText = (TextView) view.findViewById(R.id.soldiers_killed);
        soldiersLostText = (TextView) view.findViewById(R.id.soldiers_lost);
        pillagesText = (TextView) view.findViewById(R.id.pillages);
        betterThanText = (TextView) view.findViewById(R.id.better_than);
        betterThanDelimiter = view.findViewById(R.id.better_than_delimiter);

        avatarImage = (URLImageView) view.findViewById(R.id.player_profile_avatar);
        // The avatar mask gets asymmetric margins from dimension resources: dp13 left, dp18 top,
        // dp13 right and dp7 bottom. They are applied only when the avatar image view exposes a
        // mask.
        final int ll = getResources().getDimensionPixelSize(R.dimen.dp13);
        final int tl = getResources().getDimensionPixelSize(R.dimen.dp18);
        final int rr = getResources().getDimensionPixelSize(R.dimen.dp13);
        final int br = getResources().getDimensionPixelSize(R.dimen.dp7);
        MaskImage mask = avatarImage.imageView;
        if (mask != null) {
            mask.marginLeft = ll;
            mask.marginTop = tl;
            mask.marginRight = rr;
            mask.marginBottom = br;
        }
        avatarBannedImage = (ImageView) view.findViewById(R.id.player_profile_avatar_banned);
        playerNameText = (TextView) view.findViewById(R.id.player_profile_tv_name);

        levelProgressBar = (PlayerLevelProgressBar) view.findViewById(R.id.player_profile_level_progress);

        // Registers this fragment with the controller so that later updates reach it.
        controller.setUpdateListener(this);

        descriptionEdit = (EditText) view.findViewById(R.id.player_profile_et_description);
        descriptionContainer = (FrameLayout) view.findViewById(R.id.player_profile_container_description);
        descriptionEditButton = view.findViewById(R.id.player_profile_description_edit);
        descriptionPlaceholder = view.findViewById(R.id.player_profile_description_placeholder);
        if (descriptionEdit != null) {
            // The description is editable only on the player's own profile. On other profiles it
            // can't take focus or clicks but can still be scrolled.
            descriptionEdit.setFocusable(isOwnProfile);
            descriptionEdit.setFocusableInTouchMode(isOwnProfile);
            descriptionEdit.setClickable(isOwnProfile);
        }
        descriptionEdit.addTextChangedListener(new TextMatchWatcher(this));
        // The scroller, the vertical scrollbar and `ScrollingMovementMethod` together let long
        // descriptions scroll inside the fixed-height edit field.
        descriptionEdit.setScroller(new Scroller(getActivity()));
        descriptionEdit.setVerticalScrollBarEnabled(true);
        descriptionEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        descriptionEditButton.setOnClickListener(new DescriptionSaveListener(this));
    }

    @Override
    public void onRefreshUi() {
        // The alliance name becomes a clickable link only when the alliance id is positive.
        // Otherwise any earlier link style is removed, so a refresh after leaving an alliance
        // doesn't keep it.
        if (model.getAllianceId() > 0) {
            ViewUtils.setClickableStyle(getActivity(), allianceText, buttonClickListener, false);
        } else {
            ViewUtils.removeLinkStyle(allianceText);
        }
        // A status of 0 hides the status line. Codes 1 to 9 each pick a localized label. Any other
        // non-zero code leaves `status` null, so the text and its visibility stay as an earlier
        // refresh left them.
        int iconID = model.getStatus();
        if (iconID != 0) {
            int resId = IconResources.getPlayerStateIcon(iconID);
            String status = null;
            switch (iconID) {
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
                // In right-to-left locales the status icon goes to the right (end) drawable slot
                // instead of the left, so it stays at the start of the reading direction.
                if (LocaleManager.isRtl) {
                    imperialStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                } else {
                    imperialStatusText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                }
            }
        } else {
            imperialStatusText.setVisibility(View.GONE);
        }
        realmText.setText(model.getRealm());
        String allianceName = model.getAllianceName();
        // A null or empty alliance name shows the localized "none" text instead of a blank field.
        if (allianceName != null && !allianceName.equals("")) {
            allianceText.setText(allianceName);
        } else {
            allianceText.setText(getStringRes(R.string.profile_military_none));
        }
        // Numeric counters go through the shared whole-number format. Pillaged population is the
        // exception: it is set from the model value as it is returned.
        pointsText.setText(NumberUtils.wholeFormat.format(model.getPoints()));
        militaryRankText.setText(NumberUtils.wholeFormat.format(model.getRanking()));
        honorText.setText(NumberUtils.wholeFormat.format(model.getHonor()));

        militaryPointsText.setText(NumberUtils.wholeFormat.format(model.getMilitaryPoints()));
        rankWordText.setText(model.getMilitaryRank());
        defenseVictoriesText.setText(NumberUtils.wholeFormat.format(model.getDefensiveVictories()));
        defenseDefeatsText.setText(NumberUtils.wholeFormat.format(model.getDefensiveDefeats()));
        offenseVictoriesText.setText(NumberUtils.wholeFormat.format(model.getOffensiveVictories()));
        offenseDefeatsText.setText(NumberUtils.wholeFormat.format(model.getOffensiveDefeats()));
        soldiersKilledText.setText(NumberUtils.wholeFormat.format(model.getSoldiersKilled()));
        soldiersLostText.setText(NumberUtils.wholeFormat.format(model.getSoldiersLost()));
        pillagesText.setText(model.getPillagedPopulation());

        int rank = model.getBetterThan();
        // The line is shown only on the own profile, when points are at least 1000 and the rank
        // is non-zero. This branch only ever makes it visible.
        if (model.isOwnProfile() && model.getPoints() >= 1000 && rank != 0) {
            // The template takes the user name first and the formatted rank second. For example, a
            // rank of 1234 is formatted by `wholeFormat` and then substituted as the second
            // argument.
            String united = getStringRes(R.string.my_profile_better_thane);
            String betterThanRank = NumberUtils.wholeFormat.format(rank);
            String betterThanTxt = String.format(united, model.getUserName(), betterThanRank);
            betterThanText.setText(betterThanTxt);
            betterThanText.setVisibility(View.VISIBLE);
            betterThanDelimiter.setVisibility(View.VISIBLE);
        }

        playerNameText.setText(model.getUserName());

        // Avatar and description views are updated only when the model carries a description
        // entity. With none, they keep their previous state.
        MyProfileDescriptionEntity entity = model.getDescription();
        if (entity != null) {
            if (entity.isAvatarBanned()) {
                avatarBannedImage.setVisibility(View.VISIBLE);
            } else {
                avatarBannedImage.setVisibility(View.GONE);
            }
            avatarImage.loadImageSized(entity.getImageUrl(), -1, -1, avatarImage.getContext());
            // The owner always sees the description box, even when empty, so there is something to
            // edit. Other players' descriptions show only when non-blank after trimming. The
            // placeholder is made `INVISIBLE` rather than `GONE`, so it keeps its layout space
            // while the box is shown.
            if (isOwnProfile || (entity.getDescription() != null && !(entity.getDescription().trim().equals("")))) {
                descriptionContainer.setVisibility(View.VISIBLE);
                descriptionPlaceholder.setVisibility(View.INVISIBLE);
                descriptionEdit.setText(entity.getDescription());
            } else {
                descriptionContainer.setVisibility(View.GONE);
                descriptionPlaceholder.setVisibility(View.GONE);
            }
        }

        LevelInfo levelInfo = model.getLevelInfo();
        // Level and progress are updated only when level info exists. Experience and the amount
        // needed for the next level feed the progress bar.
        if (levelInfo != null) {
            levelProgressBar.setLevel(levelInfo.getLevel());
            levelProgressBar.updateProgress(levelInfo.experience, levelInfo.experienceToNextLevel);
        }
        // Footer buttons are built only for other players' profiles. They are added in this order:
        // palace (if any), write message, show on map, invite (if allowed), then report.
        // `TwoColumnsLayout` arranges them in that order.
        if (!isOwnProfile) {
            ArrayList<View> buttons = new ArrayList<View>();

            addPalaceButton(buttons);
            addWriteMessageButton(buttons);
            IOButton showOnMap = new IOButton(getActivity());
            showOnMap.setText(R.string.profile_other_player_show_on_map);
            // Every button shares `buttonClickListener` and is told apart by its id: 1 palace, 2
            // message, 3 map, 4 invite, 5 report.
            showOnMap.setId(3);
            showOnMap.setOnClickListener(buttonClickListener);
            buttons.add(showOnMap);

            if (model.isCanInvite()) {
                IOButton invite = new IOButton(getActivity());
                invite.setText(R.string.invite);
                invite.setId(4);
                invite.setOnClickListener(buttonClickListener);
                buttons.add(invite);
            }

            // With no description entity, the avatar counts as default and the description as
            // absent, so both reporting flags come out false. An avatar counts as default whenever
            // its URL contains "default_avatar".
            boolean canReportAvatar = entity != null && model.getDescription().canReportAvatar();
            boolean hasDefaultAvatar = entity == null || model.getDescription().getImageUrl().contains("default_avatar");
            boolean canReportDescription = entity != null && model.getDescription().canReportDescription();
            boolean hasDescription = entity != null && model.getDescription().getDescription() != null && !model.getDescription().getDescription().equals("");

            // A report button is added only when the avatar is custom and the description
            // non-empty. If either part can be reported, the button is active. For example, avatar
            // not reportable but description reportable gives the active button. When neither can
            // be reported, a disabled "reported" button is shown instead.
            if (!hasDefaultAvatar && hasDescription) {
                if ((!hasDefaultAvatar && canReportAvatar) || (hasDescription && canReportDescription)) {
                    IOButton reportText = new IOButton(getActivity());
                    reportText.setText(R.string.profile_desctioption_report);
                    reportText.setId(5);
                    reportText.setOnClickListener(buttonClickListener);
                    buttons.add(reportText);

                } else if ((!hasDefaultAvatar && !canReportAvatar) || (hasDescription && !canReportDescription)) {
                    // This button has no id or listener, so it only shows that a report already
                    // exists.
                    IOButton reportText = new IOButton(getActivity());
                    reportText.setText(R.string.profile_desctioption_reported);
                    reportText.setEnabled(false);
                    buttons.add(reportText);

                }
            }
            // The holder is rebuilt from the fresh button list on every refresh and then passed to
            // `addFooterView`.
            TwoColumnsLayout buttonsHolder = new TwoColumnsLayout(getActivity(), null);
            buttonsHolder.setViews(buttons);

            addFooterView(buttonsHolder);
            showFooter();

        } else {
            // Own profiles have no action buttons, so the footer is hidden.
            hideFooter();
        }
    }

    /**
     * Always adds the write-message button with id 2. Nothing in this method makes it conditional.
     */
    public void addWriteMessageButton(ArrayList<View> buttonsList) {
        IOButton writeMessageButton = new IOButton(getActivity());
        writeMessageButton.setText(R.string.profile_other_player_write_message);
        writeMessageButton.setId(2);
        writeMessageButton.setOnClickListener(buttonClickListener);
        buttonsList.add(writeMessageButton);
    }

    public void addPalaceButton(ArrayList<View> buttonsList) {
        // The palace button is added only when the model reports a palace. Without one, the list
        // simply starts with the message button.
        if (model.isHasPalace()) {
            IOButton palaceButton = new IOButton(getActivity());
            palaceButton.setText(R.string.profile_other_player_palace);
            palaceButton.setId(1);
            palaceButton.setOnClickListener(buttonClickListener);
            buttonsList.add(palaceButton);
        }
    }

    public static void loadWeldaTec(ProfileMilitaryView owner) {
        // The alliance id is passed both to the callback and to `loadMembers`, so the callback's
        // results stay tied to the requested alliance. The callback forwards to the controller's
        // callback.
        int allianceId = owner.model.getAllianceId();
        WeldaTecAsyncService service = (WeldaTecAsyncService) AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new WeldaTecCallback(allianceId, owner.controller.callback));
        service.loadMembers(allianceId);
    }

    public static void showFamilyTree(ProfileMilitaryView owner) {
        // `"fromProfile"` is written into the fragment's own params bundle, not a copy. That same
        // bundle is handed to the callback, so the flag stays in `params` for later use as well.
        int userId = owner.params.getInt("userId");
        owner.params.putString("fromProfile", "yes");
        FamilyTreeAsyncService service = (FamilyTreeAsyncService) AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new FamilyTreeCallback(owner.params, owner.controller.callback));
        service.loadOtherFamilyTree(userId);
    }

    public static void showOnMap(ProfileMilitaryView owner) {
        // Opens the position screen at the player's stored map coordinates through the controller.
        int x = owner.model.getPosX();
        int y = owner.model.getPosY();
        owner.controller.openPositionScreen(x, y);
    }

    public static void showReportDialog(ProfileMilitaryView owner) {
        // Both reporting flags are read at click time and passed to the dialog, so it can offer
        // only what is still reportable. This calls `getDescription()` without a null check, so it
        // relies on a description entity being present, as the report button requires.
        boolean canReportAvatar = owner.model.getDescription().canReportAvatar();
        boolean canReportDescription = owner.model.getDescription().canReportDescription();
        // The arguments bundle carries the question text's resource id plus the avatar flag. The
        // description flag is added separately just below.
        Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("msg_txt_id", R.string.profile_desctioption_repot_question,
                "canReportAvatar", canReportAvatar);
        args.putBoolean("canReportDescription", canReportDescription);
        // The report callback gets the viewed player's `"userId"` from params. A dismiss listener
        // holding the owner is attached before the dialog is shown under the tag "report_dialog".
        BaseDialog dialog = DialogFactory.instantiateDialog(ProfileReportDialog.class, args, new ReportDescriptionCallback(owner, owner.params.getInt("userId")));
        dialog.addDismissListener(new ReloadOnDismissListener(owner));
        dialog.show(owner.getFragmentManager(), "report_dialog");
    }

    // Accessors for the listeners and callbacks of this screen
    public static Serializable getModelForDescription(ProfileMilitaryView owner) {
        return owner.model;
    }

    public static Serializable getModelForDescriptionEdit(ProfileMilitaryView owner) {
        return owner.model;
    }

    /**
     * The controller is cast to `Presenter`, so the controller in use must implement that type for
     * these accessors to work.
     */
    public static Presenter getControllerForProfile(ProfileMilitaryView owner) {
        return (Presenter) owner.controller;
    }

    public static Bundle getParamsForReportText(ProfileMilitaryView owner) {
        return owner.params;
    }

    public static Presenter getControllerForReportText(ProfileMilitaryView owner) {
        return (Presenter) owner.controller;
    }

    public static Bundle getParamsForDescription(ProfileMilitaryView owner) {
        return owner.params;
    }

    public static Presenter getControllerForDescription(ProfileMilitaryView owner) {
        return (Presenter) owner.controller;
    }

    public static Serializable getModelForInvite(ProfileMilitaryView owner) {
        return owner.model;
    }

    public static Serializable getModelForReport(ProfileMilitaryView owner) {
        return owner.model;
    }

    public static Presenter getControllerForMessage(ProfileMilitaryView owner) {
        return (Presenter) owner.controller;
    }

    public static Bundle getParamsForInvite(ProfileMilitaryView owner) {
        return owner.params;
    }

    public static Presenter getControllerForInvite(ProfileMilitaryView owner) {
        return (Presenter) owner.controller;
    }

    /**
     * Returns the same params bundle as the other params accessors, including any `"fromProfile"`
     * entry written by `showFamilyTree`.
     */
    public static Bundle getParamsForReportAvatar(ProfileMilitaryView owner) {
        return owner.params;
    }
}
