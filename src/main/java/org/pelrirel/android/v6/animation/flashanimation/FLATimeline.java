/*
 * Plays one animated element's key frames against the wall clock and returns interpolated
 * transform values for the current frame. Key frames are appended in order, and their durations
 * are summed into numberOfFrames. seekFrame, resume or resetToLoopStart set startTime.
 * advanceFrame then derives the frame number from startTime, handles the end, looping and repeat
 * limits, and refreshes currentKeyFrame. Because startTime starts at 0, one of the seek calls must
 * come before advanceFrame, and every interpolated getter needs at least one key frame.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import androidx.activity.result.Interpolation;

import java.io.Serializable;
import java.util.ArrayList;

public class FLATimeline implements Serializable {
    private static final long serialVersionUID = 6721854116144905561L;
    /**
     * Total length in milliseconds, computed only in addKeyFrame with the frameTime in effect at
     * that moment; setFrameRate does not update it.
     */
    long animationDuration;
    int currentFrame;
    int currentKeyFrame;
    int currentRepeatCount;
    int elementType;
    int endFrame;
    int frameRate;
    boolean hasFinished;
    ArrayList<FLAKeyFrame> keyFrames;
    int loopStartFrame;
    int numberOfFrames;
    /**
     * -1 means loop without limit; any other value caps the passes, as traced in advanceFrame.
     */
    int repeatCount;
    boolean shouldLoop;
    long frameTime = 0;
    /**
     * Clock time in milliseconds at which frame 0 would have been shown; every reposition sets it
     * to now minus currentFrame * frameTime.
     */
    long startTime = 0;
    private String elementName = "";
    private float width = 0.0f;
    private float height = 0.0f;

    public FLATimeline() {
        this.frameRate = 0;
        this.animationDuration = 0L;
        this.currentFrame = 0;
        this.numberOfFrames = 0;
        this.endFrame = -1;
        this.currentKeyFrame = 0;
        this.keyFrames = new ArrayList<>();
        this.hasFinished = false;
        this.currentRepeatCount = 1;
        this.repeatCount = -1;
        this.loopStartFrame = 0;
        setFrameRate(30);
    }

    /**
     * Extends the timeline by the key frame's duration, so durations 10 and 5 give numberOfFrames
     * 15 and, at 33 ms per frame, animationDuration 495.
     */
    public final void addKeyFrame(FLAKeyFrame keyFrame) {
        this.keyFrames.add(keyFrame);
        int frameDuration = keyFrame.getFrameDuration() + this.numberOfFrames;
        this.numberOfFrames = frameDuration;
        this.animationDuration = frameDuration * this.frameTime;
    }

    public final boolean advanceFrame() {
        boolean looped = false;
        // Rounds elapsed time to the nearest frame: at 30 fps frameTime is 33, so 100 ms elapsed
        // gives 3.03 + 0.5, truncated to 3.
        int frame = (int) (((((float) (System.currentTimeMillis() - this.startTime)) / ((float) this.frameTime)) * 1.0f) + 0.5d);
        if (frame != this.currentFrame) {
            this.currentFrame = frame;
            if (frame >= this.numberOfFrames || (this.endFrame >= 0 && frame >= this.endFrame)) {
                if (this.shouldLoop) {
                    // With repeatCount 3, the first end raises currentRepeatCount from 1 to 2, the
                    // second end turns shouldLoop off but still wraps, and the third end holds and
                    // finishes, giving three passes in all.
                    int repeats = this.repeatCount;
                    if (repeats != -1) {
                        int repeatIndex = this.currentRepeatCount;
                        if (repeatIndex < repeats - 1) {
                            this.currentRepeatCount = repeatIndex + 1;
                        } else {
                            this.shouldLoop = false;
                        }
                    }
                    this.currentFrame = this.loopStartFrame;
                    // Re-bases the clock so the next elapsed-time reading continues from
                    // loopStartFrame instead of landing past the end again.
                    this.startTime = System.currentTimeMillis() - (this.currentFrame * this.frameTime);
                    looped = true;
                } else {
                    // Holds on the end frame if one is set, else on the last frame.
                    this.currentFrame = this.endFrame >= 0 ? this.endFrame : this.numberOfFrames - 1;
                    this.hasFinished = true;
                }
            }
            updateKeyFrameIndex();
        }
        return looped;
    }

    public final float getInterpolatedAlpha() {
        // Pairs the current key frame with the next one, or with itself when it is the last, and
        // lets interpolate weigh the two; the other transform getters follow the same pattern.
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        return interpolate(frame.getAlpha(), (index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame).getAlpha());
    }

    public final float getInterpolatedPositionX() {
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        return interpolate(frame.getPositionX(), (index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame).getPositionX());
    }

    public final float getInterpolatedPositionY() {
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        return interpolate(frame.getPositionY(), (index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame).getPositionY());
    }

    public final float getInterpolatedRotation() {
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        FLAKeyFrame nextFrame = index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame;
        float rotation = frame.getRotation();
        float rotation2 = nextFrame.getRotation();
        // turn the shorter way around the circle
        if (Math.abs(rotation2 - rotation) > 3.141592653589793d) {
            if (rotation2 > rotation) {
                rotation = (float) (rotation + 6.283185307179586d);
            } else {
                rotation2 = (float) (rotation2 + 6.283185307179586d);
            }
        }
        float interpolate = interpolate(rotation, rotation2);
        // Brings results outside 0..2pi back into range with Java's remainder, so 6.3 becomes
        // about 0.017.
        return (interpolate < 0.0f || interpolate > 6.2831855f) ? interpolate % (-6.2831855f) + 0.0f : interpolate;
    }

    public final float getInterpolatedScaleX() {
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        return interpolate(frame.getScaleX(), (index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame).getScaleX());
    }

    public final float getInterpolatedScaleY() {
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        return interpolate(frame.getScaleY(), (index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame).getScaleY());
    }

    public final float getInterpolatedSkewX() {
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        return interpolate(frame.getSkewX(), (index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame).getSkewX());
    }

    public final float getInterpolatedSkewY() {
        FLAKeyFrame frame = this.keyFrames.get(this.currentKeyFrame);
        int index = this.currentKeyFrame;
        return interpolate(frame.getSkewY(), (index < this.keyFrames.size() + (-1) ? this.keyFrames.get(index + 1) : frame).getSkewY());
    }

    public final String getElementName() {
        return this.elementName;
    }

    public final int getElementType() {
        return this.elementType;
    }

    /**
     * Returns from unchanged when the current key frame is flagged not to interpolate or is the
     * last one, so those key frames hold their value.
     */
    public final float interpolate(float from, float to) {
        FLAKeyFrame keyFrame = this.keyFrames.get(this.currentKeyFrame);
        if (keyFrame.shouldInterpolate() && this.currentKeyFrame < this.keyFrames.size() - 1) {
            // Position within the key frame: frameIndex 10, duration 9 and currentFrame 15 give 5
            // / 10 = 0.5.
            float progress = (this.currentFrame - keyFrame.getFrameIndex()) / (keyFrame.getFrameDuration() + 1.0f);
            float interpolationWeight = keyFrame.getInterpolationWeight();
            float delta = to - from;
            float linear = delta * progress + from;
            if (interpolationWeight == 0.0f) {
                return linear;
            }
            // positive weights blend towards an ease-in curve, negative ones towards an ease-out curve
            if (interpolationWeight > 0.0f) {
                // From 0 to 10 at progress 0.5, linear is 5 and the squared curve is 2.5, so
                // weight 1 gives 2.5 and weight 0.5 gives 3.75.
                return linear + (((progress * progress * delta) + from) - linear) * interpolationWeight;
            }
            // The ease-out value from + progress * (2 - progress) * delta, which is 7.5 in the
            // same example, is passed with the weight's magnitude and the linear value to
            // Interpolation.blend.
            return Interpolation.blend(from - (progress - 2.0f) * progress * delta, linear, Math.abs(interpolationWeight), linear);
        }
        return from;
    }

    public final ArrayList<FLAKeyFrame> getKeyFrames() {
        return this.keyFrames;
    }

    public final boolean hasFinished() {
        return this.hasFinished;
    }

    /**
     * Re-seeking to the current frame resets startTime, so time spent paused is not counted as
     * elapsed frames.
     */
    public final void resume() {
        seekFrame(this.currentFrame);
        this.hasFinished = false;
    }

    /**
     * Wraps frameNumber into the timeline, so 40 becomes 10 in a 30-frame timeline; with no frames
     * it stays at frame 0.
     */
    public final void seekFrame(int frameNumber) {
        this.currentFrame = 0;
        int numberOfFrames = this.numberOfFrames;
        if (numberOfFrames > 0) {
            this.currentFrame = frameNumber % numberOfFrames;
        }
        updateKeyFrameIndex();
        this.startTime = System.currentTimeMillis() - (this.currentFrame * this.frameTime);
        this.hasFinished = false;
    }

    public final void resetToLoopStart() {
        seekFrame(this.loopStartFrame);
        this.hasFinished = false;
    }

    public final void setElementName(String elementName) {
        this.elementName = elementName;
    }

    /**
     * A negative frame clears the end frame; otherwise the frame is wrapped into the timeline, and
     * with no key frames yet the call leaves endFrame unchanged.
     */
    public final void setEndFrame(int frame) {
        if (frame < 0) {
            this.endFrame = -1;
            return;
        }
        int frameCount = this.numberOfFrames;
        if (frameCount > 0) {
            this.endFrame = frame % frameCount;
        }
    }

    public final void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        // Uses integer division, so 30 gives 33 ms, and a rate of 0 throws ArithmeticException.
        this.frameTime = 1000 / frameRate;
    }

    /**
     * Wraps startFrame into the timeline once it has frames; before any key frame is added, the
     * value is kept as given.
     */
    public final void setLoopStartFrame(int startFrame) {
        this.loopStartFrame = startFrame;
        int frameCount = this.numberOfFrames;
        if (frameCount != 0) {
            this.loopStartFrame = startFrame % frameCount;
        }
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final void setShouldLoop(boolean shouldLoop) {
        this.shouldLoop = shouldLoop;
    }

    /**
     * Picks the first key frame whose frameIndex + frameDuration reaches currentFrame: with spans
     * 0+10 and 10+5, frame 12 skips the first and stops at index 1; if none reaches it, the index
     * ends at keyFrames.size().
     */
    public final void updateKeyFrameIndex() {
        this.currentKeyFrame = 0;
        for (int i = 0; i < this.keyFrames.size(); i++) {
            FLAKeyFrame keyFrame = this.keyFrames.get(i);
            if (keyFrame.getFrameIndex() + keyFrame.getFrameDuration() >= this.currentFrame) {
                return;
            }
            this.currentKeyFrame++;
        }
    }

    public FLATimeline(String elementName, int elementType) {
        this.frameRate = 0;
        this.animationDuration = 0L;
        this.currentFrame = 0;
        this.numberOfFrames = 0;
        this.endFrame = -1;
        this.currentKeyFrame = 0;
        this.keyFrames = new ArrayList<>();
        this.hasFinished = false;
        this.currentRepeatCount = 1;
        this.repeatCount = -1;
        this.loopStartFrame = 0;
        setFrameRate(30);
        setElementName(elementName);
        this.elementType = elementType;
    }
}
