/*
 * Shows a list of items with a countdown by building a CountdownListAdapter whose item questions
 * go to the subclass. Expiry events come back to this fragment as the adapter's expiry listener.
 */
package app.ui.fragment;

import app.controller.ScreenNavigator;
import app.ui.CountdownListAdapter;
import app.ui.ItemAdapter;

import java.io.Serializable;

public abstract class ItemListFragment<E extends Serializable, C extends ScreenNavigator, LI extends Serializable> extends BaseListTabFragment<E, C, LI>
        implements CountdownListAdapter.ExpiryListener<LI> {

    public abstract long getItemId(LI item);

    public abstract boolean isItemEnabled(LI item);

    @Override
    public final ItemAdapter<LI> createAdapter() {
        // The adapter gets the inherited renderer and items, and this fragment as its expiry
        // listener.
        return new CountdownListAdapter<LI>(getActivity(), renderer, items, this) {
            @Override
            public final long getItemId(LI item) {
                return ItemListFragment.this.getItemId(item);
            }

            @Override
            public final boolean hasTimeLeft(LI item) {
                // An item counts as having time left exactly when the subclass reports it as
                // enabled.
                return ItemListFragment.this.isItemEnabled(item);
            }

            @Override
            public final void setRemainingTime(LI item, long value) {
                // The remaining time given by the adapter is passed to bindItemId as the value.
                ItemListFragment.this.bindItemId(item, value);
            }

            @Override
            public final int getItemViewType(int position) {
                // View types and their count come from the fragment, so the adapter's row types
                // match the fragment's.
                return ItemListFragment.this.getListItemViewType(position);
            }

            @Override
            public final int getViewTypeCount() {
                return ItemListFragment.this.getItemViewTypeCount();
            }
        };
    }

    public abstract void bindItemId(LI item, long value);
}
