/*
 * Hosts one or more tab fragments supplied by a TabAdapter and switches between them through its
 * controller. With a single tab, the host takes on that tab's layout, places the tab fragment in
 * view_container and shows no tab bar. With several tabs, it inflates a tab bar, adds one button
 * per tab tagged with its logical index, and swaps the selected tab fragment into view_tab_content
 * with a child fragment transaction. A button click goes to the controller's selectTab, while
 * onTabResult opens the target tab and parks its data in model until the tab reports its view
 * through onViewCreated. params carries the starting tab and a one-shot tab change, and is saved
 * and restored across recreation.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public abstract class TabHostView extends
		AbstractView<Serializable, TabHostController<? extends TabHostView>>
		implements TabHostController.OnTabChangeListener,
		IOView.OnViewCreatedListener, TabView.IOTabListener {

	/**
	 * One-shot tab index read by onRefreshUi: it switches to that tab, then the key is removed so
	 * later refreshes keep the current tab.
	 */
	public static final String ARG_CHANGE_TAB = "arg_change_tab";

	/**
	 * Index of the tab opened first when there are several tabs; when absent, tab 0 is opened.
	 */
	public static final String ARG_SELECTED_TAB = "arg_selected_tab";

	/**
	 * Key under which onSaveInstanceState stores params and onCreate reads them back.
	 */
	public static final String PARAMS_TO_RESTORE = "paramsToRestore";

	private static final int DEFAULT_SELECTED_TAB = 0;

	private View.OnClickListener tabOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the logical tab index set in initTabButton, not the child position, so it
			// stays right when RTL reverses the bar.
			int idx = (Integer) v.getTag();
			loadTab(idx);
			hideKeyboard(v);
		}
	};
	/**
	 * The shown tab: in single-tab mode the adapter's only item, otherwise the last tab opened by
	 * openTab; null before that.
	 */
	private IOTab<? extends Serializable, ? extends IOController> currentTab;

	protected TabAdapter adapter;

	/**
	 * Logical index of the open tab; it stays NONE in single-tab mode and before the first
	 * openTab, so no button matches it then.
	 */
	private int currentTabIdx = NONE;

	protected LinearLayout tabBar;

	/**
	 * Set once the tab bar layout is in tabBarContainer for the current view; reset in onCreate
	 * and onCreateView.
	 */
	private boolean tabsInitialized;
	/**
	 * Set when model must be handed to the current tab once it reports its view; cleared in
	 * onViewCreated.
	 */
	private boolean needUpdateOnTabCreated;
	/** Whether the model handed on at the tab's first layout is a tab's result, whose messages nothing has shown yet. */
	private boolean showMessagesOnTabCreated;
	/**
	 * Read in onCreateView; when set, buttons are added in reverse order, so tab idx sits at child
	 * count - 1 - idx.
	 */
	private boolean isRTL;
	public static final int NONE = -1;

	public TabHostView() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		tabsInitialized = false;
		needUpdateOnTabCreated = false;
		// Made before super.onCreate so that getViewId and inflateChildLayout, which read it, find
		// it set from then on.
		adapter = createAdapter();
		super.onCreate(savedInstanceState);
		// Saved params, when present, take the place of params, so what onSaveInstanceState stored
		// wins over the incoming values.
		if (savedInstanceState != null) {
			Bundle savedParams = savedInstanceState
					.getBundle(PARAMS_TO_RESTORE);
			if (null != savedParams) {
				params = savedParams;
			}
		}
		// The controller gets this host as callback and the possibly restored params.
		controller.setCallback(this);
		controller.setTabParams(params);
	}

	protected abstract TabAdapter createAdapter();

	public int getCurrentTabIdx() {
		return currentTabIdx;
	}

	protected void loadTab(int idx) {
		controller.selectTab(idx);
	}

	protected boolean isSwipable() {
		IOTab<? extends Serializable, ? extends IOController> tabView = getCurrentTab();
		// False while there is no current tab.
		boolean isSwipeable = false;
		if (tabView != null) {
			isSwipeable = tabView.isSwipable();
		}
		return isSwipeable;
	}

	/**
	 * When the adapter holds a single tab, returns that tab's layout ID.
	 * Otherwise returns the tab host layout ID.
	 */
	@Override
	public int getViewId() {
		int layoutId = R.layout.view_tab_host;
		if (adapter.getCount() == 1) {
			IOTab<?, ?> tabView = adapter.getItem(0);
			if (tabView != null) {
				layoutId = tabView.getViewLayoutId();
			}
		}
		return layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A recreated view has a new, empty tab bar container.
		tabsInitialized = false;
		// The base view builds the frame, header, footer, title bar and child layout.
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		isRTL = CustomLocaleUtil.isRTL();
		initTabViews(view);
		initTabContent();

		return view;
	}

	@Override
	protected View inflateChildLayout(LayoutInflater inflater) {
		if (adapter.getCount() == 1) {
			IOTab<? extends Serializable, ? extends IOController> tab = adapter
					.getItem(0);
			// With one tab the host inflates nothing of its own: the tab fragment is placed in
			// view_container and null is returned.
			replaceTabContent(R.id.view_container, tab);
			return null;
		} else {
			return super.inflateChildLayout(inflater);
		}
	}

	private void initTabViews(ViewGroup view) {
		for (IOTab<? extends Serializable, ? extends IOController> item : adapter.items) {
			// Every tab reports its view creation, and its loader and enable/disable requests,
			// back to this host.
			item.setOnViewCreatedListener(this);
			item.setTabListener(this);
		}

	}

	@Override
	protected void inflateHeader(LayoutInflater inflater, ViewGroup view) {
		// hide the base header, tabs provide their own
		super.inflateHeader(inflater, view);
		baseViewHeader.setVisibility(View.GONE);
	}

	@Override
	protected void inflateFooter(LayoutInflater inflater, ViewGroup view) {
		// hide the base footer
		super.inflateFooter(inflater, view);
		baseViewFooter.setVisibility(View.GONE);
	}

	@Override
	public void onChildLayoutReady(View view) {
		initTabs();

		// the host's layout is its tab's own only when it holds that tab alone (getViewId)
		if (currentTab != null && adapter.getCount() == 1) {
			currentTab.onChildLayoutReady(view);
		}
	}

	private void initTabContent() {
		// Single-tab mode only records the tab, which inflateChildLayout already placed; otherwise
		// the tab chosen by params is opened.
		if (adapter.getCount() == 1) {
			currentTab = adapter.getItem(0);
		} else {
			int selectedTab = getSelectedTab();
			openTab(selectedTab);
		}
	}

	protected int getSelectedTab() {
		int selectedTab = DEFAULT_SELECTED_TAB;
		if (params != null) {
			selectedTab = params.getInt(ARG_SELECTED_TAB, DEFAULT_SELECTED_TAB);
			// Example: with two tabs, ARG_SELECTED_TAB 2 throws, while 1 is opened.
			if (selectedTab >= adapter.getCount()) {
				throw new IllegalArgumentException("Tab " + selectedTab
						+ " out of bounds.");
			}
		}
		return selectedTab;
	}

	private void openTab(int idx) {
		// Nothing happens in single-tab mode or when the adapter's slot holds null.
		if (adapter.getCount() != 1) {
			IOTab<? extends Serializable, ? extends IOController> tabContent = adapter
					.getItem(idx);
			if (tabContent != null) {
				toggleTabSelection(idx, tabContent);
				replaceTabContent(tabContent);
			}
		}
	}

	private void replaceTabContent(
			IOTab<? extends Serializable, ? extends IOController> tabContent) {
		replaceTabContent(R.id.view_tab_content, tabContent);

	}

	private void replaceTabContent(
			int containerId,
			IOTab<? extends Serializable, ? extends IOController> tabContent) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ftx = fm.beginTransaction();

		// replace removes the fragment already in that container, so one tab fragment is attached
		// there at a time.
		ftx.replace(containerId, (Fragment) tabContent);
		// commit only schedules the change, so the tab's view appears later; that is why data
		// waits for onViewCreated.
		ftx.commit();
	}

	private void toggleTabSelection(
			int idx,
			IOTab<? extends Serializable, ? extends IOController> tabContent) {
		// The old button is deselected before currentTabIdx changes, since its position comes from
		// that index. Example, RTL with 3 tabs: moving from tab 0 to 1 deselects child 2 and
		// selects child 1.
		if (currentTab != null) {
			// find the current tab View and deselect it
			int tabIndex = currentTabIdx;
			if (isRTL) {
				tabIndex = tabBar.getChildCount() - 1 - currentTabIdx;
			}
			View prevTab = tabBar.getChildAt(tabIndex);
			deselectTab(prevTab);
		}
		currentTab = tabContent;
		currentTabIdx = idx;
		if (tabBar != null) {
			// select the new current tab at the same position
			int tabIndex = currentTabIdx;
			if (isRTL) {
				tabIndex = tabBar.getChildCount() - 1 - currentTabIdx;
			}
			View selectedTab = tabBar.getChildAt(tabIndex);
			selectTab(selectedTab);
		}
	}

	private void deselectTab(View tab) {
		if (tab != null) {
			tab.setBackgroundResource(R.drawable.img_button_tab);
			if (tab instanceof Button) {
				((Button) tab).setTextColor(getResources().getColor(
						R.color.TextColorInTabs));
			}
			// A deselected button is re-enabled; selectTab leaves the enabled state as it is.
			tab.setEnabled(true);
		}
	}

	private void selectTab(View tab) {
		if (tab != null) {
			tab.setBackgroundResource(R.drawable.img_button_tab_clicked);
			if (tab instanceof Button) {
				((Button) tab).setTextColor(getResources().getColor(
						R.color.TextColorInDefaultBackground));
			}
		}
	}

	private void initTabs() {
		if (adapter.getCount() != 1) {
			// The bar layout is inflated into tabBarContainer only once per view; later calls
			// only look it up again.
			if (!tabsInitialized) {
				getActivity().getLayoutInflater().inflate(
						R.layout.component_base_screen_tab_bar,
						tabBarContainer);
				tabBarContainer.setVisibility(View.VISIBLE);
				tabsInitialized = true;
			}
			tabBar = (LinearLayout) tabBarContainer
					.findViewById(R.id.sys_tab_bar);
			int idx = 0;

			if (isRTL) {
				// The last tab is added first, so it ends up leftmost; each button still gets its
				// logical index as tag.
				for (int i = adapter.getCount() - 1; i >= 0; i--) {
					addTabButton(i, adapter.getItem(i));
				}
			} else {
				for (IOTab<? extends Serializable, ? extends IOController> item : adapter.items) {
					// addTabButton returns idx + 1, so each tab gets its position in the list.
					idx = addTabButton(idx, item);
				}
			}
		}
	}

	private int addTabButton(
			int idx,
			IOTab<? extends Serializable, ? extends IOController> item) {
		View tabButtonView = initTabButton(idx, item);
		tabBar.addView(tabButtonView);
		// On first build currentTabIdx is NONE, so all buttons start deselected; after the view is
		// recreated, the remembered tab's button is selected.
		if (idx == currentTabIdx) {
			selectTab(tabButtonView);
		} else {
			deselectTab(tabButtonView);
		}
		return idx + 1;
	}

	protected void updateTabButton(int idx) {
		// Needs the bar built by initTabs; the old button is found by its Integer tag, and the new
		// one takes the same tag and child position.
		View oldTabButtonView = tabBar.findViewWithTag(idx);
		int indexAtParent = tabBar.indexOfChild(oldTabButtonView);
		tabBar.removeView(oldTabButtonView);

		IOTab<? extends Serializable, ? extends IOController> item = adapter
				.getItem(idx);
		View tabButtonView = adapter.getTabButtonView(item);
		tabButtonView.setTag(oldTabButtonView.getTag());
		tabButtonView.setOnClickListener(tabOnClickListener);
		tabBar.addView(tabButtonView, indexAtParent);

		if (idx == currentTabIdx) {
			selectTab(tabButtonView);
		} else {
			deselectTab(tabButtonView);
		}
	}

	private View initTabButton(
			int idx,
			IOTab<? extends Serializable, ? extends IOController> item) {
		View tabButtonView = adapter.getTabButtonView(item);
		tabButtonView.setTag(idx);
		tabButtonView.setOnClickListener(tabOnClickListener);

		return tabButtonView;
	}

	@Override
	public void onRefreshUi() {

		// handle some pre-view creation params
		if (params != null && params.containsKey(ARG_CHANGE_TAB)) {
			int newTabIndx = params.getInt(ARG_CHANGE_TAB);
			// Example with 3 tabs: index 3 throws, 2 is accepted.
			if (newTabIndx > adapter.getCount() - 1)
				throw new IllegalArgumentException("Invalid param");
			// Removed before selecting so the switch happens only once.
			params.remove(ARG_CHANGE_TAB);
			controller.selectTab(newTabIndx);
		} else {
			IOTab<? extends Serializable, ? extends IOController> tabView = getCurrentTab();
			boolean tabViewAttached = ((Fragment) tabView).isAdded();
			if (tabViewAttached && ((AbstractView<?, ?>) tabView).isInitUIInvoked) {
				// tab view is inflated, we can update
				tabView.updateTab(model, params);
			} else {
				// the tab's first layout (onViewCreated) takes the model then
				needUpdateOnTabCreated = true;
			}

		}
	}

	/**
	 * In single-tab mode the adapter's only item counts as current; otherwise currentTab, which is
	 * null before any openTab.
	 */
	private IOTab<? extends Serializable, ? extends IOController> getCurrentTab() {
		IOTab<? extends Serializable, ? extends IOController> tabView;
		if (adapter.getCount() == 1) {
			tabView = adapter.getItem(0);
		} else {
			tabView = currentTab;
		}
		return tabView;
	}

	@Override
	public void closeView() {
		// The host closes first, then the current tab gets onBackPressed.
		super.closeView();
		IOTab<? extends Serializable, ? extends IOController> tabView = getCurrentTab();
		if (tabView != null) {
			tabView.onBackPressed();
		}
	}

	protected Button createButtonTab(String text) {
		Button tab = new Button(getActivity());
		tab.setText(text);
		// Text tabs are at least dp33 high, wrap their width, fill the bar's height and keep a dp2
		// gap to their right.
		int minHightInPx = getResources().getDimensionPixelSize(R.dimen.dp33);
		tab.setMinHeight(minHightInPx);

		LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		int matginInPx = getResources().getDimensionPixelSize(R.dimen.dp2);
		tabLayoutParams.rightMargin = matginInPx;
		tab.setLayoutParams(tabLayoutParams);
		return tab;
	}

	protected Button createIconButtonTab(String text, int drawableId) {
		Button tab = createButtonTab(text);
		// -1 means no icon; otherwise the drawable is drawn to the right of the text.
		if (drawableId != -1) {
			tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
		}
		return tab;
	}

	protected ImageButton createIconButtonTab(int drawableId) {
		ImageButton tab = new ImageButton(getActivity());
		tab.setBackgroundResource(R.drawable.button_background_selector);
		tab.setImageResource(drawableId);
		LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		int matginInPx = getResources().getDimensionPixelSize(R.dimen.dp2);
		tabLayoutParams.rightMargin = matginInPx;
		tab.setLayoutParams(tabLayoutParams);
		int minHightInPx = getResources().getDimensionPixelSize(R.dimen.dp37);
		tab.setMinimumHeight(minHightInPx);
		int paddingInPx = getResources().getDimensionPixelSize(R.dimen.dp10);
		// A negative top and equal bottom padding shift the image up by dp10 while the total
		// vertical padding stays zero.
		tab.setPadding(0, -paddingInPx, 0, paddingInPx);
		return tab;
	}

	@Override
	public void onTabResult(int targetIdx, Serializable tabData) {
		stopLoader();
		// The loader stops in both cases, but a result for the tab already shown changes nothing,
		// not even model; otherwise the tab is opened and its data waits for the tab's view.
		if (currentTabIdx != targetIdx) {
			openTab(targetIdx);
			model = tabData;
			needUpdateOnTabCreated = true;
			showMessagesOnTabCreated = true;
		}
	}

	@Override
	public void onViewCreated() {
		// The flag makes only the first view creation after a tab change trigger the update; a tab's
		// result also shows its messages (a model given to the host had them shown by its activity).
		if (needUpdateOnTabCreated) {
			updateModel(model);
			if (showMessagesOnTabCreated && model instanceof BaseEntity) {
				showModelMessages((BaseEntity) model);
			}
			needUpdateOnTabCreated = false;
			showMessagesOnTabCreated = false;
		}
	}

	@Override
	protected boolean isStateTransitionEnabled() {
		// view should not be scrollable
		return false;
	}

	@Override
	public void onRefresh(Bundle params) {
		// Refresh, network loss and reconnection go only to the current tab.
		currentTab.refresh(params);
	}

	public void onNetworkLost() {
		currentTab.onNetworkLost();
	}

	@Override
	public void onConnectionRestored() {
		currentTab.onNetworkReconnect();
	}

	@Override
	public void onNextProvince() {
		// Forwarded only while a tab is open; the tab is handled as a TabView.
		if (currentTab != null) {
			((TabView<?, ?>) currentTab).onNextProvince();
		}
	}

	@Override
	public void onPreviousProvince() {
		if (currentTab != null) {
			((TabView<?, ?>) currentTab).onPreviousProvince();
		}
	}

	protected boolean isTabHost() {
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (params != null) {
			// Stored so onCreate can restore them; ARG_CHANGE_TAB is already gone if it was used.
			outState.putBundle(PARAMS_TO_RESTORE, params);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void hideLoadingDialog() {
		// As IOTabListener, a tab's requests act on the host's loader and layout.
		stopLoader();
	}

	@Override
	public void disableRoot() {
		disableLayout();
	}

	@Override
	public void enableViewRoot() {
		super.enableViewRoot();
	}

	/**
	 * Holds the tabs in order; a tab's place here is the logical index used by the bar, params and
	 * the controller.
	 */
	public static abstract class TabAdapter {

		private List<IOTab<? extends Serializable, ? extends IOController>> items;

		public TabAdapter(
				List<IOTab<? extends Serializable, ? extends IOController>> items) {
			// A null or empty list is rejected, so getCount is at least 1 and index 0 always
			// exists.
			if (items == null || items.size() == 0)
				throw new IllegalArgumentException(
						"The adapter must have at least one tab");
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public IOTab<? extends Serializable, ? extends IOController> getItem(
				int index) {
			// List.get throws IndexOutOfBoundsException for an index outside the list.
			return items.get(index);
		}

		/**
		 * Builds the bar button for a tab; updateTabButton calls it again to replace one.
		 */
		public abstract View getTabButtonView(
				IOTab<? extends Serializable, ? extends IOController> tab);
	}
}
