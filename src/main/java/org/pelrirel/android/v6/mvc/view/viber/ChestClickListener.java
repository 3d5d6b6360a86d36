/*
 * Callback taking an invite adapter and the position of a clicked chest row.
 */
package org.pelrirel.android.v6.mvc.view.viber;

public interface ChestClickListener {
	void onChestClicked(final ViberInviteView.InviteAdapter adapter, final int position);
}
