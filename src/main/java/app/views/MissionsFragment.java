/*
 * Shows the player's missions as a countdown list with two tabs: tab 1 lists the active missions
 * and tab 2 the completed ones, each sorted so foreign type-7 missions come first. Once
 * onChildLayoutReady has wired the tab and details buttons and set uiReady, onRefreshUi picks the
 * array for the current tab from the loaded MissionsAbstractEntity, sorts it, and rebuilds the
 * countdown adapter. Tab clicks, finished countdowns, view showing and reloads that find the
 * selected mission at zero time all call notifyListeners, which tells every registered
 * RefreshListener that the data changed. The static currentTab is shared by every instance and
 * survives between them, while selectedMission and selectionCount limit how often a repeatedly
 * finishing mission triggers a refresh.
 */
package app.views;

import app.analytics.ServiceCallbackRunnable;
import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.GenericArrayAdapter;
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

import androidx.concurrent.futures.ConcatHelpers;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import timer.CountdownTimer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import missions.MissionData;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseSelectableListFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;

import app.missions.MissionDetailsCallback;
import quests.QuestsViewController;

import viewtree.GlobalLayoutRegistrar;

public class MissionsFragment extends BaseSelectableListFragment implements View.OnClickListener, CountdownTimer.CountdownListener {

    /**
     * Single shared comparator used to sort the mission array in place on each refresh.
     */
    public static final MissionItemComparator ITEM_COMPARATOR;
    /**
     * Static, so every instance of the fragment sees the same tab: 1 means the personal tab and
     * active missions, 2 means the alliance tab and completed missions; it starts at 1 in the
     * static block.
     */
    public static int currentTab;
    public IOButton allianceTabButton;
    public Button detailsButton;
    public Handler handler;
    /**
     * Receivers of notifyListeners; null entries are skipped when notifying.
     */
    public final LinkedList listeners;
    /**
     * Array the list shows; loadItems returns it as is, and onRefreshUi replaces it with an empty
     * array when the model has no missions for the current tab.
     */
    public IMissionItem[] missions;
    public IOButton personalTabButton;
    /**
     * Last mission reported finished by onFinished; a reload compares against it with
     * isSameMission to see whether it has reached zero time.
     */
    public IMissionItem selectedMission;
    /**
     * Counts reloads in which the selected mission showed zero time left; onFinished stops
     * notifying once it reaches 3 and resets it to 0 when a different mission is selected.
     */
    public int selectionCount;
    public ViewGroup tabContainer;
    /**
     * Becomes true only at the end of onChildLayoutReady; until then onRefreshUi keeps
     * rescheduling itself instead of touching the views.
     */
    public boolean uiReady;

    /**
     * A foreign type-7 mission is ordered ahead of any other mission. Items that are both or
     * neither foreign type-7 missions compare equal, and because Arrays.sort on objects is
     * stable, they keep the order they arrived in.
     */
    public static final class MissionItemComparator implements Comparator {
        /**
         * Example: active missions [A type 4, B type 7 foreign, C type 7 own] sort to [B, A, C],
         * because only B is foreign type 7 and A and C compare equal.
         */
        @Override
        public final int compare(Object obj, Object obj2) {
            IMissionItem first = (IMissionItem) obj;
            IMissionItem second = (IMissionItem) obj2;
            boolean firstForeign = first.getType() == 7 && !first.isOwnMission();
            boolean secondForeign = second.getType() == 7 && !second.isOwnMission();
            if (firstForeign == secondForeign) {
                return 0;
            }
            return firstForeign ? -1 : 1;
        }
    }

    @Override
    public final void applyParams(Bundle bundle) {
        // Only the details button is null-checked here; the two tab buttons are used directly, so
        // onChildLayoutReady must have run first.
        super.applyParams(bundle);
        this.personalTabButton.setText(getStringRes(R.string.missions_tab_personal));
        this.allianceTabButton.setText(getStringRes(R.string.missions_tab_alliance));
        if (this.detailsButton != null) {
            this.detailsButton.setText(getStringRes(R.string.missions_details_footer_button));
        }
    }

    @Override
    public final void bindItemView(View itemView, int position, Object item) {
        // Fills one row: icon from direction, type, subtype and ownership, then a coloured "from"
        // or "to" title, then the remaining time.
        IMissionItem mission = (IMissionItem) item;
        ((ImageView) itemView.findViewById(R.id.mission_icon)).setImageResource(IconResources.getMissionIcon(mission.getDirection(), mission.getType(), mission.getSubType(), true, mission.isHoldingDestroyed(), mission.isOwnMission()));
        TextView textView = (TextView) itemView.findViewById(R.id.mission_title);
        // Foreign type-7 missions are the only rows with a red title; foreign type 4 and every
        // type 5, whoever owns it, also show where the mission comes from, in light text.
        if (mission.getType() == 7 && !mission.isOwnMission()) {
            textView.setTextColor(getResources().getColor(R.color.TextColorRed));
            setFromText(mission, textView);
        } else if (mission.getType() == 4 && !mission.isOwnMission()) {
            textView.setTextColor(getResources().getColor(R.color.TextColorLight));
            setFromText(mission, textView);
        } else if (mission.getType() == 5) {
            textView.setTextColor(getResources().getColor(R.color.TextColorLight));
            setFromText(mission, textView);
        } else if (mission.getType() == 8 && mission.getDirection() == 0) {
            textView.setTextColor(getResources().getColor(R.color.TextColorLight));
            String target = getStringRes(R.string.mission_expediton_target);
            textView.setText(concatWithLabel(getStringRes(R.string.to), target));
        } else {
            textView.setTextColor(getResources().getColor(R.color.TextColorLight));
            String to = mission.getTo();
            textView.setText(concatWithLabel(getStringRes(R.string.to), to));
        }
        ((TextView) itemView.findViewById(R.id.mission_time)).setText(LogAndTimeFormat.formatTimeSpan(mission.getTimeLeft() * 1000, true, true));
    }

    @Override
    public final void onCountdownFinished(int errorCode) {
        // The error code is ignored; any finish makes listeners reload.
        notifyListeners();
    }

    @Override
    public final Object[] loadItems() {
        return this.missions;
    }

    @Override
    public final String getEmptyMessage() {
        // Any tab value other than 1 falls through to the alliance message.
        if (currentTab == 1) {
            return getStringRes(R.string.missions_no_personal_missions);
        }
        return getStringRes(R.string.missions_no_alliance_missions);
    }

    @Override
    public final int getEmptyTextColorRes() {
        return R.color.TextColorLight;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.component_mission_list_item;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared list layout has header and footer slots that the missions tab strip and
        // details footer are inflated into below.
        ViewGroup root = (ViewGroup) this.state.inflateView(inflater, this.viewContainer, R.layout.view_base_list_view_header_footer);
        root.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_minimum_height));
        // Attach the stored global layout listeners to the new view tree
        ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
        GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(viewTreeObserver);
        // Each stored weak reference is wrapped in a forwarder that registers on the new view
        // tree's observer.
        for (Object reference : this.globalLayoutListeners) {
            registrar.addListener(new GlobalLayoutListenerForwarder((WeakReference<ViewTreeObserver.OnGlobalLayoutListener>) reference, registrar, root));
        }
        this.tabContainer = (ViewGroup) root.findViewById(R.id.listview_header);
        // Inflating with a parent attaches the layout and returns the parent, so headerView ends
        // up holding tabContainer itself and baseViewFooter the footer slot.
        this.headerView = (FrameLayout) inflater.inflate(R.layout.component_missions_header, this.tabContainer);
        this.baseViewFooter = (ViewGroup) inflater.inflate(R.layout.component_missions_footer, (ViewGroup) root.findViewById(R.id.listview_footer));
        // Called directly so buttons are found and uiReady is set before the view is returned.
        onChildLayoutReady(root);
        return root;
    }

    @Override
    public final void onEntityLoaded(Serializable serializable) {
        // Routes the generic load callback to the typed overload, which checks the selected
        // mission before the base class stores the entity.
        onEntityLoaded((MissionsAbstractEntity) serializable);
    }

    @Override
    public final boolean isItemActive(Object item) {
        // A row counts as active while more than zero seconds remain.
        return ((IMissionItem) item).getTimeLeft() > 0;
    }

    @Override
    public final long remainingSecondsOf(Object item) {
        return ((IMissionItem) item).getTimeLeft();
    }

    @Override
    public final void setItemRemainingSeconds(Object item, long time) {
        ((IMissionItem) item).setTimeLeft((int) time);
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // The details button closes the enclosing dialog, if there is one, before starting the
        // load, and passes the current tab to MissionDetailsCallback.
        if (v.getId() == R.id.mission_details_button) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && (parentFragment instanceof DialogFragment)) {
                ((DialogFragment) parentFragment).dismissAllowingStateLoss();
            }
            MissionsPersonalService missionsPersonalService = (MissionsPersonalService) AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new MissionDetailsCallback(currentTab, ((QuestsViewController) this.controller).callback));
            if (currentTab == 1) {
                missionsPersonalService.loadPersonalMissions();
                return;
            } else {
                missionsPersonalService.loadAllianceMissions();
                return;
            }
        }
        if (v.getId() == R.id.alliance_missions_button) {
            // Tab clicks only change the shared tab and notify listeners; the list itself is
            // rebuilt in onRefreshUi.
            currentTab = 2;
            notifyListeners();
        } else if (v.getId() == R.id.personal_missions_button) {
            currentTab = 1;
            notifyListeners();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        // Returning false leaves back handling to others.
        return false;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // The list stays hidden while the buttons are bound; the base class decides when to show
        // it.
        hideList();
        IOButton personalButton = (IOButton) view.findViewById(R.id.personal_missions_button);
        this.personalTabButton = personalButton;
        personalButton.setText(getStringRes(R.string.missions_tab_personal));
        this.personalTabButton.setOnClickListener(this);
        // Both tab buttons skip their click animation.
        this.personalTabButton.setSkipAnimation(true);
        IOButton allianceButton = (IOButton) view.findViewById(R.id.alliance_missions_button);
        this.allianceTabButton = allianceButton;
        allianceButton.setText(getStringRes(R.string.missions_tab_alliance));
        this.allianceTabButton.setOnClickListener(this);
        this.allianceTabButton.setSkipAnimation(true);
        Button button = (Button) view.findViewById(R.id.mission_details_button);
        this.detailsButton = button;
        button.setText(getStringRes(R.string.missions_details_footer_button));
        this.detailsButton.setOnClickListener(this);
        this.uiReady = true;
        // Marks setup done so onRefreshUi can build the list on its next call.
        this.isInitUIInvoked = true;
    }

    public final void onEntityLoaded(MissionsAbstractEntity entity) {
        // The check runs only when a mission has been selected and the entity is non-null; the
        // base class always receives the entity afterwards, even null.
        if (entity != null && this.selectedMission != null) {
            MissionData missionData = entity.getMissions();
            if (missionData != null) {
                // Both arrays are searched, so a mission at zero time in both lists adds 2 to
                // selectionCount in one load.
                checkSelectedMission(missionData.getActiveMissions());
                checkSelectedMission(missionData.getCompletedMissions());
            }
        }
        super.onEntityLoaded(entity);
    }

    public final void checkSelectedMission(IMissionItem[] items) {
        if (items != null) {
            // Stops at the first item with the same id, type and subtype; only a zero time counts
            // and notifies, any other time just ends the search.
            for (IMissionItem mission : items) {
                if (isSameMission(this.selectedMission, mission)) {
                    if (mission.getTimeLeft() == 0) {
                        this.selectionCount++;
                        notifyListeners();
                        return;
                    }
                    return;
                }
            }
        }
    }

    public final void setFromText(IMissionItem mission, TextView titleView) {
        String label = getStringRes(R.string.from);
        String from = mission.getFrom();
        titleView.setText(concatWithLabel(label, from));
    }

    public final void notifyListeners() {
        List list = this.listeners;
        if (list != null) {
            // Listeners are called in insertion order on the calling thread.
            for (RefreshListener listener : (List<RefreshListener>) list) {
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        // A fragment not attached to an activity cannot read resources, so the refresh is skipped
        // outright rather than retried.
        if (!isAdded()) {
            return;
        }
        if (this.uiReady) {
            GenericArrayAdapter<IMissionItem> currentAdapter = this.adapter4;
            if (currentAdapter != null) {
                ((CountdownAdapter) currentAdapter).running = false;
            }
            this.adapter4 = createAdapter();
            this.listView.setAdapter(this.adapter4);
            // On phones only the personal tab is shown: the tab is forced to 1, the header hidden,
            // and a small top margin put on the root view.
            if (!DisplayUtils.isTablet(PelriRelV6App.instance)) {
                currentTab = 1;
                hideHeader();
                View view = getView();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp9);
                view.setLayoutParams(marginLayoutParams);
            } else {
                ViewGroup viewGroup = this.tabContainer;
                if (viewGroup != null) {
                    // Tablets show the tab strip; the active tab gets no background and the
                    // default colour, the other gets the inactive colour and a divider drawable
                    // chosen by layout direction.
                    viewGroup.setVisibility(0);
                }
                int color = getResources().getColor(R.color.TextColorInDefaultBackground);
                int color2 = getResources().getColor(R.color.TextColorInactiveTab);
                if (currentTab == 1) {
                    this.personalTabButton.setBackgroundResource(0);
                    this.personalTabButton.setTextColor(color);
                    if (!LocaleManager.isRtl) {
                        this.allianceTabButton.setBackgroundResource(R.drawable.tab_dark_dividers);
                    } else {
                        this.allianceTabButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
                    }
                    this.allianceTabButton.setTextColor(color2);
                } else {
                    this.allianceTabButton.setBackgroundResource(0);
                    this.allianceTabButton.setTextColor(color);
                    if (!LocaleManager.isRtl) {
                        // The two divider drawables are swapped between tabs and between
                        // left-to-right and right-to-left, so the divider sits on the same side of
                        // the inactive tab.
                        this.personalTabButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
                    } else {
                        this.personalTabButton.setBackgroundResource(R.drawable.tab_dark_dividers);
                    }
                    this.personalTabButton.setTextColor(color2);
                }
            }
            this.missions = new IMissionItem[0];
            MissionsAbstractEntity missionsEntity = (MissionsAbstractEntity) this.model;
            MissionData missionData = missionsEntity.getMissions();
            if (missionData != null) {
                if (currentTab == 1) {
                    if (missionData.getActiveMissions() != null) {
                        this.missions = missionData.getActiveMissions();
                    }
                } else if (missionData.getCompletedMissions() != null) {
                    this.missions = missionData.getCompletedMissions();
                }
                // Sorting runs only when mission data exists; the empty default array needs no
                // sort.
                Arrays.sort(this.missions, ITEM_COMPARATOR);
            }
            // With nothing listed the footer and its details button are hidden.
            if (this.missions.length == 0) {
                hideFooter();
            } else {
                showFooter();
            }
            super.onRefreshUi();
            return;
        }
        // The views are not set up yet, so try again shortly
        ServiceCallbackRunnable serviceCallbackRunnable = new ServiceCallbackRunnable(2, this);
        // The handler is created once and reused, so each retry is posted 200 ms later on the same
        // thread until uiReady is true.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(serviceCallbackRunnable, 200L);
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        notifyListeners();
    }

    @Override
    public final void pauseView() {
        super.pauseView();
        // Pausing stops the countdown but keeps the adapter; the next refresh replaces it anyway.
        GenericArrayAdapter<IMissionItem> currentAdapter = this.adapter4;
        if (currentAdapter != null) {
            ((CountdownAdapter) currentAdapter).running = false;
        }
    }

    @Override
    public final void onFinished(Object item) {
        IMissionItem mission = (IMissionItem) item;
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        // The selection logic runs once for every visible fragment, so with two visible fragments
        // listeners can be notified twice.
        for (Fragment next : fragments) {
            if (next != null && next.isVisible()) {
                if (this.selectedMission == null) {
                    this.selectedMission = mission;
                } else if (!isSameMission(this.selectedMission, mission)) {
                    this.selectedMission = mission;
                    this.selectionCount = 0;
                }
                // Example: after three reloads found the selected mission at zero time,
                // selectionCount is 3 and its further finishes no longer notify.
                if (this.selectionCount < 3) {
                    notifyListeners();
                }
            }
        }
    }

    @Override
    public final void setTouchListeners(int index) {
    }

    // Joins label and text; bracketed parts get left-to-right override marks in right-to-left locales
    public static String concatWithLabel(String label, String s) {
        // In right-to-left locales the label goes after the text, so "From" and "X" become "X
        // From".
        boolean rtl = LocaleManager.isRtl;
        if (rtl) {
            return ConcatHelpers.concat(s.replace("]", " \u202d").replace("[", " \u202d"), " ", label);
        }
        if (rtl) {
            return ConcatHelpers.concat(label, " ", s.replace("]", "\u202d]").replace("[", "\u202d["));
        }
        return ConcatHelpers.concat(label, " ", s);
    }

    public static boolean isSameMission(IMissionItem item1, IMissionItem item2) {
        // Missions match on id, type and subtype together; both items must be non-null.
        int id = item1.getId();
        int id2 = item2.getId();
        int type = item1.getType();
        int type2 = item2.getType();
        int subType = item1.getSubType();
        int subType2 = item2.getSubType();
        if (id != id2 || type != type2 || subType != subType2) {
            return false;
        }
        return true;
    }

    public interface RefreshListener {
        void onDataChanged();
    }

    static {
        currentTab = 1;
        ITEM_COMPARATOR = new MissionItemComparator();
    }

    public MissionsFragment() {
        // Rows cannot be clicked; clicks are handled only by the tab and details buttons.
        this.itemsEnabled = false;
        this.listeners = new LinkedList<>();
    }
}
