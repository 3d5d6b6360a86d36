/*
 * Declares how an adapter turns one typed item into a row view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory<T> {
    View createView(LayoutInflater inflater, int position, T item, View convertView, ViewGroup parent);
}
