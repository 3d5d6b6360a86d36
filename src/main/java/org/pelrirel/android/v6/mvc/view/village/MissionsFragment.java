/*
 * Shows the player's missions as a countdown list with a personal tab and an alliance tab, built
 * on CountdownListScreen. onCreateView inflates the list with a missions header and footer, then
 * calls onChildLayoutReady, which wires the tab and details buttons and marks the UI ready.
 * onRefreshUi then rebuilds the adapter from the model's missions for the tab held in the static
 * currentTab, sorted by MissionComparator. Tab clicks, resume, expiry and item clicks do not
 * redraw here; they call notifyListeners and leave any redraw to the registered
 * MissionsRefreshListener objects.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import app.ui.adapter.CountdownAdapter;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.home.MissionsController;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsData;
import org.pelrirel.android.v6.mvc.view.CountdownListScreen;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.TimeUtils;

public class MissionsFragment extends CountdownListScreen implements
		View.OnClickListener, CountdownManager.ExpiryListener {
	/**
	 * Container that receives the missions header; showHeader toggles its visibility, and
	 * onCreateView also stores it in headerView.
	 */
	private ViewGroup headerView4;
	private Button detailsButton;
	private IOButton personalButton;
	private IOButton allianceButton;
	/**
	 * Stays false until onChildLayoutReady has found the buttons; until then onRefreshUi keeps
	 * rescheduling itself instead of touching them.
	 */
	private boolean dataLoaded;
	/**
	 * Items for the visible tab, handed to the adapter through loadItems; onRefreshUi sets it to
	 * an empty array before filling it, so after a refresh it is never null.
	 */
	private IMissionItem[] missions;
	private Handler handler;
	/**
	 * Static, so every instance shares the selected tab and it outlives a recreated fragment; the
	 * buttons set 1 for personal missions and 2 for alliance missions.
	 */
	public static int currentTab = 1;
	private static final Comparator<IMissionItem> missionComparator = new MissionComparator();

	/**
	 * Puts incoming scouting missions ahead of the rest. Missions that are both or neither
	 * incoming scouting missions compare as 0, and Arrays.sort on objects is stable, so they keep
	 * their server order.
	 */
	private static final class MissionComparator implements
			Comparator<IMissionItem> {
		@Override
		public int compare(IMissionItem lhs, IMissionItem rhs) {
			boolean lhsFirst = lhs.getType() == MISSION_TYPE_SCOUTING && !lhs.isOwnMission();
			boolean rhsFirst = rhs.getType() == MISSION_TYPE_SCOUTING && !rhs.isOwnMission();
			if (lhsFirst == rhsFirst) {
				return 0;
			}
			return lhsFirst ? -1 : 1;
		}
	}

	public interface MissionsRefreshListener {
		public void onMissionsRefreshed();
	}

	/**
	 * Listeners told by notifyListeners that the missions should be refreshed; they are only ever
	 * added, never removed here.
	 */
	public List<MissionsRefreshListener> refreshListeners = new LinkedList<MissionsRefreshListener>();

	public MissionsFragment() {
	}

	public final void addRefreshListener(MissionsRefreshListener listener) {
		refreshListeners.add(listener);
	}

	@Override
	public final void onViewPaused() {
		super.onViewPaused();
		((CountdownAdapter) adapter4).running = false;
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		notifyListeners();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		personalButton = (IOButton) view
				.findViewById(R.id.personal_missions_button);
		personalButton.setText(getStringRes(R.string.missions_tab_personal));
		personalButton.setOnClickListener(this);
		personalButton.setSkipAnimation(true);

		allianceButton = (IOButton) view
				.findViewById(R.id.alliance_missions_button);
		allianceButton.setText(getStringRes(R.string.missions_tab_alliance));
		allianceButton.setOnClickListener(this);
		allianceButton.setSkipAnimation(true);

		detailsButton = (Button) view.findViewById(R.id.mission_details_button);
		detailsButton.setText(getStringRes(R.string.missions_details_footer_button));
		detailsButton.setOnClickListener(this);
		// Lets a pending onRefreshUi retry proceed on its next run.
		dataLoaded = true;
		isInitUIInvoked = true;

	}

	@Override
	protected final void setupScrollable(int max) {
	}

	@Override
	public final void updateModel(Serializable serializable) {
		setEntity((MissionsAbstractEntity) serializable);
	}

	/**
	 * For a non-null entity with a selected mission, checks that mission's remaining time in both
	 * lists before the base class takes the new model.
	 */
	public final void setEntity(MissionsAbstractEntity serializable) {
		if (serializable != null) {
			if (currentMission != null) {
				MissionsData data = serializable.getMissionsData();
				if (data != null) {
					updateSelection(data.getPersonalMissions());
					updateSelection(data.getAllianceMissions());
				}
			}
		}
		super.updateModel(serializable);
	}

	private IMissionItem currentMission;
	/**
	 * Counts model updates in which the selected mission was found with zero time left; it is
	 * reset only when a different mission is clicked.
	 */
	private int emptyCount;

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		IMissionItem selectedMission = (IMissionItem) item;
		if (currentMission == null) {
			currentMission = selectedMission;
		} else {
			if (!isSameMission(currentMission, selectedMission)) {
				currentMission = selectedMission;
				emptyCount = 0;
			}
		}
		// After three updates with the mission at zero, clicking that same mission no longer
		// triggers a refresh, which stops a stuck zero timer from refreshing on every click.
		if (emptyCount < 3) {
			notifyListeners();
		}
	}

	/**
	 * Stops at the first match in the array; if that mission has 0 seconds left, it bumps
	 * emptyCount and notifies. For example, with emptyCount 2 a match at 0 makes it 3, and further
	 * clicks on that mission are ignored.
	 */
	private void updateSelection(IMissionItem[] allMissions) {
		if (allMissions != null) {
			for (IMissionItem missionItem : allMissions) {
				if (isSameMission(currentMission, missionItem)) {
					long timeInSeconds = missionItem.getTimeLeft();
					if (timeInSeconds == 0) {
						emptyCount++;
						notifyListeners();
					}
					return;
				}
			}
		}
	}

	/**
	 * A mission counts as the same only if id, type and subtype all match. Callers pass a non-null
	 * currentMission.
	 */
	private static boolean isSameMission(IMissionItem mission1,
			IMissionItem mission2) {
		int id1 = mission1.getId();
		int id2 = mission2.getId();
		int type1 = mission1.getType();
		int type2 = mission2.getType();
		int subtype1 = mission1.getSubType();
		int subtype2 = mission2.getSubType();
		return id1 == id2 && type1 == type2 && subtype1 == subtype2;

	}

	private static final int MISSION_TYPE_SCOUTING = 7;

	@Override
	public final void onRefreshUi() {
		if (isAdded()) {
			// A fragment that is not attached does nothing, which also ends the retry loop below.
			if (!dataLoaded) {
				// the UI is not ready yet; try again shortly
				Runnable refreshTask = new Runnable() {

					@Override
					public void run() {
						onRefreshUi();
					}
				};
				if (handler == null) {
					handler = new Handler();
				}
				// Retries every 200 ms until onChildLayoutReady has run; the handler is created
				// once and reused.
				handler.postDelayed(refreshTask, 200);
			} else {
				((CountdownAdapter) adapter4).running = false;
				// The old adapter's countdown is stopped before it is replaced, so only the new
				// adapter counts down.
				adapter4 = this.createAdapter();
				listView.setAdapter(adapter4);

				// Without an alliance there is no tab choice: the personal tab is forced, the
				// header is hidden and the root gets a top margin instead.
				if (!PelriRelV6App.hasAlliance()) {
					currentTab = 1;
					super.hideHeader2();
					View fragmentRoot = getView();
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentRoot
							.getLayoutParams();
					params.topMargin = (int) getResources().getDimension(R.dimen.dp9);
					fragmentRoot.setLayoutParams(params);
				} else {
					showHeader();
					Resources resources = getResources();
					int activeColor = resources
							.getColor(R.color.TextColorInDefaultBackground);
					int inactiveColor = resources
							.getColor(R.color.TextColorInactiveTab);
					// The active tab loses its background and takes the active colour. The
					// inactive one gets a divider drawable, with the two drawables swapped in
					// right-to-left layouts.
					if (currentTab == 1) {
						personalButton.setBackgroundResource(0);
						personalButton.setTextColor(activeColor);
						if (!LanguageUtils.rightToLeft) {
							allianceButton
									.setBackgroundResource(R.drawable.tab_dark_dividers);
						} else {
							allianceButton
									.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
						}

						allianceButton.setTextColor(inactiveColor);
					} else {
						allianceButton.setBackgroundResource(0);
						allianceButton.setTextColor(activeColor);
						if (!LanguageUtils.rightToLeft) {
							personalButton
									.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
						} else {
							personalButton
									.setBackgroundResource(R.drawable.tab_dark_dividers);
						}
						personalButton.setTextColor(inactiveColor);
					}
				}
				missions = new IMissionItem[0];

				MissionsData missionsData = ((MissionsAbstractEntity) model)
						.getMissionsData();
				if (missionsData != null) {
					if (currentTab == 1) {
						if (missionsData.getPersonalMissions() != null) {
							missions = missionsData.getPersonalMissions();
						}
					} else {
						if (missionsData.getAllianceMissions() != null) {
							missions = missionsData.getAllianceMissions();
						}
					}
					// Sorted in place, so incoming scouting missions lead while the others keep
					// their order.
					Arrays.sort(missions, missionComparator);
				}
				// The footer with the details button is shown only when the tab has missions.
				if (missions.length == 0) {
					super.hideFooter();
				} else {
					super.showFooter();
				}

				super.onRefreshUi();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup view = (ViewGroup) state.inflateView(inflater,
				viewContainer, R.layout.view_base_list_view_header_footer);
		int minimumHeight = this.getResources().getDimensionPixelOffset(
				R.dimen.main_screen_dialog_minimum_height);
		view.setMinimumHeight(minimumHeight);
		ViewTreeObserver observer = view.getViewTreeObserver();
		final LayoutListenerRegistrar registrar = new LayoutListenerRegistrar(
				observer);
		// Each weakly held listener is wrapped in a one-shot listener, so it hears the first
		// layout pass of this view without being kept alive by it.
		for (WeakReference<ViewTreeObserver.OnGlobalLayoutListener> reference : (java.util.Set<WeakReference<ViewTreeObserver.OnGlobalLayoutListener>>) globalLayoutListeners) {

			final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> weakRef = reference;

			// Forwards one layout pass to the referenced listener, then
			// unregisters itself.
			registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					ViewTreeObserver.OnGlobalLayoutListener listener = weakRef.get();
					if (listener != null) {
						listener.onGlobalLayout();
					}
					// If the captured observer is no longer alive, removal goes through a
					// registrar built on the view's current observer.
					LayoutListenerRegistrar newRegistrar = registrar;
					if (!newRegistrar.observer.isAlive()) {
						newRegistrar = new LayoutListenerRegistrar(view
								.getViewTreeObserver());
					}
                    newRegistrar.removeListener(this);

				}
			});
		}
		headerView4 = (ViewGroup) view.findViewById(R.id.listview_header);
		// inflate with a root attaches the layout and returns that root, so headerView and
		// baseViewFooter are the header and footer containers themselves.
		headerView = (FrameLayout) inflater.inflate(
				R.layout.component_missions_header, headerView4);
		ViewGroup viewgroup = (ViewGroup) view
				.findViewById(R.id.listview_footer);
		baseViewFooter = (ViewGroup) inflater.inflate(
				R.layout.component_missions_footer, viewgroup);
		// Run directly so the buttons exist, and dataLoaded is true, before the view is returned.
		onChildLayoutReady(view);

		return view;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public final int getLayoutResForViewType(int type) {
		return R.layout.component_mission_list_item;
	}

	@Override
	public final Object[] loadItems() {
		return missions;
	}

	@Override
	public final void updateCountdown(Object item, long timeLeft) {
		IMissionItem mission = (IMissionItem) item;
		// The countdown's long is narrowed to int to fit the mission's setter.
		mission.setTimeLeft((int) timeLeft);
	}

	@Override
	public final long getTimeLeft(Object item) {
		IMissionItem mission = (IMissionItem) item;
		return mission.getTimeLeft();
	}

	@Override
	public final boolean canCountdown(Object item) {
		// Items with zero or negative time left are not counted down.
		return getTimeLeft(item) > 0;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getEmptyMessage() {
		// Any tab value other than 1 shows the alliance message.
		return currentTab == 1 ? getStringRes(R.string.missions_no_personal_missions)
				: getStringRes(R.string.missions_no_alliance_missions);
	}

	@Override
	public final int getEmptyTextColorRes() {
		return R.color.TextColorLight;
	}

	@Override
	public final void bindItemView(View view, int listItemId, Object item) {
		IMissionItem mission = (IMissionItem) item;
		ImageView missionIcon = (ImageView) view
				.findViewById(R.id.mission_icon);

		missionIcon.setImageResource(IconResources.getMissionIcon(
				mission.getType(), mission.getType(), mission.getSubType(), true,
				mission.isHoldingDestroyed(), mission.isOwnMission()));

		TextView descriptionTxtView = (TextView) view
				.findViewById(R.id.mission_title);
		// Incoming scouting missions are shown in red with their origin. The other "from" cases
		// and the type 8 case with direction 0 use the light colour, and everything else shows its
		// destination.
		if (mission.getType() == MISSION_TYPE_SCOUTING && !mission.isOwnMission()) {
			descriptionTxtView.setTextColor(getResources().getColor(
					R.color.TextColorRed));
			setFromText(mission, descriptionTxtView);
		} else if (mission.getType() == 4 && !mission.isOwnMission()) {
			descriptionTxtView.setTextColor(getResources().getColor(
					R.color.TextColorLight));
			setFromText(mission, descriptionTxtView);
		} else if (mission.getType() == 5) {
			descriptionTxtView.setTextColor(getResources().getColor(
					R.color.TextColorLight));
			setFromText(mission, descriptionTxtView);
		} else if (mission.getType() == 8 && mission.getDirection() == 0) {
			descriptionTxtView.setTextColor(getResources().getColor(
					R.color.TextColorLight));
			String label = getStringRes(R.string.mission_expediton_target);
			descriptionTxtView.setText(formatTargetLine("%s %s",
					getStringRes(R.string.to), label));
		}
		else {
			descriptionTxtView.setTextColor(getResources().getColor(
					R.color.TextColorLight));
			String targetName = mission.getTo();
			descriptionTxtView.setText(formatTargetLine("%s %s",
					getStringRes(R.string.to), targetName));
		}
		TextView missionTimeView = (TextView) view
				.findViewById(R.id.mission_time);
		// Time left is kept in seconds and the formatter takes milliseconds, so 90 seconds is
		// passed as 90000.
		missionTimeView.setText(TimeUtils
				.formatDurationWithSeconds(mission.getTimeLeft() * 1000, true));
	}

	private void setFromText(IMissionItem mission,
			TextView descriptionTxtView) {
		String label = getStringRes(R.string.from);
		String targetName = mission.getFrom();
		descriptionTxtView.setText(formatTargetLine("%s %s", label,
				targetName));
	}

	/**
	 * With isRightToLeft() true, the name comes first and its brackets become a space plus U+202D
	 * (left-to-right override). With only the rightToLeft flag set, the label comes first and
	 * U+202D is placed before each bracket. Otherwise, "%s %s" with "from" and "[A]" gives "from
	 * [A]".
	 */
	private static String formatTargetLine(final String format,
			String startTxt, String endTxt) {
		if (LanguageUtils.isRightToLeft()) {
			return String.format(
					format,
					endTxt.replace("]", " \u202d").replace("[",
							" \u202d"),
					startTxt);
		} else if (LanguageUtils.rightToLeft) {
			return String.format(
					format,
					startTxt,
					endTxt.replace("]", "\u202d]").replace("[",
							"\u202d["));
		} else {
			return String.format(format, startTxt, endTxt);
		}
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		switch (v.getId()) {
		// A parent dialog is dismissed with state loss allowed before the controller loads the
		// full missions tab for currentTab.
		case R.id.mission_details_button:
			Fragment parentFragment = getParentFragment();
			if (parentFragment != null) {
				if (parentFragment instanceof DialogFragment) {
					((DialogFragment) parentFragment).dismissAllowingStateLoss();
				}
			}
			((MissionsController) controller).loadMissionTab(currentTab);
			break;
		case R.id.personal_missions_button:
			// Tab buttons only change currentTab; the visible list changes when a listener
			// triggers the next onRefreshUi.
			currentTab = 1;
			notifyListeners();
			break;
		case R.id.alliance_missions_button:
			currentTab = 2;
			notifyListeners();
			break;

		default:
			break;
		}
	}

	private void notifyListeners() {
		// Null entries in the list are skipped rather than failing the loop.
		if (refreshListeners != null) {
			Iterator<MissionsRefreshListener> iterator = refreshListeners
					.iterator();
			while (iterator.hasNext()) {
				MissionsRefreshListener listener = iterator.next();
				if (listener != null) {
					listener.onMissionsRefreshed();
				}
			}
		}
	}

	@Override
	public final void onExpired(int expiredTime) {
		notifyListeners();
	}

	@Override
	public final void showHeader() {
		if (headerView4 != null) {
			headerView4.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onRefresh(Bundle bundle) {
		super.onRefresh(bundle);
		// Tab texts are reloaded after the base refresh; only detailsButton is null-checked, so
		// onChildLayoutReady must have run before this.
		personalButton.setText(getStringRes(R.string.missions_tab_personal));
		allianceButton.setText(getStringRes(R.string.missions_tab_alliance));
		if (detailsButton != null) {
			detailsButton.setText(getStringRes(R.string.missions_details_footer_button));
		}
	}
}
