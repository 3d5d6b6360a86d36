/*
 * Builds the festivals screen as a tab host with four list tabs and gives it a title.
 * createAdapter gets the tab list from createTabs and wraps it in an anonymous TabAdapter. That
 * adapter's getTabButtonView picks an icon selector by the runtime type of each tab and turns it
 * into an image button.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;
import android.widget.ImageButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class FestivalsTabHostView extends TabHostView {

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        TabAdapter adapter = new TabAdapter(tabs) {

            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // Stays 0 if the item is none of the four festival views; the checks are separate
                // ifs, not an else chain.
                int drawableId = 0;
                if (item instanceof SmallInstantFestivalView) {
                    drawableId = R.drawable.tab_smal_instant_festival_selector;
                }
                if (item instanceof SmallGradualFestivalView) {
                    drawableId = R.drawable.tab_small_gradual_festival_selector;
                }
                if (item instanceof BigInstantFestivalView) {
                    drawableId = R.drawable.tab_big_instant_festival_selector;
                }
                if (item instanceof BigGradualFestivalView) {
                    drawableId = R.drawable.tab_big_gradual_festival_selector;
                }
                ImageButton tab = createIconButtonTab(drawableId);
                return tab;
            }
        };
        return adapter;
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        // Capacity 4 matches the four tabs added below, in the order they are handed to the
        // adapter.
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>(4);

        tabs.add(new SmallInstantFestivalView());
        tabs.add(new SmallGradualFestivalView());
        tabs.add(new BigInstantFestivalView());
        tabs.add(new BigGradualFestivalView());

        return tabs;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.festivals);
    }
}
