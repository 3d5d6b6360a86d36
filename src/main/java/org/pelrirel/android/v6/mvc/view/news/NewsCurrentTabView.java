/*
 * Lists current news items with title, bracketed date and text, and adds a footer holding a single
 * mark-as-read button. onRefreshUi requires a hasNews flag in params and shows the footer only
 * when that flag is true and the model holds at least one item. Tapping the button asks the
 * controller to mark news as read. The view registers itself with the controller once its layout
 * is ready, so the result comes back through updateReceived, which reopens news when the
 * mark-as-read entity reports success.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity.NewsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class NewsCurrentTabView extends
		TabListView<NewsCurrentEntity, NewsController, NewsItem> implements
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	private static final int LIST_ITEM_LAYOUT_R_ID = R.layout.list_item_news_current;
	private static final int FOOTER_LAYOUT_R_ID = R.layout.footer_two_columns;

	@Override
	public boolean isSwipable() {
		return false;
	}
	
	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// A missing bundle or hasNews key is treated as a caller error and throws. NewsTabHostView
		// passes its own params to this tab for that reason.
		if(params == null || !params.containsKey("hasNews")) {
			throw new IllegalArgumentException("Missing param");
		}
		boolean hasNews = params.getBoolean("hasNews");
		NewsItem[] news = model.getNews();
		
		// Example: hasNews true with a null or empty news array still hides the footer, so the
		// mark-as-read button is not offered when the list is empty.
		if (hasNews && news != null && news.length > 0) {
			showFooter();
		} else {
			hideFooter();
		}
	}
	
	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Registers after the superclass has handled the child layout, so controller updates such
		// as the mark-as-read result are routed to this view's updateReceived.
		controller.setUpdateReceivedListener(this);
	}

	@Override
	protected void prepareItem(View view, int position, NewsItem item) {
		TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
		newsTitle.setText(item.getTitle());

		TextView newsDate = (TextView) view.findViewById(R.id.news_date);
		String dateFormat = String.format("[%s]", item.getDate());
		newsDate.setText(dateFormat);

		TextView newsText = (TextView) view.findViewById(R.id.news_text);
		newsText.setText(item.getText());
	}

	@Override
	protected NewsItem[] getItems() {
		return model.getNews();
	}

	@Override
	protected int getListItemViewLayoutId() {
		return LIST_ITEM_LAYOUT_R_ID;
	}
	
	@Override
	protected String getEmptyListMsg() {
		return getString(R.string.news_no_current_news);
	}
	
	@Override
	protected int getFooterViewLayoutId() {
		return FOOTER_LAYOUT_R_ID;
	}
	
	@Override
	protected void inflateFooter(LayoutInflater inflater, ViewGroup view) {
		super.inflateFooter(inflater, view);
		// Relies on baseViewFooter, which is looked up only after the superclass has inflated the
		// footer layout. The button is created in code and placed as the layout's only view.
		TwoColumnsLayout layout = (TwoColumnsLayout) baseViewFooter
				.findViewById(R.id.footer_views);
		
		Button btn = new Button(getActivity());
		btn.setOnClickListener(this);
		btn.setText(getString(R.string.news_mark_as_read_btn));

		List<View> viewsList = new LinkedList<View>();
		viewsList.add(btn);
		layout.setViews(viewsList);
	}

	@Override
	public void onClick(View v) {
		controller.markAsReadNews();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		stopLoader();
		// Messages are shown for every update. Only a successful MarkAsReadEntity triggers
		// openNews(false); any other result leaves the current list in place.
		showModelMessages((BaseEntity) update);
		if (update instanceof MarkAsReadEntity
				&& ((MarkAsReadEntity) update).isSuccess()) {
			controller.openNews(false);
		}
	}
}
