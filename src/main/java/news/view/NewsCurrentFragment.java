/*
 * Shows current news items as a list tab, one layout per item holding a title, a bracketed date
 * and the text. A footer holds one mark-as-read button. A click starts the mark-as-read service,
 * and a successful MarkAsReadEntity in onResult reloads current news through the news service.
 * setupViews registers this fragment on the controller as its current news fragment.
 */
package news.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.map.holdings.HoldingsController;

import java.util.LinkedList;
import java.util.List;

import app.ui.fragment.BaseListTabFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;

import news.CurrentNewsCallback;
import newscontroller.MarkAsReadCallback;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;

public class NewsCurrentFragment extends BaseListTabFragment
        <NewsCurrentEntity, NewsController, NewsCurrentEntity.NewsItem> implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_news_current;
    }

    @Override
    public final void bindItemView(View itemView, int i, NewsCurrentEntity.NewsItem item) {
        TextView title = (TextView) itemView.findViewById(R.id.news_title);
        title.setText(item.getTitle());
        // The date is wrapped in square brackets, so a date of 12.03 shows as [12.03].
        String date_string = '[' + item.getDate() + ']';

        TextView date = (TextView) itemView.findViewById(R.id.news_date);
        date.setText(date_string);

        TextView text = (TextView) itemView.findViewById(R.id.news_text);
        text.setText(item.getText());
    }

    @Override
    public final void onResult(Bundle savedInstanceState, Object result) {
        BaseEntity entity = (BaseEntity) result;
        stopLoader();
        // Messages are shown for every result, and only a successful mark-as-read result triggers
        // the reload.
        showModelMessages(entity);

        if (result instanceof MarkAsReadEntity) {
            MarkAsReadEntity marsAsReadEntity = (MarkAsReadEntity) result;
            if (marsAsReadEntity.isSuccess()) {
                AsyncServiceFactory.createAsyncService(NewsAsyncService.class, new CurrentNewsCallback(controller.navigationListener)).loadCurrentNews();
            }
        }
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void initFooter(LayoutInflater inflater, ViewGroup viewGroup) {
        super.initFooter(inflater, viewGroup);
        // The footer holds exactly one button, passed to the two-column layout as a single-entry
        // list.
        TwoColumnsLayout footer = (TwoColumnsLayout) baseViewFooter.findViewById(R.id.footer_views);
        IOButton mark_as_read_btn = new IOButton(getActivity());
        mark_as_read_btn.setOnClickListener(this);
        mark_as_read_btn.setText(getString(R.string.news_mark_as_read_btn));

        List footer_buttons = new LinkedList<>();
        footer_buttons.add(mark_as_read_btn);
        footer.setViews(footer_buttons);
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        AsyncServiceFactory.createAsyncService(NewsAsyncService.class, new MarkAsReadCallback(controller, controller.navigationListener)).markAsReadNews();
    }

    @Override
    public final void setupViews(View view) {
        super.setupViews(view);
        controller.currentNewsFragment = this;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Without params an empty Bundle is used, so hasNews reads false and the footer is hidden.
        if (params == null) {
            params = new Bundle();
        }
        boolean shouldShowFooterButton = params.getBoolean("hasNews");
        // The footer appears only when hasNews is true and the model has at least one item.
        boolean newsExist = model.getItems() != null && model.getItems().length > 0;
        if (shouldShowFooterButton && newsExist) {
            showFooter();
        } else {
            hideFooter();
        }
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
    public final Object[] loadItems() {
        // The list rows come straight from the model's item array.
        return model.getItems();
    }
}
