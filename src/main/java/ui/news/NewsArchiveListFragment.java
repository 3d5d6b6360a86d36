/*
 * Lists archived news items as rows of title and bracketed date. bindItemView stores each item's
 * id in the row tag, and onItemClicked reads it back to ask NewsAsyncService to open that entry,
 * with a NewsArchiveCallback wrapping the controller's callback handling the reply.
 */
package ui.news;

import android.view.View;
import android.widget.TextView;

import app.mvc.view.BaseTabChild;

import news.NewsArchiveCallback;
import news.NewsCallbackBase;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;

public class NewsArchiveListFragment extends BaseTabChild<NewsArchiveListEntity, NewsCallbackBase, Object> {

    @Override
    public final Object[] loadItems() {
        return model.getArchiveNews();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_news_archive_tab;
    }

    @Override
    public final void bindItemView(View convertView, int position, Object item) {
        NewsArchiveListEntity.ArchiveNewsItem newsItem = (NewsArchiveListEntity.ArchiveNewsItem) item;
        ((TextView) convertView.findViewById(R.id.news_archive_title)).setText(newsItem.getTitle());
        ((TextView) convertView.findViewById(R.id.news_archive_date)).setText("[" + newsItem.getDate() + "]");
        // onItemClicked casts this tag to Integer, so the stored id must be an Integer.
        convertView.setTag(newsItem.getId());
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onItemClicked(View convertView, int position, Object item) {
        // Id comes from the row tag rather than the item argument; every row bound by bindItemView
        // carries it.
        final int newsId = (Integer) convertView.getTag();
        NewsAsyncService newsAsyncService = AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
                new NewsArchiveCallback(controller.callback));
        newsAsyncService.openArchiveNews(newsId);
    }
}
