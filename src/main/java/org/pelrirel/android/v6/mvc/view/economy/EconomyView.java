/*
 * Shows the economy screen as a tab host with the taxes tab first and the happiness tab second.
 * Each tab button is labelled by checking which child type it belongs to; any other child type
 * gets a null title.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.R;

public class EconomyView extends TabHostFragment {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.economy_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>(2);
        tabs.add(new EconomyTaxesTabView());
        tabs.add(new EconomyHappinessTabView());
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                String titleText = null;
                if (tabChild instanceof EconomyTaxesTabView) {
                    titleText = getStringRes(R.string.economy_taxes);
                }
                if (tabChild instanceof EconomyHappinessTabView) {
                    titleText = getStringRes(R.string.economy_happiness);
                }
                return createTabButton(titleText);
            }
        };
    }

}
