/*
 * Shows a player's military profile: imperial status, realm, alliance, ranking figures, battle
 * statistics, a grid of medals and battles of the day, avatar, level progress and a collapsible
 * description. onCreateView reads whether the profile is the user's own. onChildLayoutReady then
 * looks up every widget, registers the fragment with the controller and wires the description
 * listeners. onRefreshUi copies the current model into those widgets and, for another player's
 * profile, builds a footer of action buttons. onViewResult reacts to results from the map
 * controller by showing their messages and restarting the tab.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.ac.SocialProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.BattlesOfTheDayItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.MedalsItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.ProfileListItem;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * A tab whose model is a MyProfileTabEntity and whose controller is a SocialProfileController; it
 * also receives view results as a MessageActionsController.MapController.ViewResultListener.
 */
public class MilitaryProfileFragment
        extends
        TabFragment<MyProfileTabEntity, SocialProfileController>
        implements
        MessageActionsController.MapController.ViewResultListener {

    private TextView imperialStatus;
    private TextView realm;
    private TextView alliance;
    private TextView points;
    private TextView militaryRanking;
    private TextView honor;
    private TextView militaryPoints;
    private TextView rankWord;
    private TextView defensiveVictories;
    private TextView defensiveDefeats;
    private TextView offensiveVictories;
    private TextView offensiveDefeats;
    private TextView soldiersKilled;
    private TextView soldiersLost;
    private TextView pillages;
    private ExpandableHeightGridView medalGrid;
    private TextView betterThan;
    private View betterThanDelimiter;
    private URLImageView avatar;
    private TextView playerName;
    private PlayerLevelProgressBar levelProgressBar;
    private ImageView avatarBanned;
    /**
     * The description widgets, descriptionEditButton to descriptionContainer and
     * descriptionToggleArrow, are package-private, unlike the other view fields.
     */
    View descriptionEditButton;
    EditText descriptionEdit;
    ExpandableRelativeLayout descriptionContainer;
    private View descriptionToggle;
    View descriptionToggleArrow;
    private View descriptionPlaceholder;

    /**
     * Set from the fragment arguments in onCreateView and used for the description and footer
     * decisions. The "better than" line checks model.isOwnProfile() instead.
     */
    boolean isOwnProfile;
    /**
     * One listener instance is shared by the alliance link and every footer button; the buttons
     * are told apart only by the ids set in onRefreshUi.
     */
    AbstractView<MyProfileTabEntity, SocialProfileController>.ViewClickListener actionListener = new ProfileActionClickListener(
            this);

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.profile_military_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without arguments the profile is treated as another player's. The flag is read before
        // delegating to the superclass.
        isOwnProfile = params == null ? false : params
                .getBoolean("is_own_profile");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onChildLayoutReady(View childView) {
        imperialStatus = (TextView) childView
                .findViewById(R.id.player_profile_tv_imperial_status);
        realm = (TextView) childView
                .findViewById(R.id.player_profile_tv_realm);
        alliance = (TextView) childView
                .findViewById(R.id.player_profile_tv_alliance);
        points = (TextView) childView
                .findViewById(R.id.player_profile_tv_points);

        TextView militaryTitleTextView = (TextView) childView
                .findViewById(R.id.player_profile_label_military);
        // The label text is set in code from a string resource rather than left to the layout.
        militaryTitleTextView.setText(getStringRes(R.string.profile_military_ranking));

        militaryRanking = (TextView) childView
                .findViewById(R.id.player_profile_tv_military);
        honor = (TextView) childView
                .findViewById(R.id.player_profile_tv_honor);
        militaryPoints = (TextView) childView
                .findViewById(R.id.player_profile_military_view_tv_military);
        rankWord = (TextView) childView.findViewById(R.id.rank_word);

        defensiveVictories = (TextView) childView
                .findViewById(R.id.def_victories);
        defensiveDefeats = (TextView) childView
                .findViewById(R.id.def_defeats);
        offensiveVictories = (TextView) childView
                .findViewById(R.id.off_victories);
        offensiveDefeats = (TextView) childView
                .findViewById(R.id.off_defeats);
        soldiersKilled = (TextView) childView
                .findViewById(R.id.soldiers_killed);
        soldiersLost = (TextView) childView.findViewById(R.id.soldiers_lost);
        pillages = (TextView) childView.findViewById(R.id.pillages);

        medalGrid = (ExpandableHeightGridView) childView
                .findViewById(R.id.gridView);

        betterThan = (TextView) childView
                .findViewById(R.id.better_than);
        betterThanDelimiter = childView
                .findViewById(R.id.better_than_delimiter);

        avatar = (URLImageView) childView
                .findViewById(R.id.player_profile_avatar);
        avatarBanned = (ImageView) childView
                .findViewById(R.id.player_profile_avatar_banned);
        playerName = (TextView) childView
                .findViewById(R.id.player_profile_tv_name);
        levelProgressBar = (PlayerLevelProgressBar) childView
                .findViewById(R.id.player_profile_level_progress);

        // Registers this fragment as the controller's update listener once the child layout
        // exists.
        controller.setUpdateListener(this);

        descriptionEdit = (EditText) childView
                .findViewById(R.id.player_profile_et_description);
        descriptionContainer = (ExpandableRelativeLayout) childView
                .findViewById(R.id.player_profile_container_description);
        descriptionToggle = childView
                .findViewById(R.id.player_profile_description_toggle);
        descriptionToggleArrow = childView
                .findViewById(R.id.player_profile_description_toggle_arrow);
        descriptionEditButton = childView
                .findViewById(R.id.player_profile_description_edit);
        descriptionPlaceholder = childView
                .findViewById(R.id.player_profile_description_placeholder);
        // The description starts read-only; only the listeners attached below change its state.
        ViewUtils.setEditable(descriptionEdit, false);
        // The layout listener is added through ViewUtils.addOnceGlobalLayoutListener, so it is
        // meant to react to a single layout pass of the container, when its size is known.
        ViewUtils.addOnceGlobalLayoutListener(descriptionContainer, new DescriptionLayoutListener(this));
        descriptionContainer.setListener(new DescriptionExpandListener(this));
        descriptionToggle.setOnClickListener(new DescriptionToggleClickListener(this));
        descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
        // A Scroller and a vertical scrollbar are always set. Touch scrolling through
        // ScrollingMovementMethod is added only when DeviceUtils.isScrollingNeeded() returns true.
        descriptionEdit.setScroller(new Scroller(getActivity()));
        descriptionEdit.setVerticalScrollBarEnabled(true);
        if (DeviceUtils.isScrollingNeeded()) {
            descriptionEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        descriptionEditButton.setOnClickListener(new DescriptionSaveClickListener(this));
    }

    @Override
    public final void onRefreshUi() {
        // Only an alliance id above zero makes the alliance name a clickable link; zero or a
        // negative id removes any link styling left from an earlier refresh.
        if (model.getAllianceId() > 0) {
            ViewUtils.setClickableStyle(getActivity(), alliance, actionListener,
                    false);
        } else {
            ViewUtils.removeLinkStyle(alliance);
        }

        int status = model.getStatus();
        // Status 0 hides the status line entirely. Any other value looks up an icon first, and the
        // switch below picks the text.
        if (status == 0) {
            imperialStatus.setVisibility(View.GONE);
        } else {
            int the_drawable = IconResources.getPlayerStateIcon(status);
            String text = null;

            // Only statuses 1 to 9 have a text. Any other value leaves text null, so the status
            // line is not updated and keeps its earlier text and visibility.
            switch (status) {

                case 1:
                    text = getStringRes(R.string.profile_military_block);
                    break;
                case 2:
                    text = getStringRes(R.string.profile_military_vacantion_mod);
                    break;
                case 3:
                    text = getStringRes(R.string.profile_military_silence);
                    break;
                case 4:
                    text = getStringRes(R.string.profile_military_ban);
                    break;
                case 5:
                    text = getStringRes(R.string.profile_military_capitulated);
                    break;
                case 6:
                    text = getStringRes(R.string.profile_military_holiday_protection);
                    break;
                case 7:
                    text = getStringRes(R.string.profile_military_abandoned_empire);
                    break;
                case 8:
                    text = getStringRes(R.string.profile_military_beginners_protection);
                    break;
                case 9:
                    text = getStringRes(R.string.profile_military_welcome_back_protection);
                    break;

            }

            if (text != null) {
                imperialStatus.setText(text);
                imperialStatus.setVisibility(View.VISIBLE);

                // The icon goes on the start side of the text: the right drawable slot in
                // right-to-left languages, the left slot otherwise.
                if (LanguageUtils.rightToLeft) {
                    imperialStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            the_drawable, 0);
                } else {
                    imperialStatus.setCompoundDrawablesWithIntrinsicBounds(
                            the_drawable, 0, 0, 0);
                }
            }
        }

        realm.setText(model.getRealm());
        String allianceName = model.getAllianceName();
        // A null or empty alliance name shows the "none" string instead of a blank field.
        if (allianceName != null && !allianceName.equals("")) {
            alliance.setText(allianceName);
        } else {
            alliance.setText(getStringRes(R.string.profile_military_none));
        }

        points.setText(NumberFormatter.formatObject(model.getPoints()));
        militaryRanking.setText(NumberFormatter.formatObject(model.getRanking()));
        honor.setText(NumberFormatter.formatObject(model.getHonor()));
        militaryPoints.setText(NumberFormatter
                .formatObject(model.getMilitaryPoints()));
        rankWord.setText(model.getMilitaryRank());
        defensiveVictories.setText(NumberFormatter
                .formatObject(model.getDefensiveVictories()));
        defensiveDefeats.setText(NumberFormatter
                .formatObject(model.getDefensiveDefeats()));
        offensiveVictories.setText(NumberFormatter
                .formatObject(model.getOffensiveVictories()));
        offensiveDefeats.setText(NumberFormatter
                .formatObject(model.getOffensiveDefeats()));
        soldiersKilled.setText(NumberFormatter
                .formatObject(model.getSoldiersKilled()));
        soldiersLost.setText(NumberFormatter.formatObject(model.getSoldiersLost()));
        pillages.setText(model.getPillagedPopulation());

        // A LinkedList is used because the battles group is inserted at the head, so it always
        // takes the first grid cell, ahead of the medals.
        List<ProfileListItem> listItems = new LinkedList<>();
        BattlesOfTheDayItem[] battles = model.battlesOfTheDay;
        MedalsItem[] medals = model.medals;

        if (battles != null && battles.length > 0) {
            BattlesOfTheDayGroup group = new BattlesOfTheDayGroup();
            group.battles = battles;
            // The group is created only when at least one battle exists; an empty or null array
            // adds no cell.
            listItems.add(0, group);
        }

        if (medals != null) {
            for (MedalsItem medalsItem : medals) {
                listItems.add(medalsItem);
            }
        }

        int itemsCount = listItems.size();
        // Pads the list to a multiple of four cells so the last grid row is full. Example: one
        // battles group plus six medals gives 7 items; 7 % 4 = 3, so 4 - 3 = 1 empty MedalsItem is
        // added, making 8. When the count is already a multiple of four, including zero, the
        // result is 4 and nothing is added.
        int extraItemsToFit = 4 - (itemsCount % 4);
        if (extraItemsToFit != 4) {
            // fill up the remaining item slots with empty items
            for (int index = 0; index < extraItemsToFit; index++) {
                listItems.add(new MedalsItem());
            }
        }

        // The array is sized exactly so toArray fills it in place. A new adapter is built on every
        // refresh.
        ProfileListItem[] listItemsArray = new ProfileListItem[listItems
                .size()];
        medalGrid.setAdapter(new MedalAdapter(getActivity(), listItems
                .toArray(listItemsArray)));

        int betterThanNumber = model.getBetterThan();
        // The line appears only when the model says this is the own profile, points are at least
        // 1000 and the count is non-zero. The format string takes the user name first and the
        // formatted count second. Nothing here hides the line again when the condition fails.
        if (model.isOwnProfile() && model.getPoints() >= 1000 && betterThanNumber != 0) {
            String betterThanTextFromat = getStringRes(R.string.my_profile_better_thane);
            String betterThanCount = NumberFormatter.formatObject(betterThanNumber);
            String betterThanText = String.format(betterThanTextFromat, model.getUserName(),
                    betterThanCount);
            betterThan.setText(betterThanText);
            betterThan.setVisibility(View.VISIBLE);
            betterThanDelimiter.setVisibility(View.VISIBLE);
        }

        playerName.setText(model.getUserName());
        MyProfileDescriptionEntity description = model.getDescription();
        if (description != null) {
            if (description.isAvatarBanned) {
                avatarBanned.setVisibility(View.VISIBLE);
            } else {
                avatarBanned.setVisibility(View.GONE);
            }
            avatar.loadImage(description.imageUrl, getActivity(), true);
            // On another player's profile, a null or blank description hides the whole description
            // block. Trimming means a description of only spaces also counts as blank here.
            if (!isOwnProfile && (
                    description.description == null ||
                            description.description.trim().equals(""))) {
                descriptionContainer.setVisibility(View.GONE);
                descriptionToggle.setVisibility(View.GONE);
                descriptionPlaceholder.setVisibility(View.GONE);
            } else {
                descriptionContainer.setVisibility(View.VISIBLE);
                descriptionToggle.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the
                // description is shown.
                descriptionPlaceholder.setVisibility(View.INVISIBLE);
                descriptionEdit.setText(
                        description.description);
            }
        }

        LevelInfo levelInfo = model.getLevelInfo();
        // Without level info the progress bar keeps whatever it showed before.
        if (levelInfo != null) {
            levelProgressBar.setLevel(levelInfo.level);
            levelProgressBar.updateProgress(
                    levelInfo.experience, levelInfo.experienceToNextLevel);
        }

        // Footer buttons are built only for another player's profile; the own profile hides the
        // footer instead.
        if (!isOwnProfile) {
            List<View> views = new ArrayList<>();
            if (model.isHasPalace()) {
                Button palaceFamilyTreeButton = new IOButton(getActivity());
                palaceFamilyTreeButton
                        .setText(R.string.profile_other_player_palace);
                // Ids 1 to 5 are the only way the shared actionListener can tell these buttons
                // apart, so each id must stay unique among them.
                palaceFamilyTreeButton.setId(1);
                palaceFamilyTreeButton.setOnClickListener(actionListener);
                views.add(palaceFamilyTreeButton);
            }

            Button writeMessageButton = new IOButton(getActivity());
            writeMessageButton
                    .setText(R.string.profile_other_player_write_message);
            writeMessageButton.setId(2);
            writeMessageButton.setOnClickListener(actionListener);
            views.add(writeMessageButton);

            Button showOnMapButton = new IOButton(getActivity());
            showOnMapButton
                    .setText(R.string.profile_other_player_show_on_map);
            showOnMapButton.setId(3);
            showOnMapButton.setOnClickListener(actionListener);
            views.add(showOnMapButton);

            if (model.isCanInvite()) {
                Button inviteButton = new IOButton(getActivity());
                inviteButton.setText(R.string.invite);
                inviteButton.setId(4);
                inviteButton.setOnClickListener(actionListener);
                views.add(inviteButton);
            }

            // Each flag is false when the description entity is null. An avatar counts as custom
            // when its URL does not contain "default_avatar".
            boolean canReportAvatar = description != null && description.canReportAvatar;
            boolean avatarIsCustom = description != null && !description.imageUrl.contains("default_avatar");
            boolean canReportDescription = description != null && description.canReportDescription;
            boolean descriptionIsCustom = description != null && description.description != null &&
                    !description.description.equals("");
            // A report button appears only when both the avatar and the description are custom. If
            // either is the default or empty, no report button is added at all.
            if (avatarIsCustom && descriptionIsCustom) {
                // When neither item can be reported any more, a disabled button with the
                // "reported" text is shown. If at least one can still be reported, an active
                // report button with id 5 is added.
                if (!canReportAvatar && !canReportDescription) {
                    if (!canReportAvatar || !canReportDescription) {
                        // both reported
                        Button reportButton = new IOButton(getActivity());
                        reportButton.setText(R.string.profile_desctioption_reported);
                        reportButton.setEnabled(false);
                        views.add(reportButton);
                    }
                } else {
                    // at least one of them can still be reported
                    Button reportButton = new IOButton(getActivity());
                    reportButton.setText(R.string.profile_desctioption_report);
                    reportButton.setId(5);
                    reportButton.setOnClickListener(actionListener);
                    views.add(reportButton);
                }
            }

            // TwoColumnsLayout receives the buttons in the order added: palace, write message,
            // show on map, invite, report, with optional buttons simply skipped.
            TwoColumnsLayout container = new TwoColumnsLayout(getActivity());
            container.setViews(views);
            addFooterView(container);
            showFooter();
        } else {
            hideFooter();
        }
    }

    /**
     * Binds the medal grid cells. Type 1 cells are medals, including the empty padding items. Type
     * 0 cells are the single battles-of-the-day group. Both use the same cell layout.
     */
    final class MedalAdapter extends ViewStateAdapter {

        public MedalAdapter(Context context, ProfileListItem[] items) {
            super(context, items);
        }

        @Override
        public final int getLayoutResId(int itemViewType) {
            return R.layout.component_player_profile_medal;
        }

        @Override
        public final void bindView(View convertView, Object item, int itemType,
                int pos, ViewGroup parent) {
            ProfileListItem profileItem = (ProfileListItem) item;
            TextView battlesOfTheDayCountTextView = (TextView) ViewChildUtils
                    .findChildView(convertView,
                            R.id.battles_of_the_day_count);
            ImageView medalImage = (ImageView) ViewChildUtils.findChildView(
                    convertView, R.id.player_medal_iv);

            // A medal cell always hides the battle counter, since a recycled cell may come from
            // the battles group where it was visible.
            if (itemType == 1) {
                battlesOfTheDayCountTextView.setVisibility(View.GONE);
                MedalsItem medalItem = (MedalsItem) profileItem;
                int medalIcon;
                // medalType 1 to 15 select fixed drawables. Any other value, including whatever an
                // empty padding MedalsItem holds, falls to the empty-medal icon.
                switch (medalItem.medalType) {
                    case 1:
                        medalIcon = R.drawable.img_champ_0_s;
                        break;
                    case 2:
                        medalIcon = R.drawable.img_champ_1_s;
                        break;
                    case 3:
                        medalIcon = R.drawable.img_champ_2_s;
                        break;
                    case 4:
                        medalIcon = R.drawable.img_champ_3_s;
                        break;
                    case 5:
                        medalIcon = R.drawable.img_donor_s;
                        break;
                    case 6:
                        medalIcon = R.drawable.img_medal_s;
                        break;
                    case 7:
                        medalIcon = R.drawable.img_medal_1_s;
                        break;
                    case 8:
                        medalIcon = R.drawable.img_medal_2_s;
                        break;
                    case 9:
                        medalIcon = R.drawable.img_medal_3_s;
                        break;
                    case 10:
                        medalIcon = R.drawable.img_medal_1_wonder_s;
                        break;
                    case 11:
                        medalIcon = R.drawable.img_rank_0_s;
                        break;
                    case 12:
                        medalIcon = R.drawable.img_rank_1_s;
                        break;
                    case 13:
                        medalIcon = R.drawable.img_rank_2_s;
                        break;
                    case 14:
                        medalIcon = R.drawable.img_rank_3_s;
                        break;
                    case 15:
                        medalIcon = R.drawable.img_reporter_s;
                        break;
                    default:
                        medalIcon = R.drawable.img_medal_empty_s;
                        break;
                }
                medalImage.setImageResource(medalIcon);
                String medalDescription = medalItem.description;
                // Only medals with a description become clickable. The listener gets both the icon
                // and the text.
                if (medalDescription != null) {
                    medalImage.setClickable(true);
                    medalImage.setOnClickListener(new MedalClickListener(MilitaryProfileFragment.this,
                            medalIcon, medalDescription));
                }
            } else {
                battlesOfTheDayCountTextView.setVisibility(View.VISIBLE);
                BattlesOfTheDayGroup group = (BattlesOfTheDayGroup) profileItem;
                // A group with no battles leaves the image untouched; onRefreshUi never creates
                // such a group.
                if (group.battles != null && group.battles.length != 0) {
                    int battleCount = group.battles.length;

                    // hide the counter when only 1 battle
                    if (battleCount <= 1) {
                        battlesOfTheDayCountTextView.setVisibility(View.GONE);
                    } else {
                        // battle count text view
                        battlesOfTheDayCountTextView.setText(String.valueOf(battleCount));
                        battlesOfTheDayCountTextView.setVisibility(View.VISIBLE);
                    }

                    // battle medal icon
                    int medalIcon;
                    // The icon steps up with the count: 1 to 3 battles give icon 1, 4 to 8 icon 2,
                    // 9 to 15 icon 3, and 16 or more icon 4. For example, 5 battles show the
                    // counter "5" with icon 2.
                    if (3 >= battleCount) {
                        medalIcon = R.drawable.battle_of_the_day_1_s;
                    } else if (4 <= battleCount && battleCount <= 8) {
                        medalIcon = R.drawable.battle_of_the_day_2_s;
                    } else if (9 <= battleCount && battleCount <= 15) {
                        medalIcon = R.drawable.battle_of_the_day_3_s;
                    } else {
                        medalIcon = R.drawable.battle_of_the_day_4_s;
                    }
                    medalImage.setImageResource(medalIcon);

                    medalImage.setClickable(true);
                    medalImage.setOnClickListener(new BattlesOfTheDayClickListener(MilitaryProfileFragment.this, group));
                }
            }
        }

        @Override
        public final int getViewTypeCount() {
            return 2;
        }

        @Override
        public final int getItemViewType(int position) {
            // Anything that is not a MedalsItem is reported as type 0, which bindView treats as a
            // BattlesOfTheDayGroup. The two values match getViewTypeCount's 2.
            ProfileListItem item = ((ProfileListItem[]) items)[position];
            return item instanceof MedalsItem ? 1 : 0;
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle params) {
        // Only a RequestResultEntity is handled; any other result is ignored. The model messages
        // are shown first. The tab is then restarted through onTabStarted, and only after that is
        // the layout re-enabled.
        if (result != null && result instanceof RequestResultEntity) {
            showModelMessages((BaseEntity) result);
            onTabStarted();
            enableLayout();

        }
    }

    /**
     * Wraps the day's battles as one ProfileListItem so they occupy a single grid cell next to the
     * medals.
     */
    final class BattlesOfTheDayGroup implements ProfileListItem {
        BattlesOfTheDayItem[] battles;
    }
}
