package app.mvc.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.List;

import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.LevelsReward;

import wellevia.WelleViaBase;
import wellevia.WelleViaCallbacks;

/**
 * A view that shows a tab bar and one {@link TabChild} at a time below it. Selecting a tab asks the
 * presenter for that tab's data; the tab is shown when the answer arrives in {@link #onResult}.
 */
public abstract class TabHostFragment extends AbstractView<Serializable, Presenter> implements ViewPresenter.ResultListener {

    public TabAdapter adapter;
    public LinearLayout tabBarLayout;
    public LinearLayout tabBarHeader;
    /**
     * -1 while no tab is shown.
     */
    public int selectedIndex = -1;
    public TabChild<? extends Serializable, ? extends Presenter> currentTab;
    public boolean rightToLeft;
    /**
     * A tab result that arrived while the view could not show it; refreshIfPending shows it.
     */
    public Serializable pendingResult;
    public int pendingIndex = -1;

    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the tab's index in the adapter, also in right-to-left order.
            selectTab((Integer) v.getTag());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        adapter = createTabAdapter();
        for (TabChild<? extends Serializable, ? extends Presenter> tab : adapter.tabs) {
            tab.setTabHost(this);
        }
        super.onCreate(savedInstanceState);
        if (controller instanceof ViewPresenter) {
            ((ViewPresenter) controller).view = this;
        }
    }

    public abstract TabAdapter createTabAdapter();

    /**
     * The params that a closed screen hands back (e.g. the chosen avatar's) reach the tab shown too.
     */
    @Override
    public void applyParams(Bundle params) {
        super.applyParams(params);
        if (currentTab != null && ((Fragment) currentTab).isAdded()) {
            ((AbstractView) currentTab).applyParams(params);
        }
    }

    /**
     * The tab host's own hooks answer AbstractView's: getViewId is getLayoutId, onChildLayoutReady is
     * initViewLayout and onRefreshUi is refreshData.
     */
    @Override
    public int getViewId() {
        return getLayoutId();
    }

    @Override
    public void onChildLayoutReady(View view) {
        initViewLayout(view);
    }

    @Override
    public void onRefreshUi() {
        refreshData();
    }

    public int getLayoutId() {
        return R.layout.view_tab_host;
    }

    /**
     * The title bar shows getTitleText, which the tab hosts give; none by default.
     */
    @Override
    public String getTitle() {
        return getTitleText();
    }

    public String getTitleText() {
        return null;
    }

    public void initViewLayout(View view) {
        rightToLeft = LanguageUtils.rightToLeft;
        inflateTabBar();
        if (tabBarLayout != null) {
            tabBarLayout.removeAllViews();
            int count = adapter.getCount();
            // In right-to-left order the buttons are added last to first.
            for (int i = 0; i < count; i++) {
                int index = rightToLeft ? count - 1 - i : i;
                View button = adapter.createButtonFor(adapter.getTab(index));
                button.setTag(index);
                button.setOnClickListener(tabClickListener);
                button.setLayoutParams(createTabButtonParams());
                tabBarLayout.addView(button);
            }
            // A single tab needs no tab bar.
            if (count == 1 && tabBarContainer != null) {
                tabBarContainer.setVisibility(View.GONE);
            }
            highlightTab(selectedIndex);
        }
    }

    /**
     * Inflates the tab bar into the tab bar container, once per container.
     */
    public void inflateTabBar() {
        if (tabBarContainer != null && tabBarContainer.findViewById(R.id.sys_tab_bar) == null) {
            LayoutInflater.from(tabBarContainer.getContext())
                    .inflate(R.layout.component_base_screen_tab_bar_header, tabBarContainer);
            tabBarContainer.setVisibility(View.VISIBLE);
            tabBarLayout = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar);
            tabBarHeader = (LinearLayout) tabBarContainer.findViewById(R.id.sys_tab_bar_header);
        }
    }

    /**
     * Shows the model the host was opened with: in the tab named by "arg_selected_tab" the first
     * time, in the current tab afterwards (unless that tab has autoRefresh off).
     */
    public void refreshData() {
        if (currentTab == null) {
            int index = params != null ? params.getInt("arg_selected_tab", 0) : 0;
            if (index < 0 || index >= adapter.getCount()) {
                index = 0;
            }
            showTab(index, model);
        } else if (!(currentTab instanceof BaseTabChild) || ((BaseTabChild) currentTab).autoRefresh) {
            ((AbstractView) currentTab).updateModel(model);
        }
        refreshIfPending();
    }

    /**
     * Asks the presenter for the data of the tab at index; the tab is shown in onResult.
     */
    public final void selectTab(int index) {
        if (index != selectedIndex) {
            if (controller instanceof ViewPresenter) {
                ((ViewPresenter) controller).updateTab(index);
            } else {
                showTab(index, null);
            }
        }
    }

    /**
     * Receives the data of the tab at index from the presenter and shows that tab with it.
     */
    @Override
    public void onResult(Serializable result, int index) {
        if (isAdded() && getView() != null) {
            if (index == selectedIndex) {
                if (result != null) {
                    ((AbstractView) currentTab).updateModel(result);
                }
            } else {
                showTab(index, result);
            }
        } else {
            pendingResult = result;
            pendingIndex = index;
        }
    }

    /**
     * Shows the tab at index with the given model; a null model keeps the tab's own.
     */
    public void reloadTab(Serializable tabModel, int index) {
        onResult(tabModel, index);
    }

    /**
     * Shows a tab result that arrived while the view was not ready.
     */
    public void refreshIfPending() {
        if (pendingIndex != -1 && isAdded() && getView() != null) {
            int index = pendingIndex;
            Serializable result = pendingResult;
            pendingIndex = -1;
            pendingResult = null;
            onResult(result, index);
        }
    }

    @SuppressWarnings("unchecked")
    public final void showTab(int index, Serializable tabModel) {
        TabChild<? extends Serializable, ? extends Presenter> tab = adapter.getTab(index);
        // The tab that is left learns of the switch before it goes.
        if (currentTab != null && currentTab != tab) {
            currentTab.onTabSwitched(params, tab);
        }
        AbstractView tabView = (AbstractView) tab;
        tabView.setParams(params);
        tabView.setOnViewClosedListener(onViewClosedListener); // a tab that closes closes its host's screen
        if (tabModel != null) {
            if (((Fragment) tabView).isAdded()) {
                tabView.updateModel(tabModel);
            } else {
                tabView.model = tabModel;
            }
        }
        if (!((Fragment) tabView).isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.view_tab_content, (Fragment) tabView)
                    .commitAllowingStateLoss();
        }
        currentTab = tab;
        selectedIndex = index;
        if (tabBarLayout != null) {
            highlightTab(index);
        }
    }

    /**
     * Marks the button of the tab at index as selected and the others as not.
     */
    public void highlightTab(int index) {
        if (tabBarLayout == null) {
            return;
        }
        // Buttons stand in reverse order in right-to-left layouts.
        int position = rightToLeft ? tabBarLayout.getChildCount() - 1 - index : index;
        for (int i = 0; i < tabBarLayout.getChildCount(); i++) {
            View button = tabBarLayout.getChildAt(i);
            boolean selected = i == position;
            button.setBackgroundResource(selected ? R.drawable.img_tab_button_active : R.drawable.img_tab_button_inactive);
            if (button instanceof Button) {
                ((Button) button).setTextColor(getResources().getColor(
                        selected ? R.color.TextColorInDefaultBackground : R.color.TextColorInactiveTab));
            }
            button.setSelected(selected);
        }
    }

    /**
     * Tells the host that the shown tab's data changed, so texts that depend on it are set again.
     */
    public void notifyTabHost() {
        onLanguageChanged();
    }

    /**
     * Layout of a tab button: the buttons share the bar's width equally.
     */
    public LinearLayout.LayoutParams createTabButtonParams() {
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.f);
        buttonParams.gravity = Gravity.BOTTOM;
        return buttonParams;
    }

    public final Button createTabButton(String title) {
        Button button = new Button(getActivity());
        button.setMaxHeight((int) getResources().getDimension(R.dimen.tab_button_maximum_height));
        button.setText(title);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return button;
    }

    /**
     * A tab button with an icon: right of the title, or at the bottom when there is no title.
     */
    public final Button createTabButtonWithIcon(int iconResId, String title) {
        Button button = createTabButton(title);
        if (title != null && !title.isEmpty()) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconResId);
        }
        return button;
    }

    public ImageButton createIconButton(int iconResId) {
        ImageButton button = new ImageButton(getActivity());
        button.setBackgroundResource(R.drawable.button_default_selector);
        button.setImageResource(iconResId);
        return button;
    }

    /**
     * The feature locks of this host are those of its tabs.
     */
    @Override
    public WelleViaCallbacks createWelleViaManager() {
        return createTabHostCallbacks();
    }

    /**
     * The handler that marks locked tabs; null when no tab can be locked.
     */
    public LockedTabHandler createTabHostCallbacks() {
        return null;
    }

    /**
     * Marks the button of a locked tab with a padlock and opens the lock dialog on it; an unlocked
     * tab gets its normal click back.
     */
    public abstract class LockedTabHandler extends WelleViaBase {

        public abstract int getTabIndex(LevelsReward reward);

        @Override
        public final void init() {
        }

        @Override
        public final void applyLockState(LevelsReward reward, GlobalData.LockedFeatureInfo info, boolean locked) {
            if (tabBarLayout == null) {
                return;
            }
            int index = getTabIndex(reward);
            // The range is checked on the tab's index before it is mirrored for right-to-left.
            if (index >= 0 && index < tabBarLayout.getChildCount()) {
                if (rightToLeft) {
                    index = tabBarLayout.getChildCount() - 1 - index;
                }
                View button = tabBarLayout.getChildAt(index);
                if (locked) {
                    if (button instanceof Button) {
                        ((Button) button).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.padlock_circle, 0);
                    } else if (button instanceof ImageButton) {
                        ((ImageButton) button).setImageResource(R.drawable.padlock_circle);
                    }
                    setupLockDialog(reward, info, getFragmentManager(), button);
                } else {
                    button.setOnClickListener(tabClickListener);
                }
            }
        }
    }

    /**
     * Holds the tabs of a host and makes the bar button of each.
     */
    public abstract static class TabAdapter {

        /**
         * Raw element bound, so that hosts building a plain list of tab fragments can pass it.
         */
        public final List<? extends TabChild> tabs;

        public TabAdapter(List<? extends TabChild> tabs) {
            if (tabs == null || tabs.isEmpty()) {
                throw new IllegalArgumentException("The adapter must have at least one tab");
            }
            this.tabs = tabs;
        }

        public final int getCount() {
            return tabs.size();
        }

        public final TabChild<? extends Serializable, ? extends Presenter> getTab(int index) {
            return tabs.get(index);
        }

        public abstract View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild);
    }
}
