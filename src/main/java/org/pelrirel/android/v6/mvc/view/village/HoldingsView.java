/*
 * Shows a village's holdings as a list whose header holds two tab buttons, personal and alliance;
 * the current tab decides which of two helper views supplies the items, binds each row, and picks
 * the row layout and view type. onCreateView inflates the list and header, onChildLayoutReady
 * wires the tabs and creates the helpers, and onRefreshUi keeps retrying until that has happened,
 * then chooses a tab from the model and settlement type, updates both helpers and lets the base
 * list redraw. Navigation leaves through goToHolding, which calls the registered listener, and
 * goToDonate, which calls the controller.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.village.HoldingsController;
import org.pelrirel.android.v6.mvc.entity.village.HoldingListItem;
import org.pelrirel.android.v6.mvc.entity.village.IAllianceHolding;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public class HoldingsView
		extends
		AbstractListView<VillageEntity, HoldingsController, HoldingListItem>
		implements View.OnClickListener {

	public static final int CONTEXT_USER = 1;
	public static final int CONTEXT_ALLIANCE = 2;

	private ImageButton personalHoldingsTabButton;
	private ImageButton allianceHoldingsTabButton;

	/**
	 * Holds a HoldingsTab value, and the same number is used as the drawer background's drawable
	 * level.
	 */
	private int currentTab = HoldingsTab.NONE;
	private View drawerContentView;

	private OnVillageChangedListener onVillageChangedListener;

	private PersonalHoldingsView personalHoldingsView;
	private AllianceHoldingsView allianceHoldingsView;

	private LayoutInflater containerInflater;
	private View containerView;

	private Handler handler;

	private boolean uiCreated;

	public interface OnVillageChangedListener {
		void onVillageChanged(int villageId, int requestContext,
				boolean autoselect);
	}

	public void setOnVillageChangedListener(
			OnVillageChangedListener onVillageChangedListener) {
		this.onVillageChangedListener = onVillageChangedListener;
	}

	public void setDrawerContent(View vieView) {
		this.drawerContentView = vieView;
	}

	/**
	 * drawerContentView must have been set via setDrawerContent before any tab is selected, and
	 * its background must be a LevelListDrawable with levels 0, 1 and 2.
	 */
	public void setDrawerBackground() {
		((LevelListDrawable) drawerContentView.getBackground())
				.setLevel(currentTab);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int viewLayoutId = R.layout.view_base_list_view_header_footer;
		// Inflates into the base class's viewContainer, not the container argument.
		View view = state.inflateView(inflater, viewContainer, viewLayoutId);
		initHeader(inflater, view);
		observeLayout(view);
		// Kept so that updateTabs can rebuild the header later if it has been dropped.
		containerInflater = inflater;
		containerView = view;

		return view;
	}

	private void initHeader(LayoutInflater inflater, View view) {
		ViewGroup header = (ViewGroup) view.findViewById(R.id.listview_header);
		// Clearing first keeps a rebuild from stacking a second header inside the container.
		header.removeAllViews();
		int headerLayoutResId = R.layout.component_holdings_header;
		// With a non-null root, inflate returns the root itself, so listViewHeader is the
		// listview_header container, which must therefore be a FrameLayout.
		listViewHeader = (FrameLayout) inflater.inflate(headerLayoutResId,
				header);

		setListHeaderListeners(listViewHeader);
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Must run before any selectTab call, which uses both buttons.
		initTabs(view);
		disableDivider();
		personalHoldingsView = new PersonalHoldingsView(this);
		allianceHoldingsView = new AllianceHoldingsView(this);
		// Set last; onRefreshUi does nothing but retry until this is true.
		uiCreated = true;
	}

	@Override
	public void onRefreshUi() {
		// If data arrives before the views exist, retry every 200 ms until onChildLayoutReady has run.
		if (!uiCreated) {
			startUpdateUITask();
		} else {
			// updateTabs sets currentTab before the base refresh, so getItems and the row layout
			// follow the chosen tab.
			updateTabs();
			PelriRelV6App.clearHoldings();
			personalHoldingsView.update();
			allianceHoldingsView.update();
			super.onRefreshUi();
		}
	}

	private void startUpdateUITask() {

		Runnable updateUITask = new Runnable() {
			@Override
			public void run() {
				HoldingsView.this.onRefreshUi();
			}
		};
		// Created on the first retry, bound to the calling thread's looper; onDestroyView clears
		// pending retries so none runs after the view is gone.
		if (handler == null) {
			handler = new Handler();
		}
		handler.postDelayed(updateUITask, 200);
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	private void initTabs(View view) {
		personalHoldingsTabButton = (ImageButton) view
				.findViewById(R.id.personal_holdings_button);
		personalHoldingsTabButton.setOnClickListener(this);
		allianceHoldingsTabButton = (ImageButton) view
				.findViewById(R.id.alliance_hodlings_button);
		allianceHoldingsTabButton.setOnClickListener(this);
	}

	private void updateTabs() {
		// Example: with alliance castles and not in a special settlement, the personal tab is
		// shown; in a special settlement the alliance tab wins; with no alliance holdings but a
		// special settlement, the header is hidden yet the alliance tab is still selected.
		if (hasAllianceHoldings()) {
			// If the header is gone, it is rebuilt, and onChildLayoutReady also recreates both subviews.
			if (listViewHeader == null) {
				initHeader(containerInflater, containerView);
				// Besides re-finding the tab buttons, this replaces both helper views with fresh
				// instances.
				onChildLayoutReady(containerView);
			}
			super.showListHeader();
			selectTab(HoldingsTab.PERSONAL);
		} else {
			selectTab(HoldingsTab.NONE);
			super.hideListHeader();
		}
		boolean isInallianceHolding = PelriRelV6App
				.isSpecialSettlementType(PelriRelV6App.getCurrentSettlementType());
		if (isInallianceHolding) {
			selectTab(HoldingsTab.ALLIANCE);
		}

	}

	private boolean hasAllianceHoldings() {
		VillageEntity.Holdings.Alliance allianceHoldings = model.getHoldings()
				.getAlliance();
		// A missing alliance section counts as none; otherwise one non-empty castle or rally point
		// list is enough.
		return allianceHoldings != null ? hasAllianceCastles(allianceHoldings)
				|| hasAllianceRallyPoints(allianceHoldings) : false;
	}

	private boolean hasAllianceCastles(
			VillageEntity.Holdings.Alliance allianceHoldings) {
		VillageEntity.Holdings.Alliance.CastlesItem[] castles = allianceHoldings
				.getCastles();
		return castles != null && castles.length > 0;
	}

	private boolean hasAllianceRallyPoints(
			VillageEntity.Holdings.Alliance allianceHoldings) {
		VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = allianceHoldings
				.getRallyPoints();
		return rallyPoints != null && rallyPoints.length > 0;
	}

	/**
	 * The casts assume the item came from getItems under the same tab; the NONE tab is bound like
	 * the personal one.
	 */
	protected void prepareItem(View view, int position, HoldingListItem item) {
		switch (currentTab) {
		case HoldingsTab.PERSONAL:
			personalHoldingsView.prepareItem(view, position,
					(PersonalHoldingsView.HoldingsCategory) item);
			break;
		case HoldingsTab.ALLIANCE:
			allianceHoldingsView.prepareItem(view, position,
					(IAllianceHolding) item);
			break;
		default:
			PersonalHoldingsView.HoldingsCategory holdingsCategoryItem = (PersonalHoldingsView.HoldingsCategory) item;
			personalHoldingsView.prepareItem(view, position,
					holdingsCategoryItem);
			break;
		}
	}

	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected HoldingListItem[] getItems() {
		HoldingListItem[] items;
		switch (currentTab) {
		case HoldingsTab.PERSONAL:
			items = personalHoldingsView.getItems();
			break;
		case HoldingsTab.ALLIANCE:
			items = allianceHoldingsView.getItems();
			break;
		default:
			items = personalHoldingsView.getItems();
			break;
		}
		return items;
	}

	protected void setupScrollable(int viewId) {
	}

	@Override
	protected int getListItemViewType(int position) {
		switch (currentTab) {
		case HoldingsTab.ALLIANCE:
			return 1;
		default:
			return 0;
		}
	};

	protected int getListViewTypeCount() {
		return 2;
	}

	protected int getListItemViewLayoutId() {
		switch (currentTab) {
		case HoldingsTab.ALLIANCE:
			return R.layout.component_alliance_holding_list_item;
		default:
			return R.layout.component_personal_holding_list_item;
		}
	}

	@Override
	public void onClick(View v) {
		// The list is refreshed after the tab changes so rows are rebuilt with the new tab's items
		// and layout.
		if (v.getId() == R.id.alliance_hodlings_button) {
			selectTab(HoldingsTab.ALLIANCE);
			refreshListView();
		} else if (v.getId() == R.id.personal_holdings_button) {
			selectTab(HoldingsTab.PERSONAL);
			refreshListView();
		}
	}

	/**
	 * Only the alliance tab shows a list divider; personal and none both mark the personal button
	 * selected. Any other value changes only currentTab and the background level.
	 */
	private void selectTab(int hodlingsTab) {
		currentTab = hodlingsTab;
		switch (hodlingsTab) {
		case HoldingsTab.ALLIANCE:
			allianceHoldingsTabButton.setSelected(true);
			personalHoldingsTabButton.setSelected(false);
			enableDivider();
			setDivider();
			break;
		case HoldingsTab.PERSONAL:
		case HoldingsTab.NONE:
			allianceHoldingsTabButton.setSelected(false);
			personalHoldingsTabButton.setSelected(true);
			disableDivider();

			break;
		}
		setDrawerBackground();
	}

	private void setDivider() {

		Drawable dividerDarawble = getResources().getDrawable(
				R.drawable.vilage_holdings_list_divider);
		super.setDivider(dividerDarawble);
	}


	@Override
	public String getTitle() {
		return null;
	}

	/**
	 * setOnVillageChangedListener must have been called first, or this throws.
	 */
	public void goToHolding(int villageId, int requestedContext,
			boolean autoselect) {
		onVillageChangedListener.onVillageChanged(villageId, requestedContext,
				autoselect);
	}

	/**
	 * params is a shared bundle; each call overwrites distance and holdingId, the id stored as a
	 * string.
	 */
	public void goToDonate(int holdingId, int distance) {
		if (params == null) {
			params = new Bundle();
		}
		params.putInt("distance", distance);
		params.putString("holdingId", String.valueOf(holdingId));
		controller.openDonate(holdingId, params);
	}

	/**
	 * These values are also the drawer background levels set in setDrawerBackground.
	 */
	private interface HoldingsTab {
		int NONE = 0;
		int PERSONAL = 1;
		int ALLIANCE = 2;

	}

	public VillageEntity getModel() {
		return model;
	}

}
