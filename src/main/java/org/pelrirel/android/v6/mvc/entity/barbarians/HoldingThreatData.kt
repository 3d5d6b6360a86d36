/*
 * Serializable record of a threat's type, number, id and optional level.
 */
package org.pelrirel.android.v6.mvc.entity.barbarians

import java.io.Serializable

class HoldingThreatData(
    val type: Int,
    val number: Int,
    val id: String,
    val threatLevel: String?
) : Serializable
