/*
 * createTabAdapter builds new child fragments on each call, and its adapter labels each tab button
 * from the child's type, capitulate or history.
 */
package velnovik;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import org.pelrirel.android.v6.R;

/**
 * Hosts the taldarel screen as two tabs: players one can capitulate to first, then the
 * taldarel history.
 */
public class TaldarelTabsFragment extends TabHostFragment {
    @Override
    public final String getTitleText() {
        return getStringRes(R.string.taldarel);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // Capacity 2 matches the two children added below; list order is tab order.
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabItems = new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>(2);
        tabItems.add(new TaldarelFragment());
        tabItems.add(new TaldarelHistoryFragment());
        return new TabAdapter(tabItems) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> item) {
                // Text stays null for any other child type, and createTabButton then receives
                // null.
                String text = null;
                if (item instanceof TaldarelFragment) {
                    text = getStringRes(R.string.capitulate);
                } else if (item instanceof TaldarelHistoryFragment) {
                    text = getStringRes(R.string.history);
                }
                return createTabButton(text);
            }
        };
    }
}
