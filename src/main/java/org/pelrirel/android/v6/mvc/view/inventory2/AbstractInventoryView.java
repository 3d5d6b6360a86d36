/*
 * Base tab fragment for inventory screens, using one shared inventory layout: it caches that
 * layout's widgets once the child layout is ready, then on each refresh asks the subclass to build
 * item views from the current model. When no views come back, the screen switches to a centered
 * empty state with the subclass's empty hint; otherwise it shows the delimiter and grid and hands
 * the views to the three-column container. onChildLayoutReady must run before onRefreshUi, because
 * the refresh relies on the cached widgets and inflater.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public abstract class AbstractInventoryView<E extends Serializable, C extends Controller>
        extends TabFragment<E, C> {
    protected View delimiter;
    protected LinearLayout layout;
    protected ThreeColumnLayout chestContainer;
    protected TextView infoMessage;
    protected TextView emptyShelfText;
    private LayoutInflater inflater;

    @Override
    public final int getViewId() {
        return R.layout.view_inventory;
    }

    @Override
    public void onChildLayoutReady(View viewGroup) {
        super.onChildLayoutReady(viewGroup);
        // The inflater is kept so every refresh can pass it to createItemViews.
        inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) viewGroup.findViewById(R.id.inventory_layout);
        delimiter = viewGroup.findViewById(R.id.invenoty_delimiter);
        chestContainer = (ThreeColumnLayout) viewGroup
                .findViewById(R.id.inventory_chest_container);
        infoMessage = (TextView) viewGroup
                .findViewById(R.id.inventory_information_msg);
        // The normal information text is shown first; onRefreshUi may swap it for the empty hint
        // and later switch it back.
        infoMessage.setText(getInformationMessageResId());
        emptyShelfText = (TextView) viewGroup
                .findViewById(R.id.inventory_empty_shelf);
    }

    @Override
    public final void onRefreshUi() {
        List<View> views = createItemViews(model, inflater);
        // A null list and an empty list both count as an empty inventory. Each branch sets the
        // visibility of every widget, so moving between the empty and filled states across
        // refreshes leaves no stale widget visible.
        if (views == null || views.size() == 0) {
            delimiter.setVisibility(View.GONE);
            chestContainer.setVisibility(View.GONE);
            layout.setGravity(Gravity.CENTER);
            infoMessage.setVisibility(View.VISIBLE);
            infoMessage.setText(getEmptyHintResId());
            emptyShelfText.setVisibility(View.VISIBLE);
        } else {
            delimiter.setVisibility(View.VISIBLE);
            chestContainer.setVisibility(View.VISIBLE);
            layout.setGravity(Gravity.NO_GRAVITY);
            infoMessage.setVisibility(View.VISIBLE);
            infoMessage.setText(getInformationMessageResId());
            emptyShelfText.setVisibility(View.GONE);
            chestContainer.layoutViews(views);
        }
    }

    protected abstract int getEmptyHintResId();

    protected abstract List<View> createItemViews(E model,
                                                  LayoutInflater inflater);

    /**
     * Return the resId of the information message of the inventory.
     *
     * @return - The resouce id of the information message.
     */
    protected abstract int getInformationMessageResId();
}
