/*
 * Hosts several tab fragments inside one view, or just one tab, and swaps the visible tab fragment
 * as tabs are chosen. onCreate builds the TabAdapter and wires each tab's layout listener.
 * onCreateView registers the tab listeners and picks the first tab, and once the child layout is
 * ready setupTabs adds one button per tab. A click goes to the controller, which reports back
 * through onItemResult. That calls selectTab, which replaces the child fragment and restyles the
 * buttons. switchingTab is set while a replacement is under way and cleared by the next global
 * layout of a tab, and results that arrive meanwhile are ignored.
 */
package app.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.StringFormatter;

import wellevia.WelleViaBase;

/**
 * A fragment that shows a tab layout and changes the current tab content 
 * based on the tabs selected.
 * 
 * This fragment is also capable of showing a single tab only.
 */
public abstract class TabHostFragment extends AbstractView<Serializable,
		ForkedViewController<? extends TabHostFragment>> implements ForkedViewController.ItemResultHandler,
		ViewContract.ResultCallback, BaseMvcFragment.Listener, ViewTreeObserver.OnGlobalLayoutListener {

	public LinearLayout tabBarHeader;
	public LinearLayout tabBar;
	public TabAdapter tabAdapter;
	public TabContent<? extends Serializable, ? extends ScreenNavigator> currentTab;
	public int selectedTab = -1;
	public boolean tabBarInflated;
	public boolean pendingModelUpdate;
	public TextView topInfoText;

	public boolean reversedTabOrder;

	/**
	 * The tag read here is the tab index that addTabButton stored. Clicks go to the controller
	 * rather than straight to selectTab.
	 */
	public final View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int tabIndex = (int) v.getTag();
			onTabClicked(tabIndex);
			hideKeyboard(v);
		}
	};

	/**
	 * Set by showTabFragment and cleared by onGlobalLayout, which every tab's layout listener
	 * calls. While it is true, onItemResult drops incoming results.
	 */
	public boolean switchingTab = false;

	/**
	 * simply adds tab buttons to the layout and sets the click listeners
	 * setupTabs is expected to be called on an existing view.
	 */
	public final void setupTabs() {
		// A single-tab host gets no tab bar, because its tab is placed straight into the view
		// container by inflateChildLayout.
		if (tabAdapter == null || tabAdapter.tabs.size() == 1) return;

		inflateTabBar();

		int i = 0;
		// In reversed order the buttons are added from the last tab down, each tagged with its own
		// index. With 3 tabs the children hold tabs 2, 1, 0, so tag and click index still match
		// the tab while the child position does not.
		if (isReversedTabOrder()) {
			for (i = tabAdapter.tabs.size() - 1; i >= 0; i--) {
				addTabButton(i, tabAdapter.getTab(i));
			}
		} else {
			for (TabContent<? extends Serializable, ? extends ScreenNavigator> tabView :
				tabAdapter.tabs) {
				// addTabButton tags the button with i and returns i + 1, which is the next tab's
				// index.
				i = addTabButton(i, tabView);
			}
		}

		// Update the styles for the selected tab
		updateTabStyles(selectedTab);
	}

	/**
	 * Override this to control the view that contains the tabs
	 */
	public void inflateTabBar() {
		// Inflate the tab bar header only once
		if (!tabBarInflated) {
			// The header goes into tabBarContainer only on the first call. Later calls just look
			// up the bar, header and info text again.
			getActivity().getLayoutInflater()
					.inflate(R.layout.component_base_screen_tab_bar_header, tabBarContainer);
			tabBarContainer.setVisibility(View.VISIBLE);
			tabBarInflated = true;
		}

		// Initialize ui components
		tabBar = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar);
		tabBarHeader = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar_header);
		topInfoText = (TextView) tabBarContainer.findViewById(R.id.top_info_message);
	}

	public boolean isReversedTabOrder() {
		return reversedTabOrder;
	}

	public final boolean isStateTransitionEnabled() {
		return false;
	}

	/**
	 * Tab selection is handed to the controller's showTab, so the host selects a tab only once the
	 * controller's result comes back.
	 */
	public final void onTabClicked(final int tabIndex) {
		playSoundFx();
		controller.showTab(tabIndex);
	}

	@Override
	public void onModelReady() {
		// Set by onItemResult after a tab switch, so the model it stored is applied once the model
		// is ready. The flag is cleared even when no model is present.
		if (pendingModelUpdate) {
			if (model != null) {
				updateModel(model);
				showPendingMessages();
			}

			pendingModelUpdate = false;
		}
	}

	/**
	 * Sets the selected tab
	 *
	 * @param tabIndex The tab index (starting from 0)
	 * @param replace not used
	 */
	public final void selectTab(final int tabIndex, final boolean replace) {
		if (tabAdapter == null || tabAdapter.tabs.size() == 1) return;

		final TabContent<? extends Serializable, ? extends ScreenNavigator> nextTab =
				tabAdapter.getTab(tabIndex);

		if (nextTab == null) return;

		// After the host's state is saved the replacement cannot be committed, so the shown tab
		// and index stay as they are.
		if (isStateSaved()) return;

		// The new fragment is committed and attached before the old tab is told about the change,
		// and before currentTab and selectedTab move on.
		showTabFragment(R.id.view_tab_content, nextTab);

		TabContent<? extends Serializable, ? extends ScreenNavigator> lastTab =
				currentTab;

		if (lastTab != null) {
			lastTab.onTabChanged(params, nextTab);
		}

		currentTab = nextTab;
		selectedTab = tabIndex;

		// tabBar exists only after inflateTabBar. When onCreateView selects the first tab it may
		// not exist yet, and then setupTabs applies the styles later from selectedTab.
		if (tabBar != null) {
			updateTabStyles(tabIndex);
		}
	}

	public void updateTabStyles(int tabIndex) {
		if (isReversedTabOrder()) {
			// Maps a tab index to its child position when reversed. With 3 children, tab 0 becomes
			// position 2 and tab 2 becomes position 0.
			tabIndex = tabBar.getChildCount() - 1 - tabIndex;
		}

		final int tabCount = tabBar.getChildCount();
		// When the fragment is detached, colours come from the application's resources.
		final Resources resources = isAdded() ? getResources() : PelriRelV6App.instance.getResources();
		for (int i = 0; i < tabCount; i++) {
			View currentTabView = tabBar.getChildAt(i);
			final boolean active = (tabIndex == i);
			int textColor;
			int backgroundColor;
			boolean checked;
			if (active) {
				textColor = resources.getColor(R.color.TextColorInDefaultBackground);
				backgroundColor = R.drawable.img_tab_button_active;
				checked = true;
			} else {
				textColor = resources.getColor(R.color.TextColorInactiveTab);
				backgroundColor = R.drawable.img_tab_button_inactive;
				checked = false;
			}
			currentTabView.setBackgroundResource(backgroundColor);
			if (currentTabView instanceof Button) {
				((Button) currentTabView).setTextColor(textColor);
			}
			currentTabView.setSelected(checked);
		}
	}

	@Override
	public final int getDefaultVisibility() {
		return View.INVISIBLE;
	}

	public final int addTabButton(int index,
			TabContent<? extends Serializable, ? extends ScreenNavigator> view) {
		View tabView = tabAdapter.createTabView(view);
		// The tag is the pre-increment index, which the click listener later reads. The caller
		// gets the incremented value.
		tabView.setTag(index++);
		tabView.setOnClickListener(tabClickListener);
		tabView.setLayoutParams(createTabLayoutParams());
		tabBar.addView(tabView);
		return index;
	}

	public LinearLayout.LayoutParams createTabLayoutParams() {
		// Zero width with weight 1 gives every tab button an equal share of the bar's width.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		layoutParams.gravity = Gravity.BOTTOM;
		return layoutParams;
	}

	public final Button createTabButton(String title) {
		// Returns null when the fragment has no activity, for example after it is detached.
		if (getActivity() == null)
		{
			return null;
		}
		final Button tabButton = new Button(getActivity());
		tabButton.setMaxHeight((int) getResources().getDimension(R.dimen.tab_button_maximum_height));
		tabButton.setText(title);
		tabButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		return tabButton;
	}

	@Override
	public LockedTabListener createWelleViaManager() {
		return null;
	}

	public final void onCancel() {
		TabContent<? extends Serializable, ? extends ScreenNavigator> tab =
				currentTab;
		if (tab != null) {
			tab.onCancel();
		}
	}

	public final Button createIconTabButton(int iconResource, String title) {
		Button tabButton = createTabButton(title);
		// An iconResource of -1 means no icon. A titled button gets the icon to the right of its
		// text, and an untitled one gets it in the bottom slot.
		if (iconResource != -1)
		{
			if (title != null && !"".equals(title))
			{
				tabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0);
			} else
			{
				tabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconResource);
			}
		}
		return tabButton;
	}

	public ImageButton createImageButton(int resId) {
		ImageButton imageButton = new ImageButton(getActivity());
		imageButton.setBackgroundResource(R.drawable.button_default_selector);
		imageButton.setImageResource(resId);
		LinearLayout.LayoutParams headerButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		headerButtonParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
		imageButton.setLayoutParams(headerButtonParams);
		return imageButton;
	}

	public final boolean hasLockOverlay() {
		return true;
	}

	public final TabContent<? extends Serializable, ? extends ScreenNavigator> getCurrentTab() {
		// With a single tab, tab 0 is returned even when currentTab was never set.
		if (tabAdapter != null && tabAdapter.tabs.size() == 1) {
			return tabAdapter.getTab(0);
		}

		return currentTab;
	}

	@Override
	public final void onNextProvince() {
		TabContent<? extends Serializable, ? extends ScreenNavigator> t = currentTab;
		if (t != null) {
			((BaseMvcFragment) t).onNextProvince();
		}
	}

	@Override
	public final void onPreviousProvince() {
		TabContent<? extends Serializable, ? extends ScreenNavigator> t = currentTab;
		if (t != null) {
			((BaseMvcFragment) t).onPreviousProvince();
		}
	}

	@Override
	public void onItemResult(Serializable model, int tabIndex) {
		stopLoader();

		// Nothing happens when the tab is already shown or a switch is still waiting for its
		// layout. The loader is stopped either way.
		if (selectedTab == tabIndex || switchingTab) return;

		selectTab(tabIndex, true);
		// The model is stored after the switch, and pendingModelUpdate makes onModelReady apply it
		// later.
		this.model = model;
		pendingModelUpdate = true;
	}

	@Override
	public void closeView() {
		// Requests are ignored while the host animates or is not added or visible. Otherwise the
		// current tab closes itself, and only a missing tab falls back to closing the host.
		if (isAnimating || !isAdded() || !isVisible()) return;

		TabContent<? extends Serializable, ? extends ScreenNavigator> tab = getCurrentTab();
		if (tab != null) {
			tab.closeView();
		} else {
			super.closeView();
		}
	}

	@Override
	public final void onConnectionRestored() {
		TabContent<? extends Serializable, ? extends ScreenNavigator> retryableTab =
				currentTab;
		if (retryableTab != null) {
			retryableTab.onConnectionRestored();
		}
	}

	@Override
	public final View inflateChildLayout(LayoutInflater inflater) {
		// A single tab replaces the view container directly, and no host child layout is inflated,
		// so null is returned.
		if (tabAdapter != null && tabAdapter.tabs.size() == 1) {
			showTabFragment(R.id.view_container, tabAdapter.getTab(0));
			return null;
		}

		return super.inflateChildLayout(inflater);
	}

	@Override
	public int getViewId() {
		return getLayoutResId();
	}

	public int getLayoutResId() {
		// A single-tab host takes the tab's own layout. Otherwise it uses the tab host layout,
		// which holds view_tab_content.
		if (tabAdapter != null && tabAdapter.tabs.size() == 1) {
			TabContent<? extends Serializable, ? extends ScreenNavigator> tab =
					tabAdapter.getTab(0);
			if (tab != null) {
				return tab.getLayoutResId();
			}
		}

		return R.layout.view_tab_host;
	}

	@Override
	public void onRefresh(Bundle savedInstanceState) {
		onTabStarted();

		enableLayout();
		stopLoader();
		TabContent<? extends Serializable, ? extends ScreenNavigator> tab =
				currentTab;
		if (tab != null) {
			tab.onRefresh(savedInstanceState);
		}
	}

	public final void showTabFragment(int tabContentId,
			TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {

		// This stays true until a tab reports a global layout, including when the commit below
		// throws and is only printed.
		switchingTab = true;

		try {
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Tab swaps are kept out of the back stack, so Back does not step through previously
			// shown tabs.
			transaction.disallowAddToBackStack();
			transaction.replace(tabContentId, (Fragment) tab);
			transaction.commit();

			// Runs the replace at once, so the tab fragment is attached before selectTab notifies
			// the previous tab.
			fragmentManager.executePendingTransactions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isTransparent() {
		TabContent<? extends Serializable, ? extends ScreenNavigator> tab = getCurrentTab();
		if (tab != null) {
			return tab.isTransparent();
		}
		return false;
	}

	/**
	 * Called once, during onCreate
	 *
	 * @return the tab adapter to be configured in this component
	 */
	public abstract TabAdapter createTabAdapter();

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup viewRoot) {
		super.inflateFooter(inflater, viewRoot);
		hideFooter();
	}

	@Override
	public void inflateHeader(LayoutInflater inflater, ViewGroup viewRoot) {
		super.inflateHeader(inflater, viewRoot);
		hideHeader();
	}

	@Override
	public final void setupPreloader(ViewGroup viewRoot) {
		super.setupPreloader(viewRoot);

		preloader.setVisibility(View.GONE);
	}

	@Override
	public final void updateLoadingState() {
		if (tabBar != null) {
			// Disable the tab bar when the content is loading
			if (loading) {
				// Tab buttons are disabled while content loads, so the tab cannot change mid-load.
				ViewUtils.disableChildren(tabBar);
			} else {
				ViewUtils.enableChildren(tabBar);
			}
		}

		updateFooterVisibility();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Fragment currentFragment = (Fragment) getCurrentTab();

		if (currentFragment.isAdded()) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		tabBarInflated = false;
		pendingModelUpdate = false;

		// Create the tab adapter and listen for the global layout of each tab
		tabAdapter = createTabAdapter();
		for (int i = 0; i < tabAdapter.tabs.size(); i++) {
			((AbstractView<?, ?>) tabAdapter.getTab(i)).addGlobalLayoutListener(this);
		}

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// The params saved by onSaveInstanceState under paramsToRestore take precedence over
			// those set by super.onCreate.
			Bundle restoredParams = savedInstanceState.getBundle("paramsToRestore");
			if (restoredParams != null) {
				params = restoredParams;
			}
		}

		ForkedViewController forkedController = (ForkedViewController) controller;
		// Makes the controller report tab results to onItemResult and passes it the current
		// params.
		forkedController.resultHandler = this;
		forkedController.extras = params;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read by setupTabs, updateTabStyles and LockedTabListener to decide whether child
		// positions run right-to-left.
		reversedTabOrder = StringFormatter.isRtl;

		View view = super.onCreateView(inflater, container, savedInstanceState);

		registerTabListeners();

		if (tabAdapter != null) {
			if (tabAdapter.tabs.size() == 1) {
				currentTab = tabAdapter.getTab(0);
			} else {
				int selectedTab = 0;
				if (params != null) {
					// The tab index comes from arg_selected_tab, defaulting to 0. A value not
					// below the tab count also falls back to 0.
					final int selectedTabParam = params.getInt("arg_selected_tab", 0);
					if (selectedTabParam < tabAdapter.tabs.size()) {
						selectedTab = selectedTabParam;
					}
				}

				selectTab(selectedTab, false);
			}
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		// The adapter and its tab list are released with the view, and onCreate builds a new
		// adapter via createTabAdapter.
		currentTab = null;

		if (tabAdapter != null) {
			if (tabAdapter.tabs != null) {
				tabAdapter.tabs.clear();
				tabAdapter.tabs = null;
			}
			tabAdapter = null;
		}

		super.onDestroyView();
	}

	/**
	 * A dialog of a tab was dismissed: the host takes input again, as a view does when its own
	 * dialog closes.
	 */
	@Override
	public void onDismissed() {
		onTabStarted();
	}

	@Override
	public final void onGlobalLayout() {
		switchingTab = false;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		if (params != null) {
			outState.putBundle("paramsToRestore", params);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Runs once the child layout exists, which is when setupViews adds the tab buttons.
		setupViews(view);
	}

	public void setupViews(View view) {
		ImageView backgroundImage = (ImageView) view.findViewById(R.id.base_background_image);
		if (backgroundImage != null) {
			backgroundImage.setVisibility(View.GONE);
		}
		setupTabs();
		TabContent<? extends Serializable, ? extends ScreenNavigator> tab = currentTab;
		if (tab != null) {
			// The tab binds the view itself only when there is no zoom animation. It gets the
			// host's loading state in both cases.
			if (!hasZoomAnimation) {
				tab.bindView(view);
			}
			currentTab.setLoading(loading);
		}
	}

	@Override
	public void onRefreshUi() {
		refreshViewContent();
	}

	public void refreshViewContent() {
		// arg_change_tab is removed once it is read, so it switches tabs only once. An index above
		// the last tab throws IllegalArgumentException.
		if (params != null && params.containsKey("arg_change_tab")) {
			int tabIndex = params.getInt("arg_change_tab");
			if (tabIndex > tabAdapter.tabs.size() - 1) {
				throw new IllegalArgumentException("Invalid param");
			}
			params.remove("arg_change_tab");
			controller.showTab(tabIndex);
			return;
		}
		TabContent<? extends Serializable, ? extends ScreenNavigator> tab = getCurrentTab();
		AbstractView tabView = (AbstractView) tab;
		// A tab whose UI is not initialised receives the params and model directly, but only if it
		// declares no model class or the model is an instance of it. Other tabs that are already
		// added get setModelAndParams.
		if (tabView != null && !tabView.isInitUIInvoked && model != null
				&& (tabView.modelClass == null || tabView.modelClass.isInstance(model))) {
			// a tab not laid out yet shows the model once it is (AbstractView.initUiOnce), as
			// app/mvc/view/TabHostFragment.showTab hands it to a tab not yet added
			tabView.setParams(params);
			tabView.model = model;
		} else if (tab != null && ((Fragment) tab).isAdded()) {
			tab.setModelAndParams(model, params);
		}
	}

	/**
	 * Adds the necessary listeners to all tabContent Views created by {@link #createTabAdapter()}
	 */
	public final void registerTabListeners() {
		if (tabAdapter != null) {
			for (TabContent<? extends Serializable, ? extends ScreenNavigator> mvc_tab :
					tabAdapter.tabs) {
				// Every tab reports view creation and parent events to this host and shares the
				// host's view-closed and loader listeners.
				mvc_tab.setOnViewCreatedListener(this);
				mvc_tab.setParentListener(this);
				mvc_tab.setOnViewClosedListener(onViewClosedListener);
				mvc_tab.setOnLoaderListener(onLoaderListener);
			}
		}
	}

	/**
	 * Abstract base class for any {@link TabAdapter}.
	 * It takes care of creating the views from the contained tabs, while
	 * showing the correct content is the job of the containing {@link TabHostFragment}
	 * class.
	 */
	public static abstract class TabAdapter {

		public List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs;

		public TabAdapter(List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs) {
			// An empty or null list is rejected, so getTab(0) always has a tab to return.
			if (tabs == null || tabs.size() == 0) {
				throw new IllegalArgumentException("The adapter must have at least one tab");
			}

			this.tabs = tabs;
		}

		public final TabContent<? extends Serializable, ? extends ScreenNavigator> getTab(int index) {
			return tabs.get(index);
		}

		// subclasses *can* decide which button to show depending on the fragment in question
		public abstract View createTabView(TabContent<? extends Serializable,
				? extends ScreenNavigator> tabContent);
	}

	/**
	 * An inner class, so it works on the host's tabBar and reversed order.
	 */
	public abstract class LockedTabListener extends WelleViaBase {

		public abstract int getTabIndex(LevelsReward reward);

		@Override
		public final void init() {
		}

		@Override
		public final void applyLockState(final LevelsReward reward, GlobalData.LockedFeatureInfo lockedFeatureInfo, final boolean locked) {
			if (tabBar == null) {
				return;
			}

			int tabIndex = getTabIndex(reward);
			// getTabIndex gives a tab index. It is checked against the child count first and then
			// mapped to a child position when reversed, as updateTabStyles does.
			if (tabIndex >= 0 && tabIndex < tabBar.getChildCount()) {
				if (isReversedTabOrder()) {
					tabIndex = tabBar.getChildCount() - 1 - tabIndex;
				}
				View child = tabBar.getChildAt(tabIndex);
				if (locked) {
					// A locked text tab shows the padlock to the right of its title, and an image
					// tab has its image replaced by the padlock. Any other view type gets only the
					// lock dialog setup.
					if (child instanceof Button) {
						((Button) child).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.padlock_circle, 0);
					} else if (child instanceof ImageButton) {
						((ImageButton) child).setImageResource(R.drawable.padlock_circle);
					}
					setupLockDialog(reward, lockedFeatureInfo, getFragmentManager(), child);
				} else {
					// On unlock, the host's normal tab click handling is put back.
					child.setOnClickListener(tabClickListener);
				}
			}
		}
	}
}
