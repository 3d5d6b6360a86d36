/*
 * Shows mission countdowns in a list with personal and alliance tabs, chosen by the static
 * missionTab. Data arrives through updateModel. onRefreshUi picks the current tab's array, sorts
 * foreign type 7 missions to the front, and swaps in a fresh countdown adapter. Tab taps, expired
 * countdowns and item updates do not redraw directly; they call notifyListeners, which fans out to
 * the registered Refreshable objects. onCreateView builds the layout and calls onChildLayoutReady,
 * which sets viewsInitialized. Until then, onRefreshUi reschedules itself every 200 ms.
 */
package app.village;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.controller.BaseScreenController;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import app.quests.MissionsCallback;
import app.ui.CountdownListAdapter;
import app.ui.adapter.CountdownAdapter;
import app.views.GlobalLayoutListenerForwarder;

import timer.CountdownTimer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import viewtree.GlobalLayoutRegistrar;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.ListAdapterFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.StringFormatter;

public class MissionListFragment extends ListAdapterFragment implements View.OnClickListener, CountdownTimer.CountdownListener {

    /**
     * Static, so the chosen tab survives across instances. On phones, onRefreshUi resets it to 1
     * (personal), and any value other than 1 means alliance.
     */
    public static int missionTab = 1;
    public static final MissionTypeComparator typeComparator = new MissionTypeComparator();
    /**
     * Set at the end of onChildLayoutReady. It gates onRefreshUi, which otherwise retries later
     * instead of touching the unbound buttons.
     */
    public boolean viewsInitialized;
    public IMissionItem[] missions;
    public Button detailsButton;
    public IOButton personalTabButton;
    public IOButton allianceTabButton;

    /**
     * Created lazily on the first retry. The no-argument Handler binds to the looper of the thread
     * that calls onRefreshUi.
     */
    public Handler handler;
    /**
     * Counts how often the selected mission was seen with no time left. onItemUpdated stops
     * notifying once it reaches 3, and the count resets when a different mission is selected.
     */
    public int sameMissionCount;
    public IMissionItem selectedMission;

    public ViewGroup headerView2;

    public MissionListFragment() {
        // Items start disabled for this list.
        itemsEnabled = false;
    }

    @Override
    public final int getLayoutResForViewType(int position) {
        return R.layout.component_mission_list_item;
    }


    public final boolean isEmptyAllowed() {
        return false;
    }

    public final void setupTouchDismiss(int position) {
        // do nothing
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final void onCountdownFinished(int id) {
        notifyListeners();
    }

    @Override
    public final long getItemId(Object element) {
        // The remaining time doubles as the item id, so an item's id changes as its countdown
        // runs.
        return ((IMissionItem) element).getTimeLeft();
    }

    /**
     * Only missions still counting down can be selected; a mission at 0 seconds cannot.
     */
    @Override
    public final boolean isItemSelectable(Object element) {
        return ((IMissionItem) element).getTimeLeft() > 0;
    }

    /**
     * Writes the id back as the remaining time, mirroring getItemId.
     */
    @Override
    public final void onItemChecked(Object element, long id) {
        ((IMissionItem) element).setTimeLeft((int) id);
    }

    @Override
    public final void bindItemView(View view, int position, Object element) {
        IMissionItem item = (IMissionItem) element;

        ImageView missionIcon = (ImageView) view.findViewById(R.id.mission_icon);
        missionIcon.setImageResource(IconResources.getMissionIcon(item.getDirection(),
                item.getType(), item.getSubType(),
                true, item.isHoldingDestroyed(), item.isOwnMission()));

        TextView missionTitle = (TextView) view.findViewById(R.id.mission_title);
        // Title rules: a foreign type 7 mission is red with a from label, and foreign type 4 or
        // any type 5 mission shows from. Type 8 with direction 0 shows a fixed target string, and
        // everything else shows to plus getTo.
        if (item.getType() == 7 && !item.isOwnMission()) {
            missionTitle.setTextColor(getResources().getColor(R.color.TextColorRed));
            setFromText(item, missionTitle);
        } else if (item.getType() == 4 && !item.isOwnMission()) {
            missionTitle.setTextColor(getResources().getColor(R.color.TextColorLight));
            setFromText(item, missionTitle);
        } else if (item.getType() == 5) {
            missionTitle.setTextColor(getResources().getColor(R.color.TextColorLight));
            setFromText(item, missionTitle);
        } else if (item.getType() == 8 && item.getDirection() == 0) {
            missionTitle.setTextColor(getResources().getColor(R.color.TextColorLight));
            String toValue = getStringRes(R.string.mission_expediton_target);
            String toText = getStringRes(R.string.to);
            missionTitle.setText(joinLabel(toText, toValue));
        } else {
            missionTitle.setTextColor(getResources().getColor(R.color.TextColorLight));
            String toValue = item.getTo();
            String toText = getStringRes(R.string.to);
            missionTitle.setText(joinLabel(toText, toValue));
        }

        TextView missionTime = (TextView) view.findViewById(R.id.mission_time);
        // The remaining time is in seconds and is scaled to milliseconds for formatting; for
        // example, 90 becomes 90000.
        missionTime.setText(com.google.gson.internal.TimeSpanFormat.formatTimeSpan(item.getTimeLeft() * 1000, true, true));
    }

    public static String joinLabel(String to, String value) {
        if (StringFormatter.isRtl) {
            // In right-to-left layouts, each bracket is replaced by a space plus a left-to-right
            // override mark, and the label goes after the value.
            return value.replace("]", " \u202D").replace("[", " \u202D") + " " + to;
        } else if (StringFormatter.isRtl) {
            return to + " " + value.replace("]", "\u202D]").replace("[", "\u202D[");
        } else {
            // Without the right-to-left flag, the result is simply the label, a space, and the
            // value, for example "to" and "X" give "to X".
            return to + " " + value;
        }
    }

    /**
     * The caller ensures selectedMission is non-null, because isSameMission reads its fields. Only
     * the first match counts, and it triggers a refresh only when that mission has reached zero
     * time.
     */
    public final void checkSelectedMission(IMissionItem[] missions) {
        if (missions != null) {
            for (IMissionItem mission : missions) {
                if (isSameMission(selectedMission, mission)) {
                    // the time of the mission passed
                    if (mission.getTimeLeft() == 0) {
                        ++sameMissionCount;
                        notifyListeners();
                    }
                    break;
                }
            }
        }
    }

    public static boolean isSameMission(IMissionItem left, IMissionItem right) {
        // Identity is the triple of id, type and subtype. Two missions that share an id but differ
        // in type are treated as different.
        return left.getId() == right.getId()
                && left.getType() == right.getType()
                && left.getSubType() == right.getSubType();
    }

    public final void setFromText(IMissionItem item, TextView missionTitle) {
        String fromValue = item.getFrom();
        String fromText = getStringRes(R.string.from);
        missionTitle.setText(joinLabel(fromText, fromValue));
    }

    public final void notifyListeners() {
        if (listeners != null) {
            // Null entries in the list are skipped, so a cleared slot does not break the fan-out.
            for (Refreshable listener : listeners) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
    }

    public final void showListHeader() {
        // headerView2 is only set by onCreateView, so before that this does nothing.
        if (headerView2 != null) {
            headerView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void closeView() {
        super.closeView();
        // Stops the current countdown adapter so it does not keep ticking after the view closes.
        if (adapter4 != null) {
            ((CountdownAdapter) adapter4).running = false;
        }
    }

    @Override
    public final void updateModel(Serializable serializable) {
        updateView((MissionsAbstractEntity) serializable);
    }

    public final void updateView(MissionsAbstractEntity model) {
        if (model != null) {
            // The expiry check runs only when a mission was selected earlier, and it looks in both
            // the personal and alliance arrays. The model is then handed to the superclass either
            // way.
            if (selectedMission != null) {
                IMissions summary = model.getMissions();
                if (summary != null) {
                    checkSelectedMission(summary.getPersonal());
                    checkSelectedMission(summary.getAlliance());
                }
            }
        }

        super.updateModel(model);
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        notifyListeners();
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        if (v.getId() == R.id.mission_details_button) {
            Fragment parent = getParentFragment();
            // The details screen is opened from inside a dialog, so the dialog is dismissed first
            // without requiring saved state.
            if (parent != null && parent instanceof DialogFragment) {
                ((DialogFragment) parent).dismissAllowingStateLoss();
            }

            BaseScreenController screenController = (BaseScreenController) controller;
            MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new MissionsCallback(missionTab, screenController.navigationListener));

            // The callback gets the current tab, and the matching service call loads personal
            // missions for 1 and alliance missions otherwise.
            if(missionTab==1) {
                service.loadPersonalMissions();
            } else {
                service.loadAllianceMissions();
            }
        } else if (v.getId() == R.id.alliance_missions_button) {
            // Changing the tab only updates the static field and notifies listeners; the list is
            // redrawn by whatever those listeners trigger.
            missionTab = 2;
            notifyListeners();
        } else if (v.getId() == R.id.personal_missions_button) {
            missionTab = 1;
            notifyListeners();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) state.inflateView(inflater, viewContainer, R.layout.view_base_list_view_header_footer);
        view.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_minimum_height));
        // re-register the global layout listeners on the new view tree
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        GlobalLayoutRegistrar observerHelper = new GlobalLayoutRegistrar(viewTreeObserver);
        // Each stored weak listener is wrapped in a forwarder and registered on the new view tree,
        // so listeners added earlier also follow the new layout.
        for (Object reference : globalLayoutListeners) {
            observerHelper.addListener(new GlobalLayoutListenerForwarder((WeakReference<ViewTreeObserver.OnGlobalLayoutListener>) reference, observerHelper, view));
        }
        // in the list header
        headerView2 = (ViewGroup) view.findViewById(R.id.listview_header);
        // inflate with a non-null root attaches the layout and returns the root, so headerView
        // ends up as the listview_header container itself.
        headerView = (FrameLayout) inflater.inflate(R.layout.component_missions_header, headerView2);

        baseViewFooter = (ViewGroup) view.findViewById(R.id.listview_footer);
        // Same as for the header: the footer layout is attached, and baseViewFooter stays the
        // listview_footer container.
        baseViewFooter = (ViewGroup) inflater.inflate(R.layout.component_missions_footer, baseViewFooter);

        // Called directly here so the buttons are bound before the view is returned.
        onChildLayoutReady(view);
        return view;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);

        // The list stays hidden until a refresh fills it.
        hideList();

        personalTabButton = (IOButton) rootView.findViewById(R.id.personal_missions_button);
        personalTabButton.setText(getStringRes(R.string.missions_tab_personal));
        personalTabButton.setOnClickListener(this);

        personalTabButton.setSkipAnimation(true);

        allianceTabButton = (IOButton) rootView.findViewById(R.id.alliance_missions_button);
        allianceTabButton.setText(getStringRes(R.string.missions_tab_alliance));
        allianceTabButton.setOnClickListener(this);

        allianceTabButton.setSkipAnimation(true);

        detailsButton = (Button) rootView.findViewById(R.id.mission_details_button);
        detailsButton.setText(getStringRes(R.string.missions_details_footer_button));
        detailsButton.setOnClickListener(this);

        // This is the last step, so onRefreshUi only proceeds once every button above is bound.
        viewsInitialized = true;
        isInitUIInvoked = true;
    }

    @Override
    public final void onRefreshUi() {
        // A detached fragment has no resources or views, so nothing is refreshed.
        if (!isAdded()) {
            return;
        }

        if (!viewsInitialized) {
            // retry once the views are initialized
            Runnable showRunnable = this::onRefreshUi;
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(showRunnable, 200);
            return;
        }

        // The previous adapter is stopped before it is replaced, so two adapters are never
        // counting down at the same time.
        if (adapter4 != null) {
            ((CountdownAdapter) adapter4).running = false;
        }

        adapter4 = createAdapter();
        listView.setAdapter(adapter4);

        // Phones have no tab header: the tab is forced to personal and the header hidden, and the
        // top margin is reset to the dp9 dimension.
        if(!DisplayUtils.isTablet(PelriRelV6App.instance)){
            // Fix position
            missionTab = 1;
            hideHeader();
            View view = getView();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            float originalTopMargin = getResources().getDimension(R.dimen.dp9);
            params.topMargin = (int) originalTopMargin;
            view.setLayoutParams(params);
        } else {
            // Tablet - style tabs
            showListHeader();

            int activeTextColor = getResources().getColor(R.color.TextColorInDefaultBackground);
            int inactiveTextColor = getResources().getColor(R.color.TextColorInactiveTab);

            // The active tab gets no background and the active text color. The inactive tab gets a
            // divider drawable, and which of the two drawables it gets is swapped in right-to-left
            // layouts.
            if (missionTab == 1) {
                personalTabButton.setBackgroundResource(0);
                personalTabButton.setTextColor(activeTextColor);
                if (!StringFormatter.isRtl) {
                    allianceTabButton.setBackgroundResource(R.drawable.tab_dark_dividers);
                } else {
                    allianceTabButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
                }
                allianceTabButton.setTextColor(inactiveTextColor);
            } else {
                allianceTabButton.setBackgroundResource(0);
                allianceTabButton.setTextColor(activeTextColor);
                if (!StringFormatter.isRtl) {
                    personalTabButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
                } else {
                    personalTabButton.setBackgroundResource(R.drawable.tab_dark_dividers);
                }
                personalTabButton.setTextColor(inactiveTextColor);
            }
        }

        // Starts empty so that a missing summary or a null array for the current tab gives an
        // empty list instead of null.
        missions = new IMissionItem[0];
        IMissions summary = ((MissionsAbstractEntity) model).getMissions();
        if (summary != null) {
            if (missionTab == 1) {
                if (summary.getPersonal() != null) {
                    missions = summary.getPersonal();
                }
            } else if (summary.getAlliance() != null) {
                missions = summary.getAlliance();
            }
            // Arrays.sort on objects is stable, so foreign type 7 missions move to the front and
            // keep their relative order, as do the rest.
            Arrays.sort(missions, typeComparator);
        }

        // The footer, which holds the details button, is shown only when there is at least one
        // mission.
        if (missions.length == 0) {
            hideFooter();
        } else {
            showFooter();
        }

        super.onRefreshUi();
    }

    @Override
    public final void onItemUpdated(Object element) {
        IMissionItem item = (IMissionItem) element;
        FragmentActivity activity = getActivity();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        // The check runs once for each visible fragment, so with two visible fragments the
        // listeners can be notified twice per update.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment.isVisible()) {
                    // Selecting a different mission resets the expiry count. Re-reporting the same
                    // mission keeps the count, so notifications stop once it reaches 3.
                    if (selectedMission == null) {
                        selectedMission = item;
                    } else {
                        if (!isSameMission(selectedMission, item)) {
                            selectedMission = item;
                            sameMissionCount = 0;
                        }
                    }
                    if (sameMissionCount < 3) {
                        notifyListeners();
                    }
                }
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        // Returns the array prepared by onRefreshUi, which may be empty but is never null after a
        // refresh.
        return missions;
    }

    @Override
    public final void onRefresh(Bundle inState) {
        super.onRefresh(inState);
        // The tab buttons are assumed to be bound here, while the details button is null-checked.
        personalTabButton.setText(getStringRes(R.string.missions_tab_personal));
        allianceTabButton.setText(getStringRes(R.string.missions_tab_alliance));
        if (detailsButton != null) {
            detailsButton.setText(getStringRes(R.string.missions_details_footer_button));
        }
    }

    @Override
    public final String getEmptyMessage() {
        // The empty message follows the current tab: 1 means personal, and any other value means
        // alliance.
        if (missionTab == 1) {
            return getStringRes(R.string.missions_no_personal_missions);
        }
        return getStringRes(R.string.missions_no_alliance_missions);
    }

    @Override
    public final int getEmptyTextColorRes() {
        return R.color.TextColorLight;
    }

    /**
     * Items that are both or neither foreign type 7 missions tie. Otherwise the foreign type 7
     * mission goes first. For
     * example, (7 foreign, 3) gives -1 and (3, 7 foreign) gives 1.
     */
    public static final class MissionTypeComparator implements Comparator<IMissionItem> {
        @Override
        public final int compare(IMissionItem o1, IMissionItem o2) {
            boolean first1 = o1.getType() == 7 && !o1.isOwnMission();
            boolean first2 = o2.getType() == 7 && !o2.isOwnMission();
            if (first1 == first2) return 0;
            if (first1) return -1;
            return 1;
        }
    }

    /**
     * Implemented by objects that redraw the missions list when notifyListeners runs.
     */
    public interface Refreshable {

        void onRefresh();
    }

    /**
     * Registered refresh targets. Entries may be null and are skipped during notification.
     */
    public final LinkedList<Refreshable> listeners = new LinkedList<>();
}
