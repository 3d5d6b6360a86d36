package app.valdarix

import java.io.Serializable

/**
 * Four amounts side by side. ValdaRixEntity keeps the resources missed while the offer was off in
 * it (wood, iron, stone, gold, in this order); the boss tabs' AnimationUpdateListener reads the
 * same four values as bounds.
 */
data class ShapeStyle(
    val left: Long,
    val right: Long,
    val bottom: Long,
    val top: Long
) : Serializable
