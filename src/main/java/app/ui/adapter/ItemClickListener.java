/*
 * Handles a tap on a slot of ItemSelectAdapter. It blocks items that are already equipped with a
 * toast and otherwise passes the item and the stored int to the adapter's listener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import app.ui.widget.Toasts;

public final class ItemClickListener implements View.OnClickListener {
    public final ImperialItem item;
    public final ItemViewHolder2 holder;
    public final int position;
    public final ItemSelectAdapter adapter;

    public ItemClickListener(ItemSelectAdapter adapter, ImperialItem item, ItemViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A null item, as used for an empty placeholder slot, is not blocked and reaches the
        // listener as null.
        if ((this.item != null) && (this.item.isAlreadyEquipped())) {
            String msg = this.holder.itemView.getContext().getResources().getString(R.string.item_already_used_msg);
            Toasts.showToastWithIcon(this.holder.itemView.getContext(), R.drawable.img_system_messages_neutral, msg, Toast.LENGTH_SHORT);
            return;
        }
        // ItemSelectAdapter passes the slot's type here as position, so the listener receives a
        // type value, not an adapter position.
        this.adapter.listener.onItemClicked(this.item, this.position);
    }
}
