/*
 * Builds the news screen as a tab host with exactly two tabs, current news followed by the
 * archive. Each tab gets the host's params bundle. The adapter labels each button by checking the
 * view's class: NewsCurrentListView gets the current-news label, and every other view gets the
 * archive label, which here means only the archive list.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class NewsView extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {

		List<PopupView<? extends Serializable, ? extends Controller>> tabContentViews = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
		TabContentFragment<?, ?, ?> currentTabView = new NewsCurrentListView();
		// Both tabs share one params bundle, and the current tab reads its hasNews flag from it.
		currentTabView.setParams(params);
		tabContentViews.add(currentTabView);

		TabContentFragment<?, ?, ?> archiveTabView = new NewsArchiveListView();
		archiveTabView.setParams(params);
		tabContentViews.add(archiveTabView);

		TabAdapter adapter = new TabAdapter(tabContentViews) {

			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> view) {
				String tabLabel;
				if (view instanceof NewsCurrentListView) {
					tabLabel = getStringRes(R.string.news_current_tab_title);
				} else {
					tabLabel = getStringRes(R.string.news_archive_tab_title);
				}
				Button button = createTabButton(tabLabel);
				return button;
			}

		};
		return adapter;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.news_title);
	}
}
