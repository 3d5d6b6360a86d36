/*
 * Renders a circular, gold-rimmed magnifier of the wheel bitmap centred on
 * RotaryWheelSelector.iconTarget. setWheelBitmap stores the bitmap and marks the shader dirty. The
 * next dispatchDraw rebuilds the shader and, while animationPending is set, starts a 400 ms
 * overshoot animation that grows the circle's radius from 0 to half the sector height and zooms
 * the shader from 1.0x to 1.6x. The animator writes scale and radius back into fields and calls
 * invalidate, so each frame redraws with the new values. Hiding the view with setVisibility sets
 * animationPending again, so the next draw replays the grow-in.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Draws the wheel bitmap inside a circle that grows from nothing and zooms in around
 * RotaryWheelSelector.iconTarget. Nothing is drawn until setWheelBitmap has supplied a bitmap.
 */
public class WheelPrizeMagnifier extends View {
    /**
     * circlePaint carries the bitmap shader, and borderPaint fills a slightly larger circle
     * underneath to form the rim.
     */
    public final Paint circlePaint;
    public final Paint borderPaint;
    /**
     * Local matrix of the shader; it is reset whenever the shader is rebuilt and then scaled
     * around the target point.
     */
    public final Matrix matrix;
    public BitmapShader shader;
    public Bitmap bitmap;
    public float radius = 0;
    public boolean shaderDirty;
    /**
     * Starts true, so the first draw that has a bitmap starts the animation.
     */
    public boolean animationPending = true;
    public float scale = 1.0F;
    /**
     * While true, each draw applies postScale to the shader matrix; it is cleared once scale
     * reaches 1.6.
     */
    public boolean scaling = true;
    /**
     * Height in pixels of the sector drawable's bitmap; it sets both the view size and the final
     * radius.
     */
    public final int sectorHeight;
    public final int magnifierMarginTop;
    public final int wheelMarginTop;
    public ValueAnimator animator;

    public WheelPrizeMagnifier(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPrizeMagnifier(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        magnifierMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_magnifier_margin_top);
        wheelMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_margin_top);
        // The cast requires this drawable resource to be a BitmapDrawable, otherwise construction
        // throws ClassCastException.
        sectorHeight = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.wheel_of_fortune_sector_vertical)).getBitmap().getHeight();
        // Runs once after the first layout and makes the view square at twice the sector height,
        // e.g. sectorHeight 120 gives 240x240 px.
        ViewUtils.addOnceGlobalLayoutListener(this, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getLayoutParams().height = sectorHeight * 2;
                getLayoutParams().width = sectorHeight * 2;
                // Passing the mutated params back through setLayoutParams is what requests a new
                // layout with the new size.
                setLayoutParams(getLayoutParams());
            }
        });
        circlePaint = new Paint();
        matrix = new Matrix();
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(getResources().getColor(R.color.ViewBorderGold));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Until a bitmap is supplied, only the superclass drawing happens.
        if (bitmap != null) {
            if (shaderDirty) {
                // CLAMP repeats the bitmap's edge pixels outside its bounds instead of tiling it.
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                circlePaint.setShader(shader);
                // Resetting drops any earlier zoom, so scaling starts again from identity on the
                // new shader.
                matrix.reset();
                shader.setLocalMatrix(matrix);
                scaling = true;
            }
            if (animationPending) {
                // Cleared before the animator starts, so the invalidate calls it triggers do not
                // start another animation.
                animationPending = false;
                radius = 0;
                scale = 1.0f;
                scaling = true;
                animator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scale", 1.0f, 1.6f),
                        PropertyValuesHolder.ofFloat("radius", 0f, sectorHeight / 2f));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scale = (float) animation.getAnimatedValue("scale");
                        radius = (float) animation.getAnimatedValue("radius");
                        invalidate();
                    }
                });
                // OvershootInterpolator carries values past their end before settling back, so
                // scale and radius briefly exceed 1.6 and the target radius.
                animator.setInterpolator(new OvershootInterpolator());
                animator.setDuration(400).start();
            }
            if (scaling) {
                matrix.postScale(scale, scale, RotaryWheelSelector.iconTarget.x, RotaryWheelSelector.iconTarget.y + magnifierMarginTop);
                shader.setLocalMatrix(matrix);
                // With the overshoot, scale passes 1.6 before the animation ends, so scaling stops
                // at the first frame at or beyond 1.6.
                if (scale >= 1.6f) {
                    scaling = false;
                }
            }
            // The rim is drawn first at 2.5% more radius, so the shader circle on top leaves a
            // thin ring visible, e.g. radius 60 gives a 61.5 px rim.
            canvas.drawCircle(RotaryWheelSelector.iconTarget.x, RotaryWheelSelector.iconTarget.y + wheelMarginTop, radius * 1.025F, borderPaint);
            canvas.drawCircle(RotaryWheelSelector.iconTarget.x, RotaryWheelSelector.iconTarget.y + wheelMarginTop, radius, circlePaint);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            // Only INVISIBLE and GONE re-arm the animation; VISIBLE leaves the current state
            // unchanged.
            case View.INVISIBLE:
            case View.GONE:
                animationPending = true;
                break;
        }
    }

    /**
     * The next draw rebuilds the shader from this bitmap.
     */
    public void setWheelBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.shaderDirty = true;
    }
}
