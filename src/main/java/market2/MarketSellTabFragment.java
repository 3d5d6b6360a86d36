/*
 * Hosts the market sell screen as three tabs, wood, iron and stone in that order, each a
 * BaseSellFragment subclass. The adapter picks each tab button's icon from the child's class. The
 * notice hook has an empty body, so notices passed to it are not shown.
 */
package market2;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import org.pelrirel.android.v6.R;

public class MarketSellTabFragment extends TabHostFragment {
    private static final int INVALID_ICON_ID = 0;

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.market_sell);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList children = new ArrayList<>(3);
        children.add(new WoodSellFragment());
        children.add(new IronSellFragment());
        children.add(new StoneSellFragment());

        return new TabAdapter(children) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // Stays 0 for a child of any other class, and that 0 is passed to createIconButton
                // unchanged.
                int drawable = INVALID_ICON_ID;
                if (tab instanceof WoodSellFragment) {
                    drawable = R.drawable.tab_market_wood;
                }

                if (tab instanceof IronSellFragment) {
                    drawable = R.drawable.tab_market_iron;
                }

                if (tab instanceof StoneSellFragment) {
                    drawable = R.drawable.tab_market_stone;
                }

                return createIconButton(drawable);
            }
        };
    }

    @Override
    public final void showNoticeMessage(String unifiedTutorialNotice) {

    }
}
