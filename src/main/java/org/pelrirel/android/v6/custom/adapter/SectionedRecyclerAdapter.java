package org.pelrirel.android.v6.custom.adapter;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import java.util.List;

/**
 * An adapter for {@link RecyclerView} which supports sectioning the data. One instance of this adapter can contain more
 * than one sections of data. ViewHolders that can bind information to the headers or to the items are automatically
 * passed after determining where each list item resides within the sections.
 */
public abstract class SectionedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	private static final int SECTION_TYPE = -2;

	/**
	 * Maps the adapter position of each header to its section index. Only getItemCount() rebuilds
	 * it, so the header and section lookups need a call to getItemCount() after every data change.
	 */
	private final ArrayMap<Integer, Integer> sectionStarts = new ArrayMap<>();

	private boolean includeEmptySections;

	/**
	 * Needs to return the number of sections to display.
	 * 
	 * @return Number of sections to display
	 */
	public abstract int getSectionCount();

	/**
	 * Needs to return the number of items in a given section.
	 * 
	 * @param section
	 *            The section for which this method needs to return the number of items. Will be in the range between 0
	 *            and getSectionCount().
	 * @return Number of items in section.
	 */
	public abstract int getSectionItemCount(int section);

	/**
	 * Needs to have the ViewHolder bind the data for a given section header.
	 * 
	 * @param holder
	 *            The ViewHolder that needs to be updated.
	 * @param sectionIndex
	 *            The section for which this header must display data. Will be in the range between 0 and
	 *            getSectionCount().
	 */
	public abstract void bindHeaderViewHolder(VH holder, int sectionIndex);

	/**
	 * Needs to have the ViewHolder bind the data for a given item.
	 * 
	 * @param holder
	 *            The ViewHolder that needs to be updated.
	 * @param section
	 *            The section for which the item must display data. Will be in the range between 0 and
	 *            getSectionCount().
	 * @param itemIndex
	 *            The index in the given section which must be displayed in this ViewHolder.
	 */
	public abstract void bindSectionItem(VH holder, int section, int itemIndex);

	@Override
	public final int getItemCount() {
		int sectionStart = 0;
		sectionStarts.clear();
		// Each kept section takes one header row plus its items. Example: counts 3, 0, 2 with
		// empty sections skipped give {0→0, 4→2} and 7 rows.
		for (int section = 0; section < getSectionCount(); section++) {
			final int itemCount = getSectionItemCount(section);
			if (includeEmptySections || itemCount > 0) {
				sectionStarts.put(sectionStart, section);
				sectionStart += itemCount + 1;
			}
		}
		return sectionStart;
	}

	private boolean isSectionHeader(int position) {
		return sectionStarts.get(position) != null;
	}

	/**
	 * Walks the header positions in ascending order and keeps the last one below itemPosition.
	 * Example with {0→0, 4→2}: position 6 gives {2, 6-4-1 = 1}, the second item of section 2.
	 */
	private int[] findSection(int itemPosition) {
		synchronized (sectionStarts) {
			Integer section = -1;
			for (Integer sectionPosition : sectionStarts.keySet()) {
				if (itemPosition > sectionPosition) {
					section = sectionPosition;
				} else {
					break;
				}
			}
			return new int[] {
				sectionStarts.get(section), itemPosition - section - 1
			};
		}
	}

	@Deprecated
	@Override
	public final int getItemViewType(int position) {
		int type;
		if (isSectionHeader(position)) {
			sectionStarts.get(position).intValue();
			type = SECTION_TYPE;
		} else {
			int[] sectionIndex = findSection(position);
			type = getSectionItemViewType(sectionIndex[0], sectionIndex[1], position - (sectionIndex[0] + 1));
		}
		return type;
	}

	public int getSectionItemViewType(int section, int relativePosition, int absolutePosition) {
		return -1;
	}

	/**
	 * Passes responsibility to {@link #bindHeaderViewHolder} for headers and to {@link #bindSectionItem} for items.
	 * Headers span the full width in a staggered grid.
	 * 
	 * @param holder
	 * @param position
	 */
	@Deprecated
	@Override
	public final void onBindViewHolder(VH holder, int position) {
		// Headers need StaggeredGridLayoutManager params to span the full width. Holders laid out
		// by a GridLayoutManager get new ones.
		StaggeredGridLayoutManager.LayoutParams recycleLayoutParams = null;
		if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
			recycleLayoutParams = new StaggeredGridLayoutManager.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else
			if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
				recycleLayoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
			}

		if (isSectionHeader(position)) {
			if (recycleLayoutParams != null) {
				recycleLayoutParams.setFullSpan(true);
			}
			bindHeaderViewHolder(holder, sectionStarts.get(position));
		} else {
			// Full span is cleared explicitly because the params object stays with the recycled
			// view.
			if (recycleLayoutParams != null) {
				recycleLayoutParams.setFullSpan(false);
			}
			int[] section = findSection(position);
			bindSectionItem(holder, section[0], section[1]);
		}

		if (recycleLayoutParams != null) {
			holder.itemView.setLayoutParams(recycleLayoutParams);
		}
	}

	/**
	 * The default implementation calls the two-argument onBindViewHolder, so payloads are ignored
	 * and every bind goes through the section dispatch.
	 */
	@Deprecated
	@Override
	public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
	}

}
