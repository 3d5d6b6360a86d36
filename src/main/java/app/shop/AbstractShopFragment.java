/*
 * Builds the common screen for shop tab pages: a row of icon subtab buttons, a vertical list of
 * shop items and an empty-state label. onChildLayoutReady looks up these views, attaches a
 * ShopAdapter and registers the fragment as the controller's updateListener. addSubtab depends on
 * the inflater and holder set there, so it must run afterwards. The adapter picks one row layout
 * for the whole list from the first item: either a single-price row, or a row with a nested list
 * of price options run by DiscountAdapter, whose chosen option per row is kept in the adapter's
 * selectedIndexes. Right-to-left locales reverse both the subtab order and the option order.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.map.holdings.HoldingsController;
import app.mvc.view.TabChildFragment;
import shop.ImperialItemsController;

/**
 * Base class of the imperial shop tab pages.
 *
 * @param <E> the entity shown by this fragment.
 */
public abstract class AbstractShopFragment<E extends Serializable>
    extends TabChildFragment<E, ImperialItemsController> implements HoldingsController.HoldingsResultListener, ItemActionListener {

    /**
     * All five view fields stay null until onChildLayoutReady has run; addSubtab and the adapter
     * rely on them being set.
     */
    public RecyclerView recycler;
    public LinearLayout subtabHolder;
    public LayoutInflater inflater;
    public ShopAdapter adapter;
    public TextView emptyView;

    @Override
    public void onChildLayoutReady(View layout) {
        subtabHolder = (LinearLayout) layout.findViewById(R.id.subtab_holder);
        recycler = (RecyclerView) layout.findViewById(R.id.shop_recycler);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before any
        // items are shown.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = (TextView) layout.findViewById(R.id.empty_view);
        // This one inflater is shared by addSubtab and by the adapter for every row and option
        // view it creates.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new ShopAdapter(getActivity(), emptyView, inflater, this);
        recycler.setAdapter(adapter);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // This is set last, so recycler and adapter already exist if the controller calls back
        // through updateListener.
        controller.updateListener = this;
    }

    /**
     * Inflates one subtab button showing iconID, tags it with tag and attaches clickListener. It
     * returns the button so the caller can keep or style it.
     */
    public View addSubtab(String tag, @DrawableRes int iconID, View.OnClickListener clickListener) {
        // The holder is passed as parent to get correct layout params, but attachToRoot is false
        // because addView below places the button itself.
        View subtabButton = inflater.inflate(R.layout.shop_subtab_button, subtabHolder, false);
        subtabButton.setTag(tag);
        ImageView imageView = (ImageView) subtabButton.findViewById(R.id.image_view);
        imageView.setImageResource(iconID);

        subtabButton.setBackgroundResource(R.drawable.dummy);
        subtabButton.setOnClickListener(clickListener);

        // In right-to-left layouts each new button goes to index 0. Adding A, B, then C therefore
        // gives child order C, B, A, and the first subtab ends up at the reading start.
        if (LocaleManager.isRtl) {
            subtabHolder.addView(subtabButton, 0);
        } else {
            subtabHolder.addView(subtabButton);
        }

        return subtabButton;
    }

    @Override
    public void onResult(Bundle requestParameters, Object result) {
        // Do nothing, only used by the subclasses
    }

    /**
     * Feeds the item list. Every row uses the view type taken from the first item, and each bind
     * creates new click listeners for the buy button that carry the price being shown.
     */
    public static final class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ShopItem[] items; // The items to show and listen clicks for
        public LayoutInflater inflater;
        public AbstractShopFragment<?> fragment; // Listener for actual clicks
        /**
         * Held weakly so the adapter does not keep the label alive. get() can return null, which
         * is why every use checks it.
         */
        public WeakReference<View> emptyViewRef;
        /**
         * The dp70 dimension in pixels, used as both width and height for every row image request.
         */
        public int imageSize;
        /**
         * Values are indices into an item's price array in its own order, before any right-to-left
         * mirroring. They are only valid for the array last passed to setItems.
         */
        public SparseArray<Integer> selectedIndexes; // Selected price option per item position

        public ShopAdapter(Context context, TextView emptyView, LayoutInflater inflater, AbstractShopFragment<?> fragment) {
            this.items = null;
            this.inflater = inflater;
            this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp70);
            this.selectedIndexes = new SparseArray<>();
            this.fragment = fragment;
            this.emptyViewRef = new WeakReference<>(emptyView);
        }

        /**
         * @param shopItems set the new ShopItems that are going to be shown.
         */
        public final void setItems(ShopItem[] shopItems) {
            items = shopItems;
            // Stored selections are keyed by position, so they would point at the wrong items once
            // the list changes. A fresh map makes every row start at option 0.
            selectedIndexes = new SparseArray<>(); // Reset selections
            notifyDataSetChanged();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only type 0 gets the single-price layout. Type 1 and the -1 returned for a missing
            // first item both get the multi-discount layout.
            if (viewType == 0) {
                View itemLayout = inflater.inflate(R.layout.shop_item, parent, false);
                return new ItemViewHolder(itemLayout);
            } else {
                View itemLayout = inflater.inflate(R.layout.shop_item_multiple_discount, parent, false);
                return new MultiDiscountViewHolder(itemLayout);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int imgSize = imageSize;
            int type = getItemViewType(position);
            ShopItem item = items == null || position < 0 || position >= items.length ? null : items[position];

            if (type == 0) {
                ItemViewHolder thisHolder = (ItemViewHolder) holder;
                // The count badge is made INVISIBLE instead of GONE, so it keeps its space and
                // rows stay aligned whether or not they have a count.
                if (item.getCount() > 0) {
                    thisHolder.countView.setVisibility(View.VISIBLE);
                    thisHolder.countView.setText(String.valueOf(item.getCount()));
                } else {
                    thisHolder.countView.setVisibility(View.INVISIBLE);
                }

                TextView description = thisHolder.descriptionView;
                URLImageView img = thisHolder.image;
                View divider = thisHolder.divider;
                TextView priceView = thisHolder.priceView;
                TextView quantityView = thisHolder.quantityView;
                TextView strikedPriceView = thisHolder.strikedPrice;

                TextView discountFlag = thisHolder.discountFlag;

                description.setText(item.getDescription());
                // The single-price layout shows only the first price option, even if the item has
                // more.
                ShopItem.PriceItem priceItem = item.getPriceItems()[0];

                final int price;
                // With no discount, only the plain price is shown. Otherwise the flag and the
                // original price are shown, and the discounted price goes in the main price view.
                if (priceItem.getDiscount() == 0) {
                    discountFlag.setVisibility(View.GONE);
                    strikedPriceView.setVisibility(View.GONE);
                    price = priceItem.getPrice();
                    priceView.setText(NumberUtils.wholeFormat.format(price));

                } else {
                    discountFlag.setVisibility(View.VISIBLE);
                    // %% produces a literal percent sign, so a discount of 20 shows as "-20%".
                    discountFlag.setText(LocaleManager.formatLocalized("-%d%%", priceItem.getDiscount()));

                    strikedPriceView.setVisibility(View.VISIBLE);
                    strikedPriceView.setText(String.valueOf(priceItem.getPrice()));

                    // This same discounted price is passed to the buy listener below, so what is
                    // charged matches what is shown.
                    price = priceItem.getDiscountedPrice();
                    priceView.setText(NumberUtils.wholeFormat.format(price));
                }

                if (item.getQuantityText() == null || item.getQuantityText().equals("")) {
                    quantityView.setVisibility(View.INVISIBLE);
                } else {
                    quantityView.setVisibility(View.VISIBLE);
                    quantityView.setText(item.getQuantityText());
                }

                // The placeholder is reset on every bind, so a recycled row does not show the
                // previous item's image while the new one loads or when this item has no URL.
                img.setImageResourceId(R.drawable.dummy);
                img.setFailedImage(R.drawable.dummy);

                if (item.getImageUrl() != null) {
                    img.loadImageSized(item.getImageUrl(), imgSize, imgSize, img.getContext());
                }

                // The divider is hidden only under the last row. INVISIBLE keeps the row height
                // the same as the others.
                if (position != getItemCount() - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.INVISIBLE);
                }

                thisHolder.buyButton.setOnClickListener(new HotBuyClickListener(this, item, price));
            } else {
                MultiDiscountViewHolder thisHolder = (MultiDiscountViewHolder) holder;

                if (item.getCount() > 0) {
                    thisHolder.countView.setVisibility(View.VISIBLE);
                    thisHolder.countView.setText(String.valueOf(item.getCount()));
                } else {
                    thisHolder.countView.setVisibility(View.INVISIBLE);
                }

                TextView description = thisHolder.descriptionView;
                URLImageView img = thisHolder.image;

                View divider = thisHolder.divider;
                TextView priceView = thisHolder.priceView;
                RecyclerView discountsRecycler = thisHolder.discountRecycler;
                TextView quantityView = thisHolder.quantityView;
                StrikeThroughRedTextView strikedPriceView = thisHolder.strikedPrice;

                description.setText(item.getDescription());

                if (item.getQuantityText() == null || item.getQuantityText().equals("")) {
                    quantityView.setVisibility(View.INVISIBLE);
                } else {
                    quantityView.setVisibility(View.VISIBLE);
                    quantityView.setText(item.getQuantityText());
                }

                img.setImageResourceId(R.drawable.dummy);
                img.setFailedImage(R.drawable.dummy);
                if (item.getImageUrl() != null) {
                    img.loadImageSized(item.getImageUrl(), imgSize, imgSize, img.getContext());
                }

                // A position has no stored choice until an option is picked, so it falls back to
                // option 0.
                final int selectedIndex = selectedIndexes.get(position, 0);
                final AdapterRef adapterRef = new AdapterRef(this);

                // A recycled holder keeps its inner adapter, so it is refilled through setItems. A
                // new adapter is built only the first time the holder is bound.
                if (discountsRecycler.getAdapter() == null) {
                    discountsRecycler.setAdapter(new DiscountAdapter(item.getPriceItems(), selectedIndex, position, adapterRef,
                        inflater));
                } else {
                    DiscountAdapter discountAdapter = (DiscountAdapter) discountsRecycler.getAdapter();
                    discountAdapter.setItems(item.getPriceItems(), selectedIndex, position, adapterRef);
                }


                // selectedIndex is read in the item's own array order, so it picks the same option
                // the inner adapter highlights after any right-to-left mirroring.
                ShopItem.PriceItem selectedPriceItem = item.getPriceItems()[selectedIndex];
                final int quantity = selectedPriceItem.getQuantity();
                final int price;

                if (selectedPriceItem.getDiscount() == 0) {
                    strikedPriceView.setVisibility(View.GONE);
                    price = selectedPriceItem.getPrice();
                    priceView.setText(NumberUtils.wholeFormat.format(price));
                } else {
                    strikedPriceView.setVisibility(View.VISIBLE);
                    strikedPriceView.setText(String.valueOf(selectedPriceItem.getPrice()));
                    strikedPriceView.setIsDiagonal(true);

                    price = selectedPriceItem.getDiscountedPrice();
                    priceView.setText(NumberUtils.wholeFormat.format(price));
                }

                if (position != getItemCount() - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.INVISIBLE);
                }

                // The buy listener receives the quantity and price of the currently selected
                // option, not of option 0.
                thisHolder.buyButton.setOnClickListener(new BuyClickListener(this, item, quantity, price));
            }
        }

        /**
         * The type comes only from items[0], so the whole list shares one layout. If the first
         * item has 3 price options, every position returns 1, including positions whose item has a
         * single option.
         */
        @Override
        public final int getItemViewType(int position) {
            ShopItem item = null;

            if (items != null && items.length > 0)
                item = items[0];

            if (item == null)
                return -1;
            else if (item.getPriceItems().length > 1)
                return 1;
            else
                return 0;
        }

        /**
         * Besides counting, this shows the empty label when items is null and hides it once items
         * is set. A non-null empty array hides the label and returns 0.
         */
        @Override
        public final int getItemCount() {
            WeakReference<View> emptyViewRef = this.emptyViewRef;
            if (items == null) {
                if (emptyViewRef != null && emptyViewRef.get() != null) {
                    emptyViewRef.get().setVisibility(View.VISIBLE);
                }

                return 0;
            } else {
                // The label is set to GONE only when it is currently visible, to avoid repeated
                // visibility changes on each count query.
                if (emptyViewRef != null && emptyViewRef.get() != null && emptyViewRef.get().getVisibility() ==
                    View.VISIBLE) {
                    emptyViewRef.get().setVisibility(View.GONE);
                }
            }

            return items.length;
        }
    }

    /**
     * Caches the views of a single-price row once, so binding does not look them up again. Its buy
     * button uses the id buy_button_item.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final URLImageView image;
        public final TextView countView;
        public final TextView quantityView;
        public final TextView descriptionView;
        public final IOButton buyButton;
        public final TextView priceView;
        public final TextView discountFlag;
        public final TextView strikedPrice;
        public final View divider;

        public ItemViewHolder(View parentView) {
            super(parentView);
            image = (URLImageView) parentView.findViewById(R.id.item_img);
            countView = (TextView) parentView.findViewById(R.id.item_count);
            quantityView = (TextView) parentView.findViewById(R.id.quantity_visual);
            descriptionView = (TextView) parentView.findViewById(R.id.description);
            discountFlag = (TextView) parentView.findViewById(R.id.discount_flag);
            buyButton = (IOButton) parentView.findViewById(R.id.buy_button_item);
            priceView = (TextView) parentView.findViewById(R.id.price);
            strikedPrice = (TextView) parentView.findViewById(R.id.striked_price);
            divider = parentView.findViewById(R.id.divider);
        }
    }

    /**
     * Caches the views of a multi-option row, including the nested option list that
     * DiscountAdapter fills.
     */
    public static final class MultiDiscountViewHolder extends RecyclerView.ViewHolder {
        public final URLImageView image;
        public final TextView countView;
        public final TextView quantityView;
        public final TextView descriptionView;
        public final IOButton buyButton;
        public final TextView priceView;
        public final StrikeThroughRedTextView strikedPrice;
        public final RecyclerView discountRecycler;
        public final View divider;

        public MultiDiscountViewHolder(View parentView) {
            super(parentView);
            image = (URLImageView) parentView.findViewById(R.id.item_img);
            countView = (TextView) parentView.findViewById(R.id.item_count);
            quantityView = (TextView) parentView.findViewById(R.id.quantity_visual);
            descriptionView = (TextView) parentView.findViewById(R.id.description);
            buyButton = (IOButton) parentView.findViewById(R.id.buy_button);
            priceView = (TextView) parentView.findViewById(R.id.price);
            strikedPrice = (StrikeThroughRedTextView) parentView.findViewById(R.id.striked_price);
            discountRecycler = (RecyclerView) parentView.findViewById(R.id.discount_recycler);
            ((SimpleItemAnimator) discountRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            divider = parentView.findViewById(R.id.divider);

        }
    }

    /**
     * Lists the price options of one shop row in display order. selectedIndex is the highlighted
     * display index and position is the outer row this list belongs to.
     */
    public static final class DiscountAdapter extends RecyclerView.Adapter {
        public ShopItem.PriceItem[] items;
        public int selectedIndex;
        public int position;
        public AdapterRef clickRef;
        public LayoutInflater inflater;

        public DiscountAdapter(ShopItem.PriceItem[] priceItems, int selection, int position, AdapterRef parentRef, LayoutInflater inflater) {
            // Right-to-left layouts show the options in reverse order
            if (LocaleManager.isRtl) {
                // The clone is what gets reversed, so the item's own price array keeps its order
                // for the outer adapter's indexing.
                this.items = (ShopItem.PriceItem[]) ArrayUtils.reverse(priceItems.clone());
                // Mirrors the selection into display order. With 4 options and selection 1, the
                // display index is 4 - 1 - 1 = 2, which holds the same option as priceItems[1].
                this.selectedIndex = priceItems.length - 1 - selection;
            } else {
                this.items = priceItems;
                this.selectedIndex = selection;
            }
            this.position = position;
            this.clickRef = parentRef;
            this.inflater = inflater;
        }

        /**
         * Rebinds a reused adapter to another row, with the same right-to-left mapping as the
         * constructor. The inflater from construction is kept.
         */
        public final void setItems(ShopItem.PriceItem[] priceItems, int selection, int position, AdapterRef parentRef) {
            // Right-to-left layouts show the options in reverse order
            if (LocaleManager.isRtl) {
                this.items = (ShopItem.PriceItem[]) ArrayUtils.reverse(priceItems.clone());
                this.selectedIndex = priceItems.length - 1 - selection;
            } else {
                this.items = priceItems;
                this.selectedIndex = selection;
            }
            this.position = position;
            this.clickRef = parentRef;

            notifyDataSetChanged();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = inflater.inflate(R.layout.shop_discount_item, parent, false);
            return new DiscountViewHolder(rowView);
        }

        @Override
        public final int getItemCount() {
            // A null array counts as 0 rows, so the nested list shows nothing until items are set.
            return items == null ? 0 : items.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
            DiscountViewHolder viewHolder = (DiscountViewHolder) holder;

            // Each bind sets one of the two backgrounds, so a recycled option view never keeps a
            // stale highlight.
            if (index == selectedIndex) {
                viewHolder.itemView.setBackgroundResource(R.drawable.choose_level_clicked);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.dummy);
            }

            View parentView = viewHolder.itemView;
            TextView discountView = viewHolder.discountView;

            // The index given to the listener is the display index.
            parentView.setOnClickListener(new QuantityClickListener(this, index));

            ShopItem.PriceItem priceItem = items[index];

            if (priceItem.getDiscount() != 0) {
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(LocaleManager.formatLocalized("-%d%%", priceItem.getDiscount()));
            } else {
                discountView.setVisibility(View.GONE);
            }

            // Shows the option's quantity with an x prefix, so a quantity of 10 reads "x10".
            viewHolder.countView.setText(LocaleManager.formatLocalized("x%d", priceItem.getQuantity()));
        }
    }

    public static final class DiscountViewHolder extends RecyclerView.ViewHolder {
        public final TextView discountView; // The view that says how much the discount is
        public final TextView countView; // The view that shows the respective quantity

        public DiscountViewHolder(View parentView) {
            super(parentView);
            discountView = (TextView) parentView.findViewById(R.id.discount);
            // Right-to-left locales swap the discount flag background once, when the view holder
            // is created.
            if (LocaleManager.isRtl) {
                discountView.setBackgroundResource(R.drawable.discount_flag_rtl);
            }
            countView = (TextView) parentView.findViewById(R.id.count);
        }
    }

    /**
     * Final and always false for every shop page, so subclasses cannot turn this on.
     */
    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Not final, but any layout returned must still contain subtab_holder, shop_recycler and
     * empty_view, because onChildLayoutReady casts and uses all three.
     */
    @Override
    public int getViewId() {
        return R.layout.shop_layout;
    }
}
