/*
 * Hosts two tabs, temple chests and temple history, and shares one params Bundle with the chest
 * tab through ParamsHolder by setting itself as that tab's bundleHolder. Tab buttons are labelled
 * by tab type, and a restored connection refreshes the view with the current params.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.ParamsHolder;

public class TempleFragment extends TabHostFragment implements ParamsHolder {

    @Override
    public final TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ?
                extends Controller>> tabs =
                new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(2);
        TempleChestTabView templeChestTabView = new TempleChestTabView();
        // The holder is set before the tab is handed to the adapter, so the chest tab can reach
        // the shared params.
        templeChestTabView.bundleHolder = this;
        tabs.add(templeChestTabView);
        tabs.add(new TempleHistoryView());
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ?
                    extends Controller> item) {
                String title;
                // Any tab that is not a TempleChestTabView gets the history label.
                if (item instanceof TempleChestTabView) {
                    title = getStringRes(R.string.temple_chests);
                } else {
                    title = getStringRes(R.string.temple_history);
                }
                return createTabButton(title);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.temple_temple);
    }

    @Override
    public final void closeViewIfIdle() {
        // Closes the view without checking any state.
        closeView();
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        refreshView(params);
    }

    @Override
    public final Bundle getParams() {
        // Created lazily, so getParams never returns null; after setParams(null) the next call
        // returns a new empty Bundle.
        if (params == null) {
            params = new Bundle();
        }
        return params;
    }

    @Override
    public final void setParams(Bundle bundle) {
        params = bundle;
    }
}
