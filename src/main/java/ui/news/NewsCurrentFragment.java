/*
 * Lists the current news items in a tab, with a footer holding a single mark-as-read button.
 * Pressing the button asks the news service to mark items read. A successful MarkAsReadEntity
 * result in onResult triggers a reload of the current news. onRefreshUi shows the footer only when
 * the "hasNews" param is true and the model has at least one item.
 */
package ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.map.holdings.HoldingsController;
import app.mvc.view.BaseTabChild;

import java.util.LinkedList;

import news.CurrentNewsCallback;
import news.NewsCallbackBase;
import news.NewsOwnerCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;

public class NewsCurrentFragment extends BaseTabChild<NewsCurrentEntity, NewsCallbackBase, Object> implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    @Override
    public final Object[] loadItems() {
        // The model's news array is the item list, and bindItemView casts each entry back to
        // NewsCurrentEntity.NewsItem.
        return model.getNews();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_news_current;
    }

    @Override
    public final void bindItemView(View convertView, int position, Object item) {
        // Each row shows the title, the date wrapped in brackets such as "[" + date + "]", and the
        // body text.
        NewsCurrentEntity.NewsItem newsItem = (NewsCurrentEntity.NewsItem) item;
        ((TextView) convertView.findViewById(R.id.news_title)).setText(newsItem.getTitle());
        ((TextView) convertView.findViewById(R.id.news_date)).setText("[" + newsItem.getDate() + "]");
        ((TextView) convertView.findViewById(R.id.news_text)).setText(newsItem.getText());
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.news_no_current_news);
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        super.inflateFooter(inflater, container);
        TwoColumnsLayout columnsLayout = (TwoColumnsLayout) baseViewFooter.findViewById(R.id.footer_views);
        // The button is created in code and handed to the two-column footer as a one-element view
        // list.
        IOButton markAsReadButton = new IOButton(getActivity());
        markAsReadButton.setOnClickListener(this);
        markAsReadButton.setText(getString(R.string.news_mark_as_read_btn));
        LinkedList<View> views = new LinkedList<View>();
        views.add(markAsReadButton);
        columnsLayout.setViews(views);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.footer_two_columns;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        controller.updateListener = this;
    }

    @Override
    public final void onClick(View v) {
        // The click plays a sound and starts the mark-as-read request. Its result arrives later
        // through onResult.
        playSoundFx();
        NewsAsyncService newsAsyncService = AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
                new NewsOwnerCallback(controller, controller.callback));
        newsAsyncService.markAsReadNews();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // With no params, an empty bundle is used, so getBoolean returns false and the footer is
        // hidden.
        if (params == null) {
            params = new Bundle();
        }
        boolean hasNews = params.getBoolean("hasNews");
        NewsCurrentEntity.NewsItem[] items = model.getNews();
        // For example, hasNews true with a null or empty array still hides the footer, and hasNews
        // false hides it even when items exist.
        if(!hasNews || items == null || items.length <= 0){
            hideFooter();
        } else {
            showFooter();
        }
    }

    @Override
    public final void onResult(Bundle inputData, Object result) {
        enableLayout();
        BaseEntity entity = (BaseEntity) result;
        showModelMessages(entity);
        // Only a successful mark-as-read reloads the list through CurrentNewsCallback. A failed
        // one, or any other entity, just shows its messages after the layout is re-enabled.
        if (entity instanceof MarkAsReadEntity && ((MarkAsReadEntity) entity).isSuccess()) {
            NewsAsyncService newsAsyncService = AsyncServiceFactory.createAsyncService(NewsAsyncService.class,
                    new CurrentNewsCallback(controller.callback));
            newsAsyncService.loadCurrentNews();
        }
    }
}
