/*
 * Hosts the four evolution tabs (economic, military, trade, other) under one title and labels each
 * tab's button. A null result is replaced with the host's model before it reaches the base
 * handler.
 */
package pelvetor.evolution;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class EvolutionFragment extends TabHostFragment {
    @Override
    public final void onResult(Serializable data, int requestCode) {
        // Substituting this.model means the base handler gets the current model instead of null.
        if (data == null) {
            data = this.model;
        }
        super.onResult(data, requestCode);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        final List<TabChild<? extends Serializable, ? extends Presenter>> items = new ArrayList(4);
        items.add(new EconomicEvolutionFragment());
        items.add(new MilitaryEvolutionFragment());
        items.add(new TradeEvolutionFragment());
        items.add(new OtherEvolutionFragment());
        return new TabAdapter(items) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> item) {
                String buttonText = null;
                String buttonText2 = null;
                String buttonText3 = null;
                String buttonText4 = null;
                // Each check either sets its own title or carries the previous value forward, so
                // the last matching check decides. A Military item gets null from the first check,
                // its title from the second, and keeps it through the last two. An item of none of
                // these classes reaches createTabButton with null.
                if (item instanceof EconomicEvolutionFragment) {
                    buttonText = getStringRes(R.string.evolution_economic_tab_title);
                }
                if (item instanceof MilitaryEvolutionFragment) {
                    buttonText2 = getStringRes(R.string.evolution_military_tab_title);
                } else {
                    buttonText2 = buttonText;
                }
                if (item instanceof TradeEvolutionFragment) {
                    buttonText3 = getStringRes(R.string.evolution_trade_tab_title);
                } else {
                    buttonText3 = buttonText2;
                }
                if (item instanceof OtherEvolutionFragment) {
                    buttonText4 = getStringRes(R.string.evolution_other_tab_title);
                } else {
                    buttonText4 = buttonText3;
                }
                return createTabButton(buttonText4);
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.evolution);
    }
}
