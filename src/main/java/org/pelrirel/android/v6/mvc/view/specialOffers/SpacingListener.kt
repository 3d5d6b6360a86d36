/*
 * Once a width is reported, adds a grid decoration to the offer's recycler view with spacing of a
 * third of that width, so 300 gives 100.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import org.pelrirel.android.v6.util.ViewUtils2

class SpacingListener(@JvmField val offer: SpecialOfferFragment) : ViewUtils2.OnSizeReadyCallback {
    override fun onSizeReady(width: Int, height: Int) {
        val spacing = width / 3
        offer.recyclerView.addItemDecoration(GridSpacingDecoration(spacing))
    }
}
