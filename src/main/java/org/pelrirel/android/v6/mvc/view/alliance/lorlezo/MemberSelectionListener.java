/*
 * Callback interface that hands a selected member, marked non-null, to its listener.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member;
import org.jetbrains.annotations.NotNull;

public interface MemberSelectionListener
{
	void onMemberSelected(@NotNull Member member);
}
