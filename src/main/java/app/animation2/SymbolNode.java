/*
 * One node of the tree built by buildTree, wrapping an FLATimeline that is null at the root.
 * Playback settings and advance travel down from a node to all of its descendants. Transform and
 * alpha are resolved upward: computeMatrix and getScale combine this node's interpolated values
 * with those of its ancestors. The dirty flag links the two directions: advance marks a node, and
 * computeMatrix rebuilds its cached matrix only for marked nodes.
 */
package app.animation2;

import android.graphics.Matrix;

import java.util.ArrayList;

import org.pelrirel.android.v6.animation.flashanimation.FLATimeline;

public final class SymbolNode {
    public final FLATimeline timeline;
    public final SymbolNode parent;
    public final ArrayList<SymbolNode> children;
    /**
     * 3×3 row-major arrays in the layout Matrix.setValues takes. They are created on the first
     * rebuild and afterwards updated in place, only in the cells that change.
     */
    public float[] translateValues;
    public float[] rotateValues;
    public float[] scaleValues;
    public Matrix matrix;
    /**
     * One matrix shared by every node on every thread, which is why computeMatrix locks on it.
     */
    public static final Matrix TEMP_MATRIX = new Matrix();
    public boolean dirty;

    public SymbolNode(FLATimeline timeline, SymbolNode parent) {
        this.children = new ArrayList<>();
        this.timeline = timeline;
        this.parent = parent;
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    public final SymbolNode getChild(int index) {
        if (index < 0 || index >= this.children.size()) {
            return null;
        }
        return this.children.get(index);
    }

    /**
     * Multiplies the interpolated alpha of this node's timeline by that of each ancestor, with a
     * null timeline counting as 1. Example: a leaf at 0.5 under a symbol at 0.8 under the root
     * gives 0.5 × 0.8 × 1 = 0.4.
     */
    public final float getScale() {
        float scale = 1.0f;
        if (this.timeline != null) {
            scale = 1.0f * this.timeline.getInterpolatedAlpha();
        }
        if (this.parent != null) {
            scale *= this.parent.getScale();
        }
        return scale;
    }

    /**
     * dirty starts false and the matrix is only created while dirty, so a call before the first
     * advance returns null.
     */
    public final Matrix computeMatrix() {
        if (this.dirty) {
            float posX = 0.0f;
            float posY = 0.0f;
            float rotation = 0.0f;
            float skewX = 0.0f;
            float skewY = 0.0f;
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            if (this.timeline != null) {
                posX = this.timeline.getInterpolatedPositionX();
                posY = this.timeline.getInterpolatedPositionY();
                rotation = this.timeline.getInterpolatedRotation();
                skewX = this.timeline.getInterpolatedSkewX();
                skewY = this.timeline.getInterpolatedSkewY();
                scaleX = this.timeline.getInterpolatedScaleX();
                scaleY = this.timeline.getInterpolatedScaleY();
            }
            if (this.translateValues == null) {
                this.translateValues = new float[]{1.0f, 0.0f, posX, 0.0f, 1.0f, posY, 0.0f, 0.0f, 1.0f};
            } else {
                this.translateValues[2] = posX;
                this.translateValues[5] = posY;
            }
            if (this.rotateValues == null) {
                // Math.cos and Math.sin take radians, so rotation is used as an angle in radians
                // in the usual [cos −sin; sin cos] layout.
                this.rotateValues = new float[]{(float)Math.cos((double)rotation), (float)(-Math.sin((double)rotation)), 0.0f, (float)Math.sin((double)rotation), (float)Math.cos((double)rotation), 0.0f, 0.0f, 0.0f, 1.0f};
            } else {
                this.rotateValues[0] = (float)Math.cos((double)rotation);
                this.rotateValues[1] = (float)(-Math.sin((double)rotation));
                this.rotateValues[3] = (float)Math.sin((double)rotation);
                this.rotateValues[4] = (float)Math.cos((double)rotation);
            }
            if (this.scaleValues == null) {
                this.scaleValues = new float[]{scaleX, 0.0f, 0.0f, 0.0f, scaleY, 0.0f, 0.0f, 0.0f, 1.0f};
            } else {
                this.scaleValues[0] = scaleX;
                this.scaleValues[4] = scaleY;
            }
            if (this.matrix == null) {
                this.matrix = new Matrix();
            } else {
                this.matrix.reset();
            }
            // local transform: translate * rotate * scale * skew, then the parent's transform
            Matrix temp = TEMP_MATRIX;
            if (temp != null) {
                // Holding the lock keeps two nodes on different threads from interleaving their
                // reset and setValues calls on the shared matrix. preConcat multiplies on the
                // right, giving matrix = T·R·S·K, so a point is skewed first, then scaled, rotated
                // and translated.
                synchronized (temp) {
                    temp.reset();
                    temp.setValues(this.translateValues);
                    this.matrix.preConcat(temp);
                    temp.reset();
                    temp.setValues(this.rotateValues);
                    this.matrix.preConcat(temp);
                    temp.reset();
                    temp.setValues(this.scaleValues);
                    this.matrix.preConcat(temp);
                    temp.reset();
                    temp.setSkew(skewX, skewY);
                    this.matrix.preConcat(temp);
                }
            }
            SymbolNode parent = this.parent;
            if (parent != null) {
                // postConcat puts the parent's matrix on the left, mapping local coordinates into
                // the parent's space. The parent is rebuilt only if it is dirty itself, so after
                // the first sibling triggers the rebuild, the others reuse its matrix.
                this.matrix.postConcat(parent.computeMatrix());
            }
        }
        this.dirty = false;
        return this.matrix;
    }

    /**
     * A node with no timeline, such as the root, reports only its first child's state. A node with
     * neither a timeline nor children is never finished.
     */
    public final boolean isFinished() {
        if (this.timeline != null) {
            return this.timeline.hasFinished();
        }
        if (this.children.size() > 0) {
            return this.getChild(0).isFinished();
        }
        return false;
    }

    public final void reset() {
        if (this.timeline != null) {
            this.timeline.resume();
        }
        int i = 0;
        while (i < this.children.size()) {
            this.getChild(i).reset();
            ++i;
        }
    }

    /**
     * This and the setters below hand the same value to this node's timeline, if it has one, and
     * to every descendant. Their names differ from the timeline methods they call: setSpeed sets
     * the end frame, setFrameIndex the frame rate, setStep the loop start frame, and setVisible
     * the loop flag.
     */
    public final void gotoFrame(int value) {
        if (this.timeline != null) {
            this.timeline.seekFrame(value);
        }
        int i = 0;
        while (i < this.children.size()) {
            this.getChild(i).gotoFrame(value);
            ++i;
        }
    }

    public final void setSpeed(int value) {
        if (this.timeline != null) {
            this.timeline.setEndFrame(value);
        }
        int i = 0;
        while (i < this.children.size()) {
            this.getChild(i).setSpeed(value);
            ++i;
        }
    }

    public final void setFrameIndex(int value) {
        if (this.timeline != null) {
            this.timeline.setFrameRate(value);
        }
        int i = 0;
        while (i < this.children.size()) {
            this.getChild(i).setFrameIndex(value);
            ++i;
        }
    }

    public final void setStep(int value) {
        if (this.timeline != null) {
            this.timeline.setLoopStartFrame(value);
        }
        int i = 0;
        while (i < this.children.size()) {
            this.getChild(i).setStep(value);
            ++i;
        }
    }

    public final void setRepeat(int value) {
        if (this.timeline != null) {
            this.timeline.setRepeatCount(value);
        }
        int i = 0;
        while (i < this.children.size()) {
            this.getChild(i).setRepeat(value);
            ++i;
        }
    }

    public final void setVisible(boolean visible) {
        if (this.timeline != null) {
            this.timeline.setShouldLoop(visible);
        }
        int i = 0;
        while (i < this.children.size()) {
            this.getChild(i).setVisible(visible);
            ++i;
        }
    }

    /**
     * Marks this node dirty, so its next computeMatrix rebuilds. A true restart first sends this
     * timeline back to its loop start.
     */
    public final boolean advance(boolean restart) {
        this.dirty = true;
        if (restart && this.timeline != null) {
            this.timeline.resetToLoopStart();
        }
        boolean result = false;
        if (this.timeline != null) {
            // When advanceFrame returns true, restart becomes true for the children as well, so
            // each child is reset to its loop start before it advances. A restart coming from
            // above is never cleared on the way down.
            restart |= this.timeline.advanceFrame();
            result = restart;
        }
        int i = 0;
        while (i < this.children.size()) {
            // Each child overwrites result, so a node with children returns the last child's
            // result and uses its own only when it has none. A root with no timeline and no
            // children returns false.
            result = this.getChild(i).advance(restart);
            ++i;
        }
        return result;
    }
}
