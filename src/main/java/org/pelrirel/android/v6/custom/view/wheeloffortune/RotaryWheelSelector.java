/*
 * A 16-sector wheel view: an adapter supplies one child per sector, which refreshSlots places and
 * rotates around the wheel center, plus a center text view kept upright by counter-rotation. Touch
 * drags rotate the wheel directly through angleDelta, while fast flings start spin, which either
 * loops endlessly with a swinging pointer or decelerates over a fixed number of turns. setSector
 * turns the wheel the short way to a sector, and animateReward highlights the sector stored by
 * setReward before reporting it to the SpinListener. The spinning flag set by spin blocks drags
 * and setSector until it is cleared.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;


import java.lang.ref.WeakReference;


import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.BitmapLoader;

import viewtree.GlobalLayoutRegistrar;

public class RotaryWheelSelector extends FrameLayout {
    /**
     * Static, so every wheel constructed overwrites it; animateReward moves prize icons toward its
     * y.
     */
    public static PointF iconTarget;
    /**
     * Pivot height applied to the pointer after its first layout in setPointer.
     */
    public final int pointerPivotY;
    public final int centerTextSize;
    /**
     * One sector in radians, 2π/16, matching the 22.5 degree step that refreshSlots uses.
     */
    public final float slotAngleRadians;
    public final int centerSize;
    public int minimumSpinsOnFling;
    public WeakReference<TextView> centerTextRef;
    public final DataSetObserver adapterObserver;
    public Adapter adapter;
    public WeakReference<SpinListener> listenerRef;
    public WeakReference<ImageView> pointerRef;
    /**
     * Index of the winning sector for animateReward; -1 means none, and spin resets it to -1.
     */
    public int reward;
    public float savedIconY;
    /**
     * Fixed at 16 in the constructor; refreshSlots throws unless the adapter has exactly this many
     * items.
     */
    public final int sectorCount;
    /**
     * Height of the sector bitmap, used as the wheel radius, so the wheel center is (sectorLength,
     * sectorLength) in this view's coordinates.
     */
    public final int sectorLength;
    public final int sectorWidth;
    /**
     * Set by spin; while true, touches are swallowed and setSector does nothing.
     */
    public boolean spinning;
    public final GestureDetector gestureDetector;
    /**
     * Chooses between the endless spin and the fixed-turn spin; defaults to true.
     */
    public boolean waitForResultOnSpin;

    public RotaryWheelSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Signed angle in degrees swept from the first to the second point around the wheel center,
    // corrected when the path between them crosses the zero-degree ray.
    public final double angleDelta(PointF binderCallback, PointF binaryCallback) {
        // atan2 is given a flipped y, so angles grow counterclockwise on screen, and they are
        // normalized into [0, 360); a point straight above the center gives 90 and one to its left
        // 180.
        double angleA = (Math.toDegrees(Math.atan2(this.sectorLength - binderCallback.y, binderCallback.x - this.sectorLength)) + 360.0d) % 360.0d;
        double angleB = (Math.toDegrees(Math.atan2(this.sectorLength - binaryCallback.y, binaryCallback.x - this.sectorLength)) + 360.0d) % 360.0d;
        // The swipe against the zero-degree ray, running from the center to the right edge of the
        // wheel. Example: going from 350 to 10 degrees crosses the ray, so 350 becomes -10 and the
        // result is 20 instead of -340.
        if (segmentsCross(binderCallback, binaryCallback, new PointF(this.sectorLength, this.sectorLength),
                new PointF(this.sectorLength * 2, this.sectorLength))) {
            // The larger angle is moved below zero: for 10 to 350 degrees, 350 becomes -10 and the
            // result is -20, a short clockwise move.
            if (angleA > angleB) {
                angleA -= 360.0d;
            } else {
                angleB -= 360.0d;
            }
        }
        // Without a crossing the raw difference is kept, e.g. 90 to 180 gives 90; positive means
        // counterclockwise.
        return angleB - angleA;
    }

    /**
     * True when segment a1-a2 meets segment b1-b2: their bounding boxes overlap and each one's ends
     * lie on both sides of (or on) the other's line.
     */
    private static boolean segmentsCross(PointF a1, PointF a2, PointF b1, PointF b2) {
        // Touching and collinear cases count as crossing, because the side products are compared
        // with <= 0.
        return Math.min(a1.x, a2.x) <= Math.max(b1.x, b2.x) && Math.max(a1.x, a2.x) >= Math.min(b1.x, b2.x)
                && Math.min(a1.y, a2.y) <= Math.max(b1.y, b2.y) && Math.max(a1.y, a2.y) >= Math.min(b1.y, b2.y)
                && side(a1, a2, b1) * side(a1, a2, b2) <= 0.0d && side(b1, b2, a1) * side(b1, b2, a2) <= 0.0d;
    }

    /** Which side of the line through p1 and p2 the point q lies on (the sign of the cross product). */
    private static double side(PointF p1, PointF p2, PointF q) {
        // Returns -1, 0 or 1, with 0 when q lies on the line.
        return Math.signum((double) (p2.x - p1.x) * (q.y - p1.y) - (double) (p2.y - p1.y) * (q.x - p1.x));
    }

    public final void animateReward() {
        // Out-of-range values, including the -1 that spin leaves, do nothing, so no prize is
        // reported.
        if (this.reward < 0 || this.reward >= this.sectorCount) {
            return;
        }
        View sector = getChildAt(this.reward);
        if (sector != null) {
            // Neighbors wrap around: with 16 sectors, reward 0 has neighbors 15 and 1, and reward
            // 15 has 14 and 0.
            int left = this.reward == 0 ? this.sectorCount - 1 : this.reward - 1;
            int right = this.reward == this.sectorCount + -1 ? 0 : this.reward + 1;
            View prize = sector.findViewById(R.id.tv_wheel_prize_amount);
            getChildAt(left).animate().setStartDelay(0L).alpha(0.0f).setInterpolator(new DecelerateInterpolator()).setDuration(400L).start();
            getChildAt(right).animate().setStartDelay(0L).alpha(0.0f).setInterpolator(new DecelerateInterpolator()).setDuration(400L).start();
            // A ViewPropertyAnimator keeps its listener between runs, so any listener from an
            // earlier run is cleared here.
            prize.animate().setStartDelay(0L).alpha(0.0f).setInterpolator(new DecelerateInterpolator()).setListener(null).setDuration(400L).start();
            final View icon = sector.findViewById(R.id.iv_wheel_prize_icon);
            // The icon's y before the move is recorded in savedIconY.
            savedIconY = icon.getY();
            // iconTarget.y less three quarters of the icon's height; with a 300 px radius and a 40
            // px icon that is 100 - 30 = 70.
            final float newY = iconTarget.y - (icon.getHeight() * 0.75f);
            icon.animate().setDuration(350L).setStartDelay(100L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // reward is read when the animation ends, not when it starts, so a setReward
                    // in between changes what is reported.
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onPrizeSelected(reward);
                    }
                }
            }).y(newY).scaleX(1.0f).scaleY(1.0f).start();
        }
    }

    // Pointer swing angle for the given animation progress.
    public static float easedAngle(RotaryWheelSelector selector, float progress) {
        float amplitude = (progress * 8.0f) + 2.0f;
        double offset = -Math.pow(0.88d * progress, 2.0d) + 43.0d;
        // With exponent 0 the pow term is 1, so the sine runs over 2π·progress, and toDegrees
        // cancels the multiply by π/180: the result is 43 - (0.88·progress)² +
        // |sin(2π·progress)|·(8·progress + 2) degrees. At progress 0.25 that is about 42.95 + 4 =
        // 46.95; at 0.5 the sine is 0, giving about 42.81.
        return (float) Math.toDegrees((offset + (Math.abs(Math.sin((1.0d / Math.pow(progress / 30.0f, 0.0d)) * (progress * 6.283185307179586d))) * amplitude)) * 0.017453292519943295d);
    }

    // Places the adapter's views as rotated sectors and adds the center text on top.
    public static void refreshSlots(RotaryWheelSelector selector) {
        int adapterHeight = selector.sectorLength;
        int adapterWidth = selector.sectorWidth;
        int adapterCount = selector.adapter.getCount();
        // Needs an adapter set through setAdapter whose count equals sectorCount; child index i
        // always holds sector i.
        if (adapterCount != selector.sectorCount) {
            throw new RuntimeException("Adapter count is not equal to the number of sectors on the wheel");
        }
        for (int i = 0; i < selector.sectorCount; i++) {
            View oldSlot = selector.getChildAt(i);
            // The current child is passed as the convert view; when the adapter returns it
            // unchanged, the slot keeps its placement and nothing below runs for it.
            View newSlot = selector.adapter.getView(i, oldSlot, selector);
            if (!newSlot.equals(oldSlot)) {
                if (oldSlot != null) {
                    // Replacing at the same index keeps the center text, added at index
                    // sectorCount, after all sectors, so it draws on top.
                    selector.removeViewAt(i);
                }
                selector.addView(newSlot, i, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // x = sectorLength - width/2 centers the slot over the wheel center, and pivoting
                // at (width/2, sectorLength) turns it about that center.
                newSlot.setX((float) (adapterHeight - (adapterWidth / 2)));
                newSlot.setY(0.0f);
                newSlot.setPivotX((float) (adapterWidth / 2));
                newSlot.setPivotY((float) adapterHeight);
                // Each slot turns 360/16 = 22.5 degrees more than the previous one; slot 4 sits at
                // 90.
                newSlot.setRotation(360.0f / selector.sectorCount * i);
            }
        }
        // The center text is created once; it is held weakly here and stays alive as a child of
        // this view.
        if (selector.centerTextRef == null || selector.centerTextRef.get() == null) {
            TextView centerText = new TextView(selector.getContext());
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) selector.centerTextSize);
            centerText.setBackgroundResource(R.drawable.wheel_of_fortune_center_overlay);
            centerText.setTextColor(selector.getResources().getColor(R.color.TextColorLightTheme));
            centerText.setTypeface(centerText.getTypeface(), Typeface.BOLD);
            centerText.setGravity(Gravity.CENTER);
            selector.centerTextRef = new WeakReference(centerText);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            selector.addView(centerText, selector.sectorCount, lp);
        }
    }

    public final void spin(int direction) {
        // Nothing in the waiting branch below clears this flag.
        this.spinning = true;
        this.reward = -1;
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get().doSpin();
        }
        // The waiting branch turns a full circle every 800 ms in the given direction and repeats
        // without end (repeat count -1); a positive direction turns clockwise.
        if (this.waitForResultOnSpin) {
            ObjectAnimator wheelAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{getRotation(), direction * 360.0f + getRotation()});
            wheelAnimator.setInterpolator(new LinearInterpolator());
            wheelAnimator.setRepeatCount(-1);
            wheelAnimator.addListener(new SpinRepeatListener(this, direction));
            wheelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Pointer progress starts at 0.02 and moves by step each frame.
                float angle = 0.02f;
                float step = 0.016f;
                int tick = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    this.tick++;
                    // The step flips sign every 50 frames: progress climbs for 49 frames to about
                    // 0.80, then falls for 50 to about 0, so the pointer swings back and forth
                    // while the wheel turns.
                    if (this.tick % 50 == 0) {
                        this.step = -this.step;
                    }
                    if (pointerRef != null && pointerRef.get() != null) {
                        this.angle += this.step;
                        // The sign is mirrored by direction, so the pointer tilts opposite to the
                        // wheel's turn.
                        pointerRef.get().setRotation(-((float) direction) * easedAngle(RotaryWheelSelector.this, this.angle));
                    }
                }
            });
            wheelAnimator.setDuration(800).start();
            return;
        }
        float startRotation = getRotation();
        float baseRotation = getRotation();
        // This branch ends minimumSpinsOnFling whole turns from the start, so the final angle
        // equals the start modulo 360; 3 clockwise turns from 10 degrees end at 1090.
        ObjectAnimator wheelAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{startRotation, this.minimumSpinsOnFling * 360.0f * direction + baseRotation});
        wheelAnimator.setInterpolator(new DecelerateInterpolator(1.1f));
        wheelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears spinning when the 6 s decelerating run ends, re-enabling drags and
                // setSector.
                spinning = false;
            }
        });
        wheelAnimator.setDuration(6000).start();
    }

    public Adapter getAdapter() {
        return this.adapter;
    }

    public int getSectorLength() {
        return this.sectorLength;
    }

    /**
     * Moves the observer from the old adapter to the new one; null only unregisters. The slots are
     * not built here, only when the adapter reports a change.
     */
    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(this.adapterObserver);
        }
    }

    public void setCenterText(String centerText) {
        if (this.centerTextRef != null && this.centerTextRef.get() != null) {
            this.centerTextRef.get().setText(centerText);
        }
    }

    public void setListener(SpinListener listener) {
        // Passing null clears and drops the reference; otherwise the listener is held weakly, so
        // it must be kept alive elsewhere for doSpin and onPrizeSelected to arrive.
        if (listener == null && this.listenerRef != null) {
            this.listenerRef.clear();
            this.listenerRef = null;
            return;
        }
        this.listenerRef = new WeakReference(listener);
    }

    public void setMinimumSpinsOnFling(int minimumSpinsOnFling) {
        this.minimumSpinsOnFling = minimumSpinsOnFling;
    }

    public void setPointer(final ImageView pointer) {
        // Held weakly. The pivot needs the pointer's width, so it is applied on the first global
        // layout, and the listener then removes itself.
        this.pointerRef = new WeakReference(pointer);
        GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(pointer.getViewTreeObserver());
        registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pointer.setPivotX((float) (pointer.getWidth() / 2));
                pointer.setPivotY((float) pointerPivotY);
                // If the registrar's observer is no longer alive, the listener is removed through
                // the pointer's current observer instead.
                if (registrar.viewTreeObserver.isAlive()) {
                    registrar.removeListener(this);
                } else {
                    ViewTreeObserver viewTreeObserver = pointer.getViewTreeObserver();
                    if (viewTreeObserver == null) {
                        throw new NullPointerException("A not null instance of ViewTreeObserver required");
                    }
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void setReward(int excess) {
        // The index stored here is the one animateReward animates and reports.
        this.reward = excess;
    }

    @Override
    public void setRotation(float rotation) {
        // ObjectAnimator on "rotation" and touch drags both come through this override, so the
        // center text counter-rotates and stays upright.
        super.setRotation(rotation);
        if (this.centerTextRef != null && this.centerTextRef.get() != null) {
            this.centerTextRef.get().setRotation(-rotation);
        }
    }

    public void setSector(int sector) {
        if (!this.spinning) {
            // Turns sector i back to where slot 0 sits unrotated, at the top: sector 0 gives 0,
            // sector 4 gives 270.
            float targetRotation = (360.0f - 360.0f / this.sectorCount * sector) % 360.0f;
            // Java's % keeps the sign, so a rotation of -30 stays -30 here; toward sector 4 the
            // difference of 300 is then wrapped to -60.
            float currentRotation = getRotation() % 360.0f;
            if (currentRotation != targetRotation) {
                float diff = targetRotation - currentRotation;
                if (diff > 180.0f) {
                    diff -= 360.0f;
                } else if (diff < -180.0f) {
                    diff += 360.0f;
                }
                // 2000 ms per full turn of the wrapped difference, so 90 degrees takes 500 ms.
                int duration = (int) ((Math.abs(diff) * 2000.0f) / 360.0f);
                // ViewPropertyAnimator starts by itself on the next frame and does not go through
                // the overridden setRotation, so the center text gets its own opposite animation
                // below.
                animate().setListener(null).rotationBy(diff).setDuration((long) duration).setInterpolator(new DecelerateInterpolator(1.1f));
                if (this.centerTextRef != null && this.centerTextRef.get() != null) {
                    this.centerTextRef.get().animate().setListener(null).rotationBy(-diff).setDuration((long) duration).setInterpolator(new DecelerateInterpolator(1.1f));
                }
            }
        }
    }

    public void setWaitForResultOnSpin(boolean waitForResultOnSpin) {
        this.waitForResultOnSpin = waitForResultOnSpin;
    }

    public interface SpinListener {
        void doSpin();

        void onPrizeSelected(int i);
    }

    public RotaryWheelSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.sectorCount = 16;
        this.waitForResultOnSpin = true;
        this.minimumSpinsOnFling = 3;
        this.spinning = false;
        this.reward = -1;
        this.centerTextSize = 44;
        this.slotAngleRadians = 0.3926991f;
        // Both change and invalidation rebuild the slots, so every adapter notification re-runs
        // refreshSlots.
        this.adapterObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshSlots(RotaryWheelSelector.this);
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                refreshSlots(RotaryWheelSelector.this);
            }
        };
        Bitmap slotBitmap = BitmapLoader.loadBitmapById(context.getResources(), R.drawable.wheel_of_fortune_sector_vertical, true, 480, 0);
        // Wheel geometry comes from the sector bitmap: its height is the radius and its width is
        // the slot width.
        this.sectorLength = slotBitmap.getHeight();
        this.sectorWidth = slotBitmap.getWidth();
        this.centerSize = getResources().getDimensionPixelSize(R.dimen.wheel_circle_in_center_size);
        // iconTarget lies on the vertical center line, a third of the radius below the top.
        iconTarget = new PointF((float) sectorLength, ((float) sectorLength) / 3.0f);
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings whose combined speed exceeds 2000 pixels per second start a spin;
                // slower ones are consumed without effect.
                if (Math.sqrt(Math.pow((double) velocityX, 2.0d) + Math.pow((double) velocityY, 2.0d)) > 2000.0d) {
                    PointF binderCallback;
                    // Missing events fall back to the top-left corner and to a point far outside
                    // the view.
                    if (e1 == null) {
                        binderCallback = new PointF(0.0f, 0.0f);
                    } else {
                        binderCallback = new PointF(e1.getX(), e1.getY());
                    }
                    PointF binaryCallback;
                    if (e2 == null) {
                        binaryCallback = new PointF((float) Integer.MAX_VALUE, (float) Integer.MAX_VALUE);
                    } else {
                        binaryCallback = new PointF(e2.getX(), e2.getY());
                    }
                    double angle = angleDelta(binderCallback, binaryCallback);
                    // A positive, counterclockwise sweep gives direction -1; a sweep beyond 180
                    // degrees is taken as going the other way round, so the direction flips.
                    int direction = angle > 0.0d ? -1 : 1;
                    if (Math.abs(angle) > 180.0d) {
                        direction *= -1;
                    }
                    spin(direction);
                }
                return true;
            }
        };
        this.gestureDetector = new GestureDetector(context, listener);
        OnTouchListener touchListener = new OnTouchListener() {
            PointF lastPoint;
            private float lastDelta = 0.0f;
            private float lastAppliedDelta = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While spinning, every touch is consumed and none reaches the gesture detector.
                if (spinning) {
                    return true;
                }
                // The center area is the square of side centerSize around (sectorLength,
                // sectorLength); events inside it skip the gesture detector too.
                int radius = centerSize / 2;
                float x = event.getX();
                float y = event.getY();
                // touches on the center circle are ignored
                if (x > ((float) (sectorLength - radius)) && x < ((float) (sectorLength + radius)) && y > ((float) (sectorLength - radius)) && y < ((float) (sectorLength + radius))) {
                    return true;
                }
                PointF currPoint;
                float delta;
                float Δ;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.lastPoint = new PointF(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currPoint = new PointF(event.getX(), event.getY());
                        if (this.lastPoint == null) {
                            this.lastPoint = new PointF(event.getX(), event.getY());
                        }
                        // Negated so that a clockwise drag gives a positive delta, matching View
                        // rotation, which is positive clockwise.
                        delta = (float) (-angleDelta(this.lastPoint, currPoint));
                        Δ = 0.0f;
                        // Drops a lone reversed sample: for deltas +2, +3, -1, the -1 opposes both
                        // lastDelta and lastAppliedDelta and is not applied, but a second -1
                        // matches lastDelta and is.
                        if (this.lastDelta == 0.0f || this.lastDelta / delta > 0.0f || this.lastAppliedDelta / delta > 0.0f) {
                            float newRotation = getRotation() + delta;
                            RotaryWheelSelector.this.setRotation(newRotation);
                            this.lastAppliedDelta = delta;
                            float angle = (float) Math.abs(Math.toRadians((double) newRotation));
                            // tilt the pointer while the wheel is close to a sector border
                            double fraction = (slotAngleRadians / 2.0f + angle) % slotAngleRadians;
                            // Sector borders lie at odd multiples of π/16; adding π/16 and taking
                            // the remainder by π/8 moves them to 0, so values under 0.04 or over
                            // 0.34 mean the wheel is near a border. At 11 degrees (0.192 rad) the
                            // value is 0.388 and the pointer tilts; at 22.5 degrees it is 0.196
                            // and the pointer goes back to 0.
                            if (fraction < 0.04d || fraction > 0.34d) {
                                if (delta > 0.0f) {
                                    // The tilt is 2·π/8, i.e. 45 degrees, opposite in sign to the
                                    // drag.
                                    Δ = -2.0f * slotAngleRadians;
                                } else {
                                    Δ = 2.0f * slotAngleRadians;
                                }
                            }
                            if (!(pointerRef == null || pointerRef.get() == null)) {
                                pointerRef.get().setRotation((float) Math.toDegrees((double) Δ));
                            }
                        }
                        // Updated even for dropped samples, so the next move is measured from this
                        // point.
                        this.lastDelta = delta;
                        this.lastPoint = currPoint;
                        break;
                }
                // The down and every later event also go to the gesture detector, so flings are
                // recognized alongside drags.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };
        setOnTouchListener(touchListener);
        Paint pointerShadowPaint = new Paint();
        pointerShadowPaint.setStyle(Paint.Style.STROKE);
        pointerShadowPaint.setStrokeWidth(((float) this.sectorLength) * 0.029999971f);
        pointerShadowPaint.setColor(getResources().getColor(R.color.ViewWindowBackground));
        // Read last in the constructor; setPointer's layout callback uses it.
        this.pointerPivotY = getResources().getDimensionPixelOffset(R.dimen.wheel_pointer_pivot_y);
    }
}
