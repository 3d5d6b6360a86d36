package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Logical Animation Node that can denote either:
 * a) Bitmap: must not contain any other child objects.
 * b) Group: contains child objects.
 */
public final class AnimationNode {
    /**
     * Parent node
     */
    private AnimationNode parent;

    /**
     * Arraylist of all the children
     */
    ArrayList<AnimationNode> children;

    /**
     * Name of the animation node
     */
    private String name;

    /**
     * Type of animation node
     */
    private int type;


    /**
     * Matrix used for translation
     */
    float[] translationMatrix;

    /**
     * Matrix used for rotation
     */
    float[] rotationMatrix;

    /**
     * Matrix to scale
     */
    float[] scaleMatrix;

    /**
     * Timeline related to animation node
     */
    FLATimeline timeline;

    /**
     * Checks if animation node requires to update or not
     */
    private boolean needsUpdate;

    /**
     * Matrix temporarily used for reseting, setting, and
     * modifying matrix values
     */
    private static final Matrix scratchMatrix =
            new Matrix();

    /*
     Current transform of the node. Only recomputed when needsUpdate is set.
  */
    private Matrix transform;

    /**
     * Constructor
     *
     * @param n is the name of the node
     * @param t is the type of node
     * @param b is the timeline
     * @param p is the parent node
     */
    public AnimationNode(String n, int t, FLATimeline b, AnimationNode p) {
        children = new ArrayList<>();

        name = n;
        type = t;
        timeline = b;
        parent = p;
    }

    /**
     * Checks whether this node has a parent
     *
     * @return true if there is parent, false otherwise
     */
    private boolean hasParent() {
        return parent != null;
    }

    /**
     * Get a particular child of the animation node
     *
     * @param i represents the index of a particular child
     * @return the child at index i, null if out of range
     */
    private AnimationNode getChild(int i) {
        AnimationNode c = null;
        if (i >= 0 && i < children.size()) c = children.get(i);
        return c;
    }

    /**
     * Sets the framerate of animation node
     *
     * @param r is the frame rate of animation
     */
    public final void setFrameRate(int r) {
        if (timeline != null) {
            timeline.setFrameRate(r);
        }
        // Every setter below recurses over the whole subtree, so calling one on the root
        // configures all timelines.
        for (int i = 0; i < children.size(); i++) {
            AnimationNode n2 = getChild(i);
            n2.setFrameRate(r);
        }
    }

    /**
     * Set loop mode of animation node
     *
     * @param l true if want to set looping, false otherwise
     */
    public final void setLoop(boolean l) {
        if (timeline != null) {
            timeline.shouldLoop = l;
        }
        for (int i = 0; i < children.size(); i++) {
            AnimationNode n2 = getChild(i);
            n2.setLoop(l);
        }
    }

    /**
     * Sets the repeat count of animation node
     *
     * @param count is the repeat count
     */
    public final void setRepeatCount(int count) {
        if (timeline != null) {
            timeline.repeatCount = count;
        }
        for (int i = 0; i < children.size(); i++) {
            AnimationNode n2 = getChild(i);
            n2.setRepeatCount(count);
        }
    }

    /**
     * Sets the loop start frame of animation node
     *
     * @param loopStartFrame is the loop start frame
     */
    public final void setLoopStartFrame(int loopStartFrame) {
        if (timeline != null) {
            timeline.loopStartFrame = loopStartFrame;
            // Wraps modulo the timeline's own length, so frame 45 in a 40-frame timeline becomes
            // 5. Each child receives the unwrapped value and wraps it against its own length.
            if (timeline.numberOfFrames != 0)
                timeline.loopStartFrame = timeline.loopStartFrame % timeline.numberOfFrames;
        }
        for (int i = 0; i < children.size(); i++) {
            AnimationNode n2 = getChild(i);
            n2.setLoopStartFrame(loopStartFrame);
        }
    }

    /**
     * Restarts the animation
     */
    public final void restart() {
        if (timeline != null) {
            // Seeks back to frame 0, which re-bases startTime to now.
            timeline.seekFrame(0);
            timeline.hasFinished = false;
        }
        for (int i = 0; i < children.size(); i++) {
            AnimationNode c = getChild(i);
            c.restart();
        }
    }

    /**
     * Goes to a particular frame of the animation
     *
     * @param frameNo is the frame number to seek
     */
    public final void seekToFrame(int frameNo) {
        if (timeline != null) {
            timeline.seekFrame(frameNo);
        }
        for (int i = 0; i < children.size(); i++) {
            AnimationNode c = getChild(i);
            c.seekToFrame(frameNo);
        }
    }

    /**
     * Checks if the timeline has finished animating
     *
     * @return true if the timeline has finished animating, false otherwise
     */
    public final boolean isFinished() {
        AnimationNode n = this;
        boolean finished = false;
        // Follows only the first child at each level until a timeline is found. A subtree with no
        // timeline reports false.
        while (n.timeline == null) {
            if (n.children.size() > 0)
                n = n.getChild(0);
            else break;
        }

        if (n.timeline != null) {
            finished = n.timeline.hasFinished;
        }
        return finished;
    }

    /**
     * Sets end frame of the animation
     *
     * @param frameNo is the frame number where to set the end frame
     */
    public final void setEndFrame(int frameNo) {
        if (timeline != null) {
            // A negative value clears the end frame.
            if (frameNo < 0) timeline.endFrame = -1;
            else {
                // In a timeline with no frames, a non-negative value leaves endFrame unchanged.
                if (timeline.numberOfFrames > 0)
                    timeline.endFrame = frameNo % timeline.numberOfFrames;
            }
        }
        for (int i = 0; i < children.size(); i++) {
            AnimationNode c = getChild(i);
            c.setEndFrame(frameNo);
        }

    }

    /**
     * Advance to the next frame in the animation.
     *
     * @param reset true if animation should reset to starting frame
     * @return the result of the last child, or whether this node was reset/looped if it has no children
     */
    public final boolean advance(boolean reset) {
        boolean reset2 = false;
        // Marks this node so getTransform recomputes it. Every advanced node is marked, so whole
        // subtrees refresh together.
        needsUpdate = true;

        // A reset only applies to a node with a timeline; a node without one skips it.
        if (reset && timeline != null) {
            timeline.seekFrame(timeline.loopStartFrame);
            timeline.hasFinished = false;
        }
        boolean wasReset;
        // for each timeline call its advance
        if (timeline != null) {
            FLATimeline tim = timeline;
            // Rounds elapsed time to the nearest frame: 100 ms at 33 ms per frame gives 3.03 +
            // 0.5, truncated to 3.
            int f = (int) (((System.currentTimeMillis() - tim.startTime)
                    / (float) tim.frameTime) + .5);
            if (f != tim.currentFrame) {
                tim.currentFrame = f;

                // The end of the timeline or a set endFrame both end a pass.
                if (tim.currentFrame >= tim.numberOfFrames
                        || (tim.endFrame >= 0
                        && tim.currentFrame >= tim.endFrame)) {
                    if (tim.shouldLoop) {
                        if (tim.repeatCount != -1) {
                            // With repeatCount 3, the first end raises the count to 2 and the
                            // second clears shouldLoop but still loops once more, so there are
                            // three plays in all.
                            if (tim.currentRepeatCount < tim.repeatCount - 1) {
                                tim.currentRepeatCount++;
                            } else {
                                tim.shouldLoop = false;
                            }
                        }
                        tim.currentFrame = tim.loopStartFrame;
                        // Back-dates startTime so the next advance continues from loopStartFrame.
                        tim.startTime = System.currentTimeMillis()
                                - tim.currentFrame * tim.frameTime;
                        reset2 = true;
                    } else {
                        // Holds on the end frame if one is set, else on the last frame.
                        tim.currentFrame = tim.endFrame >= 0 ? tim.endFrame : tim.numberOfFrames - 1;
                        tim.hasFinished = true;
                    }


                }

                tim.updateKeyFrameIndex();
            }
            // A loop on this node resets all of its children too, keeping them in step.
            reset |= reset2;
            wasReset = reset;
        } else {
            wasReset = false;
        }

        // Loop through all children
        for (int i = 0; i < children.size(); i++) {
            AnimationNode c = getChild(i);
            // Each child overwrites the result, so the return value comes from the last child
            // only.
            wasReset = c.advance(reset);
        }
        return wasReset;
    }

    /**
     * Gets the Transform matrix of the animation
     *
     * @return matrix
     */
    public final Matrix getTransform() {
        // When needsUpdate is false the cached transform is returned. It stays null until the
        // first advance.
        if (needsUpdate) {
            float px = 0, py = 0, rotation = 0, skewX = 0, skewY = 0, scaleX = 1, scaleY = 1;
            FLATimeline timeline2 = timeline;

            if (timeline2 != null) {
                FLATimeline tim = timeline2;

                // get translation
                FLAKeyFrame c = tim.keyFrames.get(tim.currentKeyFrame);
                // The last key frame pairs with itself, so its values hold steady.
                FLAKeyFrame n = (tim.currentKeyFrame < (tim.keyFrames.size() - 1)) ? tim.keyFrames.get(tim.currentKeyFrame + 1) : c;

                px = tim.interpolate(c.positionXVal, n.positionXVal);
                c = tim.keyFrames.get(tim.currentKeyFrame);
                n = (tim.currentKeyFrame < (tim.keyFrames.size() - 1)) ? tim.keyFrames.get(tim.currentKeyFrame + 1) : c;
                py = tim.interpolate(c.positionYVal, n.positionYVal);

                c = tim.keyFrames.get(tim.currentKeyFrame);
                n = (tim.currentKeyFrame < (tim.keyFrames.size() - 1)) ? tim.keyFrames.get(tim.currentKeyFrame + 1) : c;
                // Interpolating the raw angles would take the long way around. For 0.1 to 6.0 the
                // difference is over π, so r1 becomes 6.383 and the step is only 0.383.
                float r1 = c.rotationVal, r2 = n.rotationVal;
                // take the shorter way around the circle
                if (Math.abs(r2 - r1) > Math.PI) {
                    if (r2 > r1) r1 += (Math.PI * 2);
                    else r2 += (Math.PI * 2);
                }
                rotation = tim.interpolate(r1, r2);
                // Values outside [0, 2π] are reduced into (-2π, 2π) with their sign kept; adding
                // 0f turns -0 into +0.
                if (!(rotation >= 0) || !(rotation <= (float) (Math.PI * 2)))
                    rotation = rotation % -(float) (Math.PI * 2) + 0f;

                c = tim.keyFrames.get(tim.currentKeyFrame);
                n = (tim.currentKeyFrame < (tim.keyFrames.size() - 1)) ? tim.keyFrames.get(tim.currentKeyFrame + 1) : c;

                skewX = tim.interpolate(c.skewXVal, n.skewXVal);
                skewY = tim.interpolate(c.skewYVal, n.skewYVal);
                c = tim.keyFrames.get(tim.currentKeyFrame);
                n = (tim.currentKeyFrame < (tim.keyFrames.size() - 1)) ? tim.keyFrames.get(tim.currentKeyFrame + 1) : c;
                scaleX = tim.interpolate(c.scaleXVal, n.scaleXVal);
                scaleY = tim.interpolate(c.scaleYVal, n.scaleYVal);

            }

            if (translationMatrix == null) {
                // Row-major 3x3 arrays, as Matrix.setValues expects. Index 2 and 5 hold the x and
                // y translation.
                translationMatrix = new float[]{
                        1, 0, px,
                        0, 1, py,
                        0, 0, 1};
            } else {
                translationMatrix[2] = px;
                translationMatrix[5] = py;
            }

            // The arrays are created once and then patched in place, which avoids allocating on
            // every frame.
            if (rotationMatrix == null) {
                rotationMatrix = new float[]{
                        (float) Math.cos(rotation), (float) -Math.sin(rotation), 0,
                        (float) Math.sin(rotation), (float) Math.cos(rotation), 0,
                        0, 0, 1};
            } else {
                rotationMatrix[0] = (float) Math.cos(rotation);
                rotationMatrix[1] = (float) -Math.sin(rotation);
                rotationMatrix[3] = (float) Math.sin(rotation);
                rotationMatrix[4] = (float) Math.cos(rotation);
            }

            if (scaleMatrix == null) {
                scaleMatrix = new float[]{
                        scaleX, 0, 0,
                        0, scaleY, 0,
                        0, 0, 1};
            } else {
                scaleMatrix[0] = scaleX;
                scaleMatrix[4] = scaleY;
            }


            // Reusing the same Matrix means callers holding the returned object see it change on
            // the next update.
            if (transform == null)
                transform = new Matrix();
            else transform.reset();

            if (scratchMatrix != null) {
                // preConcat order means points are skewed first, then scaled, rotated and finally
                // translated.
                synchronized (scratchMatrix) {
                    scratchMatrix.reset();
                    scratchMatrix.setValues(translationMatrix);
                    transform.preConcat(scratchMatrix);
                    scratchMatrix.reset();
                    scratchMatrix.setValues(rotationMatrix);
                    transform.preConcat(scratchMatrix);
                    scratchMatrix.reset();
                    scratchMatrix.setValues(scaleMatrix);
                    transform.preConcat(scratchMatrix);
                    scratchMatrix.reset();
                    scratchMatrix.setSkew(skewX, skewY);
                    transform.preConcat(scratchMatrix);
                }
            }

            if (hasParent()) {
                // The parent's transform is applied after the local one, placing this node in its
                // parent's space. This call also refreshes the parent if it is marked.
                transform.postConcat(parent.getTransform());
            }
        }
        needsUpdate = false;
        return transform;
    }

    /**
     * Returns alpha value for the current key frame
     *
     * @return alpha value
     */
    public final float getAlpha() {
        float a = 1;

        if (timeline != null) {
            FLATimeline tim = timeline;
            FLAKeyFrame c = tim.keyFrames.get(tim.currentKeyFrame);
            FLAKeyFrame n = (tim.currentKeyFrame < (tim.keyFrames.size() - 1)) ? tim.keyFrames.get(tim.currentKeyFrame + 1) : c;

            // Alpha is always computed fresh and is not cached like the transform.
            a *= tim.interpolate(c.alphaVal, n.alphaVal);
        }
        if (hasParent()) {
            // Alpha multiplies down the tree: 0.5 under a parent at 0.5 gives 0.25.
            a *= parent.getAlpha();
        }
        return a;
    }
}
