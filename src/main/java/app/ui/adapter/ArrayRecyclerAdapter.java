/*
 * RecyclerView adapter backed by a plain array. Subclasses supply the layout resource, wrap each
 * inflated view in a holder and bind elements to it. setItems swaps the array and refreshes every
 * row, and a null array shows no rows.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ArrayRecyclerAdapter<I, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public I[] items;
    public LayoutInflater inflater;

    public final void setItems(I[] pItems) {
        items = pItems;
        notifyDataSetChanged();
    }

    public abstract VH createViewHolder(View itemView);

    public abstract void bindViewHolder(RecyclerView.ViewHolder hold, Object item);

    public abstract int getLayoutResId();

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        I item = items[position];
        bindViewHolder(holder, item);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // Passing false for attachToRoot lets RecyclerView attach the view itself, while parent
        // still supplies its layout params.
        return createViewHolder(inflater.inflate(getLayoutResId(), parent, false));
    }
}
