/*
 * Builds a tab host with three ranking tabs, each a NomadsRankingFragment2 given a drawable id and
 * a type string ("raider", "defender", "strategist"); each tab's button is an icon made from that
 * drawable id.
 */
package app.nomads2;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class NomadsSpecialRankingFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        List<TabChild<? extends Serializable, ? extends Presenter>> tabChildren = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NomadsRankingFragment2 fragment = new NomadsRankingFragment2();
            // Index 0 keeps this default drawable, because case 0 does not change it.
            int offset = R.drawable.attacked_barberians_icon;
            switch (i) {
                case 0:
                    break;
                case 1:
                    offset = R.drawable.shield_icon;
                    break;
                case 2:
                    offset = R.drawable.tactics_icon;
                    break;
            }
            fragment.rankingOffset = offset;
            String type = "";
            switch (i) {
                case 0:
                    type = "raider";
                    break;
                case 1:
                    type = "defender";
                    break;
                case 2:
                    type = "strategist";
                    break;
            }
            fragment.rankingType = type;
            tabChildren.add(fragment);
        }

        return new TabAdapter(tabChildren) {

            @Override
            public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                NomadsRankingFragment2 fragment = (NomadsRankingFragment2) tabChild;
                // The cast holds because every child added above is a NomadsRankingFragment2.
                return createIconButton(fragment.rankingOffset);
            }

        };
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.nomad_special_ranking);
    }
}
