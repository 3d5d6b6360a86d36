/*
 * List adapter over an array that hands row creation to a ViewFactory. The two constructors differ
 * only in the flag isEnabled reports: true from the Context constructor, false from the
 * FragmentActivity one. getView substitutes an empty View built on the app instance whenever the
 * factory returns null or throws, so one failing row still yields a view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.PelriRelV6App;

public class GenericArrayAdapter<T> extends BaseAdapter {

    public final boolean enabled;

    public LayoutInflater inflater;
    public T[] items;
    public final ViewFactory<T> itemRenderer;


    public GenericArrayAdapter(Context context, ViewFactory<T> itemRenderer, T[] items) {
        this.itemRenderer = itemRenderer;
        // A null context leaves inflater null, and the factory then receives that null.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        this.enabled = true;
        setItems(items);
    }

    public GenericArrayAdapter(FragmentActivity activity, ViewFactory itemRenderer, Object[] items) {
        this.itemRenderer = itemRenderer;
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
        }
        this.enabled = false;
        setItems((T[]) items);
    }

    public final void setItems(T[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public final T getItem(int position) {
        return items == null ? null : items[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null array or a position past the end throws instead of producing a row.
        if (items == null || items.length <= position) {
            throw new RuntimeException("Problem with items in item adapter");
        } else {
            T item = getItem(position);
            View view = null;
            try {
                view = this.itemRenderer.inflate2(inflater, position, item, convertView, parent);
                if (view == null) {
                    view = new View(PelriRelV6App.instance);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                view = new View(PelriRelV6App.instance);
            }

            return view;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }
}
