/*
 * Caches the views of one plain item slot in ItemSelectAdapter. They are looked up once by id here
 * so that binding does not search the layout again.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final URLImageView image;
    public final TextView quantity;
    public final TextView count;
    public final ImageView selectedMark;

    public ItemViewHolder(View view) {
        super(view);
        // Cast to URLImageView, so item_img in the layout has to be that view class.
        this.image = (URLImageView)view.findViewById(R.id.item_img);
        this.quantity = (TextView)view.findViewById(R.id.quantity_visual);
        this.count = (TextView)view.findViewById(R.id.item_count);
        this.selectedMark = (ImageView)view.findViewById(R.id.selected_mark);
    }
}
