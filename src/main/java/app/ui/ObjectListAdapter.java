package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over an array of objects. A row is inflated from the layout of its view type and
 * then bound; rows are reused.
 */
public abstract class ObjectListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public Object[] items;

    public ObjectListAdapter(Context context, Object[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public final void setItems(Object[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The layout of the rows of the given view type.
     */
    public abstract int getItemLayout(int viewType);

    /**
     * Fills a row with the item at position.
     */
    public abstract void bindView(View view, Object item, int viewType, int position, ViewGroup parent);

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(getItemLayout(viewType), parent, false);
        }
        bindView(view, getItem(position), viewType, position, parent);
        return view;
    }
}
