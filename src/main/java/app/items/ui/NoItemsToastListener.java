/*
 * Handles a tap on the inactive button of an equipped item that has none left. It shows a long
 * toast with a neutral icon and the no-available-items message, taking its text and context from
 * the dialog that owns the adapter.
 */
package app.items.ui;

import android.view.View;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import view.widgets.Toaster;

/**
 * Click listener that shows a toast saying that no items are available.
 */

public final class NoItemsToastListener implements View.OnClickListener {
    public final UseItemsDialog.ItemAdapter owner;

    public NoItemsToastListener(UseItemsDialog.ItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Resolves the string through the owning dialog, so the tap must come while that dialog is
        // attached.
        String message = owner.owner.getString(R.string.no_available_items);
        Toaster.showToastWithIcon(owner.owner.getContext(), R.drawable.img_system_messages_neutral, message, Toast.LENGTH_LONG);
    }
}
