package app.valdarix

/**
 * Holds four integer bonus values; only population may be null.
 */
data class ValdaRixBonuses(
    var developmentsPrice: Int,
    var production: Int,
    var population: Int?,
    var army: Int,
)
