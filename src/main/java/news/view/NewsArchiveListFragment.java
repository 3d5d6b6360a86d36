/*
 * A list tab of archived news headlines, each row showing a title and a bracketed date. Each row
 * keeps its item id in its tag. Clicking a row sends an async request to open that archived entry,
 * with a callback given the controller's navigation listener.
 */
package news.view;

import android.view.View;
import android.widget.TextView;

import app.ui.fragment.BaseListTabFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;

import newscontroller.ArchiveNewsCallback;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;

public class NewsArchiveListFragment extends BaseListTabFragment
        <NewsArchiveListEntity, NewsController, NewsArchiveListEntity.ArchiveNewsItem> {

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_news_archive_tab;
    }

    @Override
    public final void bindItemView(View itemView, int i, NewsArchiveListEntity.ArchiveNewsItem item) {
        TextView title = (TextView) itemView.findViewById(R.id.news_archive_title);
        title.setText(item.getTitle());
        String date_string = '[' + item.getDate() + ']';

        TextView date = (TextView) itemView.findViewById(R.id.news_archive_date);
        date.setText(date_string);

        // The id is read back from this tag in onItemClicked, so a click uses the id of the item
        // last bound to that row.
        itemView.setTag(item.getId());
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void onItemClicked(View itemView, int position, NewsArchiveListEntity.ArchiveNewsItem item) {
        // The unboxing cast requires the tag to be an Integer.
        int news_id = (int) itemView.getTag();
        AsyncServiceFactory.createAsyncService(NewsAsyncService.class, new ArchiveNewsCallback(controller.navigationListener)).openArchiveNews(news_id);
    }

    @Override
    public final NewsArchiveListEntity.ArchiveNewsItem[] loadItems() {
        return model.getArchiveNews();
    }
}
