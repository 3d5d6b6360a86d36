package org.pelrirel.android.v6.custom.view.carousel;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.carousel.CarouselItemsRunnable;
import app.carousel.ItemPosition;
import app.carousel.ScrollMetrics;

/**
 * Horizontal carousel: the items stand side by side, one item width apart, and the item under
 * the middle of the list is the current one. Scrolling moves layoutState.scrollOffset between 0
 * and (count - 1) * itemSize; CarouselScrollListener snaps it back onto an item when the list
 * stops. In mode 1 the side items shrink and fade with their distance from the middle. The
 * listeners are told (on the main thread) whenever the current item changes.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

	/** How the carousel draws its side items. */
	public static final class Options {
		/** 0: all items at full size; 1: side items scaled down and faded. */
		public int mode;
	}

	/** Told when another item becomes the current one. */
	public interface Listener {
		void onChanged();
	}

	/** The scroll state of the carousel. */
	public static final class LayoutState {
		/** Pixels scrolled from the first item; item n is centred at n * itemSize. */
		public int scrollOffset;
	}

	/** Smallest scale and alpha of an item one step or more away from the middle (mode 1). */
	private static final float SIDE_SCALE = 0.7F;
	private static final float SIDE_ALPHA = 0.5F;

	public final Options options = new Options();
	public final LayoutState layoutState = new LayoutState();
	public final ArrayList<Listener> listeners = new ArrayList<>();
	/** Width of one item; set from centerItem, else from the first measured child. */
	public Integer itemSize;
	/** When set, its position is the item width in pixels the carousel steps by. */
	public ItemPosition centerItem;
	/** Index of the item nearest the middle. */
	public int currentPosition;
	/** Item asked for by scrollToPosition before the item width was known. */
	private int pendingPosition = RecyclerView.NO_POSITION;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean canScrollHorizontally() {
		return true;
	}

	/** The scroll offset in items: 2.5 means halfway between the third and the fourth item. */
	public float getScrollPosition() {
		int size = getItemSizeOrZero();
		return size == 0 ? 0F : layoutState.scrollOffset / (float) size;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (state.getItemCount() == 0) {
			removeAndRecycleAllViews(recycler);
			layoutState.scrollOffset = 0;
			return;
		}
		if (itemSize == null && centerItem != null && centerItem.position > 0) {
			itemSize = centerItem.position;
		}
		if (itemSize == null) {
			View first = recycler.getViewForPosition(0);
			addView(first);
			measureChildWithMargins(first, 0, 0);
			itemSize = Math.max(1, getDecoratedMeasuredWidth(first));
			removeAndRecycleView(first, recycler);
		}
		if (pendingPosition != RecyclerView.NO_POSITION) {
			layoutState.scrollOffset = pendingPosition * itemSize;
			pendingPosition = RecyclerView.NO_POSITION;
		}
		layoutState.scrollOffset = Math.max(0, Math.min(layoutState.scrollOffset, maxOffset(state.getItemCount())));
		fill(recycler, state.getItemCount());
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (getChildCount() == 0 || itemSize == null) {
			return 0;
		}
		int target = Math.max(0, Math.min(layoutState.scrollOffset + dx, maxOffset(state.getItemCount())));
		int consumed = target - layoutState.scrollOffset;
		layoutState.scrollOffset = target;
		fill(recycler, state.getItemCount());
		return consumed;
	}

	@Override
	public void scrollToPosition(int position) {
		if (itemSize == null) {
			currentPosition = position;
			pendingPosition = position;
			return;
		}
		layoutState.scrollOffset = position * itemSize;
		requestLayout();
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		if (itemSize == null) {
			scrollToPosition(position);
			return;
		}
		recyclerView.smoothScrollBy(position * itemSize - layoutState.scrollOffset, 0);
	}

	private int getItemSizeOrZero() {
		return itemSize == null ? 0 : itemSize;
	}

	private int maxOffset(int itemCount) {
		return Math.max(0, (itemCount - 1) * getItemSizeOrZero());
	}

	/** Lays out the items that fall inside the width, centred on the scroll offset. */
	private void fill(RecyclerView.Recycler recycler, int itemCount) {
		detachAndScrapAttachedViews(recycler);
		int size = getItemSizeOrZero();
		if (size == 0) {
			return;
		}
		int middle = getWidth() / 2;
		int halfCount = middle / size + 2;
		int centre = Math.round(layoutState.scrollOffset / (float) size);
		int first = Math.max(0, centre - halfCount);
		int last = Math.min(itemCount - 1, centre + halfCount);
		for (int position = first; position <= last; position++) {
			View child = recycler.getViewForPosition(position);
			addView(child);
			measureChildWithMargins(child, 0, 0);
			int width = getDecoratedMeasuredWidth(child);
			int height = getDecoratedMeasuredHeight(child);
			int centreX = middle + position * size - layoutState.scrollOffset;
			int top = (getHeight() - height) / 2;
			layoutDecorated(child, centreX - width / 2, top, centreX - width / 2 + width, top + height);
			ScrollMetrics metrics = metricsFor((position * size - layoutState.scrollOffset) / (float) size);
			child.setScaleX(metrics.scale);
			child.setScaleY(metrics.scale);
			child.setAlpha(metrics.alpha);
		}
		// Views scrapped above and not laid out again are out of sight now.
		for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
			recycler.recycleView(holder.itemView);
		}
		updateCurrentPosition(Math.max(0, Math.min(centre, itemCount - 1)));
	}

	/** Scale and alpha of an item the given number of items away from the middle. */
	private ScrollMetrics metricsFor(float itemsFromMiddle) {
		if (options.mode != 1) {
			return new ScrollMetrics(itemsFromMiddle, 1F, 1F);
		}
		float distance = Math.min(1F, Math.abs(itemsFromMiddle));
		return new ScrollMetrics(itemsFromMiddle, 1F - (1F - SIDE_SCALE) * distance,
				1F - (1F - SIDE_ALPHA) * distance);
	}

	private void updateCurrentPosition(int position) {
		if (position != currentPosition) {
			currentPosition = position;
			mainHandler.post(new CarouselItemsRunnable(this, position));
		}
	}
}
