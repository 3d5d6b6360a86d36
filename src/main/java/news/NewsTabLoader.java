/*
 * Starts the load for a news tab when it is selected: position 0 requests current news and
 * position 1 the archive, each on a newly created NewsAsyncService.
 */
package news;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;

import app.mvc.model.ViewPresenter;
import ui.news.NewsTabsFragment;

public final class NewsTabLoader extends ViewPresenter<NewsTabsFragment> {

    public NewsTabLoader() {
        super(NewsTabsFragment.class);
    }

    @Override
    public final void updateTab(int tabPos) {
	NewsAsyncService service;
	// Each callback is built with the tab position; positions other than 0 and 1 create no service
	// and start nothing.
	switch (tabPos) {
	case 0:
	    service = AsyncServiceFactory.createAsyncService(NewsAsyncService.class, new ViewServiceCallback(tabPos));
	    service.loadCurrentNews();
	    break;
	case 1:
            service = AsyncServiceFactory.createAsyncService(NewsAsyncService.class, new ViewPresenter.ViewServiceCallback(tabPos));
	    service.loadArchiveNews();
	    break;
	}
    }
}
