/*
 * Base fragment for a single ListView whose rows come from loadItems and are drawn by subclass
 * layouts and bindItemView. onChildLayoutReady wires the view in a fixed order: list, optional
 * header, onViewSetup, adapter and empty view, then the divider. refreshData2 reloads the items
 * array and pushes it into the adapter. Clicks go through ItemClickListener, which maps list
 * positions to items and skips disabledPositions. Row enabling, the footer's controls and the
 * divider can be switched on and off at run time.
 */
package org.pelrirel.android.v6.mvc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.adapter.GenericArrayAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

import java.io.Serializable;
import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

@SuppressLint("NewApi")
public abstract class BaseListFragment<E extends Serializable, C extends Controller, F> extends AbstractView<E, C> {

    public F[] items;

    public FrameLayout headerView;

    public AdapterViewFactory adapterFactory;

    public GenericArrayAdapter<F> adapter4;

    public ListView listView;

    /**
     * Positions as the ListView reports them, header rows included, whose clicks are ignored;
     * onRefreshUi clears it on every refresh.
     */
    public HashSet disabledPositions;

    public TextView emptyView2;
    /**
     * When true, AdapterViewFactory inflates a new row for every bind instead of reusing the
     * recycled view.
     */
    public boolean forceRecreateViews;
    public boolean dividerHidden = false;

    public boolean itemsEnabled = true;

    public BaseListFragment() {
        // getFooterLayoutRes is called from the constructor, before any subclass field
        // initializers run, so overrides must return a constant and not read their own fields.
        baseFooterLayout = getFooterLayoutRes();
    }

    @Override
    protected boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapterFactory = new AdapterViewFactory(this);
    }

    @Override
    public void onChildLayoutReady(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new ItemClickListener());

        int headerLayoutRes = getHeaderLayoutRes();
        // The header is inflated only while headerView is null; pauseView resets it so that the
        // next layout pass inflates it again. inflate with a non-null root attaches the layout and
        // returns the root, so headerView holds the listview_header container, which must be a
        // FrameLayout.
        if (headerLayoutRes != 0 && headerView == null) {
            ViewGroup list_view_header = (ViewGroup) view.findViewById(R.id.listview_header);
            LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            headerView = (FrameLayout) inflater.inflate(headerLayoutRes, list_view_header);
            onHeaderInflated(view);
        }

        onViewSetup(view);

        // The adapter is built after onViewSetup, so subclasses can prepare state there. It takes
        // whatever items the last refreshData2 stored, which is null on the first pass.
        adapter4 = createAdapter();
        setupEmptyView(view);
        listView.setAdapter(adapter4);

        if (!shouldHandleBack()) {
            setupScrollable(R.id.listView);
        }

        // hideList sets dividerHidden, which keeps a later layout pass from bringing the gray
        // divider back.
        if (dividerHidden) {
            setDivider(null, 0);
        } else {
            ColorDrawable gray = new ColorDrawable(ContextCompat.getColor(
                    PelriRelV6App.instance,
                    R.color.TextColorInDefaultBackground));
            setDivider(gray, getResources().getDimensionPixelSize(R.dimen.dp1));
        }
    }

    public void onViewSetup(View view) { }

    /**
     * Shows the list header again after hideHeader2.
     */
    public final void showHeader2() {
        View headerView = this.headerView;
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideHeader2() {
        View headerView = this.headerView;
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void onHeaderInflated(View view) { }

    public void setupEmptyView(View view) {
        emptyView2 = (TextView) view.findViewById(android.R.id.empty);
        emptyView2.setText("");
        listView.setEmptyView(emptyView2);
    }

    @Override
    public void onRefreshUi() {
        if (disabledPositions != null) {
            disabledPositions.clear();
        }
        refreshData2();
    }

    public int getViewTypeCount2() {
        return 1;
    }

    public int getItemViewTypeAt(int position) {
        return 0;
    }

    public boolean areItemsEnabled() {
        return itemsEnabled;
    }

    @Override
    public void onConnectionRestored() {
        super.onConnectionRestored();
        if (!areItemsEnabled()) {
            itemsEnabled = true;
        }
    }

    public void updateEmptyView() {
        if (emptyView2 != null) {
            // -1 means no custom colour, and a null message leaves the current text, which
            // setupEmptyView initialised to "".
            if (getEmptyTextColorRes() != -1) {
                emptyView2.setTextColor(getResources().getColor(getEmptyTextColorRes()));
            }
            String emptyMessage = getEmptyMessage();
            if (emptyMessage != null) {
                emptyView2.setText(emptyMessage);
            }
        }
    }

    public void setDivider(Drawable drawable, Integer height) {
        listView.setDivider(drawable);
        if (height != null) {
            listView.setDividerHeight(height);
        }
    }

    @Override
    public void pauseView() {
        super.pauseView();
        headerView = null;
    }

    @Override
    public void onDestroyView() {
        adapter4 = null;
        super.onDestroyView();
    }

    public final void refreshData2() {
        // The items are stored even while there is no adapter, so createAdapter picks them up on
        // the next layout. The empty message is only updated when the list is null or has length
        // 0.
        items = loadItems();
        if (adapter4 != null) {
            if (items == null || items.length == 0) {
                updateEmptyView();
            }
            adapter4.setItems(items);
            adapter4.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loader before the list is loaded again; the next result hides it.
     */
    public final void prepareReload() {
        startLoader();
    }

    /**
     * Drops the rows shown so far, so that the list starts empty until the new items arrive.
     */
    public final void resetContent() {
        items = null;
        if (adapter4 != null) {
            adapter4.setItems(null);
            adapter4.notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutRes() {
        return 0;
    }

    public int getFooterLayoutRes() {
        return 0;
    }

    /** Disables the controls of the footer (getFooterLayoutRes), so none of its actions can be used. */
    public void disableActions() {
        setFooterEnabled(baseViewFooter, false);
    }

    /** Enables the footer's controls again after disableActions. */
    public void enableActions() {
        setFooterEnabled(baseViewFooter, true);
    }

    /**
     * Recurses through the whole view tree, so nested buttons in the footer are switched as well;
     * a missing footer is ignored.
     */
    private static void setFooterEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFooterEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_base_listview;
    }

    public int getEmptyTextColorRes() {
        return -1;
    }

    public String getEmptyMessage() {
        return null;
    }

    public abstract F[] loadItems();

    public GenericArrayAdapter<F> createAdapter() {
        return new ItemAdapter<>(getActivity(), adapterFactory, items);
    }

    public abstract int getLayoutResForViewType(int viewType);

    public abstract void bindItemView(View view, int position, F item);

    public void onItemClicked(View view, int position, F item) { }

    /**
     * Called after bindItemView has filled a row; nothing by default.
     */
    protected void onPostBind(View view, int position, F item) { }

    public final void clearDivider() {
        try {
            resetBackgroundPadding();

            setDivider(new ColorDrawable(0), getResources().getDimensionPixelSize(R.dimen.dp5));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public final void hideList() {
        if (listView != null) {
            setDivider(null, 0);
        }
        // The flag is set even before the ListView exists, so the divider stays hidden when the
        // list is created later.
        dividerHidden = true;
    }

    public final class ItemAdapter<FF extends F> extends GenericArrayAdapter<F> {
        public ItemAdapter(FragmentActivity activity, AdapterViewFactory factory, Object[] items) {
            super(activity, factory, items);
        }

        @Override
        public final int getViewTypeCount() {
            return getViewTypeCount2();
        }

        @Override
        public final int getItemViewType(int position) {
            return getItemViewTypeAt(position);
        }

        @Override
        public final boolean isEnabled(int position) {
            // Reads the itemsEnabled field directly, so every row shares one enabled state;
            // per-row blocking happens only on click through disabledPositions.
            return itemsEnabled;
        }
    }

    public final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseListFragment fragment = BaseListFragment.this;

            // The layout is disabled first, before any check, so the click is blocked even when it
            // is then ignored.
            fragment.disableLayout();

            // Index into the items, skipping the list's header views
            int index = position - fragment.listView.getHeaderViewsCount();

            // Header rows give a negative index and are ignored. With one header, position 0 gives
            // -1 and is skipped, while position 3 reads items[2].
            if (index > -1) {

                // disabledPositions is checked against the raw list position, not the item index,
                // and onItemClicked also receives the raw position.
                if (fragment.disabledPositions == null || !fragment.disabledPositions.contains(position)) {
                    fragment.onItemClicked(view, position, fragment.items[index]);
                }
            }
        }
    }
}
