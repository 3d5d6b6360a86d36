/*
 * Builds the farms screen's tab host: the current farms tab always, and the empire tab only when
 * the app reports multiple provinces. Each tab's button caption is picked by its type.
 */
package app.population;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;

public class FarmsFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        final ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs =
                new ArrayList<>(2);
        tabs.add(new FarmsCurrentView());
        if (PelriRelV6App.hasMultipleProvinces()) {
            tabs.add(new FarmsEmpireView());
        }
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable,
                    ? extends Presenter> tabPage) {
                // Any tab that is not a FarmsCurrentView gets the empire caption.
                final String caption = (tabPage instanceof FarmsCurrentView) ?
                        getStringRes(R.string.farms_tab_current) :
                        getStringRes(R.string.empire);
                return createTabButton(caption);
            }
        };
    }

    @Override
    public final void applyParams(Bundle parameters) {
        // The controller's updateTab is called after super.applyParams has handled the bundle,
        // with selectedIndex as it then stands.
        super.applyParams(parameters);
        // noinspection ConstantConditions
        ((ViewPresenter) controller).updateTab(selectedIndex);
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.farms_farms);
    }
}
