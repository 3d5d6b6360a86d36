/*
 * Tab host for the marriages screen with two tabs: current marriages first, history second. Each
 * tab button is labelled according to the type of its child fragment. Closing the screen does not
 * just pop the view; it asks the tab-host controller to load the palace.
 */
package app.marriages;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.meldenor.marriages.MarriagesTabHostController;

public class MarriagesFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        // Insertion order is tab order, and the capacity of 2 matches the two children added.
        List<TabChild<? extends Serializable, ? extends Presenter>> data = new ArrayList<>(2);
        data.add(new CurrentMarriagesFragment());
        data.add(new MarriagesHistoryFragment());
        return new TabAdapter(data) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> data) {
                // Only a CurrentMarriagesFragment gets the current label; any other child, here
                // the history tab, gets the history label.
                return createTabButton(
                        data instanceof CurrentMarriagesFragment
                                ? getStringRes(R.string.marriages_current)
                                : getStringRes(R.string.marriages_history)
                                      );
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.marriages);
    }

    @Override
    public final void closeView() {
        // Closing loads the palace home screen.
        ((MarriagesTabHostController) controller).loadPalace();
    }
}
