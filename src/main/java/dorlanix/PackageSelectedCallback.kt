/*
 * A function object run with the chosen LorleZoPackage. It stores the package on the donate view
 * and then either starts the billing flow with the package name and the member's userId, or shows
 * a long toast with a "processing" message when the package has no packageId.
 */
package dorlanix

import android.widget.Toast
import app.ui.widget.Toasts
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Member

class PackageSelectedCallback(
    val viewReference: LorleZoDonateTabView,
    val packageName: String?,
    val currentMember: Member,
) : kotlin.jvm.functions.Function1<LorleZoPackage, Unit> {

    override fun invoke(selectedPackage: LorleZoPackage): Unit {
        // Stored before branching, so the view holds the package even on the toast path.
        viewReference.premiumPackage = selectedPackage

        if (selectedPackage.packageId != null) {
            val memberId = currentMember.userId
            viewReference.launchBillingFlow(packageName, memberId)
        } else {
            // A drawable id, passed as the toast's icon.
            val titleResId = R.drawable.img_system_messages_neutral
            // Null if the view has no context, in which case the toast receives a null message.
            val messageText = viewReference.getContext()?.resources?.getString(R.string.alliance_premium_purchase_processing)
            Toasts.showToastWithIcon(viewReference.getContext(), titleResId, messageText, Toast.LENGTH_LONG)
        }
        return Unit
    }
}
