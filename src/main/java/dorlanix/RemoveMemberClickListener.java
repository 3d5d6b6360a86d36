/*
 * Click handler for a member row that passes its stored `Member` to the `MemberAdapter` listener's
 * `onDonateClick`; the member is fixed at construction, so each row needs its own instance.
 */
package dorlanix;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member;

public final class RemoveMemberClickListener implements View.OnClickListener {

    public final Member member;
    public final LorleZoDonateTabView.MemberAdapter holder;


    public RemoveMemberClickListener(LorleZoDonateTabView.MemberAdapter holder, Member member) {
        this.holder = holder;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        holder.getListener().onDonateClick(member);
    }
}
