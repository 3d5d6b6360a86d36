package app.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;

/**
 * A screen that is shown as one tab of a {@link TabHostFragment}.
 */
public interface TabChild<E extends Serializable, C extends Presenter> {

    /**
     * Hands the tab the host that shows it, before the tab is first shown.
     */
    void setTabHost(TabHostFragment host);

    /**
     * Called on the tab that is left, with the host's params and the tab shown next.
     */
    void onTabSwitched(Bundle params, TabChild<? extends Serializable, ? extends Presenter> next);
}
