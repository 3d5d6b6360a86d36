/*
 * Hosts the news tabs of NewsView. A tab index picks a load call on a new NewsAsyncService, whose
 * TabServiceCallback is built with that same index.
 */
package org.pelrirel.android.v6.mvc.controller.news;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.view.news.NewsView;

public final class NewsTabController extends TabHostController<NewsView> {

	public NewsTabController() {
		super(NewsView.class);
	}

	@Override
	public final void selectTab(int index) {
		// Index 0 loads current news and index 1 loads the archive. Any other index is ignored and
		// sends no request.
		switch (index) {
			case 0: // Current news corresponding to page index
				createNewsService(0).loadCurrentNews();
				break;
			case 1: // Archive news corresponding to page index
				createNewsService(1).loadArchiveNews();
				break;
			default:
				break;
		}
	}

	private NewsAsyncService createNewsService(int tab) {
		return AsyncServiceFactory.createAsyncService(NewsAsyncService.class, new TabServiceCallback(tab));
	}
}
