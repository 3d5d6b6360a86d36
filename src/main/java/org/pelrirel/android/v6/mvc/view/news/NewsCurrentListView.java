/*
 * Shows the current news tab and lets the player mark the news as read. loadItems supplies the
 * entity's news array, bindItemView fills each row, and the footer holds one button whose click
 * asks the controller to mark news as read. In onChildLayoutReady the view registers itself as the
 * controller's update listener, so the result arrives in onViewResult. That method stops the
 * loader, shows any model messages and reloads current news after a successful mark-as-read.
 * onRefreshUi shows the footer only when the params say there is news and the array is non-empty.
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
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;

public class NewsCurrentListView extends TabContentFragment implements View.OnClickListener,
	MessageActionsController.ViewResultListener {
    @Override
    public final void bindItemView(View view, int position, Object item) {
        NewsCurrentEntity.NewsItem news = (NewsCurrentEntity.NewsItem) item;
        ((TextView) view.findViewById(R.id.news_title)).setText(news.title);
        ((TextView) view.findViewById(R.id.news_date)).setText(String.format("[%s]", news.date));
        ((TextView) view.findViewById(R.id.news_text)).setText(news.text);
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_news_current;
    }

    @Override
    public final Object[] loadItems() {
        return ((NewsCurrentEntity) model).news;
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.news_no_current_news);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.footer_two_columns;
    }

    @Override
    protected final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        // The footer container is looked up after the superclass step. It receives a list holding
        // only the mark-as-read button, which uses this view as its click listener.
        super.inflateFooter(inflater, container);
        TwoColumnsLayout footerLayout = (TwoColumnsLayout) baseViewFooter.findViewById(R.id.footer_views);
        Button button = new IOButton(getActivity());
        button.setOnClickListener(this);
        button.setText(getString(R.string.news_mark_as_read_btn));
        List<View> views = new LinkedList<View>();
        views.add(button);
        footerLayout.setViews(views);
    }

    @Override
    public void onClick(View view) {
        playSoundFx();
        ((NewsController) controller).markNewsAsRead();
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
	    // A missing bundle is replaced by an empty one, so hasNews reads as false and the footer
	    // is hidden.
	    if (params == null) {
	        params = new Bundle();
	    }
	    // the "mark as read" footer is shown only when there is unread news
	    boolean hasNews = params.getBoolean("hasNews");
        NewsCurrentEntity.NewsItem[] news = ((NewsCurrentEntity) model).news;
        // All three conditions must hold to show the footer. For example, hasNews true with a null
        // or zero-length news array still hides it.
        if (hasNews && news != null && news.length > 0)
           showFooter();
	    else
           hideFooter();
    }

    @Override
    public final void onChildLayoutReady(View baseView) {
        // This registration is what routes the controller's mark-as-read results to onViewResult.
        super.onChildLayoutReady(baseView);
        ((NewsController) controller).setUpdateListener(this);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object newModel, Bundle params) {
        stopLoader();
        showModelMessages((BaseEntity) newModel);
        // Any other result type, or a mark-as-read with success false, leaves the list as it is.
        // Only a successful result triggers loadCurrentNews(false).
        MarkAsReadEntity markAsReadModel = newModel instanceof MarkAsReadEntity ? (MarkAsReadEntity) newModel : null;
        if (markAsReadModel != null && markAsReadModel.success)
            ((NewsController) controller).loadCurrentNews(false);
    }
}
