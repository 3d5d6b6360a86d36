/*
 * Copies every frame, its duration and the one-shot flag from another AnimationDrawable, and
 * reports each frame selection to an optional listener.
 */
package org.pelrirel.android.v6.custom.image;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public final class AnimationFrameDrawable extends AnimationDrawable {
    public FrameListener listener;

    public AnimationFrameDrawable(final AnimationDrawable wrapped) {
        int i = 0;
        boolean isOneShot = wrapped.isOneShot();
        while (i < wrapped.getNumberOfFrames()) {
            Drawable frame = wrapped.getFrame(i);
            int duration = wrapped.getDuration(i);
            addFrame(frame, duration);
            i++;
        }
        setOneShot(isOneShot);
    }

    @Override
    public final boolean selectDrawable(final int index) {
        // The listener runs after the base class switches frames, and it gets the requested index
        // even when selection returns false.
        boolean result = super.selectDrawable(index);
        if (listener != null) {
            listener.onFrameSelected(index);
        }
        return result;
    }

    public interface FrameListener {
        void onFrameSelected(int pFrameIndex);
    }
}
