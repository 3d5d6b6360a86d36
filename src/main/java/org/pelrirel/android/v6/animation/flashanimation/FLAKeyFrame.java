/*
 * Holds one key frame of a timeline animation: where it starts, how many frames it spans, whether
 * and how strongly to ease toward the following key frame, and the position, rotation, scale, skew
 * and alpha values for that frame. FLATimeline reads these through the getters when it picks the
 * active key frame and blends its values toward the next one.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;

/**
 * Fields are package-private and not final, so code in this package can change a key frame after
 * construction even though every getter is final.
 */
public class FLAKeyFrame implements Serializable {
    float alphaVal;
    int frameDuration;
    int frameIndex;
    /**
     * 0 gives linear blending in FLATimeline.interpolate; the sign picks the eased curve and the
     * magnitude sets how far the result is pulled toward it.
     */
    float interpolationWeight;
    float positionXVal;
    float positionYVal;
    /**
     * Treated as radians by FLATimeline, which compares rotation gaps against π and wraps results
     * at 2π.
     */
    float rotationVal;
    float scaleXVal;
    float scaleYVal;
    boolean shouldInterpolate;
    float skewXVal;
    float skewYVal;

    public FLAKeyFrame(int frameIndex, int frameDuration, boolean shouldInterpolate, float interpolationWeight, float positionXVal, float positionYVal, float rotationVal, float scaleXVal, float scaleYVal, float skewXVal, float skewYVal, float alphaVal) {
        this.frameIndex = frameIndex;
        this.frameDuration = frameDuration;
        this.shouldInterpolate = shouldInterpolate;
        this.interpolationWeight = interpolationWeight;
        this.positionXVal = positionXVal;
        this.positionYVal = positionYVal;
        this.rotationVal = rotationVal;
        this.scaleXVal = scaleXVal;
        this.scaleYVal = scaleYVal;
        this.skewXVal = skewXVal;
        this.skewYVal = skewYVal;
        this.alphaVal = alphaVal;
    }

    public final float getAlpha() {
        return this.alphaVal;
    }

    public final int getFrameDuration() {
        return this.frameDuration;
    }

    public final int getFrameIndex() {
        return this.frameIndex;
    }

    public final float getInterpolationWeight() {
        return this.interpolationWeight;
    }

    public final float getPositionX() {
        return this.positionXVal;
    }

    public final float getPositionY() {
        return this.positionYVal;
    }

    public final float getRotation() {
        return this.rotationVal;
    }

    public final float getScaleX() {
        return this.scaleXVal;
    }

    public final float getScaleY() {
        return this.scaleYVal;
    }

    public final float getSkewX() {
        return this.skewXVal;
    }

    public final float getSkewY() {
        return this.skewYVal;
    }

    public final boolean shouldInterpolate() {
        return this.shouldInterpolate;
    }
}
