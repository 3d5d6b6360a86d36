/*
 * Shows barbarian camps from a fast search in a two-column grid and lets the user flip the sort
 * order, load more by scrolling, and locate, spy on or attack a camp. Data arrives two ways:
 * onRefreshUi rebuilds the list from the model and resets page to 1, while onResult appends a
 * later page and advances page. The scroll listener and onResult share page, loading and
 * ascending, so the next request always asks for page + 1 in the current order. Each bound row
 * tags its buttons with its SearchResult so onClick can act on the tapped camp.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;

import app.map.holdings.AttackCallback;
import controllers.BarbarianSearchController;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesFragment;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Acts as the holdings result listener for appended pages and as the single click listener for
 * every row button.
 */
public class BarbarianFastSearchView extends AbstractView<BarbarianFastSearchEntity, BarbarianSearchController> implements
        HoldingsController.HoldingsResultListener, View.OnClickListener {

    public TextView emptyView;
    public RecyclerView recyclerView;
    public CampListAdapter adapter;
    /**
     * Number of the last page shown; onRefreshUi sets it to 1 and each appended page adds one, so
     * scrolling requests page + 1.
     */
    public int page;
    public EditText sortButton;
    /**
     * True from the moment a scroll request starts until onResult handles an answer, which keeps a
     * second page request from starting meanwhile.
     */
    public boolean loading;
    /**
     * Chooses both the label on the sort button and the "ASC" or "DESC" order sent with every
     * search request.
     */
    public boolean ascending;

    @Override
    public void onResult(Bundle resultBundle, Object holdingsEntity) {
        // Only a BarbarianFastSearchEntity is handled; any other result is ignored and leaves
        // loading unchanged.
        if (holdingsEntity != null && holdingsEntity instanceof BarbarianFastSearchEntity) {
            BarbarianFastSearchEntity fastSearchEntity = (BarbarianFastSearchEntity) holdingsEntity;

            if (fastSearchEntity.getSearchResults() != null) {
                // The last-page flag is taken from each answer, so the scroll listener stops
                // requesting once the server marks the final page.
                model.setLastPage(fastSearchEntity.isLastPage());

                page++;

                final ArrayList<BarbarianFastSearchEntity.SearchResult> list = new ArrayList<>();
                final BarbarianFastSearchEntity.SearchResult[] results = fastSearchEntity.getSearchResults();
                list.addAll(Arrays.asList(results));
                if (adapter.items == null) {
                    adapter.items = new ArrayList<>();
                }
                adapter.items.addAll(list);
                // Only the new rows are announced: with 20 rows shown and 10 arriving, size
                // becomes 30 and the range starts at 30 - 10 = 20 with count 10.
                adapter.notifyItemRangeInserted(adapter.items.size() - list.size(), list.size());
            } else {
                // An answer without results is treated as the end of the list, so no more pages
                // are requested.
                model.setLastPage(true);
            }

            loading = false;
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.barbarian_attack);
    }

    @Override
    public final int getViewId() {
        return R.layout.barbarians_fast_search;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        controller.view = this;
        if (params != null) {
            // The order defaults to "ASC", and only the exact string "DESC" gives descending; with
            // no params ascending keeps its current value.
            final String order = params.getString("order", "ASC");
            if (order.equals("DESC")) {
                ascending = false;
            } else {
                ascending = true;
            }
        }

        sortButton = rootView.findViewById(R.id.order);
        // Not focusable and no cursor, so the EditText works as a tap target and never opens the
        // keyboard.
        sortButton.setFocusable(false);
        sortButton.setClickable(true);
        sortButton.setLongClickable(false);
        sortButton.setCursorVisible(false);

        String texts[] = {
                getString(R.string.barbarian_sort_ascending),
                getString(R.string.barbarian_sort_descending)
        };

        // Size the sort button to fit the longer of the two labels
        int maxWidth = 0;
        // UNSPECIFIED lets each label report its full natural width rather than one limited by the
        // parent.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (String text : texts) {
            sortButton.setText(text);
            sortButton.measure(widthMeasureSpec, heightMeasureSpec);
            int width = sortButton.getMeasuredWidth();
            maxWidth = Math.max(maxWidth, width);
        }
        // Equal minimum and maximum widths fix the button to the widest label, so switching labels
        // never shifts the layout.
        sortButton.setMinWidth(maxWidth);
        sortButton.setMaxWidth(maxWidth);
        // The measuring text is cleared; onRefreshUi later writes the real label.
        sortButton.setText("");

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableLayout();

                disableLayout();

                // The flag is flipped before the request, so the label and the order sent both
                // show the new state.
                ascending = !ascending;

                if (ascending) {
                    sortButton.setText(R.string.barbarian_sort_ascending);
                } else {
                    sortButton.setText(R.string.barbarian_sort_descending);
                }

                String order = ascending ? "ASC" : "DESC";

                Class<GlobalMapLoadService> asyncServiceClass = GlobalMapLoadService.class;
                BarbarianSearchController barbarianSearchController = controller;
                // This callback is given the view class, while the scroll request below gives the
                // callback the current view instance.
                GlobalMapLoadService barbarianService = AsyncServiceFactory.createAsyncService(asyncServiceClass,
                        new AsyncServiceCallbackForView(barbarianSearchController.callback, BarbarianFastSearchView.class));
                // A new order restarts from page 1 (the screen opens again with it), while scroll
                // loading hands the next page to this view through the controller.
                barbarianService.loadFastSearch(1, order);
            }
        });

        recyclerView = rootView.findViewById(R.id.recycler);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because GridLayoutManager extends LinearLayoutManager. The
                // trigger fires within three rows of the end: with 20 items, a last fully visible
                // position of 17 meets 17 >= 20 - 3.
                final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int itemCount = recyclerView.getAdapter().getItemCount();

                // Load the next page when scrolling down near the end of the list
                if (llm.findLastCompletelyVisibleItemPosition() >= itemCount - 3 && dy > 0) {
                    // Needs no request in flight, model.isLastPage() false and an active scroll, so
                    // onScrolled calls from layout passes start no load.
                    if (!model.isLastPage() && !loading && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        // Set before the request so further scroll events during the load pass the
                        // check without requesting again.
                        loading = true;

                        String order = ascending ? "ASC" : "DESC";

                        BarbarianSearchController barbarianSearchController = controller;
                        Class<GlobalMapLoadService> asyncServiceClass = GlobalMapLoadService.class;
                        GlobalMapLoadService barbarianService = AsyncServiceFactory.createAsyncService(asyncServiceClass,
                                new UpdateAsyncServiceCallback(barbarianSearchController.callback, barbarianSearchController.view));
                        // After onRefreshUi page is 1, so the first scroll load asks for page 2,
                        // and onResult then advances page to 2.
                        barbarianService.loadFastSearch(page + 1, order);
                    }
                }
            }
        });

        adapter = new CampListAdapter();
        // The owner becomes the click listener for the spy, attack and find buttons of every row.
        adapter.owner = this;
        recyclerView.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.empty);
    }

    @Override
    public final void onRefreshUi() {
        // A full refresh restarts paging, so the next scroll load requests page 2.
        page = 1;

        // Null or empty model data clears the grid, sets the order label and shows the empty view.
        if (model.getSearchResults() == null || model.getSearchResults().length <= 0) {
            // A null list makes getItemCount return 0, so the grid empties.
            adapter.items = null;
            adapter.notifyDataSetChanged();
            if (ascending) {
                sortButton.setText(R.string.barbarian_sort_ascending);
            } else {
                sortButton.setText(R.string.barbarian_sort_descending);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            final ArrayList<BarbarianFastSearchEntity.SearchResult> list = new ArrayList<>();
            final BarbarianFastSearchEntity.SearchResult[] results = model.getSearchResults();
            list.addAll(Arrays.asList(results));
            // A fresh list replaces the old rows; later pages from onResult are appended to it.
            adapter.items = list;
            adapter.notifyDataSetChanged();

            if (ascending) {
                sortButton.setText(R.string.barbarian_sort_ascending);
            } else {
                sortButton.setText(R.string.barbarian_sort_descending);
            }

            // New data starts at the top, since the previous scroll position refers to rows that
            // have been replaced.
            recyclerView.scrollToPosition(0);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        if (bundle != null) {
            final boolean refreshAllBarbarians = bundle.getBoolean("refresh_all_barbarians", false);
            if (refreshAllBarbarians) {
                // The flag is removed from the bundle before loading, so applying the same bundle
                // again does not start a second reload.
                bundle.remove("refresh_all_barbarians");

                Class<GlobalMapLoadService> asyncServiceClass = GlobalMapLoadService.class;
                AsyncServiceCallbackForView fastSearchCallback = new AsyncServiceCallbackForView(controller.callback, BarbarianFastSearchView.class);
                GlobalMapLoadService barbarianService = AsyncServiceFactory.createAsyncService(asyncServiceClass,
                        fastSearchCallback);

                String order = ascending ? "ASC" : "DESC";
                // Reloads from page 1 in the current order and hands the answer to the callback
                // with this view's class.
                barbarianService.loadFastSearch(1, order);
            }
        }
    }

    @Override
    public void onClick(View v) {
        disableLayout();

        disableLayout();

        // Each row button carries its SearchResult as its tag, set in onBindViewHolder, so the
        // cast gives the tapped camp.
        if (v.getId() == R.id.find_on_map) {
            final BarbarianFastSearchEntity.SearchResult result = (BarbarianFastSearchEntity.SearchResult) v.getTag();
            controller.openPositionScreen(result.getX(), result.getY());
        } else if (v.getId() == R.id.spy) {
            final BarbarianFastSearchEntity.SearchResult result = (BarbarianFastSearchEntity.SearchResult) v.getTag();
            BarbarianSearchController barbarianSearchController = controller;
            int holdingId = result.getSubId();
            Bundle bundle = new Bundle();
            bundle.putInt("holdingType", 8);
            // The spy request uses the camp's getSubId(), and the bundle with holding type 8 and
            // that id goes to the callback along with SendSpiesFragment.
            bundle.putInt("holdingId", holdingId);
            SendSpiesAsyncService sendSpiesAsyncService = AsyncServiceFactory.createAsyncService(
                    SendSpiesAsyncService.class, new AsyncServiceCallbackForView(barbarianSearchController.callback, SendSpiesFragment.class, bundle));
            sendSpiesAsyncService.loadSendSpiesBarbarianCamp(holdingId);
        } else if (v.getId() == R.id.attack_button) {
            final BarbarianFastSearchEntity.SearchResult result = (BarbarianFastSearchEntity.SearchResult) v.getTag();
            Bundle bundle = new Bundle();
            // The attack target is the camp's getId(), not the getSubId() used for spying, sent
            // with holding type 8 and attack type 2.
            bundle.putString("attack_target_id", result.getId());
            bundle.putInt("attack_holding_type", 8);
            bundle.putBoolean("attack_from_global_map", true);
            bundle.putBoolean("turn_into_dormelix_attack_annex", true);
            bundle.putBoolean("attack_from_global_map_on_barbaric_camp", true);
            bundle.putInt("attack_type", 2);
            Class<AttackAsyncService> asyncServiceClass = AttackAsyncService.class;
            AttackCallback attackCallback = new AttackCallback(bundle, controller.callback);
            AttackAsyncService attackAsyncService = AsyncServiceFactory.createAsyncService(asyncServiceClass,
                    attackCallback);
            attackAsyncService.load();
        } else {
            // Clicks from any other view undo the disabling above, since no request follows that
            // would restore the layout.
            enableViewRoot();

            enableLayout();
        }
    }

    public static final class CampListAdapter extends RecyclerView.Adapter {

        public ArrayList<BarbarianFastSearchEntity.SearchResult> items;
        public BarbarianFastSearchView owner;

        @Override
        public int getItemCount() {
            // A null list counts as empty, which is how onRefreshUi clears the grid.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.barbarians_fast_search_item, parent, false);
            return new CampViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CampViewHolder campViewHolder = (CampViewHolder) holder;

            final BarbarianFastSearchView clickListener = this.owner;
            // Row data comes from items by position, so items must be non-null whenever
            // getItemCount reports rows.
            final BarbarianFastSearchEntity.SearchResult result = items.get(position);

            // The image name uses getCampType() and getLevel(): type 3 at level 5 gives
            // "nomad_camp/nomad_camp_3_5.png".
            final String path = BitmapLoader.getGlobalMapImagePath(String.format("nomad_camp/nomad_camp_%1$s_%2$s.png",
                    result.getTypeId(), result.getLevel()));
            // A failed decode is logged and the image cleared, so a recycled holder never keeps
            // the previous camp's picture.
            try {
                final int densityDpi = DisplayUtils.getDensityDpi();
                final Bitmap bitmap = BitmapLoader.decodeBitmap(path, densityDpi, null, false);
                campViewHolder.campImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                campViewHolder.campImage.setImageDrawable(null);
            }

            int typeImageId;
            // Types 1, 3 and 4 have their own drawable; every other value, including 2, gets the
            // attackers drawable.
            switch (result.getTypeId()) {
                case 1:
                    typeImageId = R.drawable.img_barbarians_raiders;
                    break;
                case 3:
                    typeImageId = R.drawable.img_barbarians_indigenous;
                    break;
                case 4:
                    typeImageId = R.drawable.img_barbarians_locals;
                    break;
                default:
                    typeImageId = R.drawable.img_barbarians_attackers;
                    break;
            }

            final ImageView typeImage = campViewHolder.typeImage;
            final View findOnMap = campViewHolder.findOnMapButton;
            final IOButton attackButton = campViewHolder.attackButton;
            final View spy = campViewHolder.spyButton;
            final TextView campId = campViewHolder.campId;

            typeImage.setImageResource(typeImageId);

            campViewHolder.level.setText(String.valueOf(result.getLevel()));
            Format wholeFormat = NumberUtils.wholeFormat;
            // Distance and army size use the shared whole-number format, while the level is shown
            // as a plain integer.
            campViewHolder.distance.setText(wholeFormat.format(result.getDistance()));
            campViewHolder.count.setText(wholeFormat.format(result.getArmy()));
            campId.setText(result.getName());
            final int campColor = ViewUtils.getNomadCampColor(result.getTypeId(), campViewHolder.itemView.getContext());
            final int red = Color.red(campColor);
            final int green = Color.green(campColor);
            final int blue = Color.blue(campColor);
            // The label background keeps the camp colour's RGB at 80 % of its alpha: a fully
            // opaque 255 becomes 255 × 0.8 = 204.
            final float alpha = Color.alpha(campColor) * 0.8f;

            campId.setBackgroundColor(Color.argb(Math.round(alpha), red, green, blue));

            spy.setTag(result);
            // Tags and listeners are reset on every bind, so a recycled holder always acts on its
            // current camp.
            spy.setOnClickListener(clickListener);
            attackButton.setTag(result);
            attackButton.setOnClickListener(clickListener);
            findOnMap.setTag(result);
            findOnMap.setOnClickListener(clickListener);
        }

    }

    public static final class CampViewHolder extends RecyclerView.ViewHolder {

        public final ImageView campImage;
        public final ImageView typeImage;
        public final TextView level;
        public final TextView distance;
        public final TextView campId;
        public final TextView count;
        public final View findOnMapButton;
        public final View spyButton;
        public final IOButton attackButton;

        /**
         * Looks up the row's child views once per holder, so binding needs no further findViewById
         * calls.
         */
        public CampViewHolder(View itemView) {
            super(itemView);

            campImage = itemView.findViewById(R.id.camp_image);
            typeImage = itemView.findViewById(R.id.type_image);
            level = itemView.findViewById(R.id.level);
            campId = itemView.findViewById(R.id.camp_id);
            distance = itemView.findViewById(R.id.distance);
            count = itemView.findViewById(R.id.count);
            findOnMapButton = itemView.findViewById(R.id.find_on_map);
            spyButton = itemView.findViewById(R.id.spy);
            attackButton = itemView.findViewById(R.id.attack_button);
        }

    }

}
