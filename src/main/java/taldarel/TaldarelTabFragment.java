/*
 * Builds a tab host with the capitulate fragment at index 0 and the history fragment at index 1.
 * Each tab button gets its label from the tab's type, and a tab of any other type gets a null
 * label passed to createTabButton.
 */
package taldarel;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

/**
 * Hosts two tabs, capitulate first and history second, under the taldarel title.
 */
public class TaldarelTabFragment extends TabHostFragment {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.taldarel);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<>(2);
        tabs.add(new TaldarelFragment());
        tabs.add(new TaldarelHistoryFragment());

        return new TabAdapter(tabs) {

            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tabContent) {
                String text = null;
                // Labels follow the tab's class, not its index, so reordering the list keeps each
                // label with its tab.
                if (tabContent instanceof TaldarelFragment) {
                    text = TaldarelTabFragment.this.getStringRes(R.string.capitulate);
                }
                else if (tabContent instanceof TaldarelHistoryFragment) {
                    text = TaldarelTabFragment.this.getStringRes(R.string.history);
                }
                return TaldarelTabFragment.this.createTabButton(text);
            }
        };
    }
}
