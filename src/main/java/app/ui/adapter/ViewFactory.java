/*
 * Callback that builds or reuses the row view for one item at a given position.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory<T> {

    View inflate2(LayoutInflater inflater, int position, T object, View view, ViewGroup parent);
}
