/*
 * Creates the girl animation as a texture view sized to width and height, stores it in
 * girlAnimation, and sets its renderer to frame 84.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import android.widget.ImageView
import animation.AnimationFactory
import animation.AnimationFactory.AnimationParams
import animation.AnimationLoader
import animation.AnimationTextureView
import org.pelrirel.android.v6.R

internal fun SpecialOfferView.applyGirlAnimation(width: Int, height: Int, girlImage: ImageView) {
    val animationParams = AnimationParams(R.raw.special_offer_girl).apply {
        targetWidth = width.toFloat()
        targetHeight = height.toFloat()
        // These positions are read at call time, so girlImage must already be laid out, or both
        // offsets are 0.
        offsetX = girlImage.left.toFloat()
        offsetY = girlImage.top.toFloat()
        frameRate = 30
        smooth = true
        scaleMode = 5
        renderMode = 3
    }

    girlAnimation = AnimationFactory.create(
        animationParams,
        null,
        AnimationLoader.load(animationParams.resId)
    ) as AnimationTextureView
    girlAnimation?.let {
        it.renderer.setFrame(84)
    }
}
