package dorlanix;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus;

/**
 * Forwards its stored `Bonus` to the owning adapter's listener. The listener is cast to
 * `BonusSelectListener`, so a listener of any other type throws on click.
 */
public final class BonusItemClickListener implements View.OnClickListener {
    public final BonusAdapter owner;
    public final Bonus bonus;

    public BonusItemClickListener(BonusAdapter bonusAdapter, Bonus bonus) {
        owner = bonusAdapter;
        this.bonus = bonus;
    }

    @Override
    public void onClick(View v) {
        ((BonusSelectListener) owner.getListener()).onBonusSelected(bonus);
    }
}
