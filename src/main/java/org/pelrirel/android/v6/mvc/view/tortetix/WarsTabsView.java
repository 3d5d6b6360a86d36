/*
 * Hosts two tabs, alliance wars and war income. Each tab button is labelled by checking the type
 * of the view it holds.
 */
package org.pelrirel.android.v6.mvc.view.tortetix;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class WarsTabsView extends TabHostFragment {
    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> list = new ArrayList<>();
        // Views are added in list order, wars first and income second.
        list.add(new TorteTixView());
        list.add(new WarIncomeView());
        TabHostFragment.TabAdapter adapter = new TabHostFragment.TabAdapter(list) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> popupView) {
                // Stays empty for any view that is neither of the two types, which gives a button
                // with no label.
                String title = "";
                if (popupView instanceof TorteTixView) {
                    title = getStringRes(R.string.wars_alliances_wars);
                } else if (popupView instanceof WarIncomeView) {
                    title = getStringRes(R.string.wars_war_income);
                }

                Button btn = createTabButton(title);
                return btn;
            }
        };
        return adapter;
    }

	@Override
	public final String getTitle() {
		// The window title is the general wars string, separate from the two tab labels.
		return getStringRes(R.string.wars);
	}
}
