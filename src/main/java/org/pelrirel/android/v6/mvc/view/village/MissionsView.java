/*
 * Shows the player's missions in a list split into a personal tab and an alliance tab, where each
 * row shows an icon, a from/to description and a countdown. Data arrives through updateModel.
 * onRefreshUi then builds a new adapter, picks the array for the static currentMissionsTab, sorts
 * it and sets the state of the header and footer. Tab clicks, resume and timer ends do not reload
 * anything themselves; they only notify the registered OnMissionsRefreshListener objects. When a
 * row's timer finishes, the view remembers that mission and counts the model updates that bring it
 * back with zero time left. After three such updates, later finishes of the same mission no longer
 * request a refresh, and a finish by a different mission resets the count.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.util.IconResources;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.controller.village.MissionsController;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.view.TimerListView;
import org.pelrirel.android.v6.timer.BroadcastTimer.OnBroadcastSubscriberFinished;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;

public class MissionsView extends TimerListView<MissionsAbstractEntity, MissionsController, IMissionItem> implements
		OnClickListener, OnBroadcastSubscriberFinished {

	/**
	 * Limit checked by checkCronJobWorking: once refreshCount reaches 3, a finish of the same
	 * mission stops triggering refreshMissions.
	 */
	private static final int MAX_REFRESH_TIMES = 3;

	/**
	 * Only PERSONAL is tested anywhere; any other value of currentMissionsTab is handled as the
	 * alliance tab.
	 */
	public interface MissionTab {
		int PERSONAL = 1;
		int ALLIANCE = 2;
	}

	private ViewGroup header;
	private Button personalMissionsButton;
	private Button allianceMissionsButton;
	private Button detailsButton;
	/**
	 * Rebuilt by updateItems on each full refresh and returned by getItems; it is null until
	 * updateItems first runs.
	 */
	private IMissionItem[] missionsItems;

	// Cyclic refresh preparations
	private static final Comparator<IMissionItem> missionsComparator = new MissionsComparator();
	/**
	 * Set by updateCronJobCheck and never cleared; missions are matched by id, type and subtype
	 * through areMissionsEqual.
	 */
	private IMissionItem lastRefreshedItem;
	/**
	 * Raised by checkMissionItems and reset to 0 only when a different mission's timer finishes.
	 */
	private int refreshCount;

	/**
	 * Static, so the selected tab is shared by every instance and outlives a single view;
	 * updateHeader forces it back to PERSONAL when the player has no alliance.
	 */
	public static int currentMissionsTab = MissionTab.PERSONAL;

    public interface OnMissionsRefreshListener{
        void refreshMissions();
    }

    /**
     * Created in the constructor; refreshMissions calls them in insertion order.
     */
    private List<OnMissionsRefreshListener> onMissionsRefreshListeners;

    /**
     * Duplicates are not rejected, so a listener added twice is notified twice.
     */
    public void addOnMissionsRefreshListener (OnMissionsRefreshListener onMissionsRefreshListener) {
        onMissionsRefreshListeners.add(onMissionsRefreshListener);
    }

    /**
     * LinkedList.remove drops only the first entry equal to the argument.
     */
    public void removeOnMissionRefreshListener(OnMissionsRefreshListener onMissionsRefreshListener) {
        onMissionsRefreshListeners.remove(onMissionsRefreshListener);
    }

	public MissionsView() {
		super();

		// Disabling item clicks.
		super.setItemsEnabled(false);

        onMissionsRefreshListeners = new LinkedList<OnMissionsRefreshListener>();
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);

		disableDivider();
		initHeader(view);
		initFooter(view);
		// Set last, so the polling in onRefreshUi stops only once the tab and details buttons have
		// been looked up.
		uiCreated = true;
	}

	@Override
	public void updateModel(MissionsAbstractEntity model) {
		// Runs before super.updateModel so refreshCount is up to date before the list is rebuilt.
		checkRepeatingMission(model);
		super.updateModel(model);
	}

	/*
	 * Cyclic refresh preparations - counts a refresh when the last refreshed
	 * mission comes back with no time left.
	 */
	private void checkRepeatingMission(MissionsAbstractEntity model) {
		// There is nothing to count until some item's timer has finished at least once.
		if (model == null || lastRefreshedItem == null) {
			return;
		}

		IMissions missions = model.getMissions();
		if (missions == null) {
			return;
		}

		IMissionItem[] personalMissions = missions.getPersonal();
		checkMissionItems(personalMissions);

		IMissionItem[] allianceMissions = missions.getAlliance();
		checkMissionItems(allianceMissions);
	}

	private void checkMissionItems(IMissionItem[] missionItems) {
		if (missionItems == null) {
			return;
		}

		// Stops at the first match, so each array counts at most once per update, and a mission
		// present in both arrays can count twice. Example: lastRefreshedItem has id 5, type 2 and
		// subtype 0, and the update returns it with timeLeft 0, so refreshCount goes from 0 to 1.
		for (IMissionItem missionItem : missionItems) {
			if (areMissionsEqual(lastRefreshedItem, missionItem)) {
				if (missionItem.getTimeLeft() == 0) {
					refreshCount++;
				}
				return;
			}
		}
	}

	// End of preparations

	@Override
	public void onRefreshUi() {
		// No retry is scheduled in this case, unlike the !uiCreated branch.
		if (!isAdded() || !isVisible()) {
			return;
		}

		// If the views are not inflated yet, this retries every 200 ms until onChildLayoutReady sets
		// uiCreated.
		if (!uiCreated) {
			startUpdateUITask();
		} else {
			((TimerItemAdapter) adapter).stopTimer();
			adapter = createListAdapter();
			listView.setAdapter(adapter);

			// Order matters: updateHeader may reset the tab to PERSONAL before updateItems reads
			// it, and updateFooter reads the array that updateItems just built.
			updateHeader();
			updateItems();
			updateFooter();
			super.onRefreshUi();
		}
	}

	private void startUpdateUITask() {
		Runnable updateUITask = new Runnable() {
			@Override
			public void run() {
				onRefreshUi();
			}
		};

		if (handler == null) {
			handler = new Handler();
		}
		// Each pass posts one task, and the chain continues only while the view is added, visible
		// and uiCreated is still false.
		handler.postDelayed(updateUITask, 200);
	}

	private void updateFooter() {
		// The details button is shown only when the current tab has at least one mission.
		if (missionsItems.length == 0) {
			super.hideFooter();
		} else {
			super.showFooter();
		}
	}

	@SuppressWarnings("ConstantConditions")
	private void updateItems() {
		// Starting from an empty array makes a null tab array show the empty-list message;
		// model.getMissions() itself is not null-checked here.
		missionsItems = new IMissionItem[0];
		IMissions missions = model.getMissions();
		if (currentMissionsTab == MissionTab.PERSONAL) {
			if (missions.getPersonal() != null) {
				missionsItems = missions.getPersonal();
			}
		} else {
			if (missions.getAlliance() != null) {
				missionsItems = missions.getAlliance();
			}
		}
		// Sorts the model's own array in place. Arrays.sort is stable for objects, so only foreign
		// type 7 missions move to the front and the rest keep their order. Example: [A own type 7,
		// B foreign type 7, C type 4] becomes [B, A, C].
		Arrays.sort(missionsItems, missionsComparator);
	}

	private void updateHeader() {
		boolean hasAlliance = PelriRelV6App.hasAlliance();
		if (!hasAlliance) {
			currentMissionsTab = MissionTab.PERSONAL;
			super.hideListHeader();
		} else {
			showListHeader();
			// setting proper states to the tab buttons
			if (currentMissionsTab == MissionTab.PERSONAL) {
				// The button of the selected tab is disabled and the other one enabled.
				personalMissionsButton.setEnabled(false);
				allianceMissionsButton.setEnabled(true);
			} else {
				personalMissionsButton.setEnabled(true);
				allianceMissionsButton.setEnabled(false);
			}
		}
	}

	/**
	 * Created lazily by startUpdateUITask; new Handler() binds to the Looper of the calling
	 * thread.
	 */
	private Handler handler;
	private boolean uiCreated;

	private void initHeader(View view) {
		personalMissionsButton = (Button) view.findViewById(R.id.personal_missions_button);
		personalMissionsButton.setText(getStringRes(R.string.missions_tab_personal));
		personalMissionsButton.setOnClickListener(this);
		allianceMissionsButton = (Button) view.findViewById(R.id.alliance_missions_button);
		allianceMissionsButton.setText(getStringRes(R.string.missions_tab_alliance));
		allianceMissionsButton.setOnClickListener(this);
	}

	private void initFooter(View view) {
		detailsButton = (Button) view.findViewById(R.id.mission_details_button);
		detailsButton.setText(getStringRes(R.string.missions_details_footer_button));
		detailsButton.setOnClickListener(this);
	}

	@Override
	protected void prepareItem(View view, int position, IMissionItem listItem) {
		setMissionIcon(view, listItem);
		setMissionDescription(view, listItem);
		setMissionTimer(view, listItem, position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header and footer layouts are inflated into their containers before the first layout runs
		// onChildLayoutReady, because initHeader and initFooter look up the buttons inside them.
		View view = state.inflateView(inflater, viewContainer, R.layout.view_base_list_view_header_footer);
		header = (ViewGroup) view.findViewById(R.id.listview_header);
		// With a non-null root, inflate attaches the layout and returns that root, so
		// listViewHeader is the listview_header container itself.
		listViewHeader = (FrameLayout) inflater.inflate(R.layout.component_missions_header, header);
		ViewGroup footer = (ViewGroup) view.findViewById(R.id.listview_footer);
		baseViewFooter = (FrameLayout) inflater.inflate(R.layout.component_missions_footer, footer);
		observeLayout(view);
		return view;
	}

	protected boolean isSwipable() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	private void setMissionTimer(View view, IMissionItem listItem, int position) {
		final TextView timerTxtView = (TextView) view.findViewById(R.id.mission_time);
		int timeLeft = listItem.getTimeLeft();
		// getTimeLeft is treated as seconds and converted to milliseconds for DateUtils, e.g. 90
		// becomes 90000.
		int duration = timeLeft * 1000;
		final String timerString = DateUtils.getTimerString(duration, true);
		timerTxtView.setText(timerString);
	}

	private void setMissionDescription(View view, IMissionItem listItem) {
		TextView descriptionTxtView = (TextView) view.findViewById(R.id.mission_title);

		// Branch order decides the text. A foreign type 7 (shown in red), a foreign type 4 and any
		// type 5 show the from label and getFrom. Type 8 with direction 0 shows the to label and a
		// fixed target string. All others show the to label and getTo.
		if (listItem.getType() == 7 && !listItem.isOwnMission()) {
			int colorRed = getResources().getColor(R.color.TextColorRed);
			descriptionTxtView.setTextColor(colorRed);
			missionFromLogic(listItem, descriptionTxtView);
		} else if (listItem.getType() == 4 && !listItem.isOwnMission()) {
			int colorWhite = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(colorWhite);
			missionFromLogic(listItem, descriptionTxtView);
		} else if (listItem.getType() == 5) {
			int colorWhite = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(colorWhite);
			missionFromLogic(listItem, descriptionTxtView);
		}else if(listItem.getType() == 8 && listItem.getDirection() == 0){
			int colorWhite = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(colorWhite);
			String to = getStringRes(R.string.mission_expediton_target);
			// The variable named from holds the R.string.to label; it is passed first, as in the
			// else branch.
			String from = getStringRes(R.string.to);
			String text = formatMissionInfo("%s %s", from, to);
			descriptionTxtView.setText(text);
		}  else {
			int colorWhite = getResources().getColor(R.color.TextColorLight);
			descriptionTxtView.setTextColor(colorWhite);
			String to = listItem.getTo();
			String from = getStringRes(R.string.to);
			String text = formatMissionInfo("%s %s", from, to);
			descriptionTxtView.setText(text);
		}
	}

	private void missionFromLogic(IMissionItem listItem, TextView descriptionTxtView) {
		String from = getStringRes(R.string.from);
		// The origin comes from getFrom and is passed as the to argument, so formatMissionInfo may
		// apply its bracket handling to it.
		String to = listItem.getFrom();
		String text = formatMissionInfo("%s %s", from, to);
		descriptionTxtView.setText(text);
	}

	private void setMissionIcon(View view, IMissionItem listItem) {
		ImageView missionImgView = (ImageView) view.findViewById(R.id.mission_icon);
		// The fourth argument is always true here.
		int drawableId = IconResources.getMissionIcon(listItem.getDirection(), listItem.getType(), listItem.getSubType(),
				true, listItem.isHoldingDestroyed(), listItem.isOwnMission());
		missionImgView.setImageResource(drawableId);
	}

	@Override
	protected void setupScrollable(int id) {
		// do nothing
	}

	@Override
	public void onClick(View v) {
		// Details opens the full missions screen for the selected tab. The two tab buttons only
		// change currentMissionsTab and notify the listeners, and they redraw nothing here.
		switch (v.getId()) {
		case R.id.mission_details_button:
			controller.openMissions(currentMissionsTab);
			break;
		case R.id.personal_missions_button:
			currentMissionsTab = MissionTab.PERSONAL;
			refreshMissions();
			break;
		case R.id.alliance_missions_button:
			currentMissionsTab = MissionTab.ALLIANCE;
			refreshMissions();
			break;
		}
	}

	private void refreshMissions() {

        if(onMissionsRefreshListeners != null){
            for (OnMissionsRefreshListener listener : onMissionsRefreshListeners){
                // Null entries are skipped.
                if(listener != null) {
                    listener.refreshMissions();
                }
            }
        }

    }

	@SuppressWarnings("ConstantConditions")
	protected IMissionItem[] getPersonalMissions() {
		// Returns null when the model holds no missions object; model itself is not checked for
		// null.
		IMissions missions = model.getMissions();
		return missions != null ? missions.getPersonal() : null;
	}

	@SuppressWarnings("ConstantConditions")
	protected IMissionItem[] getAllianceMissions() {
		IMissions missions = model.getMissions();
		return missions != null ? missions.getAlliance() : null;
	}

	@Override
	protected IMissionItem[] getItems() {
		return missionsItems;
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.component_mission_list_item;
	}

	@Override
	protected String getEmptyListMsg() {
		return currentMissionsTab == MissionTab.PERSONAL ? getStringRes(R.string.missions_no_personal_missions)
				: getStringRes(R.string.missions_no_alliance_missions);
	}

	@Override
	protected int getEmptyListMsgColor() {
		return R.color.TextColorLight;
	}

	@Override
	public void onItemTimerFinished(IMissionItem item) {
		// Cyclic refresh preparation
		updateCronJobCheck(item);

		// checkCronJobWorking ignores its argument and looks only at refreshCount. Trace: mission
		// X finishes with count 0, so a refresh is requested. Three updates then return X at zero
		// time, making the count 3, and the next finish of X requests nothing. A finish of mission
		// Y resets the count to 0 and requests a refresh.
		boolean shouldRefresh = checkCronJobWorking(item);
		if (shouldRefresh) {
			refreshMissions();
		}
	}

	private void updateCronJobCheck(IMissionItem item) {
		if (lastRefreshedItem == null) {
			lastRefreshedItem = item;
		} else if (!areMissionsEqual(lastRefreshedItem, item)) {
			lastRefreshedItem = item;
			refreshCount = 0;
		}
	}

	/**
	 * Time left and direction are ignored; both arguments must be non-null.
	 */
	private boolean areMissionsEqual(IMissionItem item1, IMissionItem item2) {
		int id1 = item1.getId();
		int id2 = item2.getId();
		int type1 = item1.getType();
		int type2 = item2.getType();
		int subType1 = item1.getSubType();
		int subType2 = item2.getSubType();
		
		return id1 == id2 && type1 == type2 && subType1 == subType2;
	}

	private boolean checkCronJobWorking(IMissionItem item) {
		return refreshCount < MAX_REFRESH_TIMES;
	}

	// End of cyclic refresh preparation

	@Override
	protected void setTimeLeftForItem(IMissionItem item, long timeLeft) {
		// Narrowed to int because the item stores its time left as an int, in the unit
		// getTimeLeftForItem returns.
		item.setTimeLeft((int) timeLeft);
	}

	@Override
	protected long getTimeLeftForItem(IMissionItem item) {
		return item.getTimeLeft();
	}

	@Override
	protected boolean isItemTimerActive(IMissionItem item) {
		// A time left of zero or below marks the item's timer as inactive.
		return item.getTimeLeft() > 0;
	}

	@Override
	public void onTimerFinished(int timerId) {
		// A timer of the whole view ends with an unconditional refresh request, outside the
		// refreshCount limit used for item timers.
		refreshMissions();
	}

	@Override
	protected void showListHeader() {
		// header is null until onCreateView has run.
		if (header != null)
			header.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		((TimerItemAdapter) adapter).stopTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume asks the listeners for fresh data.
		refreshMissions();
	}

	private String formatMissionInfo(String pattern, String from, String to) {
		String concatenatedInfo = "";
		// The switched pattern puts the place before the label and replaces each square bracket
		// with a space plus U+202D (left-to-right override). In plain RTL mode, U+202D is inserted
		// before each bracket and the label stays first. In both of these branches to must be
		// non-null. Example, LTR: "%s %s" with "To" and "Home" gives "To Home".
		if (CustomLocaleUtil.shouldSwitchPattern()) {
			to = to.replace("]", " " + "\u202D");
			to = to.replace("[", " " + "\u202D");
			concatenatedInfo = String.format(pattern, to, from);
		} else if (CustomLocaleUtil.isRTL()) {
			to = to.replace("]", "\u202D" + "]");
			to = to.replace("[", "\u202D" + "[");
			concatenatedInfo = String.format(pattern, from, to);
		} else {
			concatenatedInfo = String.format(pattern, from, to);
		}
		return concatenatedInfo;
	}
	
	@Override
	public void onRefresh(Bundle data) {
		super.onRefresh(data);
		// The tab buttons are not null-checked, so this requires onChildLayoutReady to have run.
		personalMissionsButton.setText(getStringRes(R.string.missions_tab_personal));
		allianceMissionsButton.setText(getStringRes(R.string.missions_tab_alliance));
		if (detailsButton != null) {
			detailsButton.setText(getStringRes(R.string.missions_details_footer_button));
		}
	}

	/**
	 * Stateless, so one static instance serves every sort.
	 */
	private static class MissionsComparator implements Comparator<IMissionItem> {

		@Override
		public int compare(IMissionItem lhs, IMissionItem rhs) {
			// Returns 0 when both or neither are foreign type 7 missions. Otherwise the foreign
			// type 7 mission goes first.
			boolean lhsFirst = lhs.getType() == 7 && !lhs.isOwnMission();
			boolean rhsFirst = rhs.getType() == 7 && !rhs.isOwnMission();
			return lhsFirst == rhsFirst ? 0 : lhsFirst ? -1 : 1;
		}
	}

}
