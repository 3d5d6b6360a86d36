/*
 * Merges several child adapters, kept in insertion order in sections, into one list in which each
 * section begins with a header row. Every lookup walks the sections in order, subtracting each
 * section's size plus one until the position falls inside one; offset 0 within a section is its
 * header, drawn by headerAdapter at the section's ordinal. View type 0 is reserved for headers,
 * and each child's types are shifted past those of earlier sections. SectionObserver relays change
 * and invalidation calls to this adapter's own observers.
 */
package app.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.pelrirel.android.v6.R;

public final class SectionedListAdapter extends BaseAdapter {
    /**
     * Raw map from header key to child Adapter; getItem returns the key for a header row.
     */
    public final LinkedHashMap sections = new LinkedHashMap();
    public final ArrayAdapter<String> headerAdapter;
    public final SectionObserver observer;

    public SectionedListAdapter(FragmentActivity paramFragmentActivity) {
        this.headerAdapter = new ArrayAdapter<>(paramFragmentActivity, R.layout.component_missions_list_view_headers);
        this.observer = new SectionObserver();
    }

    // Every section takes one header row in addition to its own rows
    @Override
    public final int getCount() {
        Iterator localIterator = this.sections.values().iterator();
        int i = 0;
        while (localIterator.hasNext()) {
            i += ((Adapter) localIterator.next()).getCount() + 1;
        }
        return i;
    }

    @Override
    public final Object getItem(int paramInt) {
        // Example: section A with 2 rows and B with 1 gives positions 0 header A, 1 and 2 rows of
        // A, 3 header B, 4 row of B. getItem(4) passes A (size 3), leaving 1, then returns
        // B.getItem(0); a position past the end returns null.
        LinkedHashMap localLinkedHashMap = this.sections;
        Iterator localIterator = localLinkedHashMap.keySet().iterator();
        Adapter firstObject;
        Object currentObject;
        Object localObject = null;
        while (localIterator.hasNext()) {
            currentObject = localIterator.next();
            firstObject = (Adapter) localLinkedHashMap.get(currentObject);
            int i = firstObject.getCount() + 1;
            if (paramInt == 0) {
                return currentObject;
            }
            if (paramInt < i) {
                return firstObject.getItem(paramInt - 1);
            }
            paramInt -= i;
        }
        return localObject;
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final int getItemViewType(int paramInt) {
        Adapter localAdapter;
        // Starts at 1 because type 0 is the header. If A has 2 view types, A's rows map to types 1
        // and 2 and B's start at 3; a position past the end gives -1.
        int i = 1;
        LinkedHashMap localLinkedHashMap = this.sections;
        Iterator localIterator = localLinkedHashMap.keySet().iterator();
        while (localIterator.hasNext()) {
            localAdapter = (Adapter) localLinkedHashMap.get(localIterator.next());
            int j = localAdapter.getCount() + 1;
            if (paramInt == 0) {
                return 0;
            }
            if (paramInt < j) {
                return i + localAdapter.getItemViewType(paramInt - 1);
            }
            i += localAdapter.getViewTypeCount();
            paramInt -= j;
        }
        return -1;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        LinkedHashMap localLinkedHashMap = this.sections;
        Iterator localIterator = localLinkedHashMap.keySet().iterator();
        int i = 0;
        while (localIterator.hasNext()) {
            Adapter localAdapter = (Adapter) localLinkedHashMap.get(localIterator.next());
            int j = localAdapter.getCount() + 1;
            if (paramInt == 0) {
                // The header view uses the section's ordinal, so headerAdapter must hold one entry
                // per section in the same order.
                return this.headerAdapter.getView(i, paramView, paramViewGroup);
            }
            if (paramInt < j) {
                return localAdapter.getView(paramInt - 1, paramView, paramViewGroup);
            }
            paramInt -= j;
            i++;
        }
        return null;
    }

    public final int getViewTypeCount() {
        Iterator localIterator = this.sections.values().iterator();
        // The starting 1 accounts for the shared header type.
        int viewCount = 1;
        while (localIterator.hasNext()) {
            viewCount += ((Adapter) localIterator.next()).getViewTypeCount();
        }
        return viewCount;
    }

    public final boolean isEnabled(int paramInt) {
        // Headers are never enabled.
        if (getItemViewType(paramInt) == 0) {
            return false;
        } else if (paramInt == 0) {
            // With no sections getItemViewType returns -1, so position 0 gets this far and throws.
            throw new IllegalArgumentException("Position 0 is section");
        }
        LinkedHashMap localLinkedHashMap = this.sections;
        Iterator localIterator = localLinkedHashMap.keySet().iterator();
        while (localIterator.hasNext()) {
            // Children must be BaseAdapter here, a narrower cast than in the other lookups.
            BaseAdapter baseAdapter = (BaseAdapter) localLinkedHashMap.get(localIterator.next());
            int i = baseAdapter.getCount() + 1;
            if (paramInt < i) {
                return baseAdapter.isEnabled(paramInt - 1);
            }
            paramInt -= i;
        }
        return false;
    }

    public final class SectionObserver extends DataSetObserver {
        public final void onChanged() {
            notifyDataSetChanged();
        }

        public final void onInvalidated() {
            notifyDataSetInvalidated();
        }
    }
}
