package app.valdarix

import java.io.Serializable

/**
 * One row of the ValdaRix bonus list: the bonus amount and its type (0 the buy header, 2
 * developments price, 3 army, 4 production, 5 population, 6 the era end row).
 */
data class ValdaRixBonusItem(
    val amount: Int,
    val type: Int
) : Serializable
