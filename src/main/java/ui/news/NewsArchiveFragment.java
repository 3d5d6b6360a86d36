/*
 * Shows one archived news entry: onChildLayoutReady finds the title, date and text views, and
 * onRefreshUi fills them from the NewsArchiveEntity model, so layout must come before the first
 * refresh.
 */
package ui.news;

import app.services.CollectionUtils;

import android.view.View;
import android.widget.TextView;

import news.NewsCallbackBase;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class NewsArchiveFragment extends AbstractView<NewsArchiveEntity, NewsCallbackBase> {

    /**
     * Set in onChildLayoutReady; null until then.
     */
    public TextView titleView;
    public TextView dateView;
    public TextView textView;

    @Override
    public final boolean shouldHandleBack() {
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
    public final void onChildLayoutReady(View view) {
        titleView = (TextView) view.findViewById(R.id.news_archive_v_news_title);
        dateView = (TextView) view.findViewById(R.id.news_archive_v_news_date);
        textView = (TextView) view.findViewById(R.id.news_archive_v_news_text);
    }

    @Override
    public final void onRefreshUi() {
        titleView.setText(model.getTitle());
        textView.setText(model.getText());
        // Wraps the date in square brackets, the same form the news list rows use.
        String date = CollectionUtils.concat("[",model.getDate(),"]");
        dateView.setText(date);
    }
}
