/*
 * Runs one of three click actions picked by type, casting target to the class that action expects.
 * Type 0 dismisses a BarbarianOfferDialog and then calls its offerListener's onDismissed, after 80
 * ms when AnimationSettings allows animation and at once otherwise. Type 3 shows an icon toast
 * with the alliance premium processing text, using a LorleZoGeneralTab's context. Any other type
 * shows a hint popup on the clicked ImageView of a DrariZoFromTab.
 */
package app.barbarian

import android.os.Handler
import android.view.View
import android.widget.ImageView
import dorlanix.LorleZoGeneralTab
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings
import org.pelrirel.android.v6.R
import drarizo.DrariZoFromTab
import app.ui.widget.Toasts

class ActionClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val dialog = target as BarbarianOfferDialog
                if (AnimationSettings.isAnimationAllowed()) {
                    Handler().postDelayed({
                        dialog.dismiss()
                        val listener = dialog.offerListener
                        listener?.onDismissed()
                    }, 80L)
                } else {
                    dialog.dismiss()
                    val listener = dialog.offerListener
                    listener?.onDismissed()
                }
            }
            3 -> {
                val fragment = target as LorleZoGeneralTab
                val message = fragment.getString(R.string.alliance_premium_purchase_processing)
                Toasts.showToastWithIcon(
                    fragment.context, R.drawable.img_system_messages_neutral, message, 1
                )
            }
            else -> {
                val fragment = target as DrariZoFromTab
                val message = fragment.getString(R.string.missions_remaining_time_hint)
                fragment.showToastPopup(v as ImageView, message)
            }
        }
    }
}
