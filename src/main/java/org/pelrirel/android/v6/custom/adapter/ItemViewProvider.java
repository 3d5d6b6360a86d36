/*
 * Builds or refills the view for one item, given its position, the item and a view to reuse.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider<T> {

    View getView(LayoutInflater inflater, int position, T item, View convertView, ViewGroup parent);
}
