/*
 * Merges several child Adapters into one list. Each section shows a header row followed by its
 * child's rows, in the insertion order of sections. Every position method walks the sections and
 * subtracts each one's count + 1 until the position falls inside a section. Relative position 0 is
 * the header and the others map to child row position - 1. Header views come from headerAdapter at
 * the section's ordinal, and SectionObserver relays child data changes as changes of this adapter.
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
     * Keys are section keys returned by getItem for header rows. Values are cast to Adapter, and
     * to BaseAdapter in isEnabled.
     */
    public final LinkedHashMap sections = new LinkedHashMap();
    public final ArrayAdapter<String> headerAdapter;
    public final SectionObserver observer;

    public SectionedListAdapter(FragmentActivity activity) {
        this.headerAdapter = new ArrayAdapter<>(activity, R.layout.component_missions_list_view_headers);
        this.observer = new SectionObserver();
    }

    // Every section takes one header row in addition to its own rows
    @Override
    public final int getCount() {
        Iterator iterator = this.sections.values().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            i += ((Adapter) iterator.next()).getCount() + 1;
        }
        return i;
    }

    @Override
    public final Object getItem(int position) {
        // Example: sections A with 2 rows and B with 3 give 7 rows. Position 3 returns B's key.
        // Position 4 passes A (4 - 3 = 1) and returns B's item 0.
        LinkedHashMap sectionMap = this.sections;
        Iterator iterator = sectionMap.keySet().iterator();
        Adapter firstObject;
        Object currentObject;
        Object result = null;
        while (iterator.hasNext()) {
            currentObject = iterator.next();
            firstObject = (Adapter) sectionMap.get(currentObject);
            int i = firstObject.getCount() + 1;
            if (position == 0) {
                return currentObject;
            }
            if (position < i) {
                return firstObject.getItem(position - 1);
            }
            position -= i;
        }
        // A position beyond the last row returns null.
        return result;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Headers are type 0, and each section's child types are offset past those of earlier
     * sections. With A having 1 type and B 2, A's rows are type 1 and B's are 2 or 3. A position
     * past the end returns -1.
     */
    public final int getItemViewType(int position) {
        Adapter adapter;
        int i = 1;
        LinkedHashMap sectionMap = this.sections;
        Iterator iterator = sectionMap.keySet().iterator();
        while (iterator.hasNext()) {
            adapter = (Adapter) sectionMap.get(iterator.next());
            int j = adapter.getCount() + 1;
            if (position == 0) {
                return 0;
            }
            if (position < j) {
                return i + adapter.getItemViewType(position - 1);
            }
            i += adapter.getViewTypeCount();
            position -= j;
        }
        return -1;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        LinkedHashMap sectionMap = this.sections;
        Iterator iterator = sectionMap.keySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Adapter adapter = (Adapter) sectionMap.get(iterator.next());
            int j = adapter.getCount() + 1;
            if (position == 0) {
                // i counts sections passed, so headerAdapter needs one entry per section in the
                // same order.
                return this.headerAdapter.getView(i, convertView, parent);
            }
            if (position < j) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= j;
            i++;
        }
        return null;
    }

    public final int getViewTypeCount() {
        Iterator iterator = this.sections.values().iterator();
        // The 1 reserves type 0 for header rows.
        int viewCount = 1;
        while (iterator.hasNext()) {
            viewCount += ((Adapter) iterator.next()).getViewTypeCount();
        }
        return viewCount;
    }

    public final boolean isEnabled(int position) {
        // Header rows can never be selected.
        if (getItemViewType(position) == 0) {
            return false;
        } else if (position == 0) {
            throw new IllegalArgumentException("Position 0 is section");
        }
        LinkedHashMap sectionMap = this.sections;
        Iterator iterator = sectionMap.keySet().iterator();
        while (iterator.hasNext()) {
            BaseAdapter baseAdapter = (BaseAdapter) sectionMap.get(iterator.next());
            int i = baseAdapter.getCount() + 1;
            if (position < i) {
                return baseAdapter.isEnabled(position - 1);
            }
            position -= i;
        }
        return false;
    }

    public final class SectionObserver extends DataSetObserver {
        public final void onChanged() {
            notifyDataSetChanged();
        }

        /**
         * Also bound to this adapter, so a child that calls onInvalidated invalidates the whole
         * merged list.
         */
        public final void onInvalidated() {
            notifyDataSetInvalidated();
        }
    }
}
