/*
 * Turns news requests into asynchronous NewsAsyncService calls. Each method builds a fresh service
 * with a callback on controllerCallback and then starts the request. On a result, it either opens
 * a view through callback.onViewAndModel or forwards an update to updateListener, in both cases
 * only while the inherited callback is non-null.
 */
package org.pelrirel.android.v6.mvc.controller.news;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.view.news.NewsArchiveView;
import org.pelrirel.android.v6.mvc.view.news.NewsView;

/**
 * The class of the controller of "News".
 */
public final class NewsController extends BaseController {

	/**
	 * Marks news as read; the result is not shown as a view but forwarded to updateListener with
	 * null params.
	 */
	public final void markNewsAsRead() {
		NewsAsyncService news = AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		news.markAsReadNews();
	}

	/**
	 * Shows current news in NewsView. The result comes with a new Bundle holding the caller's
	 * "hasNews" value.
	 */
	public final void loadCurrentNews(final boolean hasNews) {
		NewsAsyncService newsService = AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("hasNews", hasNews);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(NewsView.class,
									result, bundle);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		newsService.loadCurrentNews();
	}

	/**
	 * Opens one archived news item by newsId in NewsArchiveView. The result is cast to
	 * NewsArchiveEntity and passed without a Bundle, so the view gets no extra parameters, and a
	 * result of another type throws ClassCastException.
	 */
	public final void openArchivedNews(int newsId) {
		NewsAsyncService newService = AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<NewsArchiveEntity> viewAndModel = new ViewAndModel<NewsArchiveEntity>(
									NewsArchiveView.class, (NewsArchiveEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		newService.openArchiveNews(newsId);
	}
}
