/*
 * RecyclerView adapter that draws inventory cards. Each card gets a background by group, an image
 * from a URL or a local drawable, count and bonus texts, and a time-left text for expirable items.
 * In timer mode one shared CountdownTimer ticks each card's text, keyed by adapter position.
 * Positions are removed when views are recycled or fail to recycle. A finished countdown cancels
 * the timer and asks the listener to refresh. Placeholder items keep their grid slot but stay
 * invisible, and local-image items made by addResourceImage can show an income label where the
 * timer would be.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.util.TimeUtils;

import java.util.ArrayList;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>
implements CountdownTimer.CountdownListener {
    public ItemActionListener actionListener;
    public ArrayList<ImperialItem> items;
    /**
     * Set only by the constructors: false shows a fixed time-left text, true runs live countdowns.
     */
    public boolean useTimers;

    // a plain listener shows static time left instead of running timers
    public ItemsAdapter(ItemActionListener listener) {
        super();
        actionListener = listener;
        useTimers = false;
    }

    /**
     * Java picks this overload only when the argument's static type is InventoryItemClickHandler.
     * The same object typed as ItemActionListener gets the timer-less constructor.
     */
    public ItemsAdapter(InventoryItemClickHandler controller) {
        super();
        actionListener = controller;
        useTimers = true;
    }

    public interface ItemActionListener {
        void onItemClick(ImperialItem item);
        void onRefresh();
    }


    /**
     * Created lazily on the first bind of an unexpired expirable item in timer mode; while it is
     * null, no countdown has been started.
     */
    public CountdownTimer timerManager;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context nextContext = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) nextContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.invetory_item_fork, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // The items list must be set before binding; getItemCount returns 0 while it is null, so
        // no bind happens then.
        final ImperialItem item = items.get(position);

        // A dummy keeps its grid slot but is hidden, and the early return leaves the holder's
        // other views as they were.
        if (item instanceof ImperialItemDummy){
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        View view = holder.itemView;
        URLImageView image = holder.imageView;
        TextView bonusText = holder.bonusText;
        TextView count = holder.countText;
        TextView timerText = holder.timerText;

        // Needed because a holder last bound to a dummy would otherwise stay INVISIBLE.
        view.setVisibility(View.VISIBLE);
        int backgroundRes = getCardBackground(item.getGroup());
        holder.backgroundView.setBackgroundResource(backgroundRes);

        // The end time is compared with elapsedRealtime, so it must be on the same clock since
        // boot. For example, an end of 90000 and a current time of 60000 give 30000 ms left; a
        // result of 0 or less hides the timer.
        long currentTime = SystemClock.elapsedRealtime();
        long newTime = item.getTimerEndTime();
        long diff = newTime - currentTime;
        if(item.isExpirable() && !(diff <= 0)) {
            timerText.setVisibility(View.VISIBLE);
            if (useTimers) {
                if (timerManager == null) {
                    timerManager = new CountdownTimer(this, true);
                    timerManager.paused = false;
                }
                // Tagging the position lets the recycle callbacks find and remove this card's
                // tick.
                timerText.setTag(position);
                timerManager.add(new CountdownTimer.CountdownTick(position, diff, timerText));
            }else{
                // getTimeLeft is in seconds and is multiplied by 1000 to get milliseconds; this
                // text is not updated afterwards.
                timerText.setText(TimeUtils.formatTimeSpan(item.getTimeLeft() * 1000L, true, false));
            }
        }else{
            // This clears any tick left for this position by an earlier bind, so a reused card
            // does not keep counting.
            if (timerManager != null)
                timerManager.remove(position);
            timerText.setTag(null);
            timerText.setVisibility(View.INVISIBLE);
        }
        // A count of zero hides the count badge.
        if (item.getItemCount2() == 0){
            count.setVisibility(View.INVISIBLE);
        }else{
            count.setVisibility(View.VISIBLE);
            count.setText(String.valueOf(item.getItemCount2()));
        }
        // A null or empty quantity text hides the bonus label.
        if (item.getQuantityVisual() == null || item.getQuantityVisual().equals("")){
            bonusText.setVisibility(View.INVISIBLE);
        }else{
            bonusText.setVisibility(View.VISIBLE);
            bonusText.setText(item.getQuantityVisual());
        }
        image.setScaleTypeForReal(ImageView.ScaleType.FIT_XY);
        // Local-image cards move the timer text 12dp down and mirror the side margin for
        // right-to-left layouts. A resources reward shows the income label with no drawable, uses
        // a 2dp side margin and is made visible even if the expiry check above hid it; other local
        // cards use 7dp.
        if (item instanceof ImperialItemLocalImage){
            ImperialItemLocalImage item1 = (ImperialItemLocalImage) item;
            image.setImageResourceId(item1.getImageId());
            ConstraintLayout.LayoutParams timerParams = (ConstraintLayout.LayoutParams) timerText.getLayoutParams();
            int topIndent = DisplayUtils.dpToPx(12, holder.itemView.getContext());
            int innerIndent = DisplayUtils.dpToPx(7, holder.itemView.getContext());
            if (ImperialItemLocalImage.hasResourcesReward(item1)) {
                timerText.setText(holder.itemView.getContext().getString(R.string.income));
                int endIndent = DisplayUtils.dpToPx(2, holder.itemView.getContext());
                if (LocaleManager.isRtl)
                    timerParams.setMargins(0, topIndent, endIndent, 0);
                else
                    timerParams.setMargins(endIndent, topIndent, 0, 0);
                timerText.setCompoundDrawables(null, null, null, null);
                timerText.setVisibility(View.VISIBLE);
            } else if (LocaleManager.isRtl) {
                timerParams.setMargins(0, topIndent, innerIndent, 0);
            } else {
                timerParams.setMargins(innerIndent, topIndent, 0, 0);
            }
        }else{
            String imageUrl = item.getImage();
            holder.itemView.getContext();
            image.loadImageSized(imageUrl, 0, 0, holder.itemView.getContext());
        }
        // A new listener is made on each bind and captures this item. It reads actionListener at
        // click time, so taps after detaching reach nobody.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ItemActionListener listener = actionListener;
                if (listener != null){
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cancelling and clearing the listener stops countdown callbacks and clicks from reaching
        // the tab once the list is gone.
        if (timerManager != null)
            timerManager.cancel();
        actionListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull ItemViewHolder holder) {
        // Like onViewRecycled, this removes the tick by the position tagged at bind time, so no
        // tick keeps writing to a view that was not recycled.
        if (timerManager != null){
            Object o = holder.timerText.getTag();
            if (o != null){
                int pos = (int) o;
                timerManager.remove(pos);
            }
        }
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public final void onViewRecycled(@NonNull ItemViewHolder holder) {
        if (timerManager != null){
            Object o = holder.timerText.getTag();
            if (o != null){
                int pos = (int) o;
                timerManager.remove(pos);
            }
        }
        super.onViewRecycled(holder);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null? 0 : items.size();
    }

    /**
     * The whole list is replaced and every card is rebound.
     */
    public final void setItems(ArrayList<ImperialItem> _Items) {
        this.items = _Items;
        notifyDataSetChanged();
    }

    @Override
    public final void onCountdownFinished(int pos) {
        // The first countdown to end stops the shared timer; the refresh through the listener is
        // what reloads the items.
        timerManager.cancel();
        ItemActionListener listener = actionListener;
        if (listener != null)
            listener.onRefresh();
    }

    /**
     * army and battle map to red, timed to blue, resource to green and great_people to purple;
     * null or any other group maps to yellow.
     */
    public static int getCardBackground(String type) {
        if (type == null) {
            return R.drawable.yellow_card;
        } else {
            switch (type) {
                case "army":
                case "battle":
                    return R.drawable.red_card;
                case "timed":
                    return R.drawable.blue_card;
                case "resource":
                    return R.drawable.green_card;
                case "great_people":
                    return R.drawable.purpple_card;
                default:
                    return R.drawable.yellow_card;
            }
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public final TextView timerText;
        public final TextView bonusText;
        public final TextView countText;
        public final View backgroundView;
        public final URLImageView imageView;
        public final AnimationLayerImageView backAnimationView;
        public final AnimationLayerImageView frontAnimationView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.background_image);
            timerText = itemView.findViewById(R.id.timer);
            countText = itemView.findViewById(R.id.item_count);
            imageView =  itemView.findViewById(R.id.image);
            bonusText = itemView.findViewById(R.id.bonus_data);
            backAnimationView = itemView.findViewById(R.id.animation_image_view_back);
            frontAnimationView = itemView.findViewById(R.id.animation_image_view_front);
        }
    }

    /**
     * Placeholder item; onBindViewHolder hides its card.
     */
    public static class ImperialItemDummy extends ImperialItem{}

    /**
     * Item drawn from a drawable resource instead of a URL; onBindViewHolder reads the imageId and
     * resources-reward flag to lay out its income label.
     */
    public static class ImperialItemLocalImage extends ImperialItem{
        private int imageId;
        private boolean isResourcesReward;
        private boolean available;

        /**
         * A static accessor to the private flag, used by onBindViewHolder.
         */
        public static boolean hasResourcesReward(ImperialItemLocalImage item) {
            return item.isResourcesReward;
        }

        public final int getImageId() {
            return imageId;
        }

        public final void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public final void markAsResourcesReward() {
            isResourcesReward = true;
        }

        /**
         * Marks the card as a reward the player can take now.
         */
        public final void setAvailable(boolean available) {
            this.available = available;
        }
    }

    /**
     * Adds a card only for positive income, so an income of 0 adds nothing. The card gets the
     * green resource background, the abbreviated income as its bonus text, and the reward flag
     * that makes bind show the income label.
     */
    public static void addResourceImage(@NonNull ArrayList<ImperialItem> arrayForItems, @DrawableRes int resId, int income) {
        if (income > 0) {
            ImperialItemLocalImage item = new ImperialItemLocalImage();
            item.setGroup("resource");
            item.setQuantityVisual(NumberUtils.formatAbbreviated(income));
            item.setImageId(resId);
            item.setExpirable(true);
            item.markAsResourcesReward();
            arrayForItems.add(item);
        }
    }
}
