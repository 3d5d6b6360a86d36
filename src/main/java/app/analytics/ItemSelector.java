package app.analytics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.mvc.view.BaseGridFragment;

import app.ui.adapter.ViewFactory;

/**
 * Inflates and binds the cells of BaseGridFragment's grid: a recycled cell is reused, a new one is
 * inflated from the fragment's item layout, and the fragment binds the item into it.
 */
public final class ItemSelector implements ViewFactory {
    public final BaseGridFragment fragment;

    public ItemSelector(BaseGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View inflate2(LayoutInflater inflater, int position, Object item, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(fragment.getItemLayoutRes(), parent, false);
        }
        fragment.bindItemView(view, position, item);
        return view;
    }
}
