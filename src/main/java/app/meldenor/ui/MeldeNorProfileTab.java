/*
 * Shows one person's profile from the ProfileTabEntity model: portrait, name, assignment, marital
 * status, age, a talents list and a footer of action buttons that depends on the model's state.
 * onChildLayoutReady must run before onRefreshUi, because it binds the views, creates courtButtons
 * and the footer button grid, and registers this tab as the controller's result listener.
 * onRefreshUi reads personId and isPendingToCourt from args.savedArgs, pushes flags to the sibling
 * tabs, renders the model and rebuilds the buttons. Button clicks go to
 * ProfileButtonClickListener, which mostly opens a confirm dialog carrying the button id.
 * onNoticeConfirmed then starts the matching ProfileAsyncService call for the personId field.
 */
package app.meldenor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renlarel.AddToCourtCallback;
import renlarel.AssassinateCallback;
import renlarel.CancelMarriageCallback;
import renlarel.ExileCallback;
import renlarel.LeaveCourtCallback;
import renlarel.MakeHeirCallback;
import renlarel.ProfileController;
import renlarel.ProfileLoadCallback;

import app.mvc.model.NavigationRequest;
import app.map.holdings.HoldingsController;
import app.map.search.PlayerSearchFragment;
import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import app.mvc.view.TabChildFragment;
import ui.paging.SwipePageView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity.TalentsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

/**
 * UI for the Great People's Profile Tab view.
 */
public class MeldeNorProfileTab extends
		TabChildFragment<ProfileTabEntity, ProfileController> implements
		HoldingsController.HoldingsResultListener {

	// ids of the action buttons, also passed as the selected button id of the dialogs
	private static final int ASSASINATE = 30;
	private static final int MAKE_HEIR = 31;
	private static final int MARRIAGE = 32;
	private static final int EXILE = 33;
	private static final int MARRIAGE_CANCEL = 34;
	private static final int ACCEPT_TO_COURT = 35;

	// ids of the talents that are added locally, not sent with the profile
	private static final int TALENT_EMPEROR = -123;
	/**
	 * TalentViewFactory switches on these ids to pick the icon path, and for the disgraceful id it
	 * also shows a count.
	 */
	private static final int TALENT_HEIR = -124;
	private static final int TALENT_DISGRACEFUL = -125;

	public MeldeNorView personView;
	public TextView nameText;
	public TextView assignmentText;
	public TextView maritalStatusText;
	public TextView ageText;
	public LinearLayout talentsList;
	public TwoColumnsLayout buttonsLayout;
	/**
	 * onResult calls stopLoader on this when the controller reports a result.
	 */
	public MeldeNorProfileFragment loader;

	public final ProfileButtonClickListener clickListener = new ProfileButtonClickListener();

	/**
	 * Set by onRefreshUi and used by every ProfileAsyncService call in onNoticeConfirmed.
	 */
	public int personId; // this value may be changed in refresh data
	/**
	 * Cleared and filled again on each refresh, then handed to buttonsLayout.
	 */
	public LinkedList<IOButton> courtButtons;
	public ImageButton exileButton;

	/**
	 * Supplies savedArgs, which holds personId and isPendingToCourt, and receives the tab
	 * arguments through updateTabsWithArgs.
	 */
	public MeldeNorProfileFragment args;

	public boolean isPendingToCourt;

	public MeldeNorProfileFragment pendingArgs;
	public boolean isEmperor;

	public MeldeNorProfileTab() {
		super();
		// Selects the footer layout resource; onChildLayoutReady later adds the button grid to
		// baseViewFooter.
		baseFooterLayout = R.layout.simple_footer;
	}

	@Override
	public final int getViewId() {
		return R.layout.great_people_profile_tab_view;
	}

	@Override
	public final void onChildLayoutReady(View rootV) {
		personView = (MeldeNorView) rootV
				.findViewById(R.id.profile_person_view);
		nameText = (TextView) rootV
				.findViewById(R.id.profile_name_txt_v);
		assignmentText = (TextView) rootV
				.findViewById(R.id.profile_assignment_txt_v);
		maritalStatusText = (TextView) rootV
				.findViewById(R.id.profile_maritial_status_txt_v);
		ageText = (TextView) rootV
				.findViewById(R.id.profile_age_txt_v);
		talentsList = (LinearLayout) rootV
				.findViewById(R.id.profile_talents_list_view);
		// Makes the controller report results to onResult below, which stops the loader and shows
		// any model messages.
		controller.resultListener = this;

		courtButtons = new LinkedList<>();
		// The button grid is created in code rather than taken from the layout; onRefreshUi fills
		// it through setViews.
		buttonsLayout = new TwoColumnsLayout(rootV.getContext(), null);
		baseViewFooter.addView(buttonsLayout);

		// Hints are set only when the page state is a swipe pager. Each hint joins a "more" or
		// "enough" text with a direction text, for example the "more" text plus the "to next" text
		// for nextSwipeMessage. The refresh calls come after the assignments so the pager shows
		// the new texts.
		if (state instanceof SwipePageView) {
			String nextSwipeMessage = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_more_great_people), " ", getStringRes(R.string.swipe_to_next));
			String lastNextSwipeMessage = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_enough_great_people), " ", getStringRes(R.string.swipe_to_next));
			String prevSwipeMessage = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_more_great_people), " ", getStringRes(R.string.swipe_to_previous));
			String lastPreviousSwipeMessage = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.swipe_enough_great_people), " ", getStringRes(R.string.swipe_to_previous));

			SwipePageView swipeState = (SwipePageView) state;
			swipeState.nextSwipeMessage = nextSwipeMessage;
			swipeState.lastNextSwipeMessage = lastNextSwipeMessage;
			swipeState.prevSwipeMessage = prevSwipeMessage;
			swipeState.lastPreviousSwipeMessage = lastPreviousSwipeMessage;
			swipeState.refreshNextHint();
			swipeState.refreshPreviousHint();
		}

		exileButton = (ImageButton) rootV
				.findViewById(R.id.exile_button);
		// The layout may lack the exile button, so the listener is attached only when it is found.
		if (exileButton != null) {
			exileButton.setOnClickListener(clickListener);
		}
	}

	@Override
	public final void onRefreshUi() {
		isEmperor = model.isEmperor();
		// The saved Bundle is copied and only read.
		Bundle savedArgsBundle = new Bundle(args.savedArgs);
		// A positive current id on the model takes precedence over the saved id. For example, with
		// a saved id of 7 and a model id of 12 the tab uses 12, while with a model id of 0 it
		// falls back to 7. A missing "personId" key throws even when the model has an id.
		if (savedArgsBundle.containsKey("personId")) {
			if (model.getCurrentPersonId() > 0) {
				personId = model.getCurrentPersonId();
			} else {
				personId = savedArgsBundle.getInt("personId");
			}
		} else {
			throw new IllegalArgumentException("Parameter 'person id' is missing");
		}
		if (savedArgsBundle
				.containsKey("isPendingToCourt")) {
			isPendingToCourt = savedArgsBundle
					.getBoolean("isPendingToCourt");
		} else {
			throw new IllegalArgumentException(
					"Parameter 'is pending to court' is missing");
		}

		// These flags are forwarded to the sibling tabs through args.
		Bundle tabsArgs = new Bundle();
		tabsArgs.putBoolean("isOwn",
				model.isOwnPerson());
		tabsArgs.putBoolean("isAlive",
				model.isAlive());
		tabsArgs.putBoolean("isEmperor",
				model.isEmperor());
		// The model's current id is forwarded once and then reset to 0. A later refresh therefore
		// falls back to the saved id unless the model sets a new current id.
		if (model.getCurrentPersonId() > 0)
		{
			tabsArgs.putInt("personId", model.getCurrentPersonId());
			model.setCurrentPersonId(0);
		}
		args.updateTabsWithArgs(tabsArgs);
		updateTabImages();

		// Joins the fixed image folder with the model's image name, for example
		// "great_people/xhdpi/" + "a.png".
		String path = LocaleManager.formatLocalized("%s%s",
				"great_people/xhdpi/",
				model.getImg());
		boolean isEmperor = model.isEmperor();

		personView.setShowFlags(false);
		personView.setIsPersonActive(false);
		personView.bindPerson(model, isEmperor, path);
		updateTabImages();
		String personName = model.getName();
		nameText.setText(personName);

		String assignmentString = model.getAssignment();
		assignmentText.setText(assignmentString);
		// The line is hidden when the assignment is null or empty, so no blank row takes up space.
		if (assignmentString != null && !assignmentString.equals("")) {
			assignmentText.setVisibility(View.VISIBLE);
		} else {
			assignmentText.setVisibility(View.GONE);
		}

		String maritalStatusString = model.getMaritialStatus();
		maritalStatusText.setText(maritalStatusString);
		// Uses the same null-or-empty rule as the assignment line.
		if (maritalStatusString != null && !maritalStatusString.equals("")) {
			maritalStatusText.setVisibility(View.VISIBLE);
		} else {
			maritalStatusText.setVisibility(View.GONE);
		}

		String age = model.getAgeString();
		ageText.setText(age);

		// set talents adapter
		List<TalentsItem> talentList = new LinkedList<>();
		// The talents built here come first, in the order emperor, heir, disgraceful, followed by
		// the talents sent with the model.
		if (model.isEmperor()) {
			TalentsItem emperorTalent = new TalentsItem();
			emperorTalent.setId(TALENT_EMPEROR);
			String name = getStringRes(R.string.great_pl_emperor_talent_name);
			String description = getStringRes(R.string.great_pl_emperor_talent);
			emperorTalent.setDescription(description);
			emperorTalent.setName(name);
			talentList.add(emperorTalent);
		}
		if (model.isHeir()) {
			TalentsItem heirTalent = new TalentsItem();
			heirTalent.setId(TALENT_HEIR);
			String name = getStringRes(R.string.great_pl_heir_talent_name);
			String description = getStringRes(R.string.great_pl_heir_talent);
			heirTalent.setDescription(description);
			heirTalent.setName(name);
			talentList.add(heirTalent);
		}
		// Any positive broken-peace count adds the disgraceful talent, whose row displays that
		// count.
		if(model.getMaritalPeaceBrokenCount() > 0) {
			TalentsItem disgracefulTalent = new TalentsItem();
			disgracefulTalent.setId(TALENT_DISGRACEFUL);
			String name = getStringRes(R.string.great_pl_disgraceful_talent_name);
			String description = getStringRes(R.string.great_pl_disgraceful_talent);
			disgracefulTalent.setDescription(description);
			disgracefulTalent.setName(name);
			talentList.add(disgracefulTalent);
		}
		TalentsItem[] talents = model.getTalents();
		List<TalentsItem> modelTalents = Arrays.asList(talents);
		talentList.addAll(modelTalents);
		// The adapter is used only to build the row views. The rows are added straight into a
		// LinearLayout, so every talent is inflated, and because convertView is null each row is a
		// new view.
		GenericArrayAdapter<TalentsItem> listAdapter = new GenericArrayAdapter<>(getActivity(), new TalentViewFactory(),
																		talentList.toArray(new TalentsItem[talentList.size()]));
		// Old rows are removed first so that repeated refreshes do not stack duplicates.
		talentsList.removeAllViews();
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = listAdapter.getView(i, null, null);
			talentsList.addView(view);
		}

		// The button list is rebuilt from scratch so that buttons from the previous person do not
		// remain.
		courtButtons.clear();
		if (model.hasPendingMarriage()) {
			IOButton button = new IOButton(getActivity());
			button.setId(MARRIAGE_CANCEL);
			button.setText(getStringRes(R.string.great_pl_profile_cancel_marry_option));
			button.setOnClickListener(clickListener);
			courtButtons.add(button);
		}
		// The accept button needs both the saved pending flag and the model's permission.
		if (isPendingToCourt && model.canBeAcceptedToCourt()) {
			IOButton button = new IOButton(getActivity());
			button.setText(
					getStringRes(R.string.great_pl_profile_accept_at_court_option));
			button.setId(ACCEPT_TO_COURT);
			button.setOnClickListener(clickListener);
			courtButtons.add(button);
		}
		if (model.isOwnPerson() && model.isAlive()) {// display only for owned persons, if he's alive
			// The court actions below are offered only for own, living persons aged 16 or more.
			if(model.getAge() >= 16) {
				int disgraceCount = model.getMaritalPeaceBrokenCount();
				// Assassination is offered only for an emperor with at least one broken peace and
				// with grandchildren.
				if (model.isEmperor() && disgraceCount > 0 && model.hasGrandchildren()) {
					IOButton button = new IOButton(getActivity());
					button.setText(getStringRes(R.string.great_pl_profile_assasinate_option));
					button.setId(ASSASINATE);
					button.setOnClickListener(clickListener);
					courtButtons.add(button);
				}
				// A family member who is neither heir nor emperor can be made heir.
				if (model.isFamilyMember() && !model.isHeir() && !model.isEmperor()) {
					IOButton button = new IOButton(getActivity());
					button.setText(getStringRes(R.string.great_pl_profile_mk_heir_option));
					button.setId(MAKE_HEIR);
					button.setOnClickListener(clickListener);
					courtButtons.add(button);
				}
				// Marriage also requires that the person is unmarried and holds no general or
				// governor duty.
				if (model.isFamilyMember() && !model.isMarried() && !model.isEmperor() && !model.isHeir() && !model.hasGeneralDuty()
																&& !model.hasGovernorDuty()) {
					IOButton button = new IOButton(getActivity());
					button.setText(getStringRes(R.string.great_pl_profile_marry_option));
					button.setId(MARRIAGE);
					button.setOnClickListener(clickListener);
					courtButtons.add(button);
				}

				// Exile through the footer is offered for court members outside the family.
				if (model.isInCourt() && !model.isFamilyMember()) {
					IOButton button = new IOButton(getActivity());
					button.setText(getStringRes(R.string.great_pl_profile_exile_option));
					button.setId(EXILE);
					button.setOnClickListener(clickListener);
					courtButtons.add(button);
				}
			}
		}
		buttonsLayout.setViews(courtButtons);

		// The footer is shown only when at least one button exists, and it stays hidden when
		// params contains "from_attack_step_2".
		if (!courtButtons.isEmpty()) {
			if(params != null && params.containsKey("from_attack_step_2")) {
				hideFooter();
			} else {
				showFooter();
			}
		} else
			hideFooter();

		// Paging is enabled only when both neighbour ids are positive and the person is own, not
		// retired, and in court or family. For example, a next id of 5 with a previous id of 0
		// disables paging.
		if (model.getNextPersonId() > 0 && model.getPrevPersonId() > 0
				&& model.isOwnPerson() && !model.isRetired()
				&& (model.isInCourt() || model.isFamilyMember())) {
			if (state instanceof SwipePageView) {
				((SwipePageView) state).pager.setPagingEnabled(true);
			}
		} else {
			if (state instanceof SwipePageView) {
				((SwipePageView) state).pager.setPagingEnabled(false);
			}
		}

		// This separate exile button follows canExile(), independent of the footer EXILE button.
		if (model.canExile()) {
			exileButton.setVisibility(View.VISIBLE);
		} else {
			exileButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return true;
	}

	/**
	 * The button id travels in the dialog extras under "selectedButtonId" and is read back by
	 * onNoticeConfirmed.
	 */
	private void openActionDialog(String message, int selectedButtonId) {
		Bundle bundle = new Bundle();
		bundle.putInt("selectedButtonId", selectedButtonId);
		showConfirmDialog(message, bundle);
	}

	/**
	 * Turns a button click into a confirm dialog, a navigation to player search, or an immediate
	 * add-to-court request.
	 */
	public final class ProfileButtonClickListener extends AbstractView<ProfileTabEntity, ProfileController>.SafeClickListener {

		@Override
		public final void onSafeClick(View view) {
			// The id is read from savedArgs rather than from the personId field, so it can differ
			// from that field when onRefreshUi used the model's current id.
			Bundle savedArgsBundle = new Bundle(args.savedArgs);
			int personId;
			if (savedArgsBundle.containsKey("personId")) {
				personId = savedArgsBundle.getInt("personId");
			} else {
				throw new RuntimeException("Parameter 'person id' is missing");
			}

			if (view.getId() == MAKE_HEIR) {
				String statusMessage = String.format(getStringRes(R.string.great_pl_profile_tab_heir_msg), model.getName());
				openActionDialog(statusMessage, MAKE_HEIR);

			} else if (view.getId() == ASSASINATE) {
				String statusMessage = getStringRes(R.string.great_pl_profile_tab_assasinate_msg);
				openActionDialog(statusMessage, ASSASINATE);

			} else if (view.getId() == MARRIAGE_CANCEL) {
				String statusMessage = getStringRes(R.string.great_pl_profile_marriage_decline_confirm);
				openActionDialog(statusMessage, MARRIAGE_CANCEL);

			} else if (view.getId() == MARRIAGE) {

				// A person on a mission gets an error message instead of the partner search.
				if ( model.isOnMission() )
				{
					String msg = getStringRes(R.string.marry_person_on_mission_error);
					showErrorWithListener(msg, null) ;
				}
				else
				{
					String playerName = model.getName();
					Bundle searchArgs = new Bundle();
					searchArgs.putInt("arg_from", 3);
					searchArgs.putInt("personId", personId);
					searchArgs.putString("userName", playerName);
					// Opens player search with the person's id and name so that a marriage partner
					// can be chosen.
					controller.callback.navigate(new NavigationRequest<>(PlayerSearchFragment.class, null, searchArgs));
				}

			} else if (view.getId() == ACCEPT_TO_COURT) {
				// Accepting to court has no confirm step and sends the request at once.
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new AddToCourtCallback(controller, controller.callback)).addToCourt(personId);
			} else if (view.getId() == EXILE || view.getId() == R.id.exile_button) {
				String statusMessage = String.format(getStringRes(R.string.great_pl_profile_tab_leave_court_confirm_msg), model.getName());
				// When getMissionDirection() returns 0 for a person on a mission, a separate
				// confirm text is used, still formatted with the person's name.
				if (model.isOnMission() && model.getMissionDirection() == 0) {
					statusMessage = getStringRes(R.string.great_pl_profile_tab_leave_court_while_on_mission);
					statusMessage = String.format(statusMessage, model.getName());
				}
				openActionDialog(statusMessage, view.getId());
			}
		}
	}

	/**
	 * Builds one talent row, reusing convertView when one is given and otherwise inflating the row
	 * layout.
	 */
	public final class TalentViewFactory <T extends TalentsItem>
			implements ViewFactory {

		@Override
		public final View inflate2(LayoutInflater inflater, int position, Object items, View convertView, ViewGroup parent) {
			TalentsItem item = (TalentsItem) items;
			View rootV;
			if (convertView != null) {
				rootV = convertView;
			} else {
				rootV = inflater.inflate(
						R.layout.component_great_people_profile_talants_list_item,
						null);
			}
			ImageView talentIcon = (ImageView) rootV.findViewById(R.id.profile_talent_img_v);

			int talentId = item.getId();
			String path = null;
			// Only the emperor and heir ids get a path here. The disgraceful id gets its path
			// below, and every other talent passes null along with its id to BitmapLoader.
			switch (talentId) {
				case TALENT_EMPEROR:
					path = "emperor";

					break;
				case TALENT_HEIR:
					path = "heir";

					break;
				default:
					break;
			}

			TextView talentLevelTxt = (TextView) rootV.findViewById(R.id.talent_level_txt_v);
			// Only the disgraceful row shows a level, namely the model's broken-peace count.
			if (talentId == TALENT_DISGRACEFUL) {
				path = "disgraceful";
				talentLevelTxt.setText(LocaleManager.formatLocalized("%d", model.getMaritalPeaceBrokenCount()));
				talentLevelTxt.setVisibility(View.VISIBLE);
			} else {
				talentLevelTxt.setVisibility(View.GONE);
			}
			BitmapLoader.setMeldeNorSkillBackground(talentId, path, talentIcon, getActivity());
			String talentName = item.getName();
			TextView talentNameText = (TextView) rootV.findViewById(R.id.profile_talent_name_txt_v);
			talentNameText.setText(talentName);

			String description = item.getDescription();
			TextView descriptionTxt = (TextView) rootV
					.findViewById(R.id.profile_talent_description_txt_v);
			descriptionTxt.setText(description);

			return rootV;
		}
	}

	@Override
	public final void onNoticeConfirmed(MessageDialog dialog) {
		Bundle extras = dialog.getExtras();
		if (extras != null
				&& extras.containsKey("selectedButtonId")) {
			int selectedButtonId = extras.getInt(
					"selectedButtonId");

			if (selectedButtonId == MAKE_HEIR) {
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new MakeHeirCallback(controller.callback)).makeHeir(personId);
			} else if (selectedButtonId == ASSASINATE) {
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new AssassinateCallback(controller, controller.callback)).assassinateEmperor(personId);
			} else if (selectedButtonId == EXILE) {
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new LeaveCourtCallback(controller, controller.callback, params)).leaveCourt(personId);
			} else if (selectedButtonId == MARRIAGE_CANCEL) {
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new CancelMarriageCallback(controller, controller.callback)).cancelMarriage(personId);
			} else if (selectedButtonId == R.id.exile_button) {
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new ExileCallback(controller, controller.callback, params)).exileFromCourt(personId);
			}
		} else
			throw new IllegalArgumentException("Parameter not set");
		dialog.dismiss();
	}

	@Override
	public final void onErrorConfirmed(MessageDialog dialog) {
		dialog.dismiss();
	}

	/**
	 * Computes two flag icons from the same life and ownership state. The final true or false
	 * argument selects the governor or the general variant, and both icons are sent to the tabs
	 * under "governorTabImg" and "generalTabImg".
	 */
	public final void updateTabImages() {
		boolean isRetired = model.isRetired();
		boolean isAlive = model.isAlive();
		boolean isOwn = model.isOwnPerson();
		boolean isGovernor = model.isGovernor();
		boolean hasGovernorDuty = model.hasGovernorDuty();

		int governorImageId = IconResources.getPersonFlagIcon(isOwn, isRetired, isAlive, isGovernor, hasGovernorDuty, true);
		Bundle bundle = androidx.browser.trusted.IntBundles.withInt(governorImageId, "governorTabImg");

		boolean isGeneral = model.isGeneral();
		boolean hasGeneralDuty = model.hasGeneralDuty();

		int generalImageId = IconResources.getPersonFlagIcon(isOwn, isRetired, isAlive, isGeneral, hasGeneralDuty, false);
		bundle.putInt("generalTabImg", generalImageId);
		args.updateTabsWithArgs(bundle);
	}

	@Override
	public final void onNextProvince() {
		disableLayout();
		disableLayout();
		int nextPersonId = model.getNextPersonId();
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ProfileLoadCallback(nextPersonId, controller.callback));
		asyncService.loadProfile(nextPersonId);
	}

	@Override
	public final void onPreviousProvince() {
		disableLayout();
		disableLayout();
		int prevPersonId = model.getPrevPersonId();
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ProfileLoadCallback(prevPersonId, controller.callback));
		asyncService.loadProfile(prevPersonId);
	}

	@Override
	public final void onResult(Bundle requestArgs, Object data) {
		loader.stopLoader();
		if (data instanceof BaseEntity) {
			showModelMessages((BaseEntity) data);
		}
	}
}
