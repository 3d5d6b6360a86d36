/*
 * Base for a screen built around one ListView. Subclasses supply the items, the row layout and the
 * binding of each row, and this class handles inflating, adapting, clicks, the empty message,
 * dividers and an optional header. onCreate must run before onChildLayoutReady, because the
 * adapter that onChildLayoutReady builds uses the row factory created in onCreate. updateItems
 * pulls fresh items from getItems and pushes them into the adapter once it exists. The scroll,
 * touch and divider setters that dereference listView need onChildLayoutReady to have run first.
 */
package org.pelrirel.android.v6.mvc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import app.ui.ItemAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

@SuppressLint("NewApi")
public abstract class AbstractListView<E extends Serializable, C extends Controller, F>
        extends AbstractView<E, C> {

    private final static String TAG = "AbstractListView";

    protected ListView listView;

    protected F[] itemsArray;

    protected ItemAdapter<F> adapter;

    protected app.ui.ViewFactory<F> viewProvider;

    protected FrameLayout listViewHeader;
    private TextView noItemsView;

    private boolean itemsEnabled = true;

    private boolean disableDivider;

    private boolean isLayoutChanged;

    /**
     * Turns a row tap into dispatchListItemClick with the matching item from itemsArray.
     */
    protected class ListItemClickListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            disableLayout();
            // The AdapterView position counts header views, so the header count is subtracted to
            // index itemsArray. For example, with one header, tapped position 3 maps to
            // itemsArray[2].
            dispatchListItemClick(view, position, itemsArray[position - listView.getHeaderViewsCount()]);
        }
    }

    public AbstractListView() {
        super();
        // This runs during construction, before a subclass's field initializers and constructor
        // body. An override of getFooterViewLayoutId therefore can only rely on constants.
        baseFooterLayout = getFooterViewLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createListAdapter reads this factory, so onCreate has to precede onChildLayoutReady or
        // the adapter gets a null factory.
        viewProvider = new app.ui.ViewFactory<F>() {

            @Override
            public View createView(LayoutInflater inflater, int position,
                                F item, View recycledView, ViewGroup parent) {

                View view = recycledView;
                int listItemLayoutId;
                // A recycled row is reused unless isLayoutChanged is true. The flag is not cleared
                // here, so every row is inflated afresh until setLayoutChanged(false) is called.
                if (view == null || isLayoutChanged()) {
                    // create
                    listItemLayoutId = getListItemViewLayoutId();
                    view = inflater.inflate(listItemLayoutId, parent, false);
                }

                // update
                prepareItem(view, position, item);
                return view;
            }
        };

    }

    @Override
    public void onChildLayoutReady(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        // The padding values are raw pixels, not density-independent units.
        listView.setPadding(10, 0, 10, 0);
        // disableDivider() may have been called before the list existed, so the stored flag is
        // applied here.
        if (disableDivider) {
            listView.setDividerHeight(0);
        }
        listView.setFocusable(false);
        listView.setOnItemClickListener(new ListItemClickListener());

        // setOverScrollMode only exists from API level 9, which is why the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        int listViewHeaderRId = getListHeaderViewLayoutId();
        // The header is inflated only while listViewHeader is null, and onPause clears it so the
        // next layout pass re-inflates it. Because inflate is given a root, it returns that root,
        // so listViewHeader holds the R.id.listview_header container.
        if (listViewHeaderRId != 0 && listViewHeader == null) {
            ViewGroup listHeader = (ViewGroup) view
                    .findViewById(R.id.listview_header);
            listViewHeader = (FrameLayout) getActivity()
                    .getLayoutInflater().inflate(listViewHeaderRId, listHeader);
            setListHeaderListeners(view);
        }

        setFooterListeners(view);

        // The adapter takes the current itemsArray, which is still null if updateItems has not yet
        // run.
        adapter = createListAdapter();

        initEmptyView(view);
        listView.setAdapter(adapter);
        setupScrollable(R.id.listView);

        // setDivider resets the height to 1, or to 0 when the divider is disabled, after setting
        // the colored drawable.
        ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.TextColorInDefaultBackground));
        setDivider(divider);


    }

    protected ItemAdapter<F> createListAdapter() {

        return new ListItemAdapter<F>(getActivity(), viewProvider,
                itemsArray);
    }

    /**
     * Implement this method to set scroll listeners to the list headers and
     * footers.
     */
    protected void setListHeaderListeners(View view) {
    }

    protected void setFooterListeners(View view) {
    }

    /**
     * Implement this method if you want to show a message when the list view is
     * empty.
     */
    protected String getEmptyListMsg() {
        return null;
    }

    @Override
    public int getViewId() {
        return R.layout.view_base_listview;
    }

    @Override
    public void onRefreshUi() {
        updateItems();
    }

    protected void initEmptyView(View view) {

        noItemsView = (TextView) view.findViewById(android.R.id.empty);
        listView.setEmptyView(noItemsView);
    }

    protected void updateEmptyView() {
        // -1 means keep the layout's color; any other value is treated as a color resource id.
        if (getEmptyListMsgColor() != -1) {
            noItemsView.setTextColor(getResources().getColor(getEmptyListMsgColor()));
        }
        String emptyListMsg = getEmptyListMsg();
        // A null message leaves whatever text the empty view already shows.
        if (emptyListMsg != null) {
            noItemsView.setText(emptyListMsg);
        }
    }

    /**
     * Override this method to set different text color to no items view.
     */
    protected int getEmptyListMsgColor() {
        return -1;
    }

    public void scrollToPosition(final int position) {
        // After 200 ms the list scrolls only when the target lies outside the visible range. For
        // example, with rows 5 to 9 visible, position 7 does nothing and position 12 scrolls.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (listView.getFirstVisiblePosition() > position || listView.getLastVisiblePosition() <= position) {
                    listView.smoothScrollToPosition(position);
                }
            }
        }, 200);
    }

    public void refreshListView() {
        updateItems();
    }

    /**
     * Updates the items in the list.
     */
    private void updateItems() {
        // itemsArray is replaced even when there is no adapter yet, so a later createListAdapter
        // picks up these items.
        itemsArray = getItems();
        if (adapter != null) {
            // The empty message and color are refreshed only for a null or empty result.
            if (itemsArray == null || itemsArray.length == 0) {
                updateEmptyView();
            }
            adapter.setItems(itemsArray);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Enables or disables clicking on the list items.
     */
    protected void setItemsEnabled(boolean enabled) {
        // isEnabled in ListItemAdapter reads this flag for every row, so this toggles clicks on
        // all items at once.
        this.itemsEnabled = enabled;
    }

    @Override
    public void onConnectionRestored() {
        super.onConnectionRestored();
        // A restored connection turns row clicks back on if they had been disabled.
        if (!getItemsEnabled()) {
            setItemsEnabled(true);
        }
    }

    /**
     * This works before or after the list exists: the flag is applied later by onChildLayoutReady
     * and setDivider.
     */
    protected void disableDivider() {
        if (listView != null) {
            listView.setDividerHeight(0);
        }
        disableDivider = true;
    }

    /**
     * Resets the divider height to one pixel unless the divider is disabled.
     */
    protected void setDivider(Drawable divider) {
        listView.setDivider(divider);
        listView.setDividerHeight(disableDivider ? 0 : 1);
    }

    /**
     * Only the height is restored here; the divider drawable stays whatever setDivider last set.
     */
    protected void enableDivider() {
        if (listView != null) {
            listView.setDividerHeight(1);
        }
        disableDivider = false;
    }

    /**
     * Implement this method to be reached when a list item is clicked.
     */
    protected void dispatchListItemClick(View view, int position, F item) {
    }

    /**
     * This method returns the view id of the list header view.
     *
     * @return The layout id of the list header.
     */
    protected int getListHeaderViewLayoutId() {
        return 0;
    }

    protected int getFooterViewLayoutId() {
        return 0;
    }

    /**
     * This method gives the actual view items for the list.
     *
     * @return Array of items for the list.
     */
    protected abstract F[] getItems();

    /**
     * This method provides the layout id of a list item.
     */
    protected abstract int getListItemViewLayoutId();

    /**
     * Overwrite this method in order to prepare the list item View every time
     * there is a change in the list items.
     */
    protected abstract void prepareItem(View view, int position, F item);

    /**
     * Delegates the enabled state and the row view types to the outer class, so subclasses
     * override those hooks instead of the adapter.
     */
    protected class ListItemAdapter<FF extends F> extends
            ItemAdapter<F> {

        public ListItemAdapter(Context ctx,
                               app.ui.ViewFactory<F> viewProvider, F[] items) {
            super(ctx, viewProvider, items);
        }

        @Override
        public boolean isEnabled(int position) {

            // The value is the same for every position; there is no per-row enabling.
            return itemsEnabled;
        }

        // use these methods if you use more than one type of list items in the
        // same list.
        @Override
        public int getViewTypeCount() {
            // ListView requires that getListItemViewType return values from 0 to this count minus
            // one, so overrides of both must agree.
            int listViewTypeCount = getListViewTypeCount();
            return listViewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            int itemViewType = getListItemViewType(position);
            return itemViewType;
        }

    }

    /**
     * Defaults to a single row type, matching getListViewTypeCount returning 1.
     */
    protected int getListItemViewType(int position) {
        return 0;
    }

    protected int getListViewTypeCount() {
        return 1;
    }

    protected boolean getItemsEnabled() {
        return itemsEnabled;
    }

    /**
     * Shows the listview header.
     */
    protected void showListHeader() {
        if(listViewHeader != null) {
            listViewHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the listview header.
     */
    protected void hideListHeader() {
        if(listViewHeader != null) {
            listViewHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the header reference makes the next onChildLayoutReady inflate the header
        // again.
        listViewHeader = null;
    }

    /**
     * listView is set only in onChildLayoutReady, so calling this earlier throws a
     * NullPointerException.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        listView.setOnScrollListener(l);
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        listView.setOnTouchListener(l);
    }

    /**
     * The row factory reads this to decide whether recycled rows must be re-inflated.
     */
    public boolean isLayoutChanged() {
        return isLayoutChanged;
    }

    public void setLayoutChanged(boolean isLayoutChanged) {
        this.isLayoutChanged = isLayoutChanged;
    }
}
