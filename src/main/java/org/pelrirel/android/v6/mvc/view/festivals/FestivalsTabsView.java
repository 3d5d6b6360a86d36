/*
 * Hosts four festival tabs in a fixed order: small instant, small gradual, and two more festival
 * fragments. Each tab's icon is picked by checking the concrete type of the tab's view.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

/*
 *  @apiviz.uses org.pelrirel.android.v6.mvc.view.festivals.InstantFestivalsView
 *  @apiviz.uses org.pelrirel.android.v6.mvc.view.festivals.GradualFestivalsView
 *  @apiviz.uses org.pelrirel.android.v6.mvc.view.festivals.InstantFestivalFragment
 *  @apiviz.uses org.pelrirel.android.v6.mvc.view.festivals.GradualFestivalFragment
 */
public class FestivalsTabsView extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        // The list is sized for the four tabs added below, and the adapter shows them in that
        // order.
        List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>(4);

        tabs.add(new InstantFestivalsView());
        tabs.add(new GradualFestivalsView());
        tabs.add(new InstantFestivalFragment());
        tabs.add(new GradualFestivalFragment());

        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
                // Each instanceof check overwrites resId. Any view matching none of the four types
                // would fall back to 0.
                int resId = 0;
                if (item instanceof InstantFestivalsView) {
                    resId = R.drawable.tab_smal_instant_festival_selector;
                }
                if (item instanceof GradualFestivalsView) {
                    resId = R.drawable.tab_small_gradual_festival_selector;
                }
                if (item instanceof InstantFestivalFragment) {
                    resId = R.drawable.tab_big_instant_festival_selector;
                }
                if (item instanceof GradualFestivalFragment) {
                    resId = R.drawable.tab_big_gradual_festival_selector;
                }
                View tab = createIconButton(resId);
                return tab;
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.festivals);
    }
}
