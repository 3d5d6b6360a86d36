/*
 * Shows one person's profile as a tab: portrait, name, assignment, marital status, age, a list of
 * talents and a footer of action buttons, all taken from the ProfileTabEntity model.
 * onChildLayoutReady must run before onRefreshUi, since it finds the views, creates the footer
 * button layout and registers this tab for controller results. onRefreshUi reads the person id and
 * court flag from the ParamsHolder bundle, fills the views and rebuilds the buttons whose rules
 * the model meets. A click either calls the controller at once or opens a confirm dialog whose
 * bundle carries the button id, which onDialogPrimary maps to a controller call; results return
 * through onViewResult, which asks the ViewRefresher to refresh.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.FamilyTreeController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity.TalentsItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class MeldeNorProfileTab extends
        TabFragment<ProfileTabEntity, FamilyTreeController> implements ViewResultListener {

    /**
     * Callback the host supplies through the refresher field; onViewResult calls refresh on every
     * controller result, before any messages are shown.
     */
    public interface ViewRefresher {
        public void refresh();
    }

    /**
     * These ids serve twice: as view ids of the footer buttons, so onInnerClick can switch on
     * view.getId(), and as the selectedButtonId value stored in a confirm dialog's bundle and read
     * back in onDialogPrimary.
     */
    private static final int BTN_ASSASINATE_ID = 30;
    private static final int BTN_MK_HEIR_ID = 31;
    private static final int BTN_MARRY_ID = 32;
    private static final int BTN_EXILE_ID = 33;
    private static final int BTN_CANCEL_MARRY_ID = 34;
    private static final int BTN_ADD_COURT_ID = 35;

    // Ids of the talents added locally on top of the person's own talents
    private static final int EMPEROR_TALENT_ID = -123;
    private static final int HEIR_TALENT_ID = -124;
    private static final int DISGRACEFUL_TALENT_ID = -125;

    /**
     * Must be set by the host before any controller result arrives; onViewResult calls it without
     * a null check, so a null value throws NullPointerException.
     */
    ViewRefresher refresher;
    /**
     * Supplies the bundle read in onRefreshUi and onInnerClick, and receives the bundles built in
     * onRefreshUi and updateTabImages.
     */
    ParamsHolder tabHolder;
    private ButtonClickListener clickListener = new ButtonClickListener();

    private MeldeNorView personView;
    private TextView nameText;
    private TextView assignmentText;
    private TextView maritalStatusText;
    private TextView ageText;
    private LinearLayout talentsLayout;
    /**
     * Rebuilt on every refresh and handed to buttonsLayout; whether it is empty decides if the
     * footer is shown.
     */
    private List<View> talentButtons;
    private TwoColumnsLayout buttonsLayout;

    /**
     * Copied from model.isEmperor() at the start of each refresh.
     */
    public boolean isEmperor;
    public ContentHolder listener;

    /**
     * Kept from the most recent onRefreshUi; onDialogPrimary uses it, so a confirmed action goes
     * to the person loaded by that refresh.
     */
    private int personId;
    private boolean isPendingToCourt;

    public MeldeNorProfileTab() {
        // Set here so the base class uses the simple footer layout, into which buttonsLayout is
        // later added.
        baseFooterLayout = R.layout.simple_footer;
    }

    @Override
    public int getViewId() {
        return R.layout.great_people_profile_tab_view;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        personView = (MeldeNorView) view.findViewById(R.id.profile_person_view);
        nameText = (TextView) view.findViewById(R.id.profile_name_txt_v);
        assignmentText = (TextView) view.findViewById(R.id.profile_assignment_txt_v);
        maritalStatusText = (TextView) view.findViewById(R.id.profile_maritial_status_txt_v);
        ageText = (TextView) view.findViewById(R.id.profile_age_txt_v);
        talentsLayout = (LinearLayout) view.findViewById(R.id.profile_talents_list_view);
        // Registers this tab for controller results, so onViewResult runs after the actions sent
        // by the buttons.
        controller.setUpdateListener(this);
        talentButtons = new LinkedList<View>();
        // The two-column layout is created once per view and added to the footer here; onRefreshUi
        // only swaps its child views.
        buttonsLayout = new TwoColumnsLayout(getActivity());
        baseViewFooter.addView(buttonsLayout);
    }

    @Override
    public void onRefreshUi() {
        isEmperor = model.isEmperor();
        // personId and isPendingToCourt are both required; a missing key throws instead of showing
        // a profile for an unknown person. They are read before setParams below.
        Bundle bundle = tabHolder.getParams();
        if (bundle != null && bundle.containsKey("personId")) {
            personId = bundle.getInt("personId");
        } else {
            throw new IllegalArgumentException("Parameter 'person id' is missing");
        }
        if (bundle != null && bundle.containsKey("isPendingToCourt")) {
            isPendingToCourt = bundle.getBoolean("isPendingToCourt");
        } else {
            throw new IllegalArgumentException("Parameter 'is pending to court' is missing");
        }
        // The holder's bundle gets flags from the model here, and tab images from updateTabImages.
        Bundle params = bundle;
        params.putBoolean("isOwn", model.isOwnPerson());
        params.putBoolean("isAlive", model.isOwned());
        params.putBoolean("isEmperor", model.isEmperor());
        tabHolder.setParams(params);
        // updateTabImages passes the holder a new bundle holding only the two tab image ids; it
        // runs again after the person view is bound.
        updateTabImages();

        String imgName = model.getTitle();
        // The portrait path is the MeldeNor image root followed by the model's title.
        String imgPath = LanguageUtils.formatText("%s%s",
                ImageUtil.getMeldeNorRootPath(), imgName);

        final boolean isEmp = model.isEmperor();
        personView.setShowFlags(false);
        personView.setIsPersonActive(false);
        personView.bindPerson(model, isEmp, imgPath);
        updateTabImages();

        String name = model.getName();
        nameText.setText(name);

        String assignment = model.getAssignment();
        assignmentText.setText(assignment);
        // setTextOrHide only changes visibility: a null or empty assignment hides the row,
        // otherwise the row shows the text just set.
        setTextOrHide(assignmentText, assignment);

        String maritialStatus = model.getMaritialStatus();
        maritalStatusText.setText(maritialStatus);
        setTextOrHide(maritalStatusText, maritialStatus);

        String ageString = model.getAgeString();
        ageText.setText(ageString);

        buildTalents();

        // Cleared before rebuilding so buttons from the previous refresh are not shown again; the
        // order of the add calls below is the order the buttons reach buttonsLayout.
        talentButtons.clear();

        boolean isPendingMarriage = model.hasPendingMarriage();
        if (isPendingMarriage) {
            Button button = new IOButton(getActivity());
            button.setId(BTN_CANCEL_MARRY_ID);
            button.setText(getStringRes(R.string.great_pl_profile_cancel_marry_option));
            button.setOnClickListener(clickListener);
            talentButtons.add(button);
        }

        // Accepting at court needs both the isPendingToCourt parameter and model.isOwn(); it does
        // not depend on age.
        if (isPendingToCourt && model.isOwn()) {
            final Button button = new IOButton(getActivity());
            button.setText(getStringRes(R.string.great_pl_profile_accept_at_court_option));
            button.setId(BTN_ADD_COURT_ID);
            button.setOnClickListener(clickListener);
            talentButtons.add(button);
        }
        // The remaining four actions need an own, owned person aged at least 16; a person aged 15
        // can still get the cancel-marriage or accept-at-court buttons above, but none of these.
        if (model.isOwnPerson() && model.isOwned() && model.getAge() >= 16) {
            int peaceCount = model.getMaritalPeaceBrokenCount();
            // Assassination is offered only to the emperor, with a broken-peace count above zero
            // and grandchildren.
            if (model.isEmperor() && peaceCount > 0 && model.hasGrandchildren()) {
                Button button = new IOButton(getActivity());
                button.setText(getStringRes(R.string.great_pl_profile_assasinate_option));
                button.setId(BTN_ASSASINATE_ID);
                button.setOnClickListener(clickListener);
                talentButtons.add(button);
            }
            if (model.isFamilyMember() && !model.isVisibleFlag() && !model.isEmperor()) {
                Button button = new IOButton(getActivity());
                button.setText(getStringRes(R.string.great_pl_profile_mk_heir_option));
                button.setId(BTN_MK_HEIR_ID);
                button.setOnClickListener(clickListener);
                talentButtons.add(button);
            }
            // Marrying excludes married persons, the emperor and anyone with the visible, enabled
            // or local flag set.
            if (model.isFamilyMember() && !model.isMarried() && !model.isEmperor()
                    && !model.isVisibleFlag() && !model.isEnabledFlag()
                    && !model.isLocal()) {
                Button button = new IOButton(getActivity());
                button.setText(getStringRes(R.string.great_pl_profile_marry_option));
                button.setId(BTN_MARRY_ID);
                button.setOnClickListener(clickListener);
                talentButtons.add(button);
            }
            if (model.isInCourt() && !model.isFamilyMember()) {
                Button button = new IOButton(getActivity());
                button.setText(getStringRes(R.string.great_pl_profile_exile_option));
                button.setId(BTN_EXILE_ID);
                button.setOnClickListener(clickListener);
                talentButtons.add(button);
            }
        }
        buttonsLayout.setViews(talentButtons);

        // && binds tighter than ||, so the footer hides when there are no buttons or when the
        // bundle has the from_attack_step_2 key; params cannot be null here because a null bundle
        // already threw above.
        if (talentButtons.isEmpty() || params != null
                && params.containsKey("from_attack_step_2")) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void updateTabImages() {
        // Both tab icons share the own, baby and alive state and add a tab-specific pair of flags;
        // the last argument is true for the governor image and false for the general image.
        boolean baby = model.isAvailable();
        boolean alive = model.isOwned();
        boolean isOwn = model.isOwnPerson();
        boolean levelUpGovernor = model.isHidden();
        boolean hasPendingGovernorTraining = model.isLocal();
        int governorTabImg = IconResources.getPersonFlagIcon(isOwn, baby, alive,
                levelUpGovernor, hasPendingGovernorTraining, true);
        // A new Bundle is built rather than reusing the holder's, so this call hands the holder
        // only the two image ids.
        Bundle params = new Bundle();
        params.putInt("governorTabImg", governorTabImg);
        boolean levelUpGeneral = model.isPinned();
        boolean hasPendingGeneralTraining = model.isEnabledFlag();
        int generalTabImg = IconResources.getPersonFlagIcon(isOwn, baby, alive,
                levelUpGeneral, hasPendingGeneralTraining, false);

        params.putInt("generalTabImg", generalTabImg);
        tabHolder.setParams(params);
    }

    /**
     * Synthetic talents come first in the order emperor, heir, disgraceful, followed by the
     * model's own talents; for example an emperor with a broken-peace count of 2 and three own
     * talents yields five rows: emperor, disgraceful, then the three.
     */
    private void buildTalents() {
        List<TalentsItem> allTalents = new LinkedList<TalentsItem>();

        if (model.isEmperor()) {
            TalentsItem emperorTalent = new TalentsItem();
            emperorTalent.setId(EMPEROR_TALENT_ID);
            String emperorTalentName = getStringRes(R.string.great_pl_emperor_talent_name);
            String emperorTalentDescription = getStringRes(R.string.great_pl_emperor_talent);
            emperorTalent.setDescription(emperorTalentDescription);
            emperorTalent.setName(emperorTalentName);
            allTalents.add(emperorTalent);
        }
        if (model.isVisibleFlag()) {
            TalentsItem heirTalent = new TalentsItem();
            heirTalent.setId(HEIR_TALENT_ID);
            String heirTalentName = getStringRes(R.string.great_pl_heir_talent_name);
            String heirTalentDescription = getStringRes(R.string.great_pl_heir_talent);
            heirTalent.setDescription(heirTalentDescription);
            heirTalent.setName(heirTalentName);
            allTalents.add(heirTalent);
        }
        if (model.getMaritalPeaceBrokenCount() > 0) {
            TalentsItem disgracefulTalent = new TalentsItem();
            disgracefulTalent.setId(DISGRACEFUL_TALENT_ID);
            String disgracefulTalentName = getStringRes(R.string.great_pl_disgraceful_talent_name);
            String disgracefulTalentDescription = getStringRes(R.string.great_pl_disgraceful_talent);
            disgracefulTalent.setDescription(disgracefulTalentDescription);
            disgracefulTalent.setName(disgracefulTalentName);
            allTalents.add(disgracefulTalent);
        }

        allTalents.addAll(Arrays.asList(model.getTalents()));
        TalentsItem[] allTalentsArray = allTalents
                .toArray(new TalentsItem[allTalents.size()]);
        ViewProviderAdapter<TalentsItem> adapter = new ViewProviderAdapter<TalentsItem>(
                getActivity(), new TalentItemViewFactory<TalentsItem>(), allTalentsArray);
        // Old rows are removed first so repeated refreshes do not stack duplicates; each getView
        // call passes a null convertView, so every row is inflated fresh by TalentItemViewFactory.
        talentsLayout.removeAllViews();
        int i = 0;
        for (int k = adapter.getCount(); i < k; i++) {
            View listItem = adapter.getView(i, null, null);
            talentsLayout.addView(listItem);
        }
    }

    private class ButtonClickListener
            extends AbstractView<ProfileTabEntity, FamilyTreeController>.ViewClickListener {
        @Override
        public void onInnerClick(View view) {
            Bundle bundle = tabHolder.getParams();
            // onInnerClick reads personId from the holder's current params and throws if it is
            // absent, while onDialogPrimary uses the field set in onRefreshUi.
            if (!bundle.containsKey("personId")) {
                throw new RuntimeException("Parameter 'person id' is missing");
            }
            int personId = bundle.getInt("personId");
            switch (view.getId()) {
                // For confirm actions the bundle variable is reused for the dialog's result args;
                // only selectedButtonId goes in, and onDialogPrimary takes the person id from its
                // field.
                case BTN_ASSASINATE_ID:
                    String message = String.format(getStringRes(R.string.great_pl_profile_tab_assasinate_msg), model.getName());
                    bundle = new Bundle();
                    bundle.putInt("selectedButtonId", BTN_ASSASINATE_ID);
                    showConfirmDialog(message, bundle);
                    break;
                case BTN_MK_HEIR_ID:
                    String messageRes = getStringRes(R.string.great_pl_profile_tab_heir_msg);
                    message = String.format(messageRes, model.getName());
                    bundle = new Bundle();
                    bundle.putInt("selectedButtonId", BTN_MK_HEIR_ID);
                    showConfirmDialog(message, bundle);
                    break;
                case BTN_MARRY_ID:
                    // Marrying skips the dialog: a marked person gets an error and nothing is
                    // sent, otherwise controller.searchPlayer is called with the id and name.
                    if (model.isMarked()) {
                        String errorMsg = getStringRes(R.string.marry_person_on_mission_error);
                        showErrorMessageDialog(errorMsg);
                        return;
                    }
                    String personName = model.getName();
                    controller.searchPlayer(personId, personName);
                    break;
                case BTN_EXILE_ID:
                    // The exile prompt switches to the mission message only when the person is
                    // marked and getMissionDirection() returns 0; both messages are formatted with
                    // the name.
                    if (model.isMarked() && model.getMissionDirection() == 0) {
                        messageRes = getStringRes(R.string.great_pl_profile_tab_leave_court_while_on_mission);
                    } else {
                        messageRes = getStringRes(R.string.great_pl_profile_tab_leave_court_confirm_msg);
                    }
                    message = String.format(messageRes, model.getName());
                    bundle = new Bundle();
                    bundle.putInt("selectedButtonId", BTN_EXILE_ID);
                    showConfirmDialog(message, bundle);
                    break;
                case BTN_CANCEL_MARRY_ID:
                    // This message is passed to the dialog without formatting.
                    messageRes = getStringRes(R.string.great_pl_profile_marriage_decline_confirm);
                    bundle = new Bundle();
                    bundle.putInt("selectedButtonId", BTN_CANCEL_MARRY_ID);
                    showConfirmDialog(messageRes, bundle);
                    break;
                case BTN_ADD_COURT_ID:
                    // Accepting at court also skips confirmation and uses the id from the holder's
                    // bundle.
                    controller.addToCourt(personId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object result,
            Bundle extras) {
        // Refresh comes first, then a BaseEntity result has its messages shown; results of any
        // other type only trigger the refresh.
        refresher.refresh();
        if (result instanceof BaseEntity) {
            showModelMessages((BaseEntity) result);
        }
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public void onDialogPrimary(ConfigurableDialog dialog) {
        // Only the assassinate, make-heir, exile and cancel-marriage ids are ever put in a dialog
        // bundle, so the marry and add-court ids would fall to default and just close the dialog.
        // Missing result args or a missing selectedButtonId throw before dismiss is reached.
        Bundle resultArgs = dialog.getResultArgs();
        if (resultArgs != null && resultArgs.containsKey("selectedButtonId")) {
            int buttonId = resultArgs.getInt("selectedButtonId");
            switch (buttonId) {
                case BTN_ASSASINATE_ID:
                    controller.assassinateEmperor(personId);
                    break;
                case BTN_MK_HEIR_ID:
                    controller.makeHeir(personId);
                    break;
                case BTN_EXILE_ID:
                    controller.leaveCourt(personId);
                    break;
                case BTN_CANCEL_MARRY_ID:
                    controller.cancelMarriage(personId);
                    break;
                default:
                    break;
            }
        } else {
            throw new IllegalArgumentException("Parameter not set");
        }
        dialog.dismiss();
    }

    @Override
    public void onDialogSecondary(ConfigurableDialog dialog) {
        // Declining sends nothing to the controller and keeps the current view as it is.
        dialog.dismiss();
    }

    /**
     * Turns one TalentsItem into a list row, reusing the given view when it is not null and
     * inflating the talent list item layout otherwise.
     */
    private final class TalentItemViewFactory<T extends TalentsItem> implements ItemViewProvider {

        @Override
        public View getView(LayoutInflater inflater, int position, Object item, View view,
                ViewGroup parentView) {
            TalentsItem talentItem = (TalentsItem) item;
            String allPersonSkillsName = null;
            if (view == null) {
                view = inflater.inflate(R.layout.component_great_people_profile_talants_list_item,
                        null);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.profile_talent_img_v);

            // The three synthetic ids get a fixed skill name for ImageUtil.setSkillImage; any
            // other id is passed with a null name.
            int talentId = talentItem.getId();
            if (talentId == HEIR_TALENT_ID) {
                allPersonSkillsName = "heir";
            } else if (talentId == EMPEROR_TALENT_ID) {
                allPersonSkillsName = "emperor";
            }
            TextView levelTextView = (TextView) view.findViewById(R.id.talent_level_txt_v);
            // Only the disgraceful talent shows a level, the current broken-peace count, so a
            // count of 3 shows "3"; every other row hides the level text with GONE so it takes no
            // space.
            if (talentId == DISGRACEFUL_TALENT_ID) {
                levelTextView.setText(LanguageUtils.formatText("%d", model.getMaritalPeaceBrokenCount()));
                levelTextView.setVisibility(View.VISIBLE);
                allPersonSkillsName = "disgraceful";
            } else {
                levelTextView.setVisibility(View.GONE);
            }
            ImageUtil.setSkillImage(talentId, allPersonSkillsName, imageView,
                    MeldeNorProfileTab.this.getActivity());

            String talentName = talentItem.getName();
            TextView talentNameView = (TextView) view
                    .findViewById(R.id.profile_talent_name_txt_v);
            talentNameView.setText(talentName);

            String description = talentItem.getDescription();
            TextView levelDescriptionView = (TextView) view
                    .findViewById(R.id.profile_talent_description_txt_v);
            levelDescriptionView.setText(description);
            return view;
        }
    }

    /**
     * Changes visibility only; callers set the text themselves before calling.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if (text == null || text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
