/*
 * Shows one person's profile tab: it fills the portrait, the text fields, a talent list and a
 * footer of action buttons from the model on each refresh, and sends the chosen actions to the
 * controller. Each refresh first reads "personId" and "isPendingToCourt" from the params provider
 * and pushes status flags and tab icon ids back into it. Footer buttons share one click listener
 * that routes on the button id. Most actions open a confirmation dialog that carries that id, and
 * the positive answer calls the controller. initUI must run before onRefreshUi, because it binds
 * the views and creates the footer list.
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
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.ProfileTabViewController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity.TalentsItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;

/**
 * This class is responsible for the logic/handlers/UI visible in the
 * "Profile" tab in "Great People" view.
 */
public class ProfileTabView extends
        TabView<ProfileTabEntity, ProfileTabViewController> implements
        GlobalMapController.OnUpdateReceivedListener {

    /**
     * Copied from the params bundle on every refresh; confirmDialogPositiveButton sends this
     * value, not the one the click listener reads.
     */
    private int personId;
    /**
     * Snapshot of the model flag taken at the start of each refresh; getIsEmperor returns false
     * until the first refresh.
     */
    private boolean isEmperor;
    /**
     * Used only by getTHView, which needs this to be set first.
     */
    private ITabHostViewProvider thvProvider;
    /**
     * updateReceived calls this without a null check, so it must be set before any controller
     * update arrives.
     */
    private LoadingDialogListener loadingDialogListener;

    public ProfileTabView() {
        // Sets the inherited footer layout resource; initFooter later adds the two-column button
        // layout to the footer.
        baseFooterLayout = R.layout.simple_footer;
    }

    /**
     * Lets updateReceived close a loading indicator once the controller answers.
     */
    public interface LoadingDialogListener {
        void hideLoadingDialog();
    }

    private TextView personNameTxtV;
    private TextView personAssignmentTxtV;
    private TextView personMaritialStatusTxtV;
    private TextView personAgeTxtV;
    /**
     * A plain LinearLayout that setPersonTalents fills with one child per talent, all built at
     * once.
     */
    private LinearLayout personTalantsListView;
    private MeldeNorView meldeNorView;
    private TwoColumnsLayout buttonsLayout;
    /**
     * Created in initFooter and rebuilt by updateFooter on every refresh.
     */
    private List<View> footerViews;
    /**
     * Supplies the "personId" and "isPendingToCourt" bundle and receives the flags and icon ids
     * pushed by updateBundle and updateTabFlags.
     */
    private IParamsProvider paramsProvider;
    /**
     * Image names passed to ImageUtil.setSkillImage for the three talents that setPersonTalents
     * builds locally.
     */
    private static final String TALENT_EMPEROR_IMG = "emperor";
    private static final String TALENT_HEIR_IMG = "heir";
    private static final String TALENT_DISGRACEFUL_IMG = "disgraceful";
    private static final int TALENTS_LIST_ITEM_LAYOUT_ID = R.layout.component_great_people_profile_talants_list_item;
    /**
     * Read from params on each refresh; together with model.isOwn() it decides whether the
     * accept-at-court button appears.
     */
    private boolean isPendingToCourt;

    /**
     * Ids that tag the locally built talents so that setTalentImage can tell them apart from model
     * talents; a model talent with one of these ids would get the same image handling.
     */
    private static final int EMPERROR_TALENT_ID = -123;
    private static final int HEIR_TALENT_ID = -124;
    private static final int DISGRACEFUL_TALENT_ID = -125;
    /**
     * One instance is shared by every footer button and routes on the view id that initButtons
     * assigns.
     */
    private ProfileOnClickListener onClickListener = new ProfileOnClickListener();

    /**
     * Handler for click events of the buttons in the view's footer.
     */
    private class ProfileOnClickListener extends
            AbstractView<ProfileTabEntity, ProfileTabViewController>.AbstractOnClickListener {

        /**
         * Reads personId again from the params provider and throws if it is absent. Ids -34, -30,
         * -31 and -33 only open a confirmation dialog tagged with the same id. -35 calls the
         * controller at once. -32 either shows an error or opens the player search. Any other id
         * does nothing.
         */
        @Override
        protected void onChildLayoutReady(View v) {
            Bundle params = paramsProvider.getParams();
            int personId;
            if (params.containsKey("personId")) {
                personId = params.getInt("personId");
            } else {
                throw new RuntimeException("Parameter 'person id' is missing");
            }

            switch (v.getId()) {
            // The dialog tag equals the button id so that confirmDialogPositiveButton can pick the
            // matching controller call.
            case -34:
                String confirmAssasinate = getStringRes(R.string.great_pl_profile_marriage_decline_confirm);
                showOptionConfirm(confirmAssasinate, -34);
                break;
            case -30:
                confirmAssasinate = getStringRes(R.string.great_pl_profile_tab_assasinate_msg);
                showOptionConfirm(confirmAssasinate, -30);
                break;
            case -31:
                String confirmMakeHeirMessageRes = getStringRes(R.string.great_pl_profile_tab_heir_msg);
                // The person's name fills the resource's format placeholder.
                String confirmMakeHeirMessage = String.format(confirmMakeHeirMessageRes, model.getName());
                showOptionConfirm(confirmMakeHeirMessage, -31);
                break;
            case -35:
                controller.addToCourt(personId);
                break;
            case -33:
                String confirmLeave;
                // Only a person on a mission with direction 0 gets the on-mission wording; both
                // messages are then formatted with the name.
                if (model.getIsOnMission() && model.getMissionDirection() == 0) {
                    confirmLeave = getStringRes(R.string.great_pl_profile_tab_leave_court_while_on_mission);
                } else {
                    confirmLeave = getStringRes(R.string.great_pl_profile_tab_leave_court_confirm_msg);
                }
                String formattedMsg = String.format(confirmLeave, model.getName());
                showOptionConfirm(formattedMsg, -33);
                break;
            case -32:
                // if person is on a mission, show an error message
                if (model.getIsOnMission()) {
                    String errorMessage = getStringRes(R.string.marry_person_on_mission_error);
                    showError(errorMessage);
                } else {
                    String personName = model.getName();
                    // This is the only action that passes the name as well as the id.
                    controller.openPlayersSearch(personId, personName);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Builds one talent row. A new row is inflated when no recycled view is given, and
     * setPersonTalents always passes null, so every row is new.
     */
    private class ProfileTalantsViewProvider<T extends TalentsItem>
            implements ItemViewProvider<TalentsItem> {

        @Override
        public View getView(LayoutInflater layoutInflater, int index,
                TalentsItem item, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // Inflating with a null parent means the row's root layout attributes are not
                // resolved against a parent here; the caller adds the row to the LinearLayout
                // later.
                v = layoutInflater.inflate(TALENTS_LIST_ITEM_LAYOUT_ID,
                        null);
            }

            setTalentImage(item, v);

            String talentName = item.getName();
            TextView talentNameTxtV = (TextView) v.findViewById(
                    R.id.profile_talent_name_txt_v);
            talentNameTxtV.setText(talentName);

            String talentDescription = item.getDescription();
            TextView talentDescriptionTxtV = (TextView) v.findViewById(
                    R.id.profile_talent_description_txt_v);
            talentDescriptionTxtV.setText(talentDescription);

            return v;
        }

        /**
         * Chooses the image name from the talent id. Emperor and heir get fixed names. Disgraceful
         * gets its own name and also shows the level badge. Any other talent passes a null name
         * along with its id.
         */
        private void setTalentImage(TalentsItem item, View convertView) {
            ImageView talentImageV = (ImageView) convertView.findViewById(
                    R.id.profile_talent_img_v);
            String talentImg = null;
            int skillId = item.getId();
            if (skillId == EMPERROR_TALENT_ID) {
                talentImg = TALENT_EMPEROR_IMG;
            }
            if (skillId == HEIR_TALENT_ID) {
                talentImg = TALENT_HEIR_IMG;
            }
            TextView talentLevel = (TextView) convertView.findViewById(
                    R.id.talent_level_txt_v);
            // The badge shows the broken-peace count, so a count of 3 shows "3" formatted with the
            // app locale; other rows hide it, which also resets a reused row.
            if (skillId == DISGRACEFUL_TALENT_ID) {
                String levelCount = CustomLocaleUtil.formatWithLocale("%d", model.getMaritalPeaceBrokenCount());
                talentLevel.setText(levelCount);
                talentLevel.setVisibility(View.VISIBLE);
                talentImg = TALENT_DISGRACEFUL_IMG;
            } else {
                talentLevel.setVisibility(View.GONE);
            }
            // getActivity() is passed along for the image lookup.
            ImageUtil.setSkillImage(skillId, talentImg, talentImageV, getActivity());
        }
    }

    @Override
    public void onRefreshUi() {
        // Read before initParams, so this flag is already updated even if initParams throws.
        isEmperor = model.getIsEmperor();
        // Runs before anything that uses personId or isPendingToCourt; a missing key throws
        // IllegalArgumentException and stops the refresh before any view changes.
        initParams();
        updateBundle();
        setPersonImage();
        updateTabFlags();
        setPersonDetails();
        setPersonTalents();
        // Last, because the footer conditions depend on isPendingToCourt read above.
        updateFooter();
    }

    private void initParams() {
        Bundle params = paramsProvider.getParams();
        // Both keys are required; checking the second key separately makes a bundle that holds
        // only personId still fail.
        if (params != null && params.containsKey("personId")) {
            personId = params.getInt("personId");
        } else {
            throw new IllegalArgumentException("Parameter 'person id' is missing");
        }
        if (params != null && params.containsKey("isPendingToCourt")) {
            isPendingToCourt = params.getBoolean("isPendingToCourt");
        } else {
            throw new IllegalArgumentException("Parameter 'is pending to court' is missing");
        }
    }

    /**
     * Publishes ownership, alive and emperor state to the provider, then refreshes the tab icon
     * ids in the same bundle.
     */
    private void updateBundle() {
        Bundle newParams = new Bundle();
        newParams.putBoolean("isOwn", model.getIsOwnPerson());
        newParams.putBoolean("isAlive", model.getIsAlive());
        newParams.putBoolean("isEmperor", model.getIsEmperor());
        paramsProvider.updateParams(newParams);
        updateTabFlags();
    }

    /**
     * Computes two icon ids from the same own, baby and alive flags. The governor id uses the
     * governor pending skill and training flags with a final true. The general id uses the general
     * flags with false. Both are stored under "governorTabImg" and "generalTabImg".
     */
    private void updateTabFlags() {
        boolean isBaby = model.getIsBaby();
        boolean isAlive = model.getIsAlive();
        boolean isOwnPerson = model.getIsOwnPerson();
        boolean hasPendingGovernorSkills = model.getHasPendingGovernorSkills();
        boolean hasPendingGovernorTrainings = model.getHasPendingGovernorTraining();

        int governorImgId = IconResources.getPersonFlagIcon(isOwnPerson,
                isBaby, isAlive,
                hasPendingGovernorSkills,
                hasPendingGovernorTrainings, true);
        Bundle addParams = new Bundle();
        addParams.putInt("governorTabImg", governorImgId);

        boolean hasPendingGeneralSkills = model.getHasPendingGeneralSkills();
        boolean hasPendingGeneralTraining = model.getHasPendingGeneralTraining();

        int generalImgId = IconResources.getPersonFlagIcon(
                isOwnPerson, isBaby, isAlive,
                hasPendingGeneralSkills, hasPendingGeneralTraining, false);
        addParams.putInt("generalTabImg", generalImgId);
        paramsProvider.updateParams(addParams);
    }

    /**
     * Puts the synthetic talents first: emperor, then heir, then disgraceful when the count is
     * above 0, followed by the model's own talents in their given order. For example, an emperor
     * who is not heir, with a count of 2 and three model talents, gets five rows: emperor,
     * disgraceful, then the three.
     */
    private void setPersonTalents() {

        List<TalentsItem> talentsList = new LinkedList<>();

        if (model.getIsEmperor()) {
            TalentsItem emperorTalent = new TalentsItem();
            emperorTalent.setId(EMPERROR_TALENT_ID);
            String emperorTalentName = getStringRes(R.string.great_pl_emperor_talent_name);
            String emperorTalentDescription = getStringRes(R.string.great_pl_emperor_talent);
            emperorTalent.setDescription(emperorTalentDescription);
            emperorTalent.setName(emperorTalentName);
            talentsList.add(emperorTalent);
        }

        if (model.getIsHeir()) {
            TalentsItem heirTalent = new TalentsItem();
            heirTalent.setId(HEIR_TALENT_ID);
            String heirTalentName = getStringRes(R.string.great_pl_heir_talent_name);
            String heirTalentDescription = getStringRes(R.string.great_pl_heir_talent);
            heirTalent.setDescription(heirTalentDescription);
            heirTalent.setName(heirTalentName);
            talentsList.add(heirTalent);
        }

        if (model.getMaritalPeaceBrokenCount() > 0) {
            TalentsItem disgracefulTalent = new TalentsItem();
            disgracefulTalent.setId(DISGRACEFUL_TALENT_ID);
            String disgracefulTalentName = getStringRes(R.string.great_pl_disgraceful_talent_name);
            String disgracefulTalentDescription = getStringRes(R.string.great_pl_disgraceful_talent);
            disgracefulTalent.setDescription(disgracefulTalentDescription);
            disgracefulTalent.setName(disgracefulTalentName);
            talentsList.add(disgracefulTalent);
        }
        // model.getTalents() must not return null, because Arrays.asList would throw.
        talentsList.addAll(Arrays.asList(model.getTalents()));
        TalentsItem[] items = talentsList.toArray(new TalentsItem[talentsList.size()]);
        ViewProviderAdapter<ProfileTabEntity.TalentsItem> adapter = new ViewProviderAdapter<>(
                getActivity(), new ProfileTalantsViewProvider<TalentsItem>(),
                items);
        // Clears the old rows so that a repeated refresh does not append duplicates.
        personTalantsListView.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The adapter only serves as a row factory here; no convertView or parent is given.
            View listItem = adapter.getView(i, null, null);
            personTalantsListView.addView(listItem);
        }
    }

    private void setPersonDetails() {
        String personName = model.getName();
        personNameTxtV.setText(personName);
        String personAssignment = model.getAssignment();
        personAssignmentTxtV.setText(personAssignment);
        // Assignment and marital status are hidden when null or empty; name and age are always
        // shown.
        checkFieldVisibillity(personAssignmentTxtV, personAssignment);
        String personMaritialStatus = model.getMaritialStatus();
        personMaritialStatusTxtV.setText(personMaritialStatus);
        checkFieldVisibillity(personMaritialStatusTxtV, personMaritialStatus);
        String personAge = model.getAgeString();
        personAgeTxtV.setText(personAge);
    }

    /**
     * Only null or "" hide the field; any other text, even whitespace, makes it visible.
     */
    private void checkFieldVisibillity(TextView textView, String fieldValue) {
        if (fieldValue == null || fieldValue.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setPersonImage() {
        // Replaces every ".jpg" in the path with ".png", so "a/b.jpg" becomes "a/b.png".
        String imgPath = model.getImg().replace(".jpg", ".png");
        String rootDir = ImageUtil.getMeldeNorRootPath();
        // Joins root and path with no separator: "x/" and "a/b.png" give "x/a/b.png".
        String fullImgPath = CustomLocaleUtil.formatWithLocale("%s%s", rootDir, imgPath);
        boolean isEmperor = model.getIsEmperor();
        // Flags and the active state are switched off before updatePerson draws the person.
        meldeNorView.setShowFlags(false);
        meldeNorView.setIsPersonActive(false);
        meldeNorView.updatePerson(model, isEmperor, fullImgPath);
    }

    /**
     * Rebuilds the button list from scratch each refresh. The footer is shown only when at least
     * one button exists and params has no "from_attack_step_2" key.
     */
    private void updateFooter() {
        footerViews.clear();
        initButtons();
        buttonsLayout.setViews(footerViews);
        // params here is the inherited field, not the provider's bundle.
        if (!footerViews.isEmpty() && !params.containsKey("from_attack_step_2")) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    private void initButtons() {
        // Cancel-marriage and accept-at-court depend only on their own checks; all other buttons
        // also need an own, living person aged 16 or more.
        if (hasCancelMarriageBtn()) {
            Button cancelMarriageBtn = new Button(getActivity());
            cancelMarriageBtn.setId(-34);
            String btnTxt = getStringRes(R.string.great_pl_profile_cancel_marry_option);
            cancelMarriageBtn.setText(btnTxt);
            cancelMarriageBtn.setOnClickListener(onClickListener);
            footerViews.add(cancelMarriageBtn);
        }
        if (hasAddToCourt()) {
            Button acceptInCourtBtn = new Button(getActivity());
            String btnTxt = getStringRes(R.string.great_pl_profile_accept_at_court_option);
            acceptInCourtBtn.setText(btnTxt);
            acceptInCourtBtn.setId(-35);
            acceptInCourtBtn.setOnClickListener(onClickListener);
            footerViews.add(acceptInCourtBtn);
        }
        // A 15-year-old, for example, can get at most the cancel-marriage and accept-at-court
        // buttons.
        if (model.getIsOwnPerson() && model.getIsAlive() && model.getAge() >= 16) {
            if (hasAssasinBtn()) {
                Button assasinateBtn = new Button(getActivity());
                String btnTxt = getStringRes(R.string.great_pl_profile_assasinate_option);
                assasinateBtn.setText(btnTxt);
                // Each id set here must match a case in ProfileOnClickListener and, for confirmed
                // actions, in confirmDialogPositiveButton.
                assasinateBtn.setId(-30);
                assasinateBtn.setOnClickListener(onClickListener);
                footerViews.add(assasinateBtn);
            }
            if (hasMakeHeirBtn()) {
                Button makeHeirBtn = new Button(getActivity());
                String btnTxt = getStringRes(R.string.great_pl_profile_mk_heir_option);
                makeHeirBtn.setText(btnTxt);
                makeHeirBtn.setId(-31);
                makeHeirBtn.setOnClickListener(onClickListener);
                footerViews.add(makeHeirBtn);
            }
            if (hasMarryBtn()) {
                Button marryBtn = new Button(getActivity());
                String btnTxt = getStringRes(R.string.great_pl_profile_marry_option);
                marryBtn.setText(btnTxt);
                marryBtn.setId(-32);
                marryBtn.setOnClickListener(onClickListener);
                footerViews.add(marryBtn);
            }
            if (hasLeaveCourtBtn()) {
                Button leaveCourtBtn = new Button(getActivity());
                String btnTxt = getStringRes(R.string.great_pl_profile_exile_option);
                leaveCourtBtn.setText(btnTxt);
                leaveCourtBtn.setId(-33);
                leaveCourtBtn.setOnClickListener(onClickListener);
                footerViews.add(leaveCourtBtn);
            }
        }
    }

    private boolean hasCancelMarriageBtn() {
        return model.getHasPendingMarriage();
    }

    private boolean hasAssasinBtn() {
        int maritialPeaceBrokenCount = model.getMaritalPeaceBrokenCount();
        // All three must hold: emperor, at least one broken-peace count, and grandchildren.
        return model.getIsEmperor() && maritialPeaceBrokenCount > 0
                && model.getHasGrandchildren();
    }

    private boolean hasMakeHeirBtn() {
        // Offered to family members who are neither heir nor emperor.
        return model.getIsFamilyMember() && !model.getIsHeir()
                && !model.getIsEmperor();
    }

    private boolean hasMarryBtn() {
        // Also withheld while either a general or a governor training is pending.
        return model.getIsFamilyMember() && !model.getIsMarried()
                && !model.getIsEmperor() && !model.getIsHeir()
                && !model.getHasPendingGeneralTraining()
                && !model.getHasPendingGovernorTraining();
    }

    private boolean hasLeaveCourtBtn() {
        // Only for people at court who are not family members.
        return model.getIsInCourt() && !model.getIsFamilyMember();
    }

    private boolean hasAddToCourt() {
        // Uses model.isOwn(), not getIsOwnPerson() as the other checks do.
        return isPendingToCourt && model.isOwn();
    }

    /**
     * Displays a confirmation message for the given option button
     */
    private void showOptionConfirm(String message, int btnId) {
        // The id travels in the dialog arguments and returns through dialogFactory.getResult() in
        // the positive handler.
        Bundle params = new Bundle();
        params.putInt("selectedButtonId", btnId);
        showConfirmationMessage(message, params);
    }

    @Override
    public boolean isSwipable() {
        // Swiping is turned off for this tab.
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.great_people_profile_tab_view;
    }

    @Override
    public void initUI(View rootView) {
        // The base setup runs first; the lookups and initFooter below come after it.
        super.initUI(rootView);
        meldeNorView = (MeldeNorView) rootView
                .findViewById(R.id.profile_person_view);
        personNameTxtV = (TextView) rootView
                .findViewById(R.id.profile_name_txt_v);
        personAssignmentTxtV = (TextView) rootView
                .findViewById(R.id.profile_assignment_txt_v);
        personMaritialStatusTxtV = (TextView) rootView
                .findViewById(R.id.profile_maritial_status_txt_v);
        personAgeTxtV = (TextView) rootView
                .findViewById(R.id.profile_age_txt_v);
        personTalantsListView = (LinearLayout) rootView
                .findViewById(R.id.profile_talents_list_view);
        // Registers this view, so controller results come back through updateReceived.
        controller.setUpdateReceivedListener(this);
        initFooter();
    }

    private void initFooter() {
        footerViews = new LinkedList<>();
        // Created and attached once; updateFooter only swaps the views inside it.
        buttonsLayout = new TwoColumnsLayout(getActivity());
        baseViewFooter.addView(buttonsLayout);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object obj, Bundle extras) {
        // Hides the loading indicator for every update; only BaseEntity results then show their
        // messages, and other objects are ignored.
        loadingDialogListener.hideLoadingDialog();
        if (obj instanceof BaseEntity) {
            showModelMessages((BaseEntity) obj);
        }
    }

    @Override
    protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
        // Expects the "selectedButtonId" set by showOptionConfirm; a null result or a missing key
        // throws. The controller calls use personId from the last refresh.
        Bundle args = dialogFactory.getResult();
        if (args == null || !args.containsKey("selectedButtonId")) {
            throw new IllegalArgumentException("Parameter not set");
        }
        int viewId = args.getInt("selectedButtonId");
        switch (viewId) {
        case -30:
            controller.assasinateEmperor(personId);
            break;
        case -31:
            controller.makeHeir(personId);
            break;
        case -34:
            controller.cancelMarriage(personId);
            break;
        case -33:
            controller.leaveCourt(personId);
            break;
        }
        dialogFactory.dismiss();
    }

    @Override
    protected void confirmDialogNegativeButton(BaseDialog dialogFactory) {
        // Declining only closes the dialog; nothing is sent to the controller.
        dialogFactory.dismiss();
    }

    public IParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    public void setParamsProvider(IParamsProvider provider) {
        this.paramsProvider = provider;
    }

    public void setLoadingDialogListener(LoadingDialogListener loadingDialogListener) {
        this.loadingDialogListener = loadingDialogListener;
    }

    public void setThvProvider(ITabHostViewProvider thvProvider) {
        this.thvProvider = thvProvider;
    }

    public View getTHView() {
        // Throws if setThvProvider was never called.
        return thvProvider.getTabHostView();
    }

    public boolean getIsEmperor() {
        // Value taken at the start of the last onRefreshUi.
        return isEmperor;
    }
}
