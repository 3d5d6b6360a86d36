/*
 * Hosts one or more tab views supplied by a subclass's TabAdapter and switches between them as
 * child fragments. With a single tab the host takes that tab's own layout and shows no tab bar;
 * with several it builds a bar of buttons whose clicks go to the TabHostController. The controller
 * answers through onTabResult, which swaps the fragment in and parks the tab's data until
 * onModelReady applies it. transactionInProgress is shared between replaceTabContent and
 * onGlobalLayout: results that arrive while a replace still waits for a tab layout pass are
 * dropped.
 */
package org.pelrirel.android.v6.mvc.view.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.lock.BaseLockedFeatureScreen;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.ViewUtils;

public abstract class TabHostFragment extends AbstractView<Serializable, TabHostController<? extends TabHostFragment>> implements ViewTreeObserver.OnGlobalLayoutListener, TabHostController.OnTabChangeListener, TabFragment.TabListener, ViewContract.ResultCallback {

	/**
	 * Keeps the tab bar header layout from being inflated twice into tabBarContainer; onCreateView
	 * resets it because a new view has an empty container.
	 */
	private boolean tabBarInflated;
	public LinearLayout tabBar;
	public LinearLayout tabBarHeader;
	/**
	 * Logical tab index, -1 until a tab is shown; it is not the visual position, which is mirrored
	 * under right-to-left.
	 */
	public int selectedTabIndex = -1;
	public PopupView<? extends Serializable, ? extends Controller> currentTab;
	/**
	 * Set by onTabResult and consumed once by onModelReady.
	 */
	private boolean hasPendingModel;
	private boolean isRtl;
	public TabAdapter adapter;
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View v) {
			// The tag is the logical index set in addTabButton, in both left-to-right and
			// right-to-left order.
			int idx = (Integer) v.getTag();
			selectTab(idx);
			hideKeyboard(v);
		}
	};

	private boolean transactionInProgress = false;

	@Override
	public LockStateListener createWelleViaManager() {
		// Subclasses that have locked tabs return a LockedFeatureListener from
		// updateSettlementInfo; the default is none.
		return updateSettlementInfo();
	}

	public LockedFeatureListener updateSettlementInfo() {
		return null;
	}

	@Override
	public void onGlobalLayout() {
		// Each tab is registered to call this, so the first layout pass after a fragment replace
		// reopens onTabResult.
		transactionInProgress = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Starts a fresh lifecycle with no bar inflated and no model waiting.
		tabBarInflated = hasPendingModel = false;
		// The adapter and tab layout listeners are set up before the superclass onCreate runs.
		adapter = createTabAdapter();
		registerTabLayoutListeners(adapter);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Params saved by onSaveInstanceState replace the current ones only when present.
			final Bundle savedParams = savedInstanceState.getBundle("paramsToRestore");
			if (savedParams != null) {
				params = savedParams;
			}
		}
		((TabHostController) controller).setCallback(this);
		((TabHostController) controller).setTabParams(params);
	}

	private void registerTabLayoutListeners(final TabAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every tab must be an AbstractView for this cast to succeed.
			AbstractView tab = (AbstractView) adapter.getTab(i);
			tab.addGlobalLayoutListener(this);
		}
	}

	@Override
	public int getViewId() {
		int layoutId = R.layout.view_tab_host;
		// A single-tab host uses that tab's layout directly, falling back to view_tab_host if the
		// tab is null.
		if (adapter.getCount() == 1) {
			PopupView<?, ?> tabView = adapter.getTab(0);
			if (tabView != null) {
				layoutId = tabView.getViewId();
			}
		}
		return layoutId;
	}

	public final void selectTab(int idx) {
		// The switch itself happens later, when the controller calls back into onTabResult.
		disableLayout();
		((TabHostController) controller).selectTab(idx);
	}

	@Override
	public final boolean isSettlementView() {
		PopupView<? extends Serializable, ? extends Controller> tabView = getCurrentTab();
		boolean isSwipeable = false;
		if (tabView != null) {
			isSwipeable = tabView.isSettlementView();
		}
		return isSwipeable;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A recreated view has a new, empty tab bar container.
		tabBarInflated = false;
		isRtl = LanguageUtils.rightToLeft;
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		attachTabListeners();
		// A single tab becomes current at once; otherwise the saved "arg_selected_tab" is used,
		// and any value at or above the count falls back to 0, e.g. 5 with 3 tabs shows tab 0.
		if (adapter.getCount() == 1) {
			currentTab = adapter.getTab(0);
		} else {
			int i = 0;
			if (params != null) {
				i = params.getInt("arg_selected_tab", 0);
				if (i >= adapter.getCount()) {
					i = 0;
				}
			}
			showTab(i, false);
		}
		return view;
	}

	@Override
	protected final View inflateChildLayout(LayoutInflater inflater) {
		View view;
		// With one tab, the tab fragment fills view_container and no child layout is returned.
		if (adapter.getCount() == 1) {
			@SuppressWarnings("unchecked")
			PopupView<? extends Serializable, ? extends Controller> tab = (PopupView<? extends Serializable, ? extends Controller>) adapter.getTab(0);
			replaceTabContent(R.id.view_container, tab);
			view = null;
		} else {
			view = super.inflateChildLayout(inflater);
		}
		return view;
	}

	private void attachTabListeners() {
		// Every tab reports view creation, tab events, closing and loader changes back to this
		// host.
		for (PopupView<? extends Serializable, ? extends Controller> item : adapter.tabs) {
			item.setOnViewCreatedListener(this);
			item.setTabListener((TabFragment.TabListener) this);
			item.setOnViewClosedListener(onViewClosedListener);
			item.setOnLoaderListener(onLoaderListener);
		}
	}

	@Override
	public void inflateHeader(LayoutInflater inflater, ViewGroup view) {
		super.inflateHeader(inflater, view);
		// The host shows no header or footer of its own; the tabs supply them.
		hideHeader();
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater, ViewGroup view) {
		super.inflateFooter(inflater, view);
		hideFooter();
	}

	@Override
	public void onChildLayoutReady(View view) {
		ImageView backgroundImage = (ImageView) view.findViewById(R.id.base_background_image);
		// The host's background image is hidden.
		if (backgroundImage != null)
			backgroundImage.setVisibility(View.GONE);
		setupTabs();
		if (currentTab != null) {
			// The current tab styles the host view unless a zoom animation is running.
			if (!hasZoomAnimation) {
				currentTab.applyViewStyle(view);
			}
			currentTab.setLoading(loading);
		}
	}

	private void showTab(final int idx, boolean fromCallback) {
		// Does nothing for a single-tab host, since that tab never changes.
		if (adapter.getCount() != 1) {
			PopupView<? extends Serializable, ? extends Controller> tabContent = adapter.getTab(idx);
			// After the host's state is saved the replacement cannot be committed, so the shown
			// tab and index stay as they are.
			if (tabContent != null && !isStateSaved()) {
				replaceTabContent(R.id.view_tab_content, tabContent);
				// The outgoing tab is told about the incoming one before currentTab is reassigned.
				if (currentTab != null) {
					currentTab.attachTo(params, tabContent);
				}
				currentTab = tabContent;
				selectedTabIndex = idx;

			// If the bar is not built yet, setupTabs highlights selectedTabIndex when it builds
			// it.
			if (tabBar != null) {
					updateTabButtons(selectedTabIndex);
				}
			}
		}
	}

	private void replaceTabContent(int containerId,
			PopupView<? extends Serializable, ? extends Controller> tabContent) {
		// Stays true until a tab's next global layout pass resets it in onGlobalLayout.
		transactionInProgress = true;
		try {
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.disallowAddToBackStack();
			transaction.replace(containerId, (Fragment)tabContent);
			transaction.commit();
			// Runs the commit now so the new tab is attached before showTab continues; an
			// IllegalStateException from the commit is printed and ignored.
			fragmentManager.executePendingTransactions();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void updateTabButtons(int selectedIdx) {
		if (isRtl()) {
			// Converts the logical index to a child position, e.g. 3 buttons, logical 0 becomes
			// child 2.
			selectedIdx = tabBar.getChildCount() - 1 - selectedIdx;
		}
		int tabCount = tabBar.getChildCount();
		Resources res;
		// Falls back to application resources when the fragment is not added.
		if (isAdded()) {
			res = getResources();
		} else {
			res = PelriRelV6App.getInstance().getResources();
		}
		for (int i = 0; i < tabCount; i++) {
			View tab = tabBar.getChildAt(i);
			int bgrRes;
			int textColor;
			boolean selected;
			if (selectedIdx == i) {
				bgrRes = R.drawable.img_tab_button_active;
				textColor = res.getColor(R.color.TextColorInDefaultBackground);
				selected = true;
			} else {
				bgrRes = R.drawable.img_tab_button_inactive;
				textColor = res.getColor(R.color.TextColorInactiveTab);
				selected = false;
			}
			tab.setBackgroundResource(bgrRes);
			if (tab instanceof Button) {
				((Button) tab).setTextColor(textColor);
			}
			tab.setSelected(selected);

		}
	}

	private void setupTabs() {
		if (adapter.getCount() != 1) {
			inflateTabBar();
			if (isRtl()) {
				// Adds buttons last to first so the first tab ends up rightmost, each tagged with
				// its logical index i.
				for (int i = adapter.getCount() - 1; i >= 0; i--) {
					addTabButton(i, adapter.getTab(i));
				}
			} else {
				int idx = 0;
				for (PopupView<? extends Serializable, ? extends Controller> item : adapter.tabs) {
					// addTabButton returns the next index, which counts the tabs.
					idx = addTabButton(idx, item);
				}
			}
			updateTabButtons(selectedTabIndex);
		}
	}

	public void inflateTabBar() {
		if (!tabBarInflated) {
			// The header layout is inflated once, but the bar lookups run on every call.
			getActivity().getLayoutInflater().inflate(R.layout.component_base_screen_tab_bar_header, tabBarContainer);
			tabBarContainer.setVisibility(View.VISIBLE);
			tabBarInflated = true;
		}
		tabBar = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar);
		tabBarHeader = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar_header);
	}

	private int addTabButton(int idx, PopupView<? extends Serializable, ? extends Controller> item) {
		View tabButtonView = adapter.createTabView(item);
		tabButtonView.setTag(idx);
		tabButtonView.setOnClickListener(tabClickListener);
		// Zero width with weight 1 gives every button an equal share of the bar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.f);
		params.gravity = Gravity.BOTTOM;
		tabButtonView.setLayoutParams(params);
		tabBar.addView(tabButtonView);
		return idx + 1;
	}

	@Override
	public void onRefreshUi() {
		// "arg_change_tab" is one-shot: it is removed before selecting so later refreshes do not
		// repeat it, and an index above count - 1 throws.
		if (params != null && params.containsKey("arg_change_tab")) {
			int newTabIndx = params.getInt("arg_change_tab");
			if (newTabIndx > adapter.getCount() - 1) {
				throw new IllegalArgumentException("Invalid param");
			}
			params.remove("arg_change_tab");
			((TabHostController) controller).selectTab(newTabIndx);
		} else {
			PopupView<? extends Serializable, ? extends Controller> tabView = getCurrentTab();
			// State is restored only into a tab fragment that is currently added.
			boolean tabViewAttached = ((Fragment) tabView).isAdded();
			if (tabViewAttached) {
				tabView.restoreState(model, params);
			}
		}
	}

	private PopupView<? extends Serializable, ? extends Controller> getCurrentTab() {
		PopupView<? extends Serializable, ? extends Controller> tabView;
		// A single-tab adapter always yields tab 0, whatever currentTab holds.
		if (adapter != null && adapter.getCount() == 1) {
			tabView = adapter.getTab(0);
		} else {
			tabView = currentTab;
		}
		return tabView;
	}

	@Override
	public void closeViewIfIdle() {
		// Does nothing while animating; otherwise the current tab decides, or the host closes
		// itself when there is none.
		if (!isAnimating) {
			PopupView<? extends Serializable, ? extends Controller> tabView = getCurrentTab();
			if (tabView != null) {
				tabView.closeViewIfIdle();
			} else {
				super.closeViewIfIdle();
			}
		}
	}

	public final Button createTabButton(String text) {
		final Button tab;
		// Returns null when not attached to an activity.
		if (getActivity() == null) {
			tab = null;
		} else {
			tab = new Button(getActivity());
			int maxHeight = (int) getResources().getDimension(R.dimen.tab_button_maximum_height);
			tab.setMaxHeight(maxHeight);
			tab.setText(text);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		}
		return tab;
	}

	public final Button createTabButtonWithIcon(String text, int drawableId) {
		final Button tab = createTabButton(text);
		if (drawableId != -1) {
			// -1 means no icon; with text the icon sits to its right, without text below it.
			if (text != null && !text.isEmpty()) {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
			} else {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableId);
			}
		}
		return tab;
	}

	public final ImageButton createIconButton(int drawableId) {
		final ImageButton tab = new ImageButton(getActivity());
		tab.setBackgroundResource(R.drawable.button_default_selector);
		tab.setImageResource(drawableId);
		LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A dp2 right margin separates adjacent icon buttons.
		int matginInPx = getResources().getDimensionPixelSize(R.dimen.dp2);
		tabLayoutParams.rightMargin = matginInPx;
		tab.setLayoutParams(tabLayoutParams);
		return tab;
	}

	@Override
	public void onTabResult(int targetIdx, Serializable tabData) {
		stopLoader();
		// Drops the result when that tab is already shown or a replace is still waiting for
		// layout; otherwise the data is kept as the model until onModelReady.
		if (selectedTabIndex != targetIdx && !transactionInProgress) {
			showTab(targetIdx, true);
			model = tabData;
			hasPendingModel = true;
		}
	}

	@Override
	public void onModelReady() {
		if (hasPendingModel) {
			// The pending flag is cleared even when no model arrived, so a model is applied at
			// most once.
			if (model != null) {
				updateModel(model);

				onRefreshUi();
			}
			hasPendingModel = false;
		}
	}

	public abstract TabAdapter createTabAdapter();

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public void onRefresh(Bundle params) {
		super.onTabStarted();
		// Re-enables the layout that selectTab disabled, then forwards the refresh to the current
		// tab.
		enableLayout();
		stopLoader();
		currentTab.onRefresh(params);
	}

	@Override
	public final void showNoConnection() {
		currentTab.showNoConnection();
	}

	@Override
	public void onConnectionRestored() {
		currentTab.onConnectionRestored();
	}

	/**
	 * Supplies the tab views and their bar buttons; the list reference is stored as given and must
	 * hold at least one tab.
	 */
	public abstract static class TabAdapter {

		List<PopupView<? extends Serializable, ? extends Controller>> tabs;

		public TabAdapter(List items) {
			if (items == null || items.size() == 0) {
				throw new IllegalArgumentException("The adapter must have at least one tab");
			}
			tabs = items;
		}

		public final int getCount() {
			return tabs.size();
		}

		public final PopupView<? extends Serializable, ? extends Controller> getTab(int index) {
			return tabs.get(index);
		}

		public abstract View createTabView(PopupView<? extends Serializable, ? extends Controller> tab);

	}

	@Override
	public final void onNextProvince() {
		// The current tab must be a TabFragment to receive province navigation.
		if (currentTab != null) {
			((TabFragment) currentTab).onNextProvince();
		}
	}

	@Override
	public final void onPreviousProvince() {
		if (currentTab != null) {
			((TabFragment) currentTab).onPreviousProvince();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (params != null) {
			// Stored under the key that onCreate reads back.
			outState.putBundle("paramsToRestore", params);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void refresh() {
		stopLoader();
	}

	@Override
	public final void onTabStopped() {
		super.onTabStopped();
	}

	@Override
	public final void onTabStarted() {
		super.onTabStarted();
	}

	@Override
	protected final boolean isCustomLayout() {
		return true;
	}

	@Override
	protected final void setupPreloader(ViewGroup view) {
		super.setupPreloader(view);
		// The host's preloader stays hidden; updateLoadingState shows loading by disabling the tab
		// buttons instead.
		preloader.setVisibility(View.GONE);
	}

	@Override
	protected final void updateLoadingState() {
		if (tabBar != null) {
			if (loading) {
				ViewUtils.disableChildren(tabBar);
			} else {
				ViewUtils.enableChildren(tabBar);
			}
		}
		updateFooterVisibility();
	}

	public final void reloadTabs() {
		// Rebuilds the adapter and bar buttons; tabBar must already exist, and currentTab and
		// selectedTabIndex are left unchanged.
		adapter = createTabAdapter();
		registerTabLayoutListeners(adapter);
		tabBar.removeAllViews();
		setupTabs();
		attachTabListeners();
	}

	@Override
	protected final int getDefaultVisibility() {
		// The host starts invisible.
		return View.INVISIBLE;
	}

	public boolean isRtl() {
		return isRtl;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment tabFragment = (Fragment) getCurrentTab();
		// Activity results reach the current tab only while it is added.
		if (tabFragment.isAdded()) {
			tabFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void resetBackgroundPadding() {
		super.resetBackgroundPadding();
	}

	/**
	 * Inner class bound to this host's tabBar; it maps a feature to a logical tab index, checks it
	 * against the button count and mirrors it under right-to-left. A locked tab gets a padlock
	 * drawable and a lock dialog, an unlocked one gets its normal click listener back, and
	 * clearLocks does nothing.
	 */
	public abstract class LockedFeatureListener extends BaseLockedFeatureScreen {

		public abstract int getFeatureTabIndex(LevelsReward feature);

		@Override
		public final void applyWelleVia(LevelsReward feature, GlobalData.LockedFeatureInfo info, boolean locked) {
			if (tabBar != null) {
				int index = getFeatureTabIndex(feature);
				if (index >= 0 && index < tabBar.getChildCount()) {
					if (isRtl()) {
						index = tabBar.getChildCount() - 1 - index;
					}
					View tab = tabBar.getChildAt(index);
					if (locked) {
						if (tab instanceof Button) {
							Button button = (Button) tab;
							button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.padlock_circle, 0);
						} else if (tab instanceof ImageButton) {
							ImageButton imageButton = (ImageButton) tab;
							imageButton.setImageResource(R.drawable.padlock_circle);
						}
						bindLockDialog(feature, info, TabHostFragment.this.getFragmentManager(), tab);
					} else {
						tab.setOnClickListener(tabClickListener);
					}
				}
			}
		}

		@Override
		public final void clearLocks() {
		}
	}
}
