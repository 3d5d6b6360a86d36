/*
 * Once the recycler reports its item size, adds spacing of a third of the item width, so 300 px
 * gives 100.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import org.pelrirel.android.v6.util.RecyclerUtils

class SpecialOfferSpacingCallback(val owner: SpecialOfferView) :
    RecyclerUtils.SizeChangeListener {
    override fun onItemsLaidOut(itemWidth: Int, itemHeight: Int) {
        val itemDecor = SpacingItemDecoration(itemWidth / 3)
        owner.recycler.addItemDecoration(itemDecor)
    }
}
