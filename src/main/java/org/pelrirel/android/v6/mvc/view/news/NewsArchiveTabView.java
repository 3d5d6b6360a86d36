/*
 * Shows archived news as a non-swipable list of rows, each with a title and a bracketed date, read
 * from the model's archive array. A tapped row's id goes to the controller, which opens that
 * archived item.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity.ArchiveNewsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class NewsArchiveTabView extends
		TabListView<NewsArchiveListEntity, NewsController, ArchiveNewsItem> {

	private static final int LIST_ITEM_LAYOUT_R_ID = R.layout.list_item_news_archive_tab;

	@Override
	protected void prepareItem(View view, int position, ArchiveNewsItem item) {
		TextView newsTitle = (TextView) view
				.findViewById(R.id.news_archive_title);
		newsTitle.setText(item.getTitle());

		TextView newsDate = (TextView) view.findViewById(R.id.news_archive_date);
		String dateFormat = String.format("[%s]", item.getDate());
		newsDate.setText(dateFormat);

		// dispatchListItemClick reads this tag back as the news id. The cast and unboxing there
		// need it to be a non-null Integer, so the tag and the id type must stay in step.
		view.setTag(item.getId());
	}

	@Override
	protected void dispatchListItemClick(View view, int position, ArchiveNewsItem item) {
		int newsId = (Integer) view.getTag(); 
		controller.openNewsArchive(newsId);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected ArchiveNewsItem[] getItems() {
		return model.getArchiveNews();
	}

	@Override
	protected int getListItemViewLayoutId() {
		return LIST_ITEM_LAYOUT_R_ID;
	}

}
