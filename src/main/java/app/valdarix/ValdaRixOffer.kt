package app.valdarix

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService

/**
 * The package and intention ids identify the offer; realPrice may be null.
 */
data class ValdaRixOffer(
    /**
    Package id
     */
    var packageId: String,
    /**
     * Intention id
     */
    var intentionId: String,
    var intention: String,
    /**
     * The model containing the real price stuff
     */
    var realPrice: PremiumMainAsyncService.RealPrice?
)
