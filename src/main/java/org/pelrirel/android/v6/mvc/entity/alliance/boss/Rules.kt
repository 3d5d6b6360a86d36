/*
 * Immutable serializable pair of a short and a long rules text.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.boss

import java.io.Serializable

data class Rules(
    val shortDesc: String,
    val longDesc: String
) : Serializable
