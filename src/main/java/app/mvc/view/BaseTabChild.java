package app.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.BaseListFragment;

/**
 * A list view shown as one tab of a {@link TabHostFragment}.
 */
public abstract class BaseTabChild<E extends Serializable, C extends Presenter, F> extends BaseListFragment<E, C, F>
        implements TabChild<E, C> {

    public TabHostFragment tabHost;

    /**
     * While true the host hands its model to this tab again on every refresh; a tab that is
     * fetched once (false) keeps the model it has.
     */
    public boolean autoRefresh = true;

    @Override
    public void setTabHost(TabHostFragment host) {
        tabHost = host;
    }

    @Override
    public void onTabSwitched(Bundle params, TabChild<? extends Serializable, ? extends Presenter> next) {
    }

    /**
     * Tells the host that this tab's data changed, so the host refreshes what it shows of it.
     */
    public void notifyTabHost() {
        if (tabHost != null) {
            tabHost.notifyTabHost();
        }
    }

    /**
     * Shows the empty-list message in place of the list.
     */
    public final void showEmptyMessage() {
        updateEmptyView();
    }
}
