/*
 * Shared base for a paged ranking tab. It binds the header stat views and the ranking list from
 * the layout, and records the list's item count on every scroll so subclasses can tell when the
 * last row has been reached. Subclasses supply the second header text and the header statistics.
 * onRefreshUi updates the header and then empties the accumulated rows, which a subclass refills
 * after calling super. The controller gets this fragment as its update listener at the end of
 * layout setup.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.evlavia.EvlaViaDataController;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public abstract class EvlaViaRankingBase
        extends TabFragment<EvlaViaEntity, EvlaViaDataController>
        implements AbsListView.OnScrollListener, MessageActionsController.MapController.ViewResultListener {

    protected ListView rankingList;
    protected TextView pointsView;
    protected TextView totalHitsView;
    protected TextView rankView;
    private TextView emptyView;
    /**
     * Rows collected across every loaded page. It is created in onChildLayoutReady, so it stays
     * null until layout setup has run.
     */
    protected List<Serializable> userItems;
    protected View.OnClickListener playerClickListener;
    /**
     * Page number of the most recent page; subclasses compare it with the total page count.
     */
    protected int currentPage;
    /**
     * List item count as last reported by onScroll.
     */
    protected int totalItems;


    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        pointsView = (TextView) view.findViewById(R.id.upper_header_points);
        totalHitsView = (TextView) view.findViewById(R.id.upper_header_total_hits);
        rankView = (TextView) view.findViewById(R.id.upper_header_rank);
        userItems = new ArrayList<>();

        rankingList = (ListView) view.findViewById(R.id.world_boss_rankings_list);
        rankingList.setOnScrollListener(this);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        // ListView shows this view instead of rows while its adapter is empty.
        rankingList.setEmptyView(emptyView);
        rankingList.setDivider(null);
        rankingList.setDividerHeight(0);

        TextView headerSecondText = (TextView) view.findViewById(R.id.header_second);
        setHeaderSecondText(headerSecondText);

        // Registered after every view field is assigned.
        controller.setUpdateListener(this);
    }

    protected final String percentOfInitialPoints(long points) {
        // Share of the model's initial points as a percentage, computed in float. For example, 250
        // of 10000 gives 2.5, formatted as "2.50". A result of 0.01 or less returns null, so
        // callers show only the raw points.
        float pointPercent = ((float) points / model.getInitialPoints() * 100);
        return pointPercent > 0.01f ? String.format("%.2f", pointPercent) : null;
    }

    @Override
    public final int getViewId() {
        return R.layout.world_boss_ranking_view;
    }

    @Override
    public void onRefreshUi() {
        updateHeaderStats();
        // Runs after the header update; a subclass's super call therefore leaves an empty list for
        // it to refill.
        userItems.clear();
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }


    protected abstract void setHeaderSecondText(TextView headerSecondText);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        totalItems = totalItemCount;
    }

    protected abstract void updateHeaderStats();

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }
}
