/*
 * Click handler for the inactive equip button. It shows a toast with the neutral icon and the
 * no_available_items text, leaves the dialog open and calls no listener.
 */
package app.items;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.widget.Toasts;

import org.pelrirel.android.v6.R;

public final class NoAvailableItemsListener implements View.OnClickListener {
    public final UseItemsDialog.ItemsAdapter2 adapter;

    public NoAvailableItemsListener(UseItemsDialog.ItemsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The owning dialog serves only as the Fragment for string lookup and the toast's context.
        Fragment fragment = this.adapter.dialog;
        String message = fragment.getString(R.string.no_available_items);
        Toasts.showToastWithIcon(fragment.getContext(),
                R.drawable.img_system_messages_neutral, message, 1);
    }
}
