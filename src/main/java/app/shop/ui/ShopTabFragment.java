/*
 * Base fragment for a shop tab. onChildLayoutReady finds the subtab bar, recycler and empty view
 * and wires up a ShopItemAdapter whose listener is this fragment, so buy taps arrive through
 * onShopItemSelected. The adapter picks one row layout for the whole list from the first item:
 * either a plain row, or a row with a nested DiscountAdapter listing price levels. Tapping a level
 * stores its index in selectedIndices by row position and rebinds that row, which then shows that
 * level's price and installs a matching PriceClickListener. Right-to-left layouts reverse both the
 * subtab order and the level order.
 */
package app.shop.ui;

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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import org.pelrirel.android.v6.util.ArrayUtils;
import app.map.holdings.HoldingsController;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import app.ui.fragment.BaseMvcFragment;
import shop.ImperialItemsController;

public abstract class ShopTabFragment<E extends Serializable> extends BaseMvcFragment<E, ImperialItemsController> implements HoldingsController.HoldingsResultListener, ShopItemClickListener {

    public ShopItemAdapter adapter;
    public TextView emptyView;
    public LinearLayout subtabHolder;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;

    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {
        subtabHolder = view.findViewById(R.id.subtab_holder);

        recyclerView = view.findViewById(R.id.shop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = view.findViewById(R.id.empty_view);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Items start as null, so getItemCount shows the empty view until setItems supplies an
        // array.
        ShopItemAdapter shopAdapter = new ShopItemAdapter();
        shopAdapter.items = null;
        shopAdapter.inflater = inflater;
        shopAdapter.imageSize = getActivity().getResources().getDimensionPixelSize(R.dimen.dp70);
        shopAdapter.selectedIndices = new SparseArray<>();
        shopAdapter.listener = this;
        // The empty view is held through a WeakReference, so the adapter checks get() for null
        // before every use.
        shopAdapter.emptyViewRef = new WeakReference<>(emptyView);
        adapter = shopAdapter;
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        controller.updateListener = this;
    }

    @Override
    public int getViewId() {
        return R.layout.shop_layout;
    }

    @Override
    public void onResult(Bundle instanceState, Object customState) {
    }

    /**
     * Inflates a subtab button tagged with the given tag and adds it to the holder. In
     * right-to-left layouts each new button is inserted at index 0, so adding A, B and C leaves
     * the children in the order C, B, A.
     */
    public View addSubtabButton(String tag, @DrawableRes int btnResId,
                                View.OnClickListener listener) {
        View button = inflater.inflate(R.layout.shop_subtab_button, subtabHolder, false);
        button.setTag(tag);
        ImageView btnIcon = (ImageView) button.findViewById(R.id.image_view);
        btnIcon.setImageResource(btnResId);
        button.setBackgroundResource(R.drawable.dummy);
        button.setOnClickListener(listener);
        if (StringFormatter.isRtl) {
            subtabHolder.addView(button, 0);
        } else {
            subtabHolder.addView(button);
        }
        return button;
    }

    /**
     * Binds shop items to rows. The first item decides one layout for the whole list,
     * selectedIndices keeps each multi-discount row's chosen level, and getItemCount also toggles
     * the empty view.
     */
    public static final class ShopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public WeakReference<View> emptyViewRef;
        public ShopItem[] items;
        public int imageSize;
        public LayoutInflater inflater;
        /**
         * Maps an outer row position to an index into that row's unreversed price-item array; rows
         * without an entry use 0.
         */
        public SparseArray<Integer> selectedIndices;
        public ShopItemClickListener listener;

        public final void setItems(ShopItem[] items) {
            this.items = items;
            // Positions from the previous list no longer match, so the selections are cleared
            // whenever new items arrive.
            this.selectedIndices = new SparseArray<>();
            notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            // Null items show the empty view and count as 0. Any non-null array, even an empty
            // one, hides the view if it is visible. The method is also called during binding, so
            // this toggle repeats on every bind.
            var items = this.items;
            var viewRef = emptyViewRef;
            if (items == null) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().setVisibility(View.VISIBLE);
                }
                return 0;
            }
            if (viewRef != null && viewRef.get() != null &&
                    viewRef.get().getVisibility() == View.VISIBLE) {
                viewRef.get().setVisibility(View.GONE);
            }
            return items.length;
        }

        @Override
        public final int getItemViewType(int position) {
            // The type comes from the first item only, never from the position, so every row uses
            // the same layout: 1 when that item has more than one price level, 0 otherwise, and -1
            // with no items.
            var shopItem = items != null && items.length > 0 ? items[0] : null;
            if (shopItem == null) {
                return -1;
            }
            //multiple discounts
            return shopItem.getPriceItems().length > 1 ? 1 : 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 0, including -1, creates the multi-discount holder.
            return viewType == 0 ? new ShopItemViewHolder(inflater
                    .inflate(R.layout.shop_item, parent, false)) :
                    new MultiDiscountViewHolder(inflater
                            .inflate(R.layout.shop_item_multiple_discount, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            var type = getItemViewType(position);
            var item = items != null && position >= 0 &&
                    position < items.length ? items[position] : null;
            if (type == 0) {
                var vholder = (ShopItemViewHolder) holder;
                if (item.getCount() > 0) {
                    vholder.countText.setVisibility(View.VISIBLE);
                    vholder.countText.setText(String.valueOf(item.getCount()));
                } else {
                    vholder.countText.setVisibility(View.INVISIBLE);
                }
                vholder.descriptionText.setText(item.getDescription());
                // Single-layout rows always show and sell price level 0.
                int index = 0;
                var priceItem = item.getPriceItems()[index];
                int price;

                // With no discount, only the plain price is shown. Otherwise a "-N%" flag, the
                // original price struck through and the discounted price are shown; a price of 100
                // at 20 shows "-20%" and "100" struck through. In both cases the price passed to
                // ItemClickListener is the one displayed.
                if (priceItem.getDiscount() == 0) {
                    vholder.discountFlag.setVisibility(View.GONE);
                    vholder.strikedPriceText.setVisibility(View.GONE);
                    price = priceItem.getPrice();
                    vholder.priceText.setText(
                            NumberUtils.compactFormat.format(Integer.valueOf(price)));
                } else {
                    vholder.discountFlag.setVisibility(View.VISIBLE);
                    vholder.discountFlag.setText(StringFormatter
                            .format("-%d%%", new Object[]{Integer.valueOf(priceItem.getDiscount())}));
                    vholder.strikedPriceText.setVisibility(View.VISIBLE);
                    vholder.strikedPriceText.setText(String.valueOf(priceItem.getPrice()));
                    vholder.priceText.setText(
                            NumberUtils.compactFormat.format(Integer.valueOf(priceItem.getDiscountedPrice())));
                    price = priceItem.getDiscountedPrice();
                }

                if (item.getQuantityVisual() != null && !item.getQuantityVisual().equals("")) {
                    vholder.quantityText.setVisibility(View.VISIBLE);
                    vholder.quantityText.setText(item.getQuantityVisual());
                } else {
                    vholder.quantityText.setVisibility(View.INVISIBLE);
                }

                vholder.image.setImageResourceId(R.drawable.dummy);
                vholder.image.setFailedImage(R.drawable.dummy);
                var url = item.getImageUrl();
                if (item.getImageUrl() != null) {
                    vholder.image.loadImageSized(url, imageSize, imageSize, vholder.image.getContext());
                }

                // The last row hides its divider but keeps its space through INVISIBLE.
                int lastIndex = getItemCount() - 1;
                if (position != lastIndex) {
                    vholder.divider.setVisibility(View.VISIBLE);
                } else {
                    vholder.divider.setVisibility(View.INVISIBLE);
                }
                vholder.buyButton.setOnClickListener(new ItemClickListener(this, item, price));
            } else {
                var mvh = (MultiDiscountViewHolder) holder;
                if (item.getCount() > 0) {
                    mvh.countText.setVisibility(View.VISIBLE);
                    mvh.countText.setText(String.valueOf(item.getCount()));
                } else {
                    mvh.countText.setVisibility(View.INVISIBLE);
                }
                mvh.descriptionText.setText(item.getDescription());
                if (item.getQuantityVisual() != null && !item.getQuantityVisual().equals("")) {
                    mvh.quantityText.setVisibility(View.VISIBLE);
                    mvh.quantityText.setText(item.getQuantityVisual());
                } else {
                    mvh.quantityText.setVisibility(View.INVISIBLE);
                }
                mvh.image.setImageResourceId(R.drawable.dummy);
                mvh.image.setFailedImage(R.drawable.dummy);
                var url = item.getImageUrl();
                if (item.getImageUrl() != null) {
                    mvh.image.loadImageSized(url, imageSize, imageSize, mvh.image.getContext());
                }
                int index;
                // The selected level defaults to 0 for rows never tapped and is stored in
                // unreversed order.
                index = selectedIndices.get(position, 0);
                // Each bind makes a new callback that points back to this adapter, where
                // DiscountLevelClickListener writes the selection.
                DiscountCallback callback = new ShopAdapterCallbackImpl(this);
                // A holder gets its nested adapter on its first bind and reuses it when recycled
                // for another row, so priceItems, selection, row position and callback are
                // overwritten on every bind.
                RecyclerView discountRecycler = mvh.discountRecycler;

                // right-to-left layouts list the discount levels in reverse order
                if (discountRecycler.getAdapter() == null) {
                    var priceItems = item.getPriceItems();
                    var adapter = new DiscountAdapter();
                    adapter.inflater = inflater;
                    if (StringFormatter.isRtl) {
                        // A clone is reversed so item.getPriceItems() keeps its original order,
                        // which the price lookup below indexes with the unreversed index.
                        var pitems = (ShopItem.PriceItem[]) ArrayUtils.reverse(priceItems.clone());
                        adapter.priceItems = pitems;
                        // The highlight position is mirrored too; with 4 levels, index 1 is
                        // highlighted at display position 2.
                        adapter.selectedPosition = priceItems.length - 1 - index;
                    } else {
                        adapter.priceItems = priceItems;
                        adapter.selectedPosition = index;
                    }
                    adapter.itemPosition = position;
                    adapter.callback = callback;
                    discountRecycler.setAdapter(adapter);
                } else {
                    var ad = (DiscountAdapter) discountRecycler.getAdapter();
                    var priceItems = item.getPriceItems();
                    if (StringFormatter.isRtl) {
                        var pitems = (ShopItem.PriceItem[]) ArrayUtils.reverse(priceItems.clone());
                        ad.priceItems = pitems;
                        ad.selectedPosition = priceItems.length - 1 - index;
                    } else {
                        ad.priceItems = priceItems;
                        ad.selectedPosition = index;
                    }
                    ad.itemPosition = position;
                    ad.callback = callback;
                    // A reused adapter must be told its data changed, because all its fields were
                    // replaced in place.
                    ad.notifyDataSetChanged();
                }

                // The chosen level supplies both the displayed price and the quantity handed to
                // PriceClickListener.
                var priceItem1 = item.getPriceItems()[index];
                int quantity = priceItem1.getQuantity();
                int price;
                if (priceItem1.getDiscount() != 0) {
                    mvh.strikedPriceText.setVisibility(View.VISIBLE);
                    mvh.strikedPriceText.setText(String.valueOf(priceItem1.getPrice()));
                    // Multi-discount rows draw the strike-through diagonally; there is no separate
                    // discount flag here, because each level shows its own flag in the nested
                    // list.
                    mvh.strikedPriceText.setIsDiagonal(true);
                    price = priceItem1.getDiscountedPrice();
                    mvh.priceText.setText(NumberUtils.compactFormat.format(
                            Integer.valueOf(price)));
                } else {
                    mvh.strikedPriceText.setVisibility(View.GONE);
                    price = priceItem1.getPrice();
                    mvh.priceText.setText(NumberUtils.compactFormat.format(
                            Integer.valueOf(price)));
                }

                int lastIndex = getItemCount() - 1;
                if (position != lastIndex) {
                    mvh.divider.setVisibility(View.VISIBLE);
                } else {
                    mvh.divider.setVisibility(View.INVISIBLE);
                }
                // A new listener is installed on each bind, so a buy tap always uses the level
                // selected at the last rebind.
                mvh.buyButton.setOnClickListener(
                        new PriceClickListener(this, item, quantity, price));
            }
        }
    }

    /**
     * Holds the views of a single-price row from the shop_item layout.
     */
    public static final class ShopItemViewHolder extends RecyclerView.ViewHolder {
        public final URLImageView image;
        public final TextView countText;
        public final TextView quantityText;
        public final TextView descriptionText;
        public final TextView discountFlag;
        public final TextView priceText;
        public final TextView strikedPriceText;
        public final IOButton buyButton;
        public final View divider;

        public ShopItemViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.item_img);
            countText = view.findViewById(R.id.item_count);
            quantityText = view.findViewById(R.id.quantity_visual);
            descriptionText = view.findViewById(R.id.description);
            discountFlag = view.findViewById(R.id.discount_flag);
            buyButton = view.findViewById(R.id.buy_button_item);
            priceText = view.findViewById(R.id.price);
            strikedPriceText = view.findViewById(R.id.striked_price);
            divider = view.findViewById(R.id.divider);
        }
    }

    public static final class MultiDiscountViewHolder extends RecyclerView.ViewHolder {
        public final URLImageView image;
        public final TextView countText;
        public final TextView quantityText;
        public final TextView descriptionText;
        public final IOButton buyButton;
        public final TextView priceText;
        public final StrikeThroughRedTextView strikedPriceText;
        public final RecyclerView discountRecycler;
        public final View divider;

        public MultiDiscountViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.item_img);
            countText = view.findViewById(R.id.item_count);
            quantityText = view.findViewById(R.id.quantity_visual);
            descriptionText = view.findViewById(R.id.description);
            buyButton = view.findViewById(R.id.buy_button);
            priceText = view.findViewById(R.id.price);
            strikedPriceText = view.findViewById(R.id.striked_price);
            discountRecycler = view.findViewById(R.id.discount_recycler);
            // The nested level list also skips change animations, so refreshing it after a tap
            // does not flash.
            var animation = ((SimpleItemAnimator) discountRecycler.getItemAnimator());
            animation.setSupportsChangeAnimations(false);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * In right-to-left layouts the discount flag uses a mirrored background.
     */
    public static final class DiscountViewHolder extends RecyclerView.ViewHolder {
        public final TextView discountText;
        public final TextView countText;

        public DiscountViewHolder(@NonNull View view) {
            super(view);
            discountText = view.findViewById(R.id.discount);
            if (StringFormatter.isRtl) {
                discountText.setBackgroundResource(R.drawable.discount_flag_rtl);
            }
            countText = view.findViewById(R.id.count);
        }
    }

    /**
     * Lists one outer row's price levels in display order, which is reversed in right-to-left
     * layouts. selectedPosition is the highlighted display position, and itemPosition is the outer
     * row that taps are stored under.
     */
    public static final class DiscountAdapter extends RecyclerView.Adapter {
        public ShopItem.PriceItem[] priceItems;
        public LayoutInflater inflater;
        public int selectedPosition;
        public int itemPosition;
        public DiscountCallback callback;

        @Override
        public final int getItemCount() {
            var items = priceItems;
            if (items == null) {
                return 0;
            } else {
                return items.length;
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DiscountViewHolder(inflater
                    .inflate(R.layout.shop_discount_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            var vh = (DiscountViewHolder) holder;
            // Only the selected display position gets the highlighted background. Each bind also
            // installs a fresh click listener carrying that display position.
            if (position == selectedPosition) {
                vh.itemView.setBackgroundResource(R.drawable.choose_level_clicked);
            } else {
                vh.itemView.setBackgroundResource(R.drawable.dummy);
            }
            vh.itemView.setOnClickListener(new DiscountLevelClickListener(this, position));

            var item = priceItems[position];
            var discountValue = item.getDiscount();
            // Levels without a discount hide the percentage flag entirely.
            if (discountValue != 0) {
                vh.discountText.setVisibility(View.VISIBLE);
                var discount = item.getDiscount();
                vh.discountText.setText(
                        StringFormatter.format("-%d%%", new Object[]{Integer.valueOf(discount)}));
            } else {
                vh.discountText.setVisibility(View.GONE);
            }
            int count = item.getQuantity();
            // The count text is the quantity prefixed with "x", so a quantity of 5 shows "x5".
            var formattedCount = StringFormatter.format("x%d", new Object[]{Integer.valueOf(count)});
            vh.countText.setText(formattedCount);
        }
    }

    /**
     * Has no methods; DiscountLevelClickListener reaches the outer adapter by casting an instance
     * to ShopAdapterCallbackImpl.
     */
    public interface DiscountCallback {
    }
}
