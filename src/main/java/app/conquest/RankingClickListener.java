package app.conquest;

import android.view.View;

import java.io.Serializable;

import dorlanix.LorleZoBonusesFragment;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus;
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingItem;

/**
 * kind 0 treats target as a RankingAdapter and item as a ranking row whose alliance profile opens.
 * Any other kind needs an LorleZoBonusesFragment and a Bonus.
 */
public final class RankingClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Serializable item;
    public RankingClickListener(Object target, Serializable item,  int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                ((LorleZoBonusesFragment) target).onBonusSelected((Bonus) item);
                break;
            case 0:
                DorviDexRankingAdapter adapter = (DorviDexRankingAdapter) target;
                DorviDexRankingItem current = (DorviDexRankingItem) item;
                adapter.getFragment().openAlliance(current.getAllianceId());
        }
    }

}
