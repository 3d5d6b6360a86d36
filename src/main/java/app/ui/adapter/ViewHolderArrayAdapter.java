/*
 * List adapter over an array that tags each row view with a ViewState holding its layout resource,
 * its bound position and a stale flag. getView inflates when there is no view or the layout
 * differs. It skips binding when the recycled view already shows the same position and is not
 * stale, and otherwise calls bindView. notifyDataSetChanged marks every tracked state stale, so
 * the next getView rebinds even an unchanged position. States sit in a weak-keyed set, so each one
 * lasts only while something else, such as its view's tag, still references it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.R;

public abstract class ViewHolderArrayAdapter<T> extends BaseAdapter {

    public final LayoutInflater inflater;
    public T[] items;
    public final Set<ViewState> activeStates = Collections.newSetFromMap(new WeakHashMap<ViewState, Boolean>());

    public final class ViewState {
        public int position;
        public int viewType;
        public boolean stale;
    }

    public ViewHolderArrayAdapter(Context context, T[] pItems) {
        inflater = LayoutInflater.from(context);
        if (pItems != null) {
            setItems(pItems);
        }
    }

    public abstract int getItemLayout(int viewType);

    public abstract void bindView(View view, T item, int viewType, int position, ViewGroup parent);

    public final void setItems(T[] pItems) {
        // Passing the same array reference is a no-op, so changing the array in place and passing
        // it again triggers no refresh.
        if (items == pItems) {
            return;
        }
        items = pItems;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public final T getItem(int position) {
        return (items != null && position >= 0 && position < items.length) ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (items == null || items.length <= position) {
            throw new RuntimeException("Problem with items in item adapter");
        }

        T item = getItem(position);
        final int viewType = getItemViewType(position);
        final int layoutResId = getItemLayout(viewType);

        ViewState viewState;

        if (view == null) {
            viewState = new ViewState();
            viewState.position = -1;
            viewState.viewType = 0;
            viewState.stale = false;
        } else {
            // A recycled view is expected to carry the ViewState tag set when it was inflated.
            viewState = (ViewState) view.getTag(R.id.ADAPTER_VIEW_ITEM_STATE);
        }

        // ViewState.viewType holds the layout resource id, not the adapter view type. A recycled
        // view from another layout is discarded and a new one is inflated.
        if (view == null || viewState.viewType != layoutResId) {
            viewState.viewType = layoutResId;
            view = inflater.inflate(layoutResId, null);
            view.setTag(R.id.ADAPTER_VIEW_ITEM_STATE, viewState);
        } else if (viewState.position == position && !viewState.stale) {
            return view;
        }

        viewState.position = position;
        viewState.stale = false;
        activeStates.add(viewState);
        bindView(view, item, viewType, position, parent);

        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        for (final ViewState viewState : activeStates) {
            viewState.stale = true;
        }

        super.notifyDataSetChanged();
    }
}
