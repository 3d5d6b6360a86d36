/*
 * Flattens sections into one RecyclerView list in which each non-empty section takes a header
 * position followed by its items. getItemCount rebuilds fullSpanPositions, and getItemViewType and
 * onBindViewHolder then read that map, so positions follow the latest count. Subclasses supply
 * section sizes, view types and binding; headers span the full width under staggered layout
 * params.
 */
package app.ui.adapter;

import androidx.annotation.IntRange;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class SectionedGridAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    // Adapter position of each section header mapped to its section index
    public final ArrayMap<Integer, Integer> fullSpanPositions = new ArrayMap<>();

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract void bindHeader(VH holder, int section);

    public abstract void bindSectionItem(RecyclerView.ViewHolder holder, int section, int relativePosition);

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    public int getHeaderViewType(int pSection) {
        return -2;
    }

    @IntRange(from = 0, to = Integer.MAX_VALUE)
    public abstract int getSectionViewType(int pSection);

    /**
     * Finds the last header before position; keys iterate in ascending order because ArrayMap
     * keeps entries sorted by hash and an Integer hashes to its own value. With headers at 0 and
     * 3, position 5 passes both and gives section 2, relative position 5 - 3 - 1 = 1. Callers use
     * it only for non-header positions.
     */
    public final int[] resolveSection(int position) {
        synchronized (fullSpanPositions) {
            Integer currentHeaderPos = -1;
            for (final Integer headerPos : fullSpanPositions.keySet()) {
                if (position > headerPos) {
                    currentHeaderPos = headerPos;
                } else {
                    break;
                }
            }

            final int section = fullSpanPositions.get(currentHeaderPos);
            final int relativePosition = position - currentHeaderPos - 1;
            return new int[]{section, relativePosition};
        }
    }

    @Override
    public final int getItemCount() {
        // Sections of 2, 0 and 3 items give headers at 0 and 3 and a count of 3 + 4 = 7; clearing
        // first means a section that became empty loses its header.
        fullSpanPositions.clear();
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            final int secItemCount = getSectionItemCount(i);
            if (secItemCount > 0) {
                fullSpanPositions.put(count, i);
                count += (1 + secItemCount);
            }
        }
        return count;
    }

    @Override
    @Deprecated
    public final int getItemViewType(int position) {
        if (fullSpanPositions.get(position) != null) {

            return getHeaderViewType(fullSpanPositions.get(position));
        }

        final int[] section = resolveSection(position);
        return getSectionViewType(section[0]);
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(VH holder, int position) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = null;
        // Grid params are replaced by fresh staggered params, staggered params are edited in
        // place, and any other kind is left as is with its span untouched.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        }

        if (fullSpanPositions.get(position) != null) {
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
            }
            bindHeader(holder, fullSpanPositions.get(position));

        } else {
            if (layoutParams != null) {
                layoutParams.setFullSpan(false);
            }

            final int[] section = resolveSection(position);
            bindSectionItem(holder, section[0], section[1]);
        }

        // Written back so the span change reaches the layout, including when the params were newly
        // created.
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

}
