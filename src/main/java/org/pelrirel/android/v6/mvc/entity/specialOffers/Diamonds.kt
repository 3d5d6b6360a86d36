/*
 * Serializable wrapper around a mutable Int diamond amount, compared by value.
 */
package org.pelrirel.android.v6.mvc.entity.specialOffers

import java.io.Serializable

data class Diamonds(var amount: Int) : Serializable
