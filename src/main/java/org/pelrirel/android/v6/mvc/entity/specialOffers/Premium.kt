/*
 * Serializable data class holding a mutable premium title and period, both strings.
 */
package org.pelrirel.android.v6.mvc.entity.specialOffers

import java.io.Serializable

data class Premium(var title: String, var period: String) : Serializable
