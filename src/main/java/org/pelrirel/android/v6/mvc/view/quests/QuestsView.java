/*
 * Shows one quest screen: six category tabs built in code, the active quest's image, texts,
 * progress bar and reward, and a footer button to collect a finished quest's reward.
 * onChildLayoutReady builds the tabs and caches the child views once. After that, onRefreshUi
 * copies the model's fields into those views on each refresh. When the model says all quests are
 * done, it hides the tab bar and quest content and shows the empty view instead. Tab clicks and
 * the collect button share one listener, which tells the controller either to open the tab with
 * the clicked id or to take the reward for the model's active tab.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.quests.QuestsController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity.Reward;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class QuestsView extends AbstractView<QuestsEntity, QuestsController> {
	/**
	 * Tab numbers 1 to 6 serve as the tab buttons' view ids and, minus one, as indexes into tabs.
	 * TAKE_REWARD_ID is 11, outside that range, so the click listener can tell the collect button
	 * apart from any tab.
	 */
	private static final int GLOBAL_PLAN = 1;
	private static final int MILITARY_MASHINE = 2;
	private static final int ECONOMIC_DEVELOPMENT = 3;
	private static final int GREAT_PEOPLE = 4;
	private static final int ALLIANCE_PLAYER = 5;
	private static final int DIAMOND_SHINE = 6;
	private static final int TAKE_REWARD_ID = 11;
	/**
	 * Thresholds on model.points for keeping the last two tabs visible: with 250 points the
	 * alliance tab stays and the diamond tab is hidden.
	 */
	private static final int ALLIANCE_QUESTS_MIN_POINTS = 100;
	private static final int DIAMOND_QUESTS_MIN_POINTS = 1000;
	/**
	 * Filled with the resolution folder from ImageUtil and model.imgNumber to form the asset path
	 * of the quest picture.
	 */
	private static final String IMAGE_PATTERN = "quest/%s%d.png";
	private ViewGroup resourcesContainer;
	private ViewGroup progressContainer;
	private ViewGroup questsContainer;
	private ImageButton[] tabs;
	private ImageView img;
	private TextView questTitle;
	private TextView questDesc;
	private TextView goal;
	private TextView progress;
	private SeekBar progressBar;
	private TextView woodReward;
	private TextView ironReward;
	private TextView stoneReward;
	private TextView goldReward;
	private TextView nextGoal;
	private TextView nextGoalTitle;
	private TextView completedQuests;
	private TextView diamondReward;
	private TextView emptyView;

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public int getViewId() {
		return R.layout.view_quests;
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Must run before any refresh, because every update method indexes into tabs.
		createTabs();
		img = (ImageView) view.findViewById(R.id.quest_img);
		questTitle = (TextView) view.findViewById(R.id.quest_title);
		questDesc = (TextView) view.findViewById(R.id.quest_info);
		goal = (TextView) view.findViewById(R.id.quest_goal);
		progress = (TextView) view.findViewById(R.id.quest_progress);
		progressBar = (SeekBar) view.findViewById(R.id.quest_progress_bar);
		Drawable thumb = getResources().getDrawable(
				R.drawable.img_slider_button);
		// A fully transparent thumb hides the slider knob, so the SeekBar reads as a plain
		// progress bar; updateProgress also disables it against touch.
		thumb.setAlpha(0);
		progressBar.setThumb(thumb);
		woodReward = (TextView) view.findViewById(R.id.th_wood);
		ironReward = (TextView) view.findViewById(R.id.th_iron);
		stoneReward = (TextView) view.findViewById(R.id.th_stone);
		goldReward = (TextView) view.findViewById(R.id.th_gold);
		nextGoal = (TextView) view.findViewById(R.id.next_quest);
		nextGoalTitle = (TextView) view.findViewById(R.id.next_goal_title);
		completedQuests = (TextView) view.findViewById(R.id.completed_quests);
		resourcesContainer = (ViewGroup) viewContainer
				.findViewById(R.id.resource_reward);
		diamondReward = (TextView) view.findViewById(R.id.diamond_reward);
		questsContainer = (ViewGroup) view
				.findViewById(R.id.main_view_container);
		progressContainer = (ViewGroup) view.findViewById(R.id.progress_holder);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
	}

	@Override
	public void onRefreshUi() {
		// In this branch no tab, text or progress view is updated; only the empty view remains.
		if (model.areQuestsCompleted) {
			tabBarContainer.setVisibility(View.GONE);
			questsContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			hideFooter();
		} else {
			// Visibility and enabled states come first, then markSelectedTab sets backgrounds. The
			// nextGoal null check runs after updateFooter because updateFooter may set the
			// next-goal views back to VISIBLE.
			updateVisivbleTabs();
			updateAvailableTabs();
			markSelectedTab();
			updateQuestInfo();
			updateFooter();
			if (model.nextGoal == null) {
				setNextGoalVisibility(View.GONE);
			}
		}
	}

	/**
	 * Resets every tab to disabled and unselected, then enables each one-based id in availableTabs
	 * (id 3 maps to tabs[2]). Tabs in completedQuestsTabs get the selected state. A null array
	 * leaves that pass's state at its reset value.
	 */
	private void updateAvailableTabs() {
		// disable all
		for (ImageButton button : tabs) {
			button.setEnabled(false);
			button.setSelected(false);
		}
		// enable only availables
		Integer[] availableTabs = model.availableTabs;
		int nextAvailableTab;
		if (availableTabs != null) {
			for (int i = 0; i < availableTabs.length; i++) {
				nextAvailableTab = availableTabs[i];
				tabs[nextAvailableTab - 1].setEnabled(true);
			}
		}
		Integer[] rewardTabs = model.completedQuestsTabs;
		int nextRewardTab;
		if (rewardTabs != null) {
			for (int i = 0; i < rewardTabs.length; i++) {
				nextRewardTab = rewardTabs[i];
				tabs[nextRewardTab - 1].setSelected(true);
			}
		}
	}

	/**
	 * With points below 100 the alliance tab is set GONE, and below 1000 the diamond tab; at 50
	 * points both go.
	 */
	private void updateVisivbleTabs() {
		long points = model.points;
		if (points < ALLIANCE_QUESTS_MIN_POINTS) {
			tabs[ALLIANCE_PLAYER - 1].setVisibility(View.GONE);
		}
		if (points < DIAMOND_QUESTS_MIN_POINTS) {
			tabs[DIAMOND_SHINE - 1].setVisibility(View.GONE);
		}
	}

	/**
	 * For a completed quest the footer is rebuilt from scratch; removeAllViews keeps repeated
	 * refreshes from stacking buttons. The button's id routes its click to controller.takeReward,
	 * and progress and next-goal views are hidden. Otherwise the footer is hidden and those views
	 * are shown.
	 */
	private void updateFooter() {
		if (model.isCurrentQuestCompleted) {
			baseViewFooter.removeAllViews();
			LinearLayout footer = new LinearLayout(getActivity());
			footer.setGravity(Gravity.CENTER_HORIZONTAL);
			footer.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			Button takeReward = new Button(getActivity());
			takeReward.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			takeReward.setText(getStringRes(R.string.quests_collect_reward));
			takeReward.setOnClickListener(listener);
			takeReward.setId(TAKE_REWARD_ID);
			footer.addView(takeReward);
			baseViewFooter.addView(footer);
			setNextGoalVisibility(View.GONE);
			progressContainer.setVisibility(View.GONE);
			showFooter();
		} else {
			hideFooter();
			setNextGoalVisibility(View.VISIBLE);
			progressContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps the next-goal label and its title in the same visibility.
	 */
	private void setNextGoalVisibility(int visibility) {
		nextGoal.setVisibility(visibility);
		nextGoalTitle.setVisibility(visibility);
	}

	private void updateQuestInfo() {
		updateImage();
		questTitle.setText(model.title);
		questDesc.setText(model.description);
		goal.setText(model.goal);
		updateProgress();
		updateReward();
		nextGoal.setText(model.nextGoal);
		String completedPattern = getStringRes(R.string.quests_completed_quests);
		int completed = model.completedQuestCount;
		// The localized pattern receives the completed count as its only argument.
		completedQuests.setText(String.format(completedPattern, completed));
	}

	/**
	 * Chooses a resolution folder from the screen dimensions, builds the asset name and loads the
	 * bitmap. If loading throws IOException or yields null, the previously shown image stays.
	 */
	private void updateImage() {
		int resolution = DisplayUtil.getDimentions();
		String resFolder = ImageUtil.getResolutionDir(resolution);
		int imgNumber = model.imgNumber;
		String imageName = CustomLocaleUtil.formatWithLocale(IMAGE_PATTERN,
				resFolder, imgNumber);
		Bitmap imgBitmap = null;
		try {
			imgBitmap = ImageUtil.loadFromImageFile(getActivity(), imageName,
					null, false, 500 / 100);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (imgBitmap != null) {
			img.setImageBitmap(imgBitmap);
		}
	}

	/**
	 * Shows state over target as text, so 3 of 10 reads "3/10". setMax runs before setProgress so
	 * the new progress is clamped against the new maximum, not the old one.
	 */
	private void updateProgress() {
		int progressState = model.progressState;
		int progressTarget = model.progressTarget;
		progress.setText(String.format("%s/%s", progressState, progressTarget));
		progressBar.setEnabled(false);
		progressBar.setMax(progressTarget);
		progressBar.setProgress(progressState);
	}

	/**
	 * A resources reward takes priority over diamonds or premium. A null reward leaves all reward
	 * views unchanged.
	 */
	private void updateReward() {
		Reward reward = model.reward;
		if (reward != null) {
			Reward.Resources resources = reward.resources;
			if (resources != null) {
				woodReward.setText(formateNumbter(resources.wood));
				ironReward.setText(formateNumbter(resources.iron));
				stoneReward.setText(formateNumbter(resources.stone));
				goldReward.setText(formateNumbter(resources.gold));
				resourcesContainer.setVisibility(View.VISIBLE);
				diamondReward.setVisibility(View.GONE);
			} else {
				updateDiamondReward(reward);
			}
		}
	}

	/**
	 * A non-zero diamond count is shown with the diamond icon placed left of the text in RTL and
	 * right of it otherwise. With zero diamonds the premium text is used if present. The view is
	 * made visible even when both are empty, keeping its earlier text.
	 */
	private void updateDiamondReward(Reward reward) {
		int diamonds = reward.diamonds;
		String premium = reward.premium;
		if (diamonds != 0) {
			diamondReward.setText(String.valueOf(diamonds));
			int diamondImg = R.drawable.img_res_diamonds;
			if (CustomLocaleUtil.isRTL()) {
				diamondReward.setCompoundDrawablesWithIntrinsicBounds(
						diamondImg, 0, 0, 0);
			} else {
				diamondReward.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						diamondImg, 0);
			}
		} else if (premium != null) {
			diamondReward.setText(premium);
		}
		diamondReward.setVisibility(View.VISIBLE);
		resourcesContainer.setVisibility(View.GONE);
	}

	private String formateNumbter(int num) {
		return NumberFormatter.formatObject(num);
	}

	/**
	 * Builds a horizontal row with weightSum 6; each of the six tabs has weight 1 so they share
	 * the width equally. The row is added to tabBarContainer.
	 */
	private void createTabs() {
		LinearLayout holder = new LinearLayout(getActivity());
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		holder.setLayoutParams(params);
		holder.setOrientation(LinearLayout.HORIZONTAL);
		holder.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		holder.setWeightSum(6f);
		tabs = new ImageButton[6];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = createTab(i + 1);
			holder.addView(tabs[i]);
		}
		tabBarContainer.addView(holder);
		tabBarContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * The view id is the one-based tab number, which the shared listener passes to
	 * controller.openTab; both side margins use the dp2 dimension.
	 */
	private ImageButton createTab(int currTab) {
		ImageButton tab = new ImageButton(getActivity());
		LayoutParams tabParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
		int matginInPx = getResources().getDimensionPixelSize(R.dimen.dp2);
		tabParams.rightMargin = matginInPx;
		tabParams.leftMargin = matginInPx;
		tab.setLayoutParams(tabParams);
		int minHightInPx = getResources().getDimensionPixelSize(R.dimen.dp37);
		tab.setMinimumHeight(minHightInPx);
		tab.setId(currTab);
		tab.setOnClickListener(listener);
		tab.setBackgroundResource(R.drawable.img_button_tab);
		int drawable = getTabImage(currTab);
		tab.setImageResource(drawable);
		return tab;
	}

	/**
	 * Returns the selector drawable for a tab number, or 0 for a number outside 1 to 6.
	 */
	private int getTabImage(int tab) {
		int i = 0;
		switch (tab) {
		case GLOBAL_PLAN:
			i = R.drawable.quests_medal_selector;
			break;
		case MILITARY_MASHINE:
			i = R.drawable.quests_shield_selector;
			break;
		case ECONOMIC_DEVELOPMENT:
			i = R.drawable.quests_hammer_selector;
			break;
		case GREAT_PEOPLE:
			i = R.drawable.quests_throne_selector;
			break;
		case ALLIANCE_PLAYER:
			i = R.drawable.quests_friends_selector;
			break;
		case DIAMOND_SHINE:
			i = R.drawable.quests_diamond_selector;
			break;
		}
		return i;
	}

	/**
	 * Any clicked view whose id is not TAKE_REWARD_ID is treated as a tab, with its id used as the
	 * tab number.
	 */
	private AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		public void onInnerClick(View v) {
			if (v.getId() == TAKE_REWARD_ID) {
				controller.takeReward(model.activeTab);
			} else {
				controller.openTab(v.getId());
			}
		}
	};

	@Override
	public String getTitle() {
		return getStringRes(R.string.quests_title);
	}

	/**
	 * Resets every tab's background, then gives the clicked background to the one-based
	 * model.activeTab, so activeTab must lie in 1 to 6.
	 */
	private void markSelectedTab() {
		for (ImageButton button : tabs) {
			button.setBackgroundResource(R.drawable.img_button_tab);
		}
		int slectedTab = model.activeTab;
		tabs[slectedTab - 1]
				.setBackgroundResource(R.drawable.img_button_tab_clicked);
	}
}
