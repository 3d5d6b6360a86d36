/*
 * Supplies the shared inventory screen: a fixed layout whose views are looked up once it is ready,
 * then filled on each refresh with item views that a subclass builds from the model.
 * onChildLayoutReady must run before onRefreshUi, since it assigns every field the refresh
 * touches. A null or empty item list switches the screen to its centred empty state. Any items
 * switch it back and are laid out in the three-column container.
 */
package app.items;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;

import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;

/**
 * Base fragment class for inventory fragments.
 */

public abstract class BaseInventoryFragment<M extends Serializable, P extends Presenter> extends TabChildFragment<M, P> {

    /**
     * Views looked up in onChildLayoutReady; they stay null until that has run.
     */
    public LayoutInflater inflater;
    public LinearLayout inventoryLayout;
    public View inventoryDelimiter;
    public ThreeColumnLayout chestContainer;
    public TextView informationMsg;
    public TextView emptyShelf;

    @Override
    public final int getViewId() {
        return R.layout.view_inventory;
    }

    @Override
    public void onChildLayoutReady(View initView) {
        // The inflater is kept so it can be passed to createItems on every refresh.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inventoryLayout = initView.findViewById(R.id.inventory_layout);

        inventoryDelimiter = initView.findViewById(R.id.invenoty_delimiter);
        chestContainer = initView.findViewById(R.id.inventory_chest_container);
        informationMsg = initView.findViewById(R.id.inventory_information_msg);
        informationMsg.setText(R.string.inventory_information_msg);
        emptyShelf = initView.findViewById(R.id.inventory_empty_shelf);
    }

    @Override
    public final void onRefreshUi() {
        final ArrayList<View> items = createItems(model, inflater);

        // Each branch sets every view it toggles, so the screen ends up right whichever state it
        // was in before. For example, going from empty to full restores the delimiter, the
        // container, the gravity and the message text that the empty branch replaced.
        if (items == null || items.size() == 0) {
            inventoryDelimiter.setVisibility(View.GONE);
            chestContainer.setVisibility(View.GONE);
            inventoryLayout.setGravity(Gravity.CENTER);
            informationMsg.setVisibility(View.VISIBLE);
            informationMsg.setText(R.string.view_hoard_empty_hint);
            emptyShelf.setVisibility(View.VISIBLE);

            return;
        }

        inventoryDelimiter.setVisibility(View.VISIBLE);
        chestContainer.setVisibility(View.VISIBLE);
        inventoryLayout.setGravity(Gravity.NO_GRAVITY);
        informationMsg.setText(R.string.inventory_information_msg);
        emptyShelf.setVisibility(View.GONE);
        chestContainer.layoutViews(items);
    }

    /**
     * Returning null or an empty list selects the empty state in onRefreshUi.
     */
    public abstract ArrayList<View> createItems(M model, LayoutInflater inflater);
}
