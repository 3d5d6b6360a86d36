/*
 * Builds the shop tab's item list. Once the child layout is ready, the fragment links a
 * RecyclerView to a ShopItemAdapter and passes itself as that adapter's ShopItemListener, so buy
 * presses come back to this fragment. Each row is either a single-price row or a row holding a
 * nested DiscountAdapter list of price options. Tapping an option records the choice for that row
 * and rebinds the row, so the shown price and the buy callback follow the choice. Right-to-left
 * layouts are handled by adding subtab buttons at the front and by mirroring the option list while
 * converting indices back.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.shop.ShopController;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Base class for the Hot Offers and Regular Offers tabs.
 */
public abstract class ShopTabView<E extends Serializable> extends TabFragment<E, ShopController>
        implements MapController.ViewResultListener, ShopItemListener {

    /**
     * Filled in onChildLayoutReady; addSubtabButton adds buttons to it, so it must not be called
     * before that point.
     */
    public LinearLayout subtabHolder;
    protected RecyclerView recyclerView;
    /**
     * Created with no items, so the empty view shows until setItems gives it an array.
     */
    public ShopItemAdapter shopAdapter;
    protected LayoutInflater inflater;
    private TextView emptyView;

    /**
     * Declared final, so every shop tab reports that it is not a settlement view.
     */
    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.shop_layout;
    }

    /**
     * Declared final, so no shop tab can turn state transitions on.
     */
    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * Order matters here: the empty view and the inflater must exist before the adapter is built,
     * because the adapter keeps both. The fragment is then registered with the controller as its
     * update listener.
     */
    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        recyclerView = (RecyclerView) view.findViewById(R.id.shop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shopAdapter = new ShopItemAdapter(getActivity(), emptyView, null, inflater, this);
        recyclerView.setAdapter(shopAdapter);
        controller.setUpdateListener(this);
    }

    /**
     * Does nothing, so results sent to this listener are dropped.
     */
    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle param) {
    }

    /**
     * Inflates a subtab button, tags it so it can be found later and adds it to the holder. In
     * right-to-left mode each new button goes in at index 0, so buttons added in the order A, B, C
     * appear as C, B, A. The view is returned so the caller can change its state later.
     */
    public View addSubtabButton(String tag, int resId, View.OnClickListener clickListener) {
        View viewChild = inflater.inflate(R.layout.shop_subtab_button, subtabHolder, false);
        viewChild.setTag(tag);
        ImageView iv = (ImageView) viewChild.findViewById(R.id.image_view);
        iv.setImageResource(resId);
        viewChild.setBackgroundResource(R.drawable.dummy);
        viewChild.setOnClickListener(clickListener);
        if (LanguageUtils.rightToLeft) {
            subtabHolder.addView(viewChild, 0);
        } else {
            subtabHolder.addView(viewChild);
        }
        return viewChild;
    }

    /**
     * itemAt is the outer adapter position, and type is the chosen index in the item's own,
     * unmirrored priceList order.
     */
    public interface DiscountListener {
        void onDiscountSelected(int itemAt, int type);
    }

    /**
     * Lists one shop item's price options and highlights the selected one. In right-to-left mode
     * it keeps a reversed copy, so positions in this adapter are mirrored from indices in the
     * item's priceList.
     */
    private static final class DiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ShopItem.PriceItem[] priceList;
        int atItem;
        int selectedIndex;
        DiscountListener discountListener;
        private LayoutInflater inflater;

        public DiscountAdapter(ShopItem.PriceItem[] priceList, int atItem, int selectedIndex,
                LayoutInflater inflater, DiscountListener discountListener) {
            this.inflater = inflater;
            // clone() makes a shallow copy, so reversing it leaves the caller's priceList order
            // unchanged. For length 3, a selected index of 0 becomes position 2.
            if (LanguageUtils.rightToLeft) {
                // Mirror priceList and set selected index
                this.priceList = (ShopItem.PriceItem[]) ArrayUtils.reverse((Object[]) priceList.clone());
                this.selectedIndex = (priceList.length - 1) - selectedIndex;
            } else {
                this.priceList = priceList;
                this.selectedIndex = selectedIndex;
            }
            this.atItem = atItem;
            this.discountListener = discountListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.shop_discount_item, parent, false);
            return new DiscountViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final DiscountViewHolder discountHolder = (DiscountViewHolder) holder;
            // Highlights only the row at selectedIndex. Other rows get the plain background back,
            // because recycled views may still carry the highlight.
            if (position == selectedIndex) {
                discountHolder.itemView.setBackgroundResource(R.drawable.choose_level_clicked);
            } else {
                discountHolder.itemView.setBackgroundResource(R.drawable.dummy);
            }
            discountHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Only the local field changes here; nothing in this adapter redraws. The
                    // highlight moves when the outer listener rebinds the row, which calls update
                    // and notifyDataSetChanged.
                    selectedIndex = position;
                    if (discountListener != null) {
                        // Converts the mirrored position back to the priceList index. With length
                        // 3, tapping position 2 in right-to-left mode reports index 0.
                        int selectedIndexUsed = LanguageUtils.rightToLeft ? (priceList.length - 1)
                                - selectedIndex : selectedIndex;
                        discountListener.onDiscountSelected(atItem, selectedIndexUsed);
                    }
                }
            });
            ShopItem.PriceItem priceItem = priceList[position];
            // A discount of 15 shows "-15%"; a zero discount hides the flag. A multiplier of 5
            // shows "x5".
            if (priceItem.discount != 0) {
                discountHolder.discountView.setVisibility(View.VISIBLE);
                discountHolder.discountView.setText(
                        LanguageUtils.formatText("-%d%%", priceItem.discount));
            } else {
                discountHolder.discountView.setVisibility(View.GONE);
            }
            discountHolder.countView.setText(
                    LanguageUtils.formatText("x%d", priceItem.multiplier));
        }

        @Override
        public final int getItemCount() {
            return priceList == null ? 0 : priceList.length;
        }

        /**
         * Mirrors priceList the same way the constructor does, so a recycled nested list can be
         * pointed at a new row's options without building a new adapter.
         */
        public final void update(ShopItem.PriceItem[] priceList, int atItem, int selectedIndex,
                DiscountListener discountListener) {
            if (LanguageUtils.rightToLeft) {
                // Mirror priceList and set selected index
                this.priceList = (ShopItem.PriceItem[]) ArrayUtils.reverse((Object[]) priceList.clone());
                this.selectedIndex = (priceList.length - 1) - selectedIndex;
            } else {
                this.priceList = priceList;
                this.selectedIndex = selectedIndex;
            }
            this.atItem = atItem;
            this.discountListener = discountListener;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of a row whose item has a single price, inflated from shop_item.
     */
    protected static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public URLImageView itemImage;
        public TextView itemCount;
        public TextView quantityVisual;
        public TextView description;
        public TextView discountFlag;
        public IOButton buyButton;
        public TextView price;
        public TextView strikedPrice;
        public View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemImage = (URLImageView) itemView.findViewById(R.id.item_img);
            itemCount = (TextView) itemView.findViewById(R.id.item_count);
            quantityVisual = (TextView) itemView.findViewById(R.id.quantity_visual);
            description = (TextView) itemView.findViewById(R.id.description);
            discountFlag = (TextView) itemView.findViewById(R.id.discount_flag);
            buyButton = (IOButton) itemView.findViewById(R.id.buy_button_item);
            price = (TextView) itemView.findViewById(R.id.price);
            strikedPrice = (TextView) itemView.findViewById(R.id.striked_price);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Holds the views of a row with several price options, including the nested discount list.
     */
    protected static final class MultiDiscountViewHolder extends RecyclerView.ViewHolder {
        public URLImageView itemImage;
        public TextView itemCount;
        public TextView quantityVisual;
        public TextView description;
        public IOButton buyButton;
        public TextView price;
        public StrikeThroughRedTextView strikedPrice;
        public RecyclerView discountRecycler;
        public View divider;

        public MultiDiscountViewHolder(View itemView) {
            super(itemView);
            itemImage = (URLImageView) itemView.findViewById(R.id.item_img);
            itemCount = (TextView) itemView.findViewById(R.id.item_count);
            quantityVisual = (TextView) itemView.findViewById(R.id.quantity_visual);
            description = (TextView) itemView.findViewById(R.id.description);
            buyButton = (IOButton) itemView.findViewById(R.id.buy_button);
            price = (TextView) itemView.findViewById(R.id.price);
            strikedPrice = (StrikeThroughRedTextView) itemView.findViewById(R.id.striked_price);
            discountRecycler = (RecyclerView) itemView.findViewById(R.id.discount_recycler);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public static final class ShopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Both constants are row view types. getItemViewType can also return -1, which
         * onCreateViewHolder treats like TYPE_MULTIPLE.
         */
        private static int TYPE_SINGLE = 0;
        private static int TYPE_MULTIPLE = 1;
        private LayoutInflater inflater;
        private ShopItem[] items = null;
        private int imageSize;
        private Context context;
        ShopItemListener buyListener;
        /**
         * Keyed by outer adapter position; each value is the chosen priceList index. A missing key
         * means index 0.
         */
        SparseArray<Integer> selectedIndices;
        /**
         * A weak reference does not keep the empty view from being garbage collected, so every use
         * checks get() for null.
         */
        private WeakReference<View> emptyViewRef;

        public ShopItemAdapter(Context context, View emptyView, ShopItem[] items,
                LayoutInflater inflater, ShopItemListener buyListener) {
            this.inflater = inflater;
            Resources r = context.getResources();
            // The same pixel size is used for image width and height when images are loaded.
            imageSize = r.getDimensionPixelSize(R.dimen.dp70);
            this.context = context;
            selectedIndices = new SparseArray<>();
            this.buyListener = buyListener;
            emptyViewRef = new WeakReference<>(emptyView);
        }

        /**
         * The type comes from the first item, not from the item at position. So every row uses the
         * multi-option layout if item 0 has more than one price, and the single layout otherwise.
         */
        @Override
        public final int getItemViewType(int position) {
            ShopItem item = getItem(0);
            return item == null ? -1 : item.priceList.length > 1 ? TYPE_MULTIPLE : TYPE_SINGLE;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View itemView;
            if (viewType == TYPE_SINGLE) {
                itemView = inflater.inflate(R.layout.shop_item, parent, false);
                holder = new ItemViewHolder(itemView);
            } else {
                itemView = inflater.inflate(R.layout.shop_item_multiple_discount, parent, false);
                holder = new MultiDiscountViewHolder(itemView);
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int type = getItemViewType(position);
            final ShopItem item = getItem(position);
            final int price;
            if (type == TYPE_SINGLE) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                if (item.itemCount > 0) {
                    itemViewHolder.itemCount.setVisibility(View.VISIBLE);
                    itemViewHolder.itemCount.setText(String.valueOf(item.itemCount));
                } else {
                    itemViewHolder.itemCount.setVisibility(View.INVISIBLE);
                }
                itemViewHolder.description.setText(item.description);
                ShopItem.PriceItem priceItem = item.priceList[0];
                // With discount 20, price 100 and discountPrice 80, the row shows 80, a "-20%"
                // flag and 100 in the struck-through view. That struck-through value is not run
                // through NumberFormatter.
                price = priceItem.discount == 0 ? priceItem.price : priceItem.discountPrice;
                if (priceItem.discount == 0) {
                    itemViewHolder.discountFlag.setVisibility(View.GONE);
                    itemViewHolder.strikedPrice.setVisibility(View.GONE);
                    itemViewHolder.price.setText(NumberFormatter.formatObject(price));
                } else {
                    itemViewHolder.discountFlag.setVisibility(View.VISIBLE);
                    itemViewHolder.discountFlag.setText(LanguageUtils.
                            formatText("-%d%%", priceItem.discount));
                    itemViewHolder.strikedPrice.setVisibility(View.VISIBLE);
                    itemViewHolder.strikedPrice.setText(String.valueOf(priceItem.price));
                    itemViewHolder.price.setText(
                            NumberFormatter.formatObject(priceItem.discountPrice));
                }
                if (item.quantityVisual == null || item.quantityVisual.equals("")) {
                    itemViewHolder.quantityVisual.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.quantityVisual.setVisibility(View.VISIBLE);
                    itemViewHolder.quantityVisual.setText(item.quantityVisual);
                }
                // The placeholder and failure images are reset before loading, so a recycled
                // holder does not keep showing the previous item's picture. Items with no image
                // keep the placeholder.
                itemViewHolder.itemImage.setImageResourceId(R.drawable.dummy);
                itemViewHolder.itemImage.setFailedImage(R.drawable.dummy);
                if (item.image != null) {
                    itemViewHolder.itemImage.loadImageSized(item.image, imageSize, imageSize, context);
                }
                // The divider is hidden only on the last row. INVISIBLE keeps its space, so all
                // rows keep the same height.
                if (position != this.getItemCount() - 1) {
                    itemViewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.divider.setVisibility(View.INVISIBLE);
                }
                itemViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (buyListener != null) {
                            // A single-price item reports -1 as its multiplier, with the
                            // discounted price when a discount applies.
                            buyListener.onShopItemChosen(item, -1, price);
                        }
                    }
                });
            } else {
                final MultiDiscountViewHolder multiViewHolder = (MultiDiscountViewHolder) holder;
                if (item.itemCount > 0) {
                    multiViewHolder.itemCount.setVisibility(View.VISIBLE);
                    multiViewHolder.itemCount.setText(String.valueOf(item.itemCount));
                } else {
                    multiViewHolder.itemCount.setVisibility(View.INVISIBLE);
                }
                multiViewHolder.description.setText(item.description);
                if (item.quantityVisual == null || item.quantityVisual.equals("")) {
                    multiViewHolder.quantityVisual.setVisibility(View.INVISIBLE);
                } else {
                    multiViewHolder.quantityVisual.setVisibility(View.VISIBLE);
                    multiViewHolder.quantityVisual.setText(item.quantityVisual);
                }
                multiViewHolder.itemImage.setImageResourceId(R.drawable.dummy);
                multiViewHolder.itemImage.setFailedImage(R.drawable.dummy);
                if (item.image != null) {
                    multiViewHolder.itemImage.loadImageSized(item.image, imageSize, imageSize, context);
                }
                final int multiplier;
                // The stored selection is looked up by position. setItems clears the map, so old
                // choices never carry over to a new array.
                int selectedIndex = selectedIndices.get(position, 0);
                // When an option is tapped, the choice is stored for that row and the row is
                // rebound. The rebind re-reads the selection, so the price text, the highlight and
                // the captured price and multiplier all update together.
                DiscountListener discountListener = new DiscountListener() {
                    @Override
                    public final void onDiscountSelected(int itemAt, int type) {
                        selectedIndices.put(itemAt, type);
                        //auto update, otherwise price is not updated
                        notifyItemChanged(itemAt);
                    }
                };
                // A recycled holder already has a DiscountAdapter, which is updated in place
                // instead of being replaced.
                if (multiViewHolder.discountRecycler.getAdapter() == null) {
                    multiViewHolder.discountRecycler.setAdapter(
                            new DiscountAdapter(item.priceList, position, selectedIndex,
                                    inflater, discountListener));
                } else {
                    ((DiscountAdapter) multiViewHolder.discountRecycler.getAdapter()).update(
                            item.priceList, position, selectedIndex, discountListener);
                }
                // The stored index is in unmirrored order, so it indexes item.priceList directly
                // even in right-to-left mode.
                ShopItem.PriceItem priceItem = item.priceList[selectedIndex];
                multiplier = priceItem.multiplier;
                if (priceItem.discount == 0) {
                    multiViewHolder.strikedPrice.setVisibility(View.GONE);
                    price = priceItem.price;
                    multiViewHolder.price.setText(NumberFormatter.formatObject(price));
                } else {
                    multiViewHolder.strikedPrice.setVisibility(View.VISIBLE);
                    multiViewHolder.strikedPrice.setText(String.valueOf(priceItem.price));
                    multiViewHolder.strikedPrice.setIsDiagonal(true);
                    price = priceItem.discountPrice;
                    multiViewHolder.price.setText(NumberFormatter.formatObject(price));
                }
                // As in single rows, only the last row hides its divider.
                if (position != this.getItemCount() - 1) {
                    multiViewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    multiViewHolder.divider.setVisibility(View.INVISIBLE);
                }
                multiViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (buyListener != null) {
                            // Reports the multiplier and price of the option selected at bind
                            // time. Because a selection change rebinds the row, these values match
                            // what the row shows.
                            buyListener.onShopItemChosen(item, multiplier, price);
                        }
                    }
                });
            }
        }

        /**
         * Also shows or hides the empty view as a side effect, so it changes whenever RecyclerView
         * asks for the count. A null array counts as 0 and shows the empty view. A non-null array,
         * even an empty one, hides the empty view if it is visible.
         */
        @Override
        public final int getItemCount() {
            if (items == null) {
                if (emptyViewRef != null && emptyViewRef.get() != null) {
                    emptyViewRef.get().setVisibility(View.VISIBLE);
                }
                return 0;
            } else {
                if (emptyViewRef != null && emptyViewRef.get() != null &&
                        emptyViewRef.get().getVisibility() == View.VISIBLE) {
                    emptyViewRef.get().setVisibility(View.GONE);
                }
                return items.length;
            }
        }

        /**
         * Returns null for a null array or a position out of range instead of throwing, which
         * getItemViewType relies on when there are no items.
         */
        private ShopItem getItem(int position) {
            return (items != null && position >= 0 && position < items.length)
                    ? items[position] : null;
        }

        /**
         * Selections are reset because they are keyed by position in the old array.
         */
        public final void setItems(ShopItem[] items) {
            this.items = items;
            selectedIndices = new SparseArray<>();
            notifyDataSetChanged();
        }
    }

    private static final class DiscountViewHolder extends RecyclerView.ViewHolder {
        public TextView discountView;
        public TextView countView;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            discountView = (TextView) itemView.findViewById(R.id.discount);
            // In right-to-left mode the discount flag gets a mirrored background once, when the
            // holder is created.
            if (LanguageUtils.rightToLeft) {
                discountView.setBackgroundResource(R.drawable.discount_flag_rtl);
            }
            countView = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
