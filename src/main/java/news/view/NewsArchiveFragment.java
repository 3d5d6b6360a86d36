/*
 * Shows one archived news entry. setupViews finds the title, date and text views, and onRefreshUi
 * fills them from the model.
 */
package news.view;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.controller.news.NewsController;

public class NewsArchiveFragment extends AbstractView<NewsArchiveEntity, NewsController> {
    public TextView titleView;
    public TextView dateView;
    public TextView textView;

    @Override
    public final String getTitle() {
        return getString(R.string.news_archive_title);
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void setupViews(View view) {
        titleView = (TextView) view.findViewById(R.id.news_archive_v_news_title);
        dateView = (TextView) view.findViewById(R.id.news_archive_v_news_date);
        textView = (TextView) view.findViewById(R.id.news_archive_v_news_text);
    }

    @Override
    public final void onRefreshUi() {
        // The fields are set in setupViews, which must run before this.
        titleView.setText(model.getTitle());
        textView.setText(model.getText());
        // Because the date is a String, the char '[' is joined as text, so a date d is shown as
        // "[d]".
        String date_text = '[' + model.getDate() + ']';
        dateView.setText(date_text);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_news_archive;
    }
}
