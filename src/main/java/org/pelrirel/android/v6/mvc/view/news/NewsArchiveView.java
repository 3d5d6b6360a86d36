/*
 * Shows one archived news entry on its own screen, which is not a settlement view.
 * onChildLayoutReady caches the title, date and text views from the inflated layout, and
 * onRefreshUi copies the model's fields into them.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class NewsArchiveView extends
		AbstractView<NewsArchiveEntity, NewsController> {

	private TextView titleView;
	private TextView dateView;
	private TextView textView;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.news_archive_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_news_archive;
	}

	@Override
	public final void onChildLayoutReady(View baseView) {
		titleView = (TextView) baseView
				.findViewById(R.id.news_archive_v_news_title);
		dateView = (TextView) baseView
				.findViewById(R.id.news_archive_v_news_date);
		textView = (TextView) baseView
				.findViewById(R.id.news_archive_v_news_text);
	}

	@Override
	public final void onRefreshUi() {
		// The cached TextView fields stay null until onChildLayoutReady has run, so this depends
		// on that call coming first.
		titleView.setText(model.title);
		textView.setText(model.text);
		// A date value X is shown as [X], the same bracket format the archive list rows use.
		String fDate = String.format("[%s]", model.date);
		dateView.setText(fDate);
	}
}
