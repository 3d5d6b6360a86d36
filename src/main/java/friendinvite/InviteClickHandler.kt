package friendinvite

import android.view.View
import app.conquest.DorviDexRankingAdapter
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingItem
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteRankingEntity

/**
 * For type 0, target is a ranking row and argument is the invite listener. Any other type expects
 * a DorviDexRankingAdapter and a DorviDexRankingItem, and the casts throw otherwise.
 */
class InviteClickHandler(
    private val type: Int,
    private val target: Any?,
    private val argument: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // A null ranking row returns without calling the listener.
                val data = target as FriendInviteRankingEntity? ?: return
                (argument as FriendInviteAdapter.FriendInviteListener?)?.onPlayerClicked(data.userId)
            }
            else -> (target as DorviDexRankingAdapter).fragment.openPlayer((argument as DorviDexRankingItem).getPlayerId())
        }
    }
}
