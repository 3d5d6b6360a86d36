package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over an array of items; each row is built by the given view factory.
 */
public class ItemAdapter<T> extends BaseAdapter {

    public T[] items;
    public final ViewFactory<T> viewFactory;
    public LayoutInflater inflater;

    /**
     * A null context leaves the inflater null; it is handed to the view factory as it is.
     */
    public ItemAdapter(Context context, ViewFactory<T> viewFactory, T[] items) {
        this.viewFactory = viewFactory;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        this.items = items;
    }

    /**
     * Replaces the items; the caller notifies the change.
     */
    public final void setItems(T[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public T getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return viewFactory.createView(inflater, position, items[position], convertView, parent);
    }
}
