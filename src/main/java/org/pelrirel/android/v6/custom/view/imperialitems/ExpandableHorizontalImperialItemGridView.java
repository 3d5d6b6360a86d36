/*
 * A collapsible horizontal strip of inventory items in which the user taps items to mark them as
 * checked. initView inflates the layout, connects a horizontal RecyclerView to the inner
 * ItemAdapter, and hooks the expandable layout's callbacks. Those callbacks fade the label and
 * content and rotate the toggle arrow, then pass each callback on to an optional external
 * listener. setItems fills the adapter and shows or hides the toggle depending on whether any
 * items exist. The adapter and the outer view share checkedItems: taps fill it and getCheckedItems
 * reads it back.
 */
package org.pelrirel.android.v6.custom.view.imperialitems;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ArrayRecyclerAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.ViewUtils;

public class ExpandableHorizontalImperialItemGridView extends FrameLayout {

    public interface ItemGridListener {
    }

    ItemGridListener itemGridListener;
    ExpandableRelativeLayout expandableLayout;
    TextView label;
    View content;
    ExpandableLayoutListener expandListener;
    View toggleArrow;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private Button useButton;
    private ImageButton infoButton;
    private View toggle;
    /**
     * Collapsed height in pixels. It stays 0 until the label's first layout pass, and setItems
     * switches the layout between this value and 0.
     */
    int closePosition;
    /**
     * Shared with the adapter and created lazily on the first tap on an unequipped item. It holds
     * exactly the items whose check icon was turned on, so it is null until then.
     */
    Set<ImperialItem> checkedItems;

    public ExpandableHorizontalImperialItemGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ExpandableHorizontalImperialItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so every child reference and the adapter exist before setItems
     * or the visibility setters can run.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_expandable_horizontal_item_grid, this, true);
        expandableLayout = (ExpandableRelativeLayout) view.findViewById(R.id.component_expandable_horizontal_item_grid_expand);
        recyclerView = (RecyclerView) view.findViewById(R.id.component_expandable_horizontal_item_grid_rv);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        infoButton = (ImageButton) view.findViewById(R.id.component_expandable_horizontal_item_grid_tv_description);
        useButton = (Button) view.findViewById(R.id.component_expandable_horizontal_item_grid_btn_use);
        content = view.findViewById(R.id.component_expandable_horizontal_item_grid_content);
        label = (TextView) view.findViewById(R.id.component_expandable_horizontal_item_grid_label);

        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemGridListener != null) {
                }
            }
        });

        useButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (itemGridListener != null) {
                    ImperialItem[] checkedItems = getCheckedItems();
                }
            }
        });

        // The label's height is 0 until layout has happened, so the close position is computed
        // here. For example, a 48px label plus half of a 32px dimension gives 48 + 16 = 64px,
        // which leaves the label and half the toggle drawable showing.
        ViewUtils.addOnceGlobalLayoutListener(label, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                closePosition = label.getHeight()
                        + getResources().getDimensionPixelSize(
                        R.dimen.drawable_height_profile_toggle_description) / 2;
                expandableLayout.setClosePosition(closePosition);
            }
        });


        toggle = view.findViewById(R.id.component_expandable_toggle);
        toggleArrow = view.findViewById(R.id.component_expandable_toggle_arrow);

        // The tap is handed straight to the expandable layout; the animations below react to the
        // callbacks it fires.
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expandableLayout.a();
            }
        });

        expandableLayout.setDuration(AnimationsUtil.shortDuration);
        // Each override calls super first, then runs its own fade or rotation, and only then
        // forwards to expandListener if one is set.
        expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void b() {
                super.b();
                if (expandListener != null) {
                    expandListener.b();
                }

            }

            @Override
            public void a() {
                super.a();
                if (expandListener != null) {
                    expandListener.a();
                }

            }

            @Override
            public void d() {
                super.d();
                // Content fades out and becomes INVISIBLE only when the fade ends. INVISIBLE keeps
                // its layout space, so the layout's measured size does not jump mid-animation.
                content.animate().alpha(0f)
                        .setDuration(AnimationsUtil.shortDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                content.setVisibility(INVISIBLE);
                            }
                        });
                if (expandListener != null) {
                    expandListener.d();
                }

            }

            @Override
            public void f() {
                super.f();
                // The label may have been left INVISIBLE by the fade in c(), so it is made visible
                // before fading in. setListener(null) matters because a ViewPropertyAnimator keeps
                // its listener for later animations on the same view. Without it, the hiding
                // listener from c() would hide the label again after it fades in.
                label.setVisibility(VISIBLE);
                label.animate().alpha(1f)
                        .setDuration(AnimationsUtil.shortDuration)
                        .setListener(null);
                //animates the arrow
                toggleArrow.animate().setDuration(AnimationsUtil.shortDuration).
                        setInterpolator(new AnticipateOvershootInterpolator()).rotation(0f);
                if (expandListener != null) {
                    expandListener.f();
                }
            }

            @Override
            public void c() {
                super.c();
                // This mirrors f(): fade first, then INVISIBLE at the end, so the label stays in
                // place while it fades.
                label.animate().alpha(0f)
                        .setDuration(AnimationsUtil.shortDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                label.setVisibility(INVISIBLE);
                            }
                        });
                if (expandListener != null) {
                    expandListener.c();
                }
            }

            @Override
            public void e() {
                super.e();
                // Content must be visible before the alpha animation, otherwise fading to 1 would
                // show nothing. The null listener drops the hide-on-end listener set in d().
                content.setVisibility(VISIBLE);
                content.animate().alpha(1f)
                        .setDuration(AnimationsUtil.shortDuration)
                        .setListener(null);
                toggleArrow.animate().setDuration(AnimationsUtil.shortDuration).
                        setInterpolator(new AnticipateOvershootInterpolator()).rotation(180f);
                if (expandListener != null) {
                    expandListener.e();
                }
            }
        });
    }

    /**
     * The adapter is updated first, then the expandable state follows the item count. A null array
     * and an empty array are treated the same.
     */
    public void setItems(final ImperialItem[] items) {
        adapter.setItems(items);
        if (items == null || items.length == 0) {
            // With nothing to show, the close position drops to 0 so the layout can shrink fully.
            // The toggle fades out and becomes INVISIBLE, which keeps its space in the layout.
            expandableLayout.setClosePosition(0);
            expandableLayout.c();
            toggle.animate().alpha(0f)
                    .setDuration(AnimationsUtil.shortDuration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            super.onAnimationEnd(animation);
                            toggle.setVisibility(INVISIBLE);
                        }
                    });
        } else {
            expandableLayout.b();
            // This restores the saved close position. If called before the label's first layout,
            // closePosition is still 0 until the global layout callback sets it.
            expandableLayout.setClosePosition(closePosition);
            // The toggle is made visible before fading in, because the empty case left it
            // INVISIBLE. setListener(null) stops the earlier end listener from hiding it again.
            toggle.setVisibility(VISIBLE);
            toggle.animate().alpha(1f)
                    .setDuration(AnimationsUtil.shortDuration)
                    .setListener(null);
        }
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.expandListener = listener;
    }

    public void setItemGridListener(ItemGridListener listener) {
        this.itemGridListener = listener;
    }

    /**
     * Returns null if no unequipped item has ever been tapped. An empty array means items were
     * checked and then all unchecked. Otherwise the result is a new array in HashSet order, not
     * adapter order.
     */
    public ImperialItem[] getCheckedItems() {
        if (checkedItems == null) {
            return null;
        }
        return checkedItems
                .toArray(new ImperialItem[checkedItems.size()]);
    }

    /**
     * GONE, unlike INVISIBLE, frees the button's space in the layout.
     */
    public void setInfoVisible(boolean isVisible) {
        if (infoButton != null) {
            infoButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setUseButtonVisible(boolean isVisible) {
        if (useButton != null) {
            useButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * An inner class, so it reads and writes the enclosing view's checkedItems directly.
     */
    public final class ItemAdapter extends ArrayRecyclerAdapter<ImperialItem, RecyclerView.ViewHolder> {

        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public URLImageView image;
            public ImageView checkedIcon;
            public TextView countText;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.image = (URLImageView) itemView.findViewById(R.id.item_selectable_imperial_item_iv);
                this.checkedIcon = (ImageView) itemView.findViewById(R.id.item_selectable_imperial_item_iv_checked);
                this.countText = (TextView) itemView.findViewById(R.id.item_selectable_imperial_item_iv_count);
            }
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_selectable_imperial_item;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, final ImperialItem item, int position) {
            final ItemViewHolder vHolder = (ItemViewHolder) holder;
            // The image is loaded with the outer view's context.
            vHolder.image.loadImage(item.getImage(), ExpandableHorizontalImperialItemGridView.this.getContext(), true);
            // Equipped items always show the check icon and get no click listener, so they can
            // never enter checkedItems. The listener is cleared explicitly because a recycled row
            // may still carry one from an unequipped item.
            if (item.isAlreadyEquipped()) {
                vHolder.itemView.setOnClickListener(null);
                vHolder.checkedIcon.setVisibility(VISIBLE);
            } else {
                // Membership uses ImperialItem's equals and hashCode, so an equal object from a
                // new items array still shows as checked.
                if (checkedItems == null
                        || !checkedItems.contains(item)) {
                    vHolder.checkedIcon.setVisibility(INVISIBLE);
                } else {
                    vHolder.checkedIcon.setVisibility(VISIBLE);
                }
                vHolder.itemView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // The tap reads the icon's current visibility to decide the new
                                // state. The icon and the set change together, which keeps them in
                                // step.
                                final boolean toBeChecked = vHolder.checkedIcon
                                        .getVisibility() != VISIBLE;
                                if (checkedItems == null) {
                                    checkedItems = new HashSet<>();
                                }
                                if (toBeChecked) {
                                    checkedItems.add(item);
                                } else {
                                    checkedItems.remove(item);
                                }
                                vHolder.checkedIcon
                                        .setVisibility(toBeChecked ? View.VISIBLE
                                                : View.INVISIBLE);
                            }
                        });
            }
            // The count badge appears only above 1. For example, a count of 3 shows "3", while 1
            // or 0 hides the badge with GONE.
            if (item.getItemCount2() > 1) {
                vHolder.countText.setVisibility(View.VISIBLE);
                vHolder.countText.setText(String.valueOf(item.getItemCount2()));
            } else {
                vHolder.countText.setVisibility(View.GONE);
            }
        }

        @Override
        public void setItems(ImperialItem[] items) {
            super.setItems(items);
        }
    }
}
