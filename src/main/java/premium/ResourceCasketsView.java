/*
 * Shows the player's resource caskets as a list, optionally followed by one game-of-luck entry,
 * under a premium header with the player's diamond count. onChildLayoutReady creates the items
 * list and an adapter that holds that same list, and binds the adapter to the ListView.
 * onRefreshUi refills the list in place from the model, chests first and then the game of luck if
 * it is available, and tells the adapter to redraw. The adapter builds each row by the entry's
 * type and attaches click listeners that carry the adapter and, for chests, that row's chest.
 * onChildLayoutReady must run before onRefreshUi, which uses items, adapter and diamondsOwned.
 */
package premium;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import presenters.ResourceCasketsPresenter;

public class ResourceCasketsView extends AbstractView<ResourceCasketsEntity, ResourceCasketsPresenter> {
    public ResourceCasketsAdapter adapter;
    public TextView diamondsOwned;
    /**
     * Game-of-luck entry from the last refresh; game-of-luck rows read their texts from this field
     * rather than from their list entry, so it is set before the entry is added to items.
     */
    public ResourceCasketsEntity.GameOfLuck gameOfLuck;
    /**
     * Raw list shared by reference with the adapter; refreshes mutate it in place so the adapter
     * never has to be recreated.
     */
    public ArrayList items;
    /**
     * When non-null on the next refresh, shown once as an image toast and then cleared.
     */
    public String message;

    public final class ResourceCasketsAdapter extends BaseAdapter {

        public final List<Serializable> entries;
        public final LayoutInflater inflater;

        /**
         * Keeps the passed list itself, so later changes to items appear after
         * notifyDataSetChanged; the inflater comes from the owning activity, which must be
         * available at construction.
         */
        public ResourceCasketsAdapter(ArrayList arrayList) {
            this.entries = arrayList;
            this.inflater = ResourceCasketsView.this.getActivity().getLayoutInflater();
        }

        /** The view that owns this adapter. */
        public final ResourceCasketsView getOuter() {
            return ResourceCasketsView.this;
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            return this.entries.size();
        }

        @Override // android.widget.Adapter
        public final Object getItem(int i) {
            return this.entries.get(i);
        }

        @Override // android.widget.Adapter
        public final long getItemId(int i) {
            return 0L;
        }

        @Override // android.widget.Adapter
        public final View getView(final int i, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is not reused; an entry of
            // neither known type gets no inflation and the passed-in view is returned as is.
            List<Serializable> list = this.entries;
            LayoutInflater layoutInflater = this.inflater;
            ResourceCasketsView resourceCasketsView = ResourceCasketsView.this;
            if (list.get(i) instanceof ResourceCasketsEntity.ChestsItem) {
                view = layoutInflater.inflate(R.layout.list_item_premium_resource_caskets, null);
                final ResourceCasketsEntity.ChestsItem chestsItem = (ResourceCasketsEntity.ChestsItem) list.get(i);
                TextView textView = (TextView) view.findViewById(R.id.resource_casket_title);
                // The localized title template is filled with the chest level, for example level 3
                // gives the template with 3 in place.
                textView.setText(LocaleManager.formatLocalized(resourceCasketsView.getStringRes(R.string.premium_resource_casket_title), Integer.valueOf(chestsItem.getLevel())));
                URLImageView imageView = (URLImageView) view.findViewById(R.id.resource_casket_iv);
                String imageUrl = chestsItem.getImageUrl();
                // image size in pixels depends on the screen density
                int[] size = new int[2];
                int densityDpi = resourceCasketsView.getActivity().getResources().getDisplayMetrics().densityDpi;
                // Density 160 or less gives 128×138, 161 to 240 gives 170×184, above 240 gives
                // 340×368; a 320 dpi screen therefore picks 340×368.
                if (densityDpi <= 160) {
                    size[0] = 128;
                    size[1] = 138;
                } else if (densityDpi > 160 && densityDpi <= 240) {
                    size[0] = 170;
                    size[1] = 184;
                } else if (densityDpi > 240) {
                    size[0] = 340;
                    size[1] = 368;
                }
                imageView.setImageSize(size[0], size[1]);
                resourceCasketsView.getActivity();
                imageView.loadImageSized(imageUrl, -1, -1, imageView.getContext());
                ((TextView) view.findViewById(R.id.resource_casket_badges)).setText(String.valueOf(chestsItem.getCount()));
                ((TextView) view.findViewById(R.id.resource_casket_wood)).setText(NumberUtils.formatCompact(chestsItem.getResources().getWood()));
                ((TextView) view.findViewById(R.id.resource_casket_iron)).setText(NumberUtils.formatCompact(chestsItem.getResources().getIron()));
                ((TextView) view.findViewById(R.id.resource_casket_stone)).setText(NumberUtils.formatCompact(chestsItem.getResources().getStone()));
                ((TextView) view.findViewById(R.id.resource_casket_gold)).setText(NumberUtils.formatCompact(chestsItem.getResources().getGold()));
                Button button = (Button) view.findViewById(R.id.resource_casket_receive_bt);
                button.setText(resourceCasketsView.getStringRes(R.string.premium_receive));
                // The button's view id is replaced by the chest id, so after this line the row no
                // longer finds the button under resource_casket_receive_bt.
                button.setId(chestsItem.getId());
                TextView textView2 = (TextView) view.findViewById(R.id.resource_casket_receive_info);
                // Visibility 8 is GONE and 0 is VISIBLE. An unreceived chest shows the button and
                // hides the info text, and with a count of 0 the button stays visible but
                // disabled; a received chest shows only the info text.
                if (!chestsItem.isReceived()) {
                    textView2.setVisibility(8);
                    button.setVisibility(0);
                    if (chestsItem.getCount() == 0) {
                        button.setEnabled(false);
                    }
                } else {
                    textView2.setVisibility(0);
                    button.setVisibility(8);
                }
                // The listener is attached even when the button is hidden, and gets both the
                // adapter and this row's chest.
                button.setOnClickListener(new CasketClickListener(this, chestsItem));
            } else if (list.get(i) instanceof ResourceCasketsEntity.GameOfLuck) {
                view = layoutInflater.inflate(R.layout.list_item_game_of_luck, null);
                TextView textView3 = (TextView) view.findViewById(R.id.game_of_luck_caskets_count_tv);
                // The count comes from the outer gameOfLuck field, not from list.get(i).
                int count = resourceCasketsView.gameOfLuck.getCount();
                textView3.setText(LocaleManager.formatLocalized(resourceCasketsView.getStringRes(R.string.game_of_luck_caskets), Integer.valueOf(count)));
                ((TextView) view.findViewById(R.id.game_of_luck_caskets_description)).setText(resourceCasketsView.gameOfLuck.getDescription());
                ((TextView) androidx.constraintlayout.core.CountRows.showCountAndFind(NumberUtils.wholeFormat, resourceCasketsView.gameOfLuck.getGoldPrize(), (TextView) view.findViewById(R.id.game_of_luck_gold_prize), view, R.id.game_of_luck_badges)).setText(NumberUtils.wholeFormat.format(Integer.valueOf(resourceCasketsView.gameOfLuck.getCount())));
                ((Button) view.findViewById(R.id.game_of_luck_receive_button)).setOnClickListener(new GameOfLuckClickListener(this));
            }
            return view;
        }

        @Override // android.widget.BaseAdapter
        public final boolean isEnabled(int i) {
            // Every row reports itself as disabled, so ListView does not select or click whole
            // rows; the buttons inside each row still handle their own clicks.
            return false;
        }
    }

    public ResourceCasketsView() {
        // Puts the premium header above this view's content.
        this.baseHeaderLayout = R.layout.view_premium_header;
    }

    /**
     * Returns the same value as getAdapterController: the controller cast to Presenter, which
     * throws ClassCastException if it is not one.
     */
    public static Presenter getController(ResourceCasketsView resourceCasketsView) {
        return (Presenter) resourceCasketsView.controller;
    }

    public static Presenter getAdapterController(ResourceCasketsView resourceCasketsView) {
        return (Presenter) resourceCasketsView.controller;
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final void onChildLayoutReady(View view) {
        this.diamondsOwned = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        this.items = new ArrayList();
        ResourceCasketsAdapter resourceCasketsAdapter = new ResourceCasketsAdapter(this.items);
        this.adapter = resourceCasketsAdapter;
        ((ListView) view.findViewById(R.id.resource_caskets_lv)).setAdapter(resourceCasketsAdapter);
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final int getViewId() {
        return R.layout.view_premium_resource_caskets;
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final String getTitle() {
        return getStringRes(R.string.premium_resource_caskets);
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final void onRefreshUi() {
        String str = this.message;
        if (str != null) {
            showImageToast(str, 0, 0);
            this.message = null;
        }
        // Clearing and refilling keeps the list instance the adapter holds, so the adapter sees
        // the new rows.
        this.items.clear();
        ResourceCasketsEntity.ChestsItem[] chests = this.model.getChests();
        Collections.addAll(this.items, chests);
        this.adapter.notifyDataSetChanged();
        this.gameOfLuck = this.model.getGameOfLuck();
        // Added only when non-null and available; three chests plus an available game give four
        // rows, with the game last.
        if (this.gameOfLuck != null && this.gameOfLuck.isAvailable()) {
            this.items.add(this.gameOfLuck);
            this.adapter.notifyDataSetChanged();
        }
        // The diamond balance is refreshed on every redraw, not only when the list changes.
        this.diamondsOwned.setText(NumberUtils.wholeFormat.format(this.model.getDiamonds()));
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public final boolean isStateTransitionEnabled() {
        return false;
    }
}
