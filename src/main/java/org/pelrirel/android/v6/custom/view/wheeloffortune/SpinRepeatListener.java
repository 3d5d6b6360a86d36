/*
 * Settles a looping wheel spin onto the chosen sector. Attached to spin's repeating animator, it
 * counts laps. From the third repeat on, once the selector holds a valid reward, it cancels the
 * loop. It then starts a decelerating turn of at least three more circles that ends on that
 * sector, and a pointer swing animation that ends 1200 ms before the wheel stops.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public final class SpinRepeatListener extends AnimatorListenerAdapter {
    public int repeatCount = 1;
    public boolean finished;
    public final RotaryWheelSelector selector;
    public final int direction;

    public SpinRepeatListener(RotaryWheelSelector selector, int direction) {
        this.selector = selector;
        this.direction = direction;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        RotaryWheelSelector selector = this.selector;
        int sectorCount = selector.sectorCount;
        super.onAnimationRepeat(animator);
        // Runs once: finished stops later repeats from restarting the settle.
        if (++repeatCount >= 4 && !finished && selector.reward >= 0 && selector.reward < sectorCount) {
            finished = true;
            animator.cancel();
            float rotation = selector.getRotation();
            int reward = selector.reward;
            // Target angle for the sector; with 16 sectors and reward 2 this is 315 going
            // clockwise or -45 going counterclockwise.
            float angle = direction == 1
                    ? 360.0f - 360.0f / sectorCount * reward
                    : (360.0f / sectorCount * reward) * -1.0f;
            float normalizedRotation = rotation % 360.0f;
            // Brings the rotation to the next full turn in the spin direction. From 1000
            // clockwise, the remainder 280 gives +80.
            float correction = normalizedRotation >= 0.0f
                    ? (direction == 1 ? 360.0f - normalizedRotation : -normalizedRotation)
                    : (direction == 1 ? -normalizedRotation : -(normalizedRotation + 360.0f));
            // For 1000, clockwise, reward 2: 1080 + 1000 + 80 + 315 = 2475, which is 315 modulo
            // 360, the same position setSector uses.
            float finalRotation = ((360 * 3) * direction) + rotation + correction + angle;
            ObjectAnimator wheelAnimator = ObjectAnimator.ofFloat(selector, "rotation", rotation, finalRotation);
            wheelAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
            wheelAnimator.addListener(new SpinEndListener(this));
            // Whole turns only, so 1475 degrees gives 4 turns and 6400 ms.
            int rotations = (int) (Math.abs(finalRotation - rotation) / 360.0f);
            int duration = rotations * 1600;
            wheelAnimator.setDuration((long) duration).start();
            if (selector.pointerRef != null) {
                ValueAnimator pointerAnimator = ValueAnimator.ofInt(1, 50);
                pointerAnimator.setInterpolator(new DecelerateInterpolator(1.2f));
                pointerAnimator.setDuration((long) duration - 1200).start();
                pointerAnimator.addUpdateListener(new PointerSwingListener(this));
                pointerAnimator.addListener(new PointerResetListener(this));
            }
        }
    }
}
