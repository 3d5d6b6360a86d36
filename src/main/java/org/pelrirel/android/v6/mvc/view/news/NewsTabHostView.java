/*
 * Builds a two-tab news screen: current news comes first and receives the host's params, then the
 * archive tab follows with none. The adapter labels the current tab with its own string and gives
 * every other tab the archive title.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class NewsTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				if (item instanceof NewsCurrentTabView) {
					tabTitle = getStringRes(R.string.news_current_tab_title);
				} else {
					tabTitle = getStringRes(R.string.news_archive_tab_title);
				}
				Button tab = createButtonTab(tabTitle);
				return tab;
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		
		NewsCurrentTabView newsCurrentTabView = new NewsCurrentTabView();
		// Only the current tab gets params, because its onRefreshUi throws without a hasNews
		// entry. The archive tab's own code reads nothing from params.
		newsCurrentTabView.setParams(params);
		tabs.add(newsCurrentTabView);
		tabs.add(new NewsArchiveTabView());
		
		return tabs;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.news_title);
	}
}
