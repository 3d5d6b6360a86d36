package org.pelrirel.android.v6.custom.view.drawingDownOffer;

/**
 * The kinds of image banner that SimpleDrawingDownBannerView.applyBanner can show: each picks the
 * banner image, the title side, the tint and the text margins.
 */
public enum DrawingDownBannerType {
    DIAMONDS,
    PREMIUM,
    ALLIANCE_PREMIUM
}
