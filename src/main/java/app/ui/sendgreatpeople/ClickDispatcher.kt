package app.ui.sendgreatpeople

import android.view.View
import android.widget.ImageView
import app.conquest.DorviDexRankingFragment
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity
import org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaFragment
import dorlanix.LorleZoDonateTabView

// Shared click listener; mode selects which owner handles the click
class ClickDispatcher(
    private val mode: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {
    /**
     * Mode picks the handler. 0 is custom info on the world boss screen, 1 is member selection, and
     * anything else is a ranking popup tip on the payload ImageView. Owner and payload must match
     * the mode or the casts fail.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> EvlaViaFragment.showCustomInfo(owner as EvlaViaFragment, payload as EvlaViaEntity.CustomInfo)
            1 -> (owner as LorleZoDonateTabView.MemberAdapter).listener.onDonateClick(payload as Member)
            else -> {
                val self = owner as DorviDexRankingFragment
                val text = self.getString(R.string.current_level_pictrogram)
                self.showToastPopup(payload as ImageView, text)
            }
        }
    }
}
