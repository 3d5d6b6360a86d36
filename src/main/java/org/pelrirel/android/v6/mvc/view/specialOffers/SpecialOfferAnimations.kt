/*
 * Extension functions that set up two Flash animations for SpecialOfferFragment from raw
 * resources. One builds a looping girl animation sized to the icon and stores the drawable in
 * girlAnimation. The other stores one-shot diamonds options in animationState.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation2.AnimatedBitmapDrawable
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache
import app.animation2.FlashViewFactory
import org.pelrirel.android.v6.R

fun SpecialOfferFragment.startGirlAnimation(iconWidth: Int, iconHeight: Int, girlImage: ImageView) {
    FlashViewFactory.Options(R.raw.special_offer_girl)
        .apply {
            targetWidth = iconWidth.toFloat()
            targetHeight = iconHeight.toFloat()
            pivotX = girlImage.left.toFloat()
            pivotY = girlImage.top.toFloat()
            fps = 30
            loop = true
            fillMode = 5
            renderMode = 3
        }.let {
            girlAnimation = FlashViewFactory.create(it, null, FlaAnimationCache.getAnimation(R.raw.special_offer_girl)) as AnimatedBitmapDrawable
            // Playback is positioned at frame 84 instead of the first frame.
            girlAnimation?.controller?.gotoFrame(84)
        }
}

fun SpecialOfferFragment.prepareDiamondsAnimation() {
    // If the fragment has no view or the layout is absent, the function returns and animationState
    // keeps its previous value.
    val layout = view?.findViewById<ConstraintLayout>(R.id.winter_offer_content_layout) ?: return
    animationState = FlashViewFactory.Options(R.raw.special_offer_diamonds).apply {
        // The pivot is the icon's offset within the layout plus the layout's own offset.
        pivotX = (layout.left + diamondsAmountIconView.left).toFloat()
        pivotY = (layout.top + diamondsAmountIconView.top).toFloat()
        fps = 30
        loop = false
        fillMode = 0
    }
}
