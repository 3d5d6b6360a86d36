/*
 * Joins several child adapters into one list, each section headed by a row whose text is the
 * section name. Flat positions run section by section in insertion order: a header row first, then
 * the child's items. getItem, getItemViewType, isEnabled and getView each walk the sections,
 * subtracting each section's size (child count + 1) until the position falls inside one. View type
 * 0 is the header; each child's types are shifted past those of earlier children. A shared
 * observer re-announces child data changes from this adapter.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {

	/**
	 * Key insertion order is the display order. Adding a name a second time replaces its adapter
	 * in the map, while headers gains another entry.
	 */
	public final Map<String, BaseAdapter> sections = new LinkedHashMap<String, BaseAdapter>();
	/**
	 * Holds the header texts in the order they were added; getView reads them by section index.
	 */
	public final ArrayAdapter<String> headers;
	public final static int TYPE_SECTION_HEADER = 0;

	private class SeparatedListDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	}

	private SeparatedListDataSetObserver observer;

	public SeparatedListAdapter(Context context, int headerID) {
		// headerID is the layout resource that ArrayAdapter inflates for each header row.
		headers = new ArrayAdapter<String>(context, headerID);
		observer = new SeparatedListDataSetObserver();
	}

	public void addSection(String section, BaseAdapter adapter) {
		headers.add(section);
		sections.put(section, adapter);
		// The one shared observer forwards this child's changes as changes of the whole list.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public Object getItem(int position) {
		
		Object result = null;
		
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			// Example: section A has 2 items and section B has 3. Position 0 is header A,
			// positions 1-2 are A's items, position 3 is header B and positions 4-6 are B's items.
			// For position 4, A's size of 3 is subtracted to give 1, which returns B's item 0.
			int size = adapter.getCount() + 1;

			if (position == 0) {
				result = section;
				break;
			} else if (position < size) {
				result = adapter.getItem(position - 1);
				break;
			}

			position -= size;
		}
		
		// Stays null when the position is past the last section.
		return result;
	}

	@Override
	public int getCount() {
		
		int total = 0;		

		for (Adapter adapter : this.sections.values()) {
			// An empty child still contributes one header row.
			total += adapter.getCount() + 1;
		}
		
		return total;
	}

	@Override
	public int getViewTypeCount() {
		
		// Starts at 1 so that type 0 stays reserved for headers.
		int total = 1;

		for (Adapter adapter : this.sections.values()) {
			total += adapter.getViewTypeCount();
		}
		
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		
		int type = 1;
		int result = -1;

		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0) {
				result = TYPE_SECTION_HEADER;
				break;
			} else if (position < size) {
				// Example: if A has 2 view types and B has 1, B's items get types starting at 1 +
				// 2 = 3.
				result = type + adapter.getItemViewType(position - 1);
				break;
			}

			position -= size;
			type += adapter.getViewTypeCount();
		}
		
		// Stays -1 when the position is past the end.
		return result;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {

		boolean type = false;

		// Header rows always report disabled; for other rows the same walk asks the owning child.
		if (getItemViewType(position) != TYPE_SECTION_HEADER) {
			// Whenever a section exists, position 0 is a header, so a non-header at 0 is rejected.
			if (position == 0) {
				throw new IllegalArgumentException("Position 0 is section");
			}

			for (Object section : this.sections.keySet()) {
				BaseAdapter adapter = sections.get(section);
				int size = adapter.getCount() + 1;

				if (position < size) {
					type = adapter.isEnabled(position - 1);
					break;
				}

				position -= size;
			}
		}

		return type;
	}

	public BaseAdapter[] getAdapters() {
		
		BaseAdapter[] adaptersArray = new BaseAdapter[sections.size()];
		int i = 0;
		
		for (Object section : this.sections.keySet()) {
			BaseAdapter adapter = sections.get(section);
			adaptersArray[i++] = adapter;
		}
		
		return adaptersArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View result = null;

		int sectionnum = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0) {
				// sectionnum indexes headers, which assumes one header entry per section in the
				// same order.
				result = headers.getView(sectionnum, convertView, parent);
				break;
			} else if (position < size) {
				result = adapter.getView(position - 1, convertView, parent);
				break;
			}

			position -= size;
			sectionnum++;
		}
		
		return result;
	}

	@Override
	public long getItemId(int position) {
		
		// The flat position doubles as the row id.
		return position;
	}
}
