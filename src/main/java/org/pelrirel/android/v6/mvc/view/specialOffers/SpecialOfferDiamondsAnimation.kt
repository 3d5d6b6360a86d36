/*
 * Stores the diamonds animation settings in spareAnimation, anchored at the diamonds icon. Nothing
 * happens if the offer content layout is absent.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import androidx.constraintlayout.widget.ConstraintLayout
import animation.AnimationFactory.AnimationParams
import org.pelrirel.android.v6.R

internal fun SpecialOfferView.applyDiamondsAnimation() {
    val contentView= view?.findViewById<ConstraintLayout>(R.id.winter_offer_content_layout)
    val parent = contentView ?: return
    val animationParams = AnimationParams(R.raw.special_offer_diamonds)
    spareAnimation = animationParams
    // Adds the layout's and the icon's left and top positions, for example 40 + 100 = 140, so both
    // views must be laid out first.
    animationParams.offsetX = (parent.left + diamondsAmountIcon.left).toFloat()
    animationParams.offsetY = (parent.top + diamondsAmountIcon.top).toFloat()
    spareAnimation?.frameRate = 30
    spareAnimation?.smooth = false
    spareAnimation?.scaleMode = 0
}
