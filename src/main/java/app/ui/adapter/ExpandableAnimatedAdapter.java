/*
 * Tracks expand and collapse state per adapter position and animates the height of one child view
 * in each row. expand and collapse flip expandedItems, mark the position in animatingItems and
 * request a rebind. onBindViewHolder then asks the subclass for the expandable view and calls
 * expandView or collapseView. On the animated path, a callback handed to ViewUtils2.whenSizeKnown
 * plays the height animator together with subclass animators in an AnimatorSet.
 * ExpansionAnimatorListener clears the animating flag and rebinds when the set ends, so the next
 * bind applies the final state without animation. State is keyed by position, not by item.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.util.ViewUtils2;

public abstract class ExpandableAnimatedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Animates layout height from the view's current height to pHeight. A pHeight of -2
     * (WRAP_CONTENT) is first resolved by measuring at most the current width with unbounded
     * height. For example, a view that measures 120px animates to 120.
     */
    public static ValueAnimator createHeightAnimator(int pHeight, View view) {
        view.clearAnimation();
        if (pHeight == -2) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            pHeight = view.getMeasuredHeight();
        }

        ValueAnimator toggleAnimator = ValueAnimator.ofInt(view.getHeight(), pHeight);
        toggleAnimator.addUpdateListener(new HeightUpdateListener(view));
        return toggleAnimator;
    }

    // Positions currently shown expanded
    public final SparseBooleanArray expandedItems = new SparseBooleanArray();

    // Positions whose next bind should animate the change
    public final SparseBooleanArray animatingItems = new SparseBooleanArray();

    public abstract View getItemView(VH parent, int position, boolean expanded, boolean isAnimating);

    public abstract ArrayList getExpandAnimators(RecyclerView.ViewHolder holder, int position);

    public abstract ArrayList getCollapseAnimators(RecyclerView.ViewHolder holder, int position);

    /**
     * Does nothing unless the position is expanded and not already animating, so repeated calls
     * during an animation are ignored.
     */
    public final void collapse(int position) {
        if (expandedItems.get(position, false)) {
            if (!animatingItems.get(position, false)) {
                expandedItems.put(position, false);
                animatingItems.put(position, true);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * With animate false, the animating check is bypassed and no animating flag is set, so the
     * rebind jumps straight to the expanded layout.
     */
    public final void expand(int position, boolean animate) {
        if (!expandedItems.get(position, false)) {
            if (!animatingItems.get(position, false) || !animate) {
                expandedItems.put(position, true);
                if (animate) {
                    animatingItems.put(position, true);
                }
                notifyItemChanged(position);
            }
        }
    }

    public int getAnimationDuration(int position) {
        return 300;
    }

    public void onExpansionFinished(int position, boolean expanding) {
    }

    /**
     * The animated path sets WRAP_CONTENT and VISIBLE before the callback runs, so the animator
     * starts from the full height and runs down to 0. The view stays visible until the end
     * listener's rebind takes the non-animated path and sets GONE.
     */
    public void collapseView(@NonNull View view, VH viewHolder, final int position, boolean animate) {
        if (animate) {
            ViewUtils2.whenSizeKnown(view, (width, height) -> {
                final ValueAnimator animator = createHeightAnimator(0, view);
                List animators = getCollapseAnimators(viewHolder, position);
                // getCollapseAnimators must return a mutable list, because the height animator is
                // appended to it.
                animators.add(animator);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(getAnimationDuration(position));
                set.playTogether(animators);
                set.addListener(new ExpansionAnimatorListener(ExpandableAnimatedAdapter.this, position, false));
                set.start();
            });

            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        } else {
            view.setVisibility(View.GONE);
            view.getLayoutParams().height = 0;
            view.requestLayout();
        }
    }

    /**
     * Mirrors collapseView. The animated path first lays the view out visible at height 0, and the
     * callback animates it up to its measured wrap-content height.
     */
    public void expandView(@NonNull View view, VH viewHolder, final int position, boolean animate) {
        if (animate) {
            ViewUtils2.whenSizeKnown(view, (width, height) -> {
                final ValueAnimator animator = createHeightAnimator(ViewGroup.LayoutParams.WRAP_CONTENT, view);
                List animators = getExpandAnimators(viewHolder, position);
                animators.add(animator);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(getAnimationDuration(position));
                set.playTogether(animators);
                set.addListener(new ExpansionAnimatorListener(ExpandableAnimatedAdapter.this, position, true));
                set.start();
            });

            // Height 0 here gives createHeightAnimator a start value of 0 when the callback runs.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        } else {
            view.setVisibility(View.VISIBLE);
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.requestLayout();
        }
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        boolean expanded = expandedItems.get(position, false);
        boolean animating = animatingItems.get(position, false);
        // When getItemView returns null, no expand or collapse handling is done for that row.
        View expandable = getItemView(holder, position, expanded, animating);
        if (expandable != null) {
            if (expanded) {
                expandView(expandable, holder, position, animating);
            } else {
                collapseView(expandable, holder, position, animating);
            }
        }
    }
}
