/*
 * Row callbacks for the invite list: the friend's invite button calls onItemConfirm, and the
 * confirmation row's button calls onInvite.
 */
package org.pelrirel.android.v6.mvc.view.viber;

public interface FriendInviteListener {

	void onItemConfirm(final ViberInviteTab.InviteAdapter adapter, final int position);

    void onInvite(final ViberInviteTab.InviteAdapter adapter, final int position);
}
