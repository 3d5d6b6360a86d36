/*
 * Callback that receives the Bonus chosen from a bonus list.
 */
package dorlanix;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus;

public interface BonusSelectListener {
	void onBonusSelected(Bonus bonus);
}
