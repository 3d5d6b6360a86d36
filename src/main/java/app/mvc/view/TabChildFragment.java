package app.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * A view shown as one tab of a {@link TabHostFragment}.
 */
public abstract class TabChildFragment<E extends Serializable, C extends Presenter> extends AbstractView<E, C>
        implements TabChild<E, C> {

    public TabHostFragment tabHost;

    @Override
    public void setTabHost(TabHostFragment host) {
        tabHost = host;
    }

    /**
     * A tab shows in its host's frame, under the host's title bar: its own layout is the tab view's, with no title bar
     * (as {@code TabContentFragment}'s).
     */
    @Override
    protected boolean hasStaticLayout() {
        return tabHost != null;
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
}
