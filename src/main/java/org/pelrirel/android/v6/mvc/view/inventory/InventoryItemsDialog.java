/*
 * Message dialog that lists a fixed array of items in a three-column grid, using the same
 * ItemsAdapter as the inventory tab.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class InventoryItemsDialog extends MessageDialog {
    public ImperialItem[] items;
    @Override
    public final void initViews(View view) {
        adjustPadding();
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A null argument resolves to the more specific InventoryItemClickHandler constructor. As
        // a result, countdown timers run here, but taps and finished countdowns have no listener
        // to reach.
        ItemsAdapter adapter = new ItemsAdapter(null);
        recycler.setAdapter(adapter);

        ArrayList<ImperialItem> list = new ArrayList<>();
        // items must be set before the views are built; a null array makes this call throw.
        list.addAll(Arrays.asList(items));
        adapter.setItems(list);
    }
}
