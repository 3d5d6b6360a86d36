/*
 * A news host with two tabs, current news first and the archive second. Both tabs receive the
 * host's params bundle, and each tab button is titled by the tab's type.
 */
package news.view;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

import org.pelrirel.android.v6.R;

public class NewsTabsFragment extends TabHostFragment {
    @Override
    public final String getTitle() {
        return getStringRes(R.string.news_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<>();

        NewsCurrentFragment currentFragment = new NewsCurrentFragment();
        // The tabs get whatever params the host holds when createTabAdapter runs, which is during
        // onCreate.
        currentFragment.setParams(params);
        tabs.add(currentFragment);

        NewsArchiveListFragment archiveListFragment = new NewsArchiveListFragment();
        archiveListFragment.setParams(params);
        tabs.add(archiveListFragment);

        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                String tabTitle = null;
                // Any tab that is not a NewsCurrentFragment gets the archive title.
                if (tab instanceof NewsCurrentFragment) {
                    tabTitle = getStringRes(R.string.news_current_tab_title);
                } else {
                    tabTitle = getStringRes(R.string.news_archive_tab_title);
                }
                // createTabButton returns null when the fragment has no activity.
                return createTabButton(tabTitle);
            }
        };
    }

}
