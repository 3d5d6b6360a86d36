/*
 * Shows a village's holdings in a list with two tabs: personal holdings grouped by kind, and
 * alliance castles and rally points. onCreateView inflates the layout and header, and
 * onChildLayoutReady wires the tab buttons and creates the two listener objects that hold the list
 * data. onRefreshUi uses the model's holdings to decide whether the header shows and which tab is
 * selected, rebuilds both data sets, and then lets the base class reload. loadItems,
 * getItemViewTypeAt, getLayoutResForViewType and bindItemView all branch on selectedTab, where 2
 * means alliance and any other value means personal. loadTribute and loadArmyTabs start async
 * loads for a chosen holding and close the dialog around this view.
 */
package app.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.Format;
import java.util.ArrayList;

import app.ui.adapter.HoldingListAdapter;
import app.dormelix.DormelixTributeFragment;
import app.mvc.model.BasePresenter;
import app.map.holdings.HoldingsController;
import app.quests.ServiceRequestPresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import quests.VillageAsyncController;
import tutorial.QuestData;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.VillageHoldingsDialog;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHoldingItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.dormelix.DormelixTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class HoldingsListFragment extends BaseListFragment implements View.OnClickListener {


    public boolean initialized;
    public HoldingsListener personalHoldings;
    public AllianceHoldingClickListener allianceHoldings;
    public IOButton myLocationsButton;
    public IOButton allianceLocationsButton;
    public Handler handler;
    public int minimumHeight;
    public LayoutInflater inflater;
    public View rootView;
    public int selectedTab = 0;
    public Drawable divider;
    public VillageHoldingsDialog holdingsDialog;

    /**
     * When isProvince is true, the holding is opened through the dialog's controller. Otherwise the
     * dormelix tribute view is loaded for holdingId. The dialog is dismissed in both cases.
     */
    public final void loadTribute(int holdingId, int context, boolean isProvince) {
        // The dialog must be set before this is called, because both branches dereference its
        // controller and the method ends by dismissing it.
        VillageHoldingsDialog holdingsDialog = this.holdingsDialog;
        // A positive quest location is reset together with its method and type before navigating
        // away from this view.
        if (QuestData.getInstance().location > 0) {
            QuestData questData = QuestData.getInstance();
            questData.location = 0;
            questData.method = 0;
            questData.type = null;
        }
        if (isProvince) {
            holdingsDialog.controller.openHolding(holdingId, context, isProvince, null);
        } else {
            // The bundle travels with the callback to DormelixTributeFragment under the key
            // opened_from_village, and the result is routed through the controller's navigation
            // listener.
            ServiceRequestPresenter controller = holdingsDialog.controller;
            Bundle bundle = new Bundle();
            bundle.putBoolean("opened_from_village", true);
            ((DormelixTributeAsyncService) AsyncServiceFactory.createAsyncService(DormelixTributeAsyncService.class,
                    new AsyncServiceCallbackForView(controller.navigationListener, DormelixTributeFragment.class, bundle))).load(holdingId);
        }
        // Runs after either load has been started, so the dialog closes whichever path was taken.
        holdingsDialog.dismiss();
    }

    /**
     * Stores the tab and restyles both buttons. The active button gets no background and the
     * default text color, and the other gets a divider drawable and the inactive color. RTL swaps
     * which drawable variant that button gets. Tab 2 also turns on the list divider, while tabs 0
     * and 1 remove it.
     */
    public final void selectTab(int tab) {
        this.selectedTab = tab;
        int color = getResources().getColor(R.color.TextColorInDefaultBackground);
        int color2 = getResources().getColor(R.color.TextColorInactiveTab);
        switch (tab) {
            case 2:
                this.allianceLocationsButton.setBackgroundResource(0);
                this.allianceLocationsButton.setTextColor(color);
                if (!LocaleManager.isRtl) {
                    this.myLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
                } else {
                    this.myLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers);
                }
                this.myLocationsButton.setTextColor(color2);
                setDivider(this.divider, null);
                return;
            case 0:
            case 1:
                this.myLocationsButton.setBackgroundResource(0);
                this.myLocationsButton.setTextColor(color);
                if (!LocaleManager.isRtl) {
                    this.allianceLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers);
                } else {
                    this.allianceLocationsButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
                }
                this.allianceLocationsButton.setTextColor(color2);
                setDivider(null, 0);
                return;
            // Other values are only stored, so the list methods treat them as the personal tab.
            default:
                return;
        }
    }

    /**
     * onRefreshUi and the bind methods cast this model to VillageEntity.
     */
    public final void setModel(VillageEntity model) {
        this.model = model;
    }

    @Override
    public final void cancelRequests() {
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        this.myLocationsButton = (IOButton) view.findViewById(R.id.my_locations_button);
        this.myLocationsButton.setSkipAnimation(true);
        this.myLocationsButton.setOnClickListener(this);
        this.allianceLocationsButton = (IOButton) view.findViewById(R.id.alliance_locations_button);
        this.allianceLocationsButton.setSkipAnimation(true);
        this.allianceLocationsButton.setOnClickListener(this);
        this.divider = getResources().getDrawable(R.drawable.divider_simple);
        HoldingsListener holdingsListener = new HoldingsListener();
        // The capacity matches the at most five groups that onRefreshUi adds: provinces, colonies,
        // vassals, trade posts and military posts.
        holdingsListener.groups = new ArrayList<>(5);
        holdingsListener.view = this;
        this.personalHoldings = holdingsListener;
        AllianceHoldingClickListener allianceHoldingClickListener = new AllianceHoldingClickListener();
        // An empty array means the alliance tab shows no rows until onRefreshUi fills it.
        allianceHoldingClickListener.holdings = new AllianceHoldingItem[0];
        allianceHoldingClickListener.presenter = this;
        this.allianceHoldings = allianceHoldingClickListener;
        // This flag lets onRefreshUi stop retrying and proceed.
        this.initialized = true;
        this.itemsEnabled = false;
        this.isInitUIInvoked = true;
    }

    @Override
    public final void onRefreshUi() {
        int tabToSelect;
        int showHeader;
        // Until the views exist, the refresh is re-posted every 200 ms on a handler that is
        // created once and then reused.
        if (!this.initialized) {
            // The views are not set up yet, so try again a little later
            Runnable retry = this::onRefreshUi;
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.postDelayed(retry, 200);
            return;
        }
        // Hidden alliance holdings show the header on tab 1 when personal holdings exist. Without
        // personal holdings the header is hidden on tab 2, so the alliance empty message is shown.
        if (((VillageEntity) this.model).getHoldings().isHasHiddenAllianceHoldings()) {
            if (((VillageEntity) this.model).getHoldings().getPersonal().hasAnyHoldings()) {
                showHeader = 1;
                tabToSelect = 1;
            } else {
                tabToSelect = 2;
                showHeader = 0;
            }
        } else if (((VillageEntity) this.model).getHoldings().getAlliance() == null || ((((VillageEntity) this.model).getHoldings().getAlliance().getCastles() == null || ((VillageEntity) this.model).getHoldings().getAlliance().getCastles().length <= 0) && (((VillageEntity) this.model).getHoldings().getAlliance().getRallyPoints() == null || ((VillageEntity) this.model).getHoldings().getAlliance().getRallyPoints().length <= 0))) {
            // With no alliance, or with both castles and rally points null or empty, only personal
            // holdings are shown, so the header is hidden and tab 0 is selected.
            showHeader = 0;
            tabToSelect = 0;
        } else {
            // Both kinds exist, so the header is shown and the alliance tab is preferred for the
            // special settlement types.
            tabToSelect = PelriRelV6App.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType()) ? 2 : 1;
            showHeader = 1;
        }
        if (showHeader != 0) {
            // Re-inflating the header requires onChildLayoutReady to rerun so the buttons point at
            // the new views. This also replaces both listeners, and the steps below refill them.
            if (this.headerView == null) {
                LayoutInflater layoutInflater = this.inflater;
                ViewGroup viewGroup = (ViewGroup) this.rootView.findViewById(R.id.listview_header);
                viewGroup.removeAllViews();
                this.headerView = (FrameLayout) layoutInflater.inflate(R.layout.component_holdings_header, viewGroup);
                onChildLayoutReady(this.rootView);
            }
            if (this.headerView != null) {
                this.headerView.setVisibility(View.VISIBLE);
            }
            selectTab(tabToSelect);
        } else {
            // The tab is still selected before the header is hidden, so the list content and
            // divider match tab 0 or 2.
            selectTab(tabToSelect);
            hideHeader();
        }
        // Stored holdings are cleared first, and castles and rally points are stored again below
        // only when an alliance exists.
        PelriRelV6App.clearHoldings();
        HoldingsListener holdingsListener = this.personalHoldings;
        // Clearing prevents repeated refreshes from appending duplicate groups.
        holdingsListener.groups.clear();
        VillageEntity.Holdings.Personal personal = ((VillageEntity) holdingsListener.view.model).getHoldings().getPersonal();
        // Provinces are added unconditionally, while each later group is added only when its array
        // is non-null. The list shows the groups in the order they are added here.
        holdingsListener.addGroup(2, personal.getProvinces());
        VillageEntity.Holdings.Personal.ColoniesItem[] colonies = personal.getColonies();
        if (colonies != null) {
            holdingsListener.addGroup(3, colonies);
        }
        VillageEntity.Holdings.Personal.VassalsItem[] vassals = personal.getVassals();
        if (vassals != null) {
            holdingsListener.addGroup(6, vassals);
        }
        VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = personal.getTradePosts();
        if (tradePosts != null) {
            holdingsListener.addGroup(4, tradePosts);
        }
        VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = personal.getMilitaryPosts();
        if (militaryPosts != null) {
            holdingsListener.addGroup(5, militaryPosts);
        }
        AllianceHoldingClickListener allianceHoldingClickListener = this.allianceHoldings;
        VillageEntity.Holdings.Alliance alliance = ((VillageEntity) allianceHoldingClickListener.presenter.model).getHoldings().getAlliance();
        // Without an alliance, the holdings array keeps whatever it held before, which is empty
        // after onChildLayoutReady.
        if (alliance != null) {
            allianceHoldingClickListener.buildingType = ((VillageEntity) allianceHoldingClickListener.presenter.model).getVillageType();
            VillageEntity.Holdings.Alliance.CastlesItem[] castles = alliance.getCastles();
            PelriRelV6App.setCastles(castles);
            VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = alliance.getRallyPoints();
            PelriRelV6App.setRallyPoints(rallyPoints);
            // The combined array lists castles first and rally points after them. For example, 3
            // castles and 2 rally points give 5 items, with the rally points at indices 3 and 4.
            int length = castles != null ? castles.length : 0;
            int length2 = rallyPoints != null ? rallyPoints.length : 0;
            allianceHoldingClickListener.holdings = new AllianceHoldingItem[(length + length2)];
            if (castles != null) {
                System.arraycopy(castles, 0, allianceHoldingClickListener.holdings, 0, length);
            }
            if (rallyPoints != null) {
                System.arraycopy(rallyPoints, 0, allianceHoldingClickListener.holdings, length, length2);
            }
        }
        // The base refresh runs only after both data sets are rebuilt, so loadItems returns the
        // new data.
        super.onRefreshUi();
        if (((VillageEntity) this.model).getHoldings().isHasHiddenAllianceHoldings()) {
            // Padding is derived from minimumHeight. For example, at 1000 px the sides get 30 and
            // the top gets 200 when the header is visible, or 350 when it is hidden. headerView
            // must be non-null here.
            float topFactor = this.headerView.getVisibility() == View.VISIBLE ? 0.2f : 0.35f;
            View emptyView = this.listView.getEmptyView();
            int sidePadding = (int) (((float) this.minimumHeight) * 0.03f);
            emptyView.setPadding(sidePadding, (int) (((float) this.minimumHeight) * topFactor), sidePadding, 0);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getEmptyMessage() {
        // Only the hidden-alliance case has a message; every other empty list shows an empty
        // string.
        if (this.model == null || ((VillageEntity) this.model).getHoldings() == null || !((VillageEntity) this.model).getHoldings().isHasHiddenAllianceHoldings()) {
            return "";
        }
        return getString(R.string.alliance_not_full_member);
    }

    @Override
    public final Object[] loadItems() {
        // The alliance tab returns its array directly, while other tabs copy the group list into a
        // new array.
        return this.selectedTab != 2 ? this.personalHoldings.groups.toArray(new HoldingsListener.HoldingsGroup[0]) : this.allianceHoldings.holdings;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // The layout choice must agree with getItemViewTypeAt and bindItemView, since all three
        // key on the same tab test.
        if (this.selectedTab != 2) {
            return R.layout.component_personal_holding_list_item;
        }
        return R.layout.component_alliance_holding_list_item;
    }

    @Override
    public final void onClick(View view) {
        // The sound plays for any click. The two tab buttons then switch tabs and reload, and
        // other ids are ignored.
        super.playSoundFx();
        if (view.getId() == R.id.alliance_locations_button) {
            selectTab(2);
            refreshData2();
        } else if (view.getId() == R.id.my_locations_button) {
            selectTab(1);
            refreshData2();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The header is inflated right away so onChildLayoutReady can find both tab buttons.
        View view = this.state.inflateView(layoutInflater, this.viewContainer, R.layout.view_base_list_view_header_footer);
        observeLayout(view);
        this.minimumHeight = getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_minimum_height);
        view.setMinimumHeight(this.minimumHeight);
        ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.listview_header);
        headerContainer.removeAllViews();
        this.headerView = (FrameLayout) layoutInflater.inflate(R.layout.component_holdings_header, headerContainer);
        onChildLayoutReady(view);
        // The inflater and root are kept so onRefreshUi can re-inflate the header later.
        this.inflater = layoutInflater;
        this.rootView = view;
        return view;
    }

    /**
     * Type 0 is a personal row and type 1 is an alliance row. getViewTypeCount2 must stay at 2
     * to cover both.
     */
    @Override
    public final int getItemViewTypeAt(int position) {
        return this.selectedTab != 2 ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount2() {
        return 2;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        // A personal row shows a group title above a grid of that group's holdings, and clicks on
        // the grid go to the personal listener.
        if (this.selectedTab != 2) {
            HoldingsListener holdingsListener = this.personalHoldings;
            HoldingsListener.HoldingsGroup holdingsGroup = (HoldingsListener.HoldingsGroup) item;
            TextView textView = (TextView) view.findViewById(R.id.holding_title);
            HoldingsListFragment holdingsListFragment = holdingsListener.view;
            textView.setText(holdingsListFragment.getStringRes(holdingsGroup.titleId));
            GridView gridView = (GridView) view.findViewById(R.id.holdings_view);
            gridView.setSelector(R.drawable.listitem_non_selectable);
            // A new adapter is built on every bind, using the group's holdings and the model's
            // village id.
            gridView.setAdapter(new HoldingListAdapter(holdingsListFragment.getActivity(), holdingsGroup.holdings, ((VillageEntity) holdingsListFragment.model).getVillageId()));
            gridView.setOnItemClickListener(holdingsListener);
        } else {
            // An alliance row shows the name plus army and distance in compact number format, and
            // has visit and donate buttons.
            AllianceHoldingClickListener allianceHoldingClickListener = this.allianceHoldings;
            AllianceHoldingItem allianceHoldingEntity = (AllianceHoldingItem) item;
            String name = allianceHoldingEntity.getName();
            ((TextView) view.findViewById(R.id.alliance_holding_name_txt_view)).setText(name);
            int army = allianceHoldingEntity.getArmy();
            ((TextView) view.findViewById(R.id.alliance_holding_army_lbl)).setText(allianceHoldingClickListener.presenter.getStringRes(R.string.army));
            Format format = NumberUtils.compactFormat;
            ((TextView) view.findViewById(R.id.alliance_holding_army_txt_view)).setText(format.format(Integer.valueOf(army)));
            int distance = allianceHoldingEntity.getDistance();
            ((TextView) view.findViewById(R.id.alliance_holding_distance_lbl)).setText(allianceHoldingClickListener.presenter.getStringRes(R.string.distance));
            ((TextView) view.findViewById(R.id.alliance_holding_distance_txt_view)).setText(format.format(Integer.valueOf(distance)));
            int id = allianceHoldingEntity.getId();
            Button button = (Button) view.findViewById(R.id.alliance_holding_visit_button);
            button.setText(allianceHoldingClickListener.presenter.getStringRes(R.string.visit));
            // Both buttons carry the holding id as their tag. Visit is handled by the shared
            // alliance listener, while donate gets a new listener that holds this row's item.
            button.setTag(Integer.valueOf(id));
            button.setOnClickListener(allianceHoldingClickListener);
            Button button2 = (Button) view.findViewById(R.id.alliance_holding_donate_button);
            button2.setText(allianceHoldingClickListener.presenter.getStringRes(R.string.donate_army_tab_title));
            button2.setTag(Integer.valueOf(id));
            button2.setOnClickListener(new AllianceDonateListener(allianceHoldingClickListener, allianceHoldingEntity));
        }
    }

    @Override
    public final void setupScrollable(int i) {
    }

    public final void loadArmyTabs(int holdingId, int distance) {
        // Params are created lazily and reused, so later calls overwrite distance and holdingId.
        // holdingId is stored as a string.
        if (this.params == null) {
            this.params = new Bundle();
        }
        this.params.putInt("distance", distance);
        this.params.putString("holdingId", String.valueOf(holdingId));
        // The controller must be a HoldingsController, otherwise this cast throws.
        BasePresenter controller = (HoldingsController) this.controller;
        ((PelveTorArmyAsyncService) AsyncServiceFactory.createAsyncService(PelveTorArmyAsyncService.class,
                new ParamsCallback(this.params, controller.callback))).loadTabs();
        // The tab load is started before closing. Dismissing with state loss allowed keeps it
        // working even after the parent's state has been saved.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof DialogFragment) {
            ((DialogFragment) parentFragment).dismissAllowingStateLoss();
        }
    }
}
