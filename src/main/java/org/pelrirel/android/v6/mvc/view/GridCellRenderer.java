/*
 * Supplies grid cells for a SelectableGridFragment, inflating the fragment's item layout only when
 * no recycled view is passed in, then letting the fragment fill the cell.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;

final class GridCellRenderer implements ItemViewProvider {
    final SelectableGridFragment fragment;

    GridCellRenderer(SelectableGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getView(LayoutInflater inflater, int position, Object data, View view, ViewGroup parent) {
        if (view == null) {
            int layout = fragment.getGridItemLayout();
            // The parent only supplies layout params here; the grid attaches the cell itself.
            view = inflater.inflate(layout, parent, false);
        }
        fragment.fillItemView(view, position, data);
        return view;
    }
}
