/*
 * Callback interface through which a chosen bonus is handed to its listener.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus;

public interface BonusSelectionListener
{
	void onBonusSelected(Bonus bonus);
}
