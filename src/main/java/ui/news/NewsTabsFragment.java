/*
 * Hosts the news screen as two tabs, current news then the archive list, each handed the host's
 * params so flags such as hasNews reach NewsCurrentFragment.
 */
package ui.news;

import android.view.View;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import java.io.Serializable;
import java.util.ArrayList;

import news.NewsCallbackBase;

import org.pelrirel.android.v6.R;

public class NewsTabsFragment extends TabHostFragment {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.news_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // List order sets tab order: current first, archive second.
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabChilds = new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>();
        NewsCurrentFragment currentFragment = new NewsCurrentFragment();
        currentFragment.setParams(params);
        tabChilds.add(currentFragment);
        NewsArchiveListFragment archiveFragment = new NewsArchiveListFragment();
        archiveFragment.setParams(params);
        tabChilds.add(archiveFragment);

        // The anonymous TabAdapter only supplies button views; the tab list itself goes to its
        // constructor.
        return new TabAdapter(tabChilds) {

            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // Any tab that is not a NewsCurrentFragment gets the archive label.
                String text = tab instanceof NewsCurrentFragment ? getStringRes(R.string.news_current_tab_title)
                        : getStringRes(R.string.news_archive_tab_title);
                return createTabButton(text);
            }
        };
    }
}
