/*
 * Shows one person's profile tab, as a general when getTabType returns 2 or as a governor when it
 * returns 1, and drives its training, skills, reset and item actions through the controller.
 * onChildLayoutReady binds the views once; onRefreshUi then repaints everything from the model
 * each time new data arrives. The skill list lives in the shared skills list, which SkillsAdapter
 * turns into rows that a DataSetObserver places into secondGraph. A CountdownManager and a Handler
 * tick the current training, and when the countdown expires the tab reloads. The boost dialog, the
 * shop round trip and every button feed requests to the controller, and their results return
 * through onViewResult and onRefreshUi.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.buildglow.BuildGlowManager;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.SkillItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MissingRequirementsDialog;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.ItemUseDialog;
import org.pelrirel.android.v6.util.ClassNameUtil;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

/**
 * Subclasses only have to supply getTabType; the lifecycle, listener and refresh methods are
 * final, so both tabs share this exact flow.
 */
public abstract class AbstractGeneralGovernorTabView extends
		TabFragment<GeneralGovernorTabEntity, GeneralGovernorTabController> implements
		CountdownManager.ExpiryListener , MapController.ViewResultListener,
		ItemUseDialog.ItemListener {

	/**
	 * EXPERIENCE SECTION
	 */
	private TextView experienceText;
	/**
	 * Disabled in onChildLayoutReady, so it only displays experience and cannot be dragged.
	 */
	private SeekBar currentLevelBar;
	private TextView currentLevelText;
	private Button generalsButton;
	private View resourcesView;
	/**
	 * HARD CODED LAYOUT
	 */
	LinearLayout secondGraph;
	/**
	 * Never attached to a list view; its rows are pulled out by the observer registered in
	 * onChildLayoutReady and added to secondGraph by hand.
	 */
	ArrayAdapter<Serializable> skillsAdapter;
	/**
	 * The same list instance backs skillsAdapter, so onRefreshUi refills this list in place and
	 * then notifies the adapter instead of creating a new one.
	 */
	private List<Serializable> skills;
	/**
	 * Seconds of training left; onRefreshUi sets it from the model and the Handler runnable lowers
	 * it by one on each tick.
	 */
	int timeLeft = 0;
	/**
	 * Total training seconds, used both as the training seek bar maximum and as the divisor for
	 * the percentage.
	 */
	int totalTime = 0;

	private Button boostButton;
	private TextView instantTrainingCostText;
	private URLImageView itemImage;
	/**
	 * Set by onShopRequested so that onViewResumed reloads the tab after the shop screen;
	 * onRefreshUi clears it once fresh data has been painted.
	 */
	private boolean pendingLoad;
	private Button instantTrainingButton;
	private TextView ironText;
	private TextView assignmentText;
	private LinearLayout resetSkillsLayout;
	private TextView goldText;
	private TextView trainingTimeText;
	private TextView woodText;
	private TextView resetSkillsCostText;
	private TextView stoneText;
	/**
	 * Captured before any text is turned red, so a resource that becomes affordable again can
	 * return to its original colours.
	 */
	private ColorStateList defaultGoldColors, defaultStoneColors, defaultIronColors, defaultWoodColors;
	private TextView levelUpAtText;
	private TextView trainingPercentText;
	private SeekBar trainingSeekBar;
	private TextView trainButton;
	private TextView trainTimeText;

	private Button resetSkillsButton;

	/**
	 * Read from argsProvider on every refresh and passed to every controller request this view
	 * makes.
	 */
	protected int personId;
	private boolean isAlive;
	private boolean isOwn;
	public boolean isEmperor;

	private RelativeLayout thirdGraphTraining;
	private RelativeLayout thirdGraphLevelUp;
	private CountdownManager timer;
	/**
	 * Holds the params bundle; onRefreshUi reads the person flags from it and then stores a new
	 * bundle carrying the tab icon.
	 */
	ParamsHolder argsProvider;
	public ContentHolder helper;
	/**
	 * Copied from the model before addLevelUpSkill runs, because that method reads this field
	 * rather than the model.
	 */
	private int pendingSkills;
	private TextView maxLevelText;
	private TextView noSkillsText;
	/**
	 * Kept so the previous progress runnable can be cancelled when training is repainted and when
	 * the view is destroyed.
	 */
	private Handler trainingHandler;

	/**
	 * Runs once per view: the timer is created with this view as its expiry listener and the
	 * controller is told to report updates here before any data is shown.
	 */
	@Override
	public final void onChildLayoutReady(final View view) {
		super.onChildLayoutReady(view);
		timer = new CountdownManager(this);
		controller.setUpdateListener(this);
		currentLevelBar = (SeekBar) view
				.findViewById(R.id.general_governor_current_level_sb);
		currentLevelBar.setEnabled(false);
		currentLevelText = (TextView) view
				.findViewById(R.id.general_governor_current_level_tv);
		generalsButton = (Button) view
				.findViewById(R.id.generals_governors_button);
		// The Integer tag is what clickListener switches on; trainButton gets no tag here because
		// onRefreshUi gives it TRAIN_BUTTON or BUILD_BUTTON.
		generalsButton.setTag(GET_GENERALS_GOVERNORS_BUTTON);
		generalsButton.setOnClickListener(clickListener);

		experienceText = (TextView) view
				.findViewById(R.id.general_governor_experience_points);
		assignmentText = (TextView) view
				.findViewById(R.id.general_governor_assignment);

		secondGraph = (LinearLayout) view
				.findViewById(R.id.general_governor_second_graph);
		skills = new ArrayList<Serializable>();
		skillsAdapter = new SkillsAdapter(skills);

		// Every change rebuilds all rows from scratch, passing a null convertView, so no row view
		// is reused between refreshes.
		skillsAdapter.registerDataSetObserver(new DataSetObserver() {

			@Override
			public void onChanged() {
				int count = skillsAdapter.getCount();
				secondGraph.removeAllViews();
				for (int i = 0; i < count; i++) {
					View view = skillsAdapter.getView(i, null, null);
					secondGraph.addView(view);
				}
			}
		});

		thirdGraphTraining = (RelativeLayout) view
				.findViewById(R.id.general_governor_third_graph_training);
		trainingTimeText = (TextView) view
				.findViewById(R.id.general_governor_training_time);
		trainingSeekBar = (SeekBar) view
				.findViewById(R.id.general_governor_training_seek_bar);
		trainingSeekBar.setEnabled(false);
		trainingPercentText = (TextView) view
				.findViewById(R.id.general_governor_training_percent_text_view);
		instantTrainingCostText = (TextView) view
				.findViewById(R.id.general_governor_instant_trainging_cost);
		instantTrainingButton = (Button) view
				.findViewById(R.id.general_governor_instant_training_button);
		instantTrainingButton.setTag(INSTANT_TRAINING_BUTTON);
		instantTrainingButton.setOnClickListener(clickListener);

		thirdGraphLevelUp = (RelativeLayout) view
				.findViewById(R.id.general_governor_third_graph_level_up);
		maxLevelText = (TextView) view
				.findViewById(R.id.max_level_description);
		levelUpAtText = (TextView) view
				.findViewById(R.id.general_governor_level_up_at);
		goldText = (TextView) view.findViewById(R.id.th_gold);
		stoneText = (TextView) view.findViewById(R.id.th_stone);
		ironText = (TextView) view.findViewById(R.id.th_iron);
		woodText = (TextView) view.findViewById(R.id.th_wood);
		// Read here, while the texts still show their layout colours, before onRefreshUi can paint
		// them red.
		defaultGoldColors = goldText.getTextColors();
		defaultStoneColors = stoneText.getTextColors();
		defaultIronColors = ironText.getTextColors();
		defaultWoodColors = woodText.getTextColors();
		trainTimeText = (TextView) view
				.findViewById(R.id.general_governor_train_time);
		trainButton = (TextView) view
				.findViewById(R.id.general_governor_train_button);
		trainButton.setOnClickListener(clickListener);
		resourcesView = view.findViewById(R.id.general_governor_resources);
		resetSkillsLayout = (LinearLayout) view
				.findViewById(R.id.general_governor_reset_skills_layout);
		resetSkillsCostText = (TextView) view
				.findViewById(R.id.general_governor_reset_skills_cost);
		resetSkillsButton = (Button) view
				.findViewById(R.id.general_governor_reset_skills_button);
		resetSkillsButton.setTag(RESET_SKILLS_BUTTON);
		resetSkillsButton.setOnClickListener(clickListener);
		noSkillsText = (TextView)view.findViewById(R.id.dead_general_governor_with_no_skills);

		boostButton = (Button) view
				.findViewById(R.id.general_governor_btn_boost);
		// The dialog is shown under the tag "dialog", which onViewResult and onBuyItem use to find
		// it again; keepOpen is set before showing.
		boostButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ItemUseDialog dialog = ItemUseDialog.newInstance(model.getImperialItems(), AbstractGeneralGovernorTabView.this);
				dialog.keepOpen = true;
				dialog.show(getChildFragmentManager(),"dialog");
			}
		});
		itemImage = (URLImageView) view.findViewById(R.id.item_image);
	}

	/**
	 * Only reloads when a shop visit left pendingLoad set; tab type 2 loads the general tab, 1
	 * loads the governor tab, and any other value loads nothing.
	 */
	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		if (pendingLoad) {
			pendingLoad = false;
			int tabType = getTabType();
			switch (tabType) {
				case 2: // Load general
					controller.loadGeneralTab(personId);
					break;
				case 1:
					controller.loadGovernorTab(personId); // Load governor
					break;
			}
		}
	}

	/**
	 * Handles only ImperialItemsBaseEntity results: their error, messages, items and diamond count
	 * are copied into this view's model, and any open item dialog is updated before the tab
	 * repaints.
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object model, Bundle params) {
		if (model instanceof ImperialItemsBaseEntity) {
			ImperialItemsBaseEntity baseEntity = (ImperialItemsBaseEntity) model;
			this.model.setError(baseEntity.getError());
			this.model.setMessages(baseEntity.getMessages());
			this.model.setImperialItems(baseEntity.imperialItems);
			this.model.setAvailableDiamonds(baseEntity.availableDiamonds);

			FragmentManager sfm = getChildFragmentManager();
			Fragment dialogFragment = sfm.findFragmentByTag("dialog");
			if (dialogFragment != null) {
				ItemUseDialog dlgFragment = (ItemUseDialog) dialogFragment;
				// On success the open dialog gets a new adapter over the returned items; on error
				// it is dismissed instead.
				if (!this.model.hasError()) {
					ImperialItem[] items = baseEntity.imperialItems;
					if (items != null) {
						dlgFragment.items = items;
						dlgFragment.itemsList.setAdapter(dlgFragment.new ItemListAdapter(dlgFragment.getContext(), items));
						// The empty message is shown first and hidden as soon as an item with
						// getItemCount2 above zero is found, so counts 0, 0, 3 hide it on the
						// third item, while an empty array leaves it visible.
						dlgFragment.noItemsMessage.setVisibility(View.VISIBLE);
						dlgFragment.noItemsBackground.setVisibility(View.VISIBLE);

						for (ImperialItem imitem : items) {
							if (imitem.getItemCount2() > 0) {
								dlgFragment.noItemsMessage.setVisibility(View.GONE);
								dlgFragment.noItemsBackground.setVisibility(View.GONE);
								break;
							}
						}
					}
				} else {
					dlgFragment.dismissAllowingStateLoss();
				}
			}
			// Messages are shown before the repaint, and onRefreshUi then rebuilds the boost
			// button from the updated item list.
			showPendingMessages();
			onRefreshUi();
		}
	}

	@Override
	public final void onShopRequested() {
		// Flagged before the shop loads so that returning to this view triggers a reload in
		// onViewResumed.
		pendingLoad = true;
		controller.loadHotOffers2();
	}

	/**
	 * A purchase is sent when available diamonds are at least the cost; with 50 diamonds and a
	 * cost of 80 the dialog is dismissed and the not-enough notice shows both numbers.
	 */
	@Override
	public final void onBuyItem(ImperialItem item) {
		if (model.getAvailableDiamonds() >= item.getDiamondsCost()) {
			// Create a list of ImperialItems types.
			ArrayList<Integer> items = new ArrayList<>();
			// The request carries the type of every item the model currently lists, alongside the
			// bought type and quantity.
			for (ImperialItem imperialItem : model.getImperialItems()) {
				items.add(imperialItem.getType());
			}
			controller.fastBuy3(item.getType(), item.getItemQuantity(), items);
		} else {
			FragmentManager sfm = getChildFragmentManager();
			Fragment dialogFragment = sfm.findFragmentByTag("dialog");
			if (dialogFragment != null) {
				ItemUseDialog dlgFragment = (ItemUseDialog) dialogFragment;
				dlgFragment.dismissAllowingStateLoss();
			}
			showNotEnoughDiamonds(model.getAvailableDiamonds(), item.getDiamondsCost());
		}
	}

	@Override
	public final void onBoostItem(ImperialItem item) {
		// The person id is sent along with the item so the controller knows whose training the
		// item applies to.
		controller.useItem(item,new GeneralGovernorTabController.OldParams(personId));
	}

	/**
	 * Repaints the whole tab from the model; the person flags must be read from the params before
	 * the skill and training sections, which depend on isOwn and isAlive.
	 */
	@Override
	public final void onRefreshUi() {
		pendingLoad = false;
		// The boost button and its icon appear only for a non-null, non-empty item list, and the
		// icon is the first item's image loaded at the dp40 dimension.
		boolean visibility = model.getImperialItems() != null && model.getImperialItems().length > 0;
		boostButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
		itemImage.setVisibility(visibility ? View.VISIBLE : View.GONE);
		if (visibility) {
			ImperialItem imperialItem = model.getImperialItems()[0];
			int size = getResources().getDimensionPixelSize(R.dimen.dp40);
			itemImage.loadImageSized(imperialItem.getImage(), size, size, getContext());
		}
		onTabStarted();
		Bundle bundle = argsProvider.getParams();
		personId = bundle.getInt("personId");
		isOwn = bundle.getBoolean("isOwn");
		isAlive = bundle.getBoolean("isAlive");
		isEmperor = bundle.getBoolean("isEmperor");
		// From here on, bundle is a new object that holds only the flag icon id, under
		// generalTabImg on the general tab or governorTabImg on the governor tab.
		bundle = new Bundle();
		boolean hasSkillsToOrganize = model.getPendingSkillCount() > 0;
		boolean hasTrainingInProgress = model.getCurrentTrainingData() != null;
		// Read again from the same params, so this equals isOwn as read just above.
		boolean toUndercover = argsProvider.getParams()
				.getBoolean("isOwn");
		if (updateSettlementInfo()) {
			bundle.putInt(
					"generalTabImg",
					IconResources.getPersonFlagIcon(toUndercover, false,
							isAlive, hasSkillsToOrganize,
							hasTrainingInProgress, false));
		} else {
			bundle.putInt(
					"governorTabImg",
					IconResources.getPersonFlagIcon(toUndercover, false,
							isAlive, hasSkillsToOrganize,
							hasTrainingInProgress, true));
		}
		argsProvider.setParams(bundle);
		String generalsGovernorsButtonText = updateSettlementInfo() ? getStringRes(R.string.generals)
				: getStringRes(R.string.governors);
		generalsButton.setText(generalsGovernorsButtonText);

		// The level shown comes from the general or governor level according to the tab type.
		String currentLevelTxt = LanguageUtils.formatText("%d",
				updateSettlementInfo() ? model.getGeneralLevel()
						: model.getGovernorLevel());
		currentLevelText.setText(currentLevelTxt);
		currentLevelText.setTextColor(getResources().getColor(
				R.color.TextColorWhite));
		// For example, 300 of 1000 points shows "300 / 1000" and fills the bar to 300 out of a
		// maximum of 1000.
		final GeneralGovernorTabEntity.ExperiencePoints ep = model.getExperiencePoints();
		int currentLevel = ep.getCurrentLevel();
		int nextLevel = ep.getNextLevel();

		String text = LanguageUtils.formatText("%d / %d", currentLevel,
				nextLevel);
		experienceText.setText(text);
		currentLevelBar.setMax(nextLevel);
		currentLevelBar.setProgress(currentLevel);

		// A null assignment hides the line instead of showing empty text.
		if (model.getAssignment() != null) {
			String assignment = model.getAssignment();
			assignmentText.setText(assignment);
			assignmentText.setVisibility(View.VISIBLE);

		} else
			assignmentText.setVisibility(View.GONE);

		// The list is rebuilt on each refresh; the section shows when this tab's skill array is
		// non-null or skills are pending, with the level-up row first and the real skills after
		// it.
		skills.clear();
		// Must be set before addLevelUpSkill is called below.
		pendingSkills = model.getPendingSkillCount();
		GeneralGovernorTabEntity.GovernorSkillsItem[] governorSkills = model.getGovernorSkills();
		GeneralGovernorTabEntity.GeneralSkillsItem[] generalSkills = model.getGeneralSkills();

		// Only the skill array that matches the tab type is read; the other tab's array is
		// ignored.
		if ((updateSettlementInfo() && generalSkills != null)
				|| (pendingSkills > 0 && updateSettlementInfo())) {
			secondGraph.setVisibility(View.VISIBLE);
			addLevelUpSkill();

			if (generalSkills != null)
				Collections.addAll(skills, generalSkills);
		} else if ((!updateSettlementInfo() && governorSkills != null)
				|| (pendingSkills > 0 && !updateSettlementInfo())) {
			secondGraph.setVisibility(View.VISIBLE);
			addLevelUpSkill();

			if (governorSkills != null)
				Collections.addAll(skills, governorSkills);
		} else
			secondGraph.setVisibility(View.GONE);

		// Triggers the observer, which replaces the rows in secondGraph with the refilled list.
		skillsAdapter.notifyDataSetChanged();

		// Another owner's person or a dead one gets no training, level-up, list or reset controls.
		if (!isOwn || !isAlive) {
			thirdGraphTraining.setVisibility(View.GONE);
			thirdGraphLevelUp.setVisibility(View.GONE);
			generalsButton.setVisibility(View.GONE);
			resetSkillsLayout.setVisibility(View.GONE);
		}

		if (isOwn && isAlive) {
			GeneralGovernorTabEntity.TrainingData trainingData = model.getTrainingData();
			String buildingName = updateSettlementInfo() ? getStringRes(R.string.general_governor_general_hq)
					: getStringRes(R.string.general_governor_govornor_office);

			// With a free training slot the costs are shown, and each amount is painted red when
			// the insufficient-resources entry flags that resource.
			if (model.hasAvailableTrainingSlot()) {
				String levelUpAtString = getStringRes(R.string.general_governor_level_up_at);
				String levelUpAt = LanguageUtils.formatText(levelUpAtString, buildingName);
				levelUpAtText.setText(levelUpAt);
				// The training time is given in seconds and is turned into milliseconds: 90
				// becomes 90000.
				String formattedTrainTime = TimeUtils.formatDurationWithSeconds(trainingData.getTime() * 1000L, true);
				trainTimeText.setText(formattedTrainTime);
				GeneralGovernorTabEntity.InsufficientResources insufficientResources =
						model.getInsufficientResources();
				String tempString = NumberFormatter.formatString(LanguageUtils
						.formatText("%d", trainingData.getGold()));
				// A set flag shows the amount in red; otherwise the text gets its first colour back.
				if (insufficientResources != null && insufficientResources.isGold())
					goldText.setTextColor(getResources().getColor(
							R.color.TextColorRed));
				else
					goldText.setTextColor(defaultGoldColors);
				goldText.setText(tempString);
				tempString = NumberFormatter.formatString(LanguageUtils.formatText(
						"%d", trainingData.getWood()));
				if (insufficientResources != null && insufficientResources.isWood())
					woodText.setTextColor(getResources().getColor(
							R.color.TextColorRed));
				else
					woodText.setTextColor(defaultWoodColors);
				woodText.setText(tempString);
				tempString = NumberFormatter.formatString(LanguageUtils.formatText(
						"%d", trainingData.getStone()));
				if (insufficientResources != null && insufficientResources.isStone())
					stoneText.setTextColor(getResources().getColor(
							R.color.TextColorRed));
				else
					stoneText.setTextColor(defaultStoneColors);
				stoneText.setText(tempString);
				tempString = NumberFormatter.formatString(LanguageUtils.formatText(
						"%d", trainingData.getIron()));
				if (insufficientResources != null && insufficientResources.isIron())
					ironText.setTextColor(getResources().getColor(
							R.color.TextColorRed));
				else
					ironText.setTextColor(defaultIronColors);
				ironText.setText(tempString);
				trainTimeText.setVisibility(View.VISIBLE);
				// The same button acts as train or build depending on this tag.
				trainButton.setTag(TRAIN_BUTTON);
				trainButton.setText(R.string.general_governor_train);
				resourcesView.setVisibility(View.VISIBLE);
			} else {
				// Without a free slot the tab shows either the max-level note or a prompt to
				// build, in which case trainButton switches to BUILD_BUTTON.
				if (model.isMaxLevel()) {
					resourcesView.setVisibility(View.GONE);
					trainTimeText.setVisibility(View.GONE);
					trainButton.setVisibility(View.GONE);
					levelUpAtText.setVisibility(View.GONE);
					maxLevelText.setVisibility(View.VISIBLE);
				} else {
					resourcesView.setVisibility(View.GONE);

					String text_txt = getStringRes(R.string.general_governor_build_to_level_up_faster);
					String text_string = LanguageUtils.formatText(text_txt,
							buildingName);
					levelUpAtText.setText(text_string);

					// INVISIBLE rather than GONE keeps the space the time text takes up.
					trainTimeText.setVisibility(View.INVISIBLE);
					trainButton.setTag(BUILD_BUTTON);
					trainButton.setText(R.string.general_governor_build);
					trainButton.setVisibility(View.VISIBLE);
					levelUpAtText.setVisibility(View.VISIBLE);
					maxLevelText.setVisibility(View.GONE);
				}

			}

			// A running training shows the countdown and progress section in place of the level-up
			// section.
			if (model.getCurrentTrainingData() != null) {
				GeneralGovernorTabEntity.CurrentTrainingData data = model.getCurrentTrainingData();
				String curentTrainingCostText = NumberFormatter
						.formatString(LanguageUtils.formatText("%d",
								data.getDiamondCost()));
				instantTrainingCostText.setText(curentTrainingCostText);
				timeLeft = data.getTimeLeft();
				long timeInMillis = (timeLeft) * 1000;
				// Unsubscribing key 1 first means repeated refreshes never leave two countdowns
				// writing to trainingTimeText; its expiry calls onExpired.
				timer.unsubscribe(1);
				timer.subscribe(new CountdownManager.Subscriber(timeInMillis,
						1, trainingTimeText));
				totalTime = data.getTotalTime();
				trainingSeekBar.setMax(totalTime);
				// Removes the earlier tick runnable so only one updates the bar after a refresh.
				if (trainingHandler != null)
					trainingHandler.removeCallbacksAndMessages(null);
				final Handler h = new Handler();
				trainingHandler = h;
				h.post(new Runnable() {
					@Override
					public void run() {

						// The elapsed seconds over the total, as a percentage clamped to 0..100:
						// with a total of 600 and 150 left, 450 / 600 * 100 gives "75%" and bar
						// progress 450. A total of zero gives NaN or infinity in double division,
						// which the clamps turn into 0 or 100.
						double val = (totalTime - timeLeft);
						double doubleTotalTime = val
								/ totalTime * 100.0;
						int totalPercentage = (int) doubleTotalTime;
						if (totalPercentage < 0)
							totalPercentage = 0;
						if (totalPercentage > 100)
							totalPercentage = 100;
						String text_1 = LanguageUtils.formatText("%d",
								totalPercentage);
						text_1 += "%";
						trainingPercentText.setText(text_1);

						trainingSeekBar.setProgress((int)val);
						// Re-posts every second until timeLeft drops below zero; at 0 it shows
						// 100%, becomes -1, and stops.
						timeLeft--;
						if (timeLeft >= 0)
							h.postDelayed(this, 1000);
					}
				});

				thirdGraphLevelUp.setVisibility(View.GONE);
				thirdGraphTraining.setVisibility(View.VISIBLE);
			} else {
				thirdGraphLevelUp.setVisibility(View.VISIBLE);
				thirdGraphTraining.setVisibility(View.GONE);
			}

			// Reset is offered only when this tab's skill array is non-null, and it shows the
			// reset diamond cost.
			if ((updateSettlementInfo() && model.getGeneralSkills() != null)
					|| (!updateSettlementInfo() && model.getGovernorSkills() != null)) {
				String resetSkillsText = LanguageUtils.formatText("%d",
						model.getResetDiamondCost());
				resetSkillsCostText.setText(NumberFormatter
						.formatString(resetSkillsText));
				resetSkillsLayout.setVisibility(View.VISIBLE);
			} else {
				resetSkillsLayout.setVisibility(View.GONE);
			}
		} else {
			// Reached only for someone else's or a dead person: a dead person of another owner
			// with no skills keeps the layout's text, a living one gets the great-person text, and
			// an own dead person changes nothing here.
			if (!isAlive && skills.isEmpty() && !isOwn)
				noSkillsText.setVisibility(View.VISIBLE);
			else if (isAlive && skills.isEmpty() && !isOwn) {
				noSkillsText.setVisibility(View.VISIBLE);
				noSkillsText.setText(getStringRes(R.string.great_person_with_no_skills));
			}
		}
	}

	/**
	 * Adds a pseudo row only for one's own living person with pending skills, of the tab's item
	 * type, with its level set to the pending count, so 2 pending skills show a badge of 2.
	 */
	private void addLevelUpSkill() {
		if (pendingSkills > 0 && isOwn && isAlive) {
			SkillItem item;
			if (updateSettlementInfo())
				item = new GeneralGovernorTabEntity.GeneralSkillsItem();
			else
				item = new GeneralGovernorTabEntity.GovernorSkillsItem();

			String text = getStringRes(R.string.level_up);
			item.setName(text);
			item.setLevelUp(true);
			item.setLevel(pendingSkills);
			skills.add((Serializable) item);
		}
	}

	@Override
	public final boolean usesSpecialState() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_general_governor;
	}

	/**
	 * Cancels the progress runnable so it stops writing to views that are being torn down.
	 */
	@Override
	public void onDestroyView() {
		if (trainingHandler != null)
			trainingHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * When a countdown expires, the tab reloads only if the fragment is attached and visible;
	 * otherwise the expiry is dropped.
	 */
	@Override
	public final void onExpired(int taskKey) {
		if (isAdded() && isVisible()) {
			int tabType = getTabType();
			if (tabType == 2)
				controller.loadGeneralTab(personId);
			else if (tabType == 1)
				controller.loadGovernorTab(personId);
		}
	}

	/**
	 * 2 for the general tab, 1 for the governor tab.
	 */
	protected abstract int getTabType();

	// True on the general tab, false on the governor tab.
	private boolean updateSettlementInfo() {
		return getTabType() == 2;
	}

	/**
	 * Rows are built from the same list that onRefreshUi fills, and are read only through the
	 * observer in onChildLayoutReady.
	 */
	private final class SkillsAdapter extends ArrayAdapter<Serializable> {
		private List<Serializable> items;
		private LayoutInflater inflater;

		public SkillsAdapter(List<Serializable> objects) {
			super(getActivity(), 0, objects);
			items = objects;
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Set only on the level-up row's icon; it plays a sound, asks the controller for the
		 * level-up screen and returns false, so the touch is not consumed.
		 */
		private View.OnTouchListener touchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				playSoundFx();
				controller.loadLevelUp(personId,
						getTabType(), isEmperor);
				return false;
			}
		};

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = inflater.inflate(
					R.layout.list_item_general_governor_skills, null);
			Serializable item = items.get(position);

			if (item instanceof SkillItem) {
				SkillItem personSkills = (SkillItem) item;
				TextView text = (TextView) rootView
						.findViewById(R.id.talent_level_txt_v);
				boolean isLevelUp = personSkills.isLevelUp();
				int level = personSkills.getLevel();

				// The badge shows whenever the level is above zero and is hidden otherwise.
				if (level > 0 || (level > 1 && isLevelUp)) {
					String text_txt = LanguageUtils.formatText("%d", level);
					text.setText(text_txt);
					text.setVisibility(View.VISIBLE);
				} else
					text.setVisibility(View.GONE);

				// The badge background and text colour follow the tab type: the red flag on the
				// general tab, the plain one on the governor tab.
				if (getTabType() == 2) {
					text.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
					text.setTextColor(getResources().getColor(
							R.color.TextColorWhite));
				} else {
					text.setBackgroundResource(R.drawable.img_level_great_people);
					text.setTextColor(getResources().getColor(
							R.color.TextColorLightTheme));
				}

				TextView skillName = (TextView) rootView
						.findViewById(R.id.general_governor_skill_name_level_up);
				skillName.setText(personSkills.getName());
				TextView desc = (TextView) rootView
						.findViewById(R.id.general_governor_skill_description);
				// Descriptions appear only on real skills, never on the level-up row.
				if (personSkills.getDescription() != null && !isLevelUp) {
					desc.setText(personSkills.getDescription());
					desc.setVisibility(View.VISIBLE);
				} else
					desc.setVisibility(View.GONE);

				ImageView img = (ImageView) rootView
						.findViewById(R.id.profile_talent_img_v);

				int talentId = personSkills.getId();
				String value = null;

				// Only the level-up row passes the "level_up" value and the touch listener; real
				// skills pass a null value and are drawn by their id.
				if (isLevelUp) {
					img.setOnTouchListener(touchListener);
					value = "level_up";
					img.setTag(value);
				}

				ImageUtil.setSkillImage(talentId, value, img, getActivity());
			}
			return rootView;
		}

		/**
		 * Rows report themselves as disabled; the icon's touch listener handles all interaction.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
	}

	/*
	 * Click Listener for those damn buttons
	 */
	private final static int INSTANT_TRAINING_BUTTON = 2;
	/**
	 * Tag values that clickListener tells apart; each button carries exactly one of them.
	 */
	private final static int BUILD_BUTTON = 5;
	private final static int TRAIN_BUTTON = 4;
	private final static int RESET_SKILLS_BUTTON = 3;
	private final static int GET_GENERALS_GOVERNORS_BUTTON = 1;
	/**
	 * Sends every click to a branch by the Integer tag of the view; tags that do not match any
	 * case do nothing.
	 */
	private View.OnClickListener clickListener = new ViewClickListener() {

		@Override
		public void onInnerClick(View view) {
			int tag = (Integer) view.getTag();

			switch (tag) {
				case GET_GENERALS_GOVERNORS_BUTTON:
					int tabType = getTabType();
					if (tabType == 2) {
						controller.loadGeneralsInDefense();
					} else if (tabType == 1) {
						controller.loadGovernors();
					}
					break;
				// Compares diamonds before asking for instant training: with 20 available and a
				// cost of 35, only the not-enough notice appears.
				case INSTANT_TRAINING_BUTTON:
                    int availableDiamonds = model.getAvailableDiamonds();
                    int reqDiamonds = model.getCurrentTrainingData().getDiamondCost();
                    if (availableDiamonds < reqDiamonds) {
                        showNotEnoughDiamonds(availableDiamonds, reqDiamonds);
					} else {
						tabType = getTabType();
						if (tabType == 2) {
							controller.createGovernorTabService(personId, 2).instantTrainGeneral(personId);
						} else if (tabType == 1) {
							controller.createGovernorTabService(personId, 1).instantTrainGovernor(personId);
						}
					}
					break;
				// Asks for confirmation first: button 111 checks the reset cost against diamonds
				// and sends the reset, and 112 only dismisses. Closing the dialog calls
				// onTabStarted.
				case RESET_SKILLS_BUTTON:
					final ConfigurableDialog dialog = DialogFactory
							.createConfirmationDialog(
									R.string.general_governor_reset_skills_confirmation,new ConfigurableDialog.ButtonClickListener() {
										@Override
										public void onButtonClick(ConfigurableDialog dialog, Bundle params, int buttonId) {
											switch (buttonId) {
												case 112:
													dialog.dismiss();
													break;
												case 111:
                                                    int availableDiamonds = model.getAvailableDiamonds();
                                                    int reqDiamonds = model.getResetDiamondCost();
                                                    if (availableDiamonds < reqDiamonds) {
                                                        showNotEnoughDiamonds(availableDiamonds, reqDiamonds);
													} else {
														int tabType = getTabType();
														if (tabType == 2) {
															controller.createGovernorTabService(personId, 2).resetSkillsGeneral(personId);
														} else if (tabType == 1) {
															controller.createGovernorTabService(personId, 1).resetSkillsGovernor(personId);
														}
													}
													break;
											}
										}
									});
					dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

						@Override
						public void onClose() {
							onTabStarted();
						}
					});
					dialog.show(getFragmentManager(),
							"AbstractGovernorGeneralTabView");
					break;
				// Any flagged resource opens the missing-requirements dialog and stops; otherwise
				// the train request goes out for the tab's type.
				case TRAIN_BUTTON:

					GeneralGovernorTabEntity.InsufficientResources ir = model.getInsufficientResources();
					if (ir != null && (ir.isGold() || ir.isIron() || ir.isStone() || ir.isWood())) {
						Bundle bundle = new Bundle();
						bundle.putInt(
								"layout_r_id",
								R.layout.dialog_build_screen_missing_requirements);
						bundle.putBoolean(
								"has_other_requirements",
								true);
						String text = getResources()
								.getString(R.string.not_enough_resources_to_train_great_person);
						bundle.putString(
								"other_requirements_description",
								text);
						ConfigurableDialog missingRequirementsDialog = DialogFactory
								.createDialog(
										MissingRequirementsDialog.class,
										bundle, null);
						missingRequirementsDialog.show(getFragmentManager(),
								ClassNameUtil.simpleNameOf(AbstractGeneralGovernorTabView.this));
						break;
					}
					tabType = getTabType();
					if (tabType == 2) {
						controller.createGovernorTabService(personId, 2).trainGeneral(personId);
					} else if (tabType == 1) {
						controller.createGovernorTabService(personId, 1).trainGovernor(personId);
					}

					break;
				// Sets the glow manager's visible row by tab type and clears glowShown before
				// opening the constructions build screen.
				case BUILD_BUTTON:
					int visibleRow = 0;
					tabType = getTabType();
					if (tabType == 2) {
						visibleRow = 13;
					} else if (tabType == 1) {
						visibleRow = 14;
					}
					BuildGlowManager buildGlowManager = BuildGlowManager.getInstance();
					buildGlowManager.visibleRow = visibleRow;
					buildGlowManager.glowShown = false;
					controller.loadBuildScreen(EconomyConstructionsFragment.class,
							3);
					break;
				default:
					break;
			}
		}
	};

}
