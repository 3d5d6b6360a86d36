/*
 * Flattens an ordered set of named child adapters into one list in which each section is a header
 * row followed by that child's rows. getItem, getItemViewType, isEnabled and getView all find a
 * row the same way. They walk the sections in insertion order and subtract each section's count
 * plus one until the position falls inside a section. Changes reported by any child are forwarded
 * to this adapter's own observers.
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

import org.pelrirel.android.v6.R;

public final class SectionedListAdapter extends BaseAdapter { 
	/**
	 * Insertion order keeps the map's section order in step with the header strings in
	 * headerAdapter, which getView indexes by section number.
	 */
	public final Map<String,BaseAdapter> sections = new LinkedHashMap<String, BaseAdapter>(); 
	public final ArrayAdapter<String> headerAdapter; 
	private SectionObserver sectionObserver;

	public SectionedListAdapter(Context context, int headerLayoutRId) {
		this.headerAdapter = new ArrayAdapter<String>(context, headerLayoutRId);
		sectionObserver = new SectionObserver();
	} 

	public final void addSection(String section, BaseAdapter adapter) { 
		headerAdapter.add(section);
		sections.put(section, adapter);
		// Child changes then reach the list through SectionObserver.
		adapter.registerDataSetObserver(sectionObserver);
	} 

	public final Object getItem(int position) { 
		for (Object section : this.sections.keySet()) { 
			Adapter adapter = sections.get(section); 
			int size = adapter.getCount() + 1; 

			// With section A of 2 rows and B of 3, the flat positions are 0 for the A header, 1 to
			// 2 for A's rows, 3 for the B header and 4 to 6 for B's rows. For getItem(4), A's size
			// is 3, so the position becomes 1, and B returns getItem(0).
			if (position == 0) return section; 
			if (position < size) return adapter.getItem(position - 1); 

			position -= size; 
		} 
		return null; 
	} 

	public final int getCount() { 
		int total = 0; 
		for (Adapter adapter : this.sections.values()) 
			total += adapter.getCount() + 1; 
		return total; 
	} 

	@Override
	public final int getViewTypeCount() {
		int total = 1; // need one type for the header
		for(Adapter adapter: this.sections.values()) 
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public final int getItemViewType(int position) {
		// Child types are shifted past the header type and past all earlier sections. If A has 1
		// type and B has 2, A's rows get type 1 and B's rows get types 2 to 3.
		int type = 1;
		for(Object section: this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if(0 == position) return 0; //section header is always of type 0
			else if(position < size) return type + adapter.getItemViewType(position-1);

			position -= size;
			type += adapter.getViewTypeCount();
		}
		// Positions beyond the last row get -1.
		return -1;
	}

	@Override
	public final boolean isEnabled(int position) {
		if(0 == getItemViewType(position)) return false; //section headers are not clickable
		
		// Reached with position 0 only when there are no sections, because getItemViewType then
		// returns -1 instead of 0.
		if(0 == position) throw new IllegalArgumentException("Position 0 is section");

		for(Object section: this.sections.keySet()) {
			BaseAdapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if(position < size) return adapter.isEnabled(position - 1);

			position -= size;
		}
		return false;
	}

	public final View getView(int position, View convertView, ViewGroup parent) { 
		int sectionnum = 0; 
		for (Object section : this.sections.keySet()) { 
			Adapter adapter = sections.get(section); 
			int size = adapter.getCount() + 1; 

			// sectionnum picks the matching name from headerAdapter, and ListView offers a
			// convertView of the same view type, so header views are reused only as headers.
			if (position == 0) return headerAdapter.getView(sectionnum, convertView, parent);
			if (position < size) return adapter.getView(position - 1, convertView, parent); 

			position -= size; 
			sectionnum++; 
		} 
		return null; 
	} 

	public final long getItemId(int position) { 
		// The id is just the flat position, so it changes whenever rows shift.
		return position; 
	} 

	private final class SectionObserver extends DataSetObserver {
		@Override
		public final void onChanged() {
			SectionedListAdapter.this.notifyDataSetChanged();
		}

		@Override
		public final void onInvalidated() {
			SectionedListAdapter.this.notifyDataSetInvalidated();
		}
	}
}
