/*
 * Lists archived news in a tab without a header. loadItems takes the entity's archiveNews array,
 * and bindItemView writes each row's title and bracketed date and stores the item's id as the row
 * tag. onItemClicked reads that tag back and asks the controller to open that news entry.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;

public class NewsArchiveListView extends TabContentFragment {

	@Override
	public final void bindItemView(View view, int position, Object item) {
		NewsArchiveListEntity.ArchiveNewsItem news = (NewsArchiveListEntity.ArchiveNewsItem) item;
		((TextView) view.findViewById(R.id.news_archive_title))
				.setText(news.title);
		((TextView) view.findViewById(R.id.news_archive_date)).setText(String
				.format("[%s]", news.date));
		// the news id is read back on click
		view.setTag(news.id);
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// The tag holds the id written by bindItemView for the item last bound to this row, so the
		// click opens that item.
		int tag = (Integer) view.getTag();
		((NewsController) controller).openArchivedNews(tag);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_news_archive_tab;
	}

	@Override
	public final Object[] loadItems() {
		return ((NewsArchiveListEntity) model).archiveNews;
	}

	@Override
	public final boolean isHeaderEnabled() {
		return false;
	}
}
