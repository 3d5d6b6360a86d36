/*
 * Hosts the four festival tabs in a fixed order: small instant, small gradual, big instant, big
 * gradual. Each tab button gets a selector drawable chosen by the tab's class.
 */
package festivals;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;

/**
 * Container Fragment for all festivals tabs.
 */
public class FestivalsFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList tabs = new ArrayList<>(4);
        tabs.add(new SmallInstantFestivalsFragment());
        tabs.add(new SmallGradualFestivalFragment());
        tabs.add(new BigInstantFestivalFragment());
        tabs.add(new BigGradualFestivalFragment());

        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // The checks are separate ifs, so the last match wins, and a tab of none of these
                // classes gets 0.
                int resId = 0;
                if (tab instanceof SmallInstantFestivalsFragment) {
                    resId = R.drawable.tab_smal_instant_festival_selector;
                }
                if (tab instanceof SmallGradualFestivalFragment) {
                    resId = R.drawable.tab_small_gradual_festival_selector;
                }
                if (tab instanceof BigInstantFestivalFragment) {
                    resId = R.drawable.tab_big_instant_festival_selector;
                }
                if (tab instanceof BigGradualFestivalFragment) {
                    resId = R.drawable.tab_big_gradual_festival_selector;
                }
                // createIconButton belongs to the outer host fragment, which the anonymous adapter
                // reaches through FestivalsFragment.this.
                return FestivalsFragment.this.createIconButton(resId);
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.festivals);
    }
}
