/*
 * Adds a looping glow animation over one list row, at most once per tracker. A lazily created
 * shared instance carries the attached flag. attachGlow finds the visible child for a list
 * position, removes any earlier glow layer, and adds a new layer sized to the row frame's padded
 * area. The layer removes itself on touch or when its animation ends. A static table maps integer
 * keys to small levels.
 */
package app.ui.glow;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import animation.AnimationFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.ReplaceAnimationTask;

public final class GlowRowTracker {
    /**
     * Created on the first call to getInstance and reused after that.
     */
    public static GlowRowTracker instance = null;
    /**
     * Filled once in the static block. Keys 1–9 and 11–16 map to 3, keys 20–34 map to 4, keys 40,
     * 201–216, 266 and 267 map to 1, and keys 251–265 map to 2. Keys that are not listed are
     * absent.
     */
    public static final SparseIntArray rowLevels;
    /**
     * Once this is true, attachGlow does nothing, and attachGlow never sets it back to false.
     */
    public boolean attached = false;
    public int rowIndex = 0;

    static {
        SparseIntArray aux = new SparseIntArray();
        rowLevels = aux;
        aux.put(1, 3);
        aux.put(2, 3);
        aux.put(3, 3);
        aux.put(4, 3);
        aux.put(5, 3);
        aux.put(6, 3);
        aux.put(7, 3);
        aux.put(8, 3);
        aux.put(9, 3);
        aux.put(11, 3);
        aux.put(12, 3);
        aux.put(13, 3);
        aux.put(14, 3);
        aux.put(15, 3);
        aux.put(16, 3);
        aux.put(20, 4);
        aux.put(21, 4);
        aux.put(22, 4);
        aux.put(23, 4);
        aux.put(24, 4);
        aux.put(25, 4);
        aux.put(26, 4);
        aux.put(27, 4);
        aux.put(28, 4);
        aux.put(29, 4);
        aux.put(30, 4);
        aux.put(31, 4);
        aux.put(32, 4);
        aux.put(33, 4);
        aux.put(34, 4);
        aux.put(40, 1);
        aux.put(201, 1);
        aux.put(202, 1);
        aux.put(203, 1);
        aux.put(204, 1);
        aux.put(205, 1);
        aux.put(206, 1);
        aux.put(207, 1);
        aux.put(208, 1);
        aux.put(209, 1);
        aux.put(210, 1);
        aux.put(211, 1);
        aux.put(212, 1);
        aux.put(213, 1);
        aux.put(214, 1);
        aux.put(215, 1);
        aux.put(216, 1);
        aux.put(266, 1);
        aux.put(267, 1);
        aux.put(251, 2);
        aux.put(252, 2);
        aux.put(253, 2);
        aux.put(254, 2);
        aux.put(255, 2);
        aux.put(256, 2);
        aux.put(257, 2);
        aux.put(258, 2);
        aux.put(259, 2);
        aux.put(260, 2);
        aux.put(261, 2);
        aux.put(262, 2);
        aux.put(263, 2);
        aux.put(264, 2);
        aux.put(265, 2);
    }

    public static GlowRowTracker getInstance() {
        if (instance == null) {
            instance = new GlowRowTracker();
        }
        return instance;
    }

    public static void attachGlow(GlowRowTracker hl, ListView lw, int position, SparseArray rows) {
        if (!hl.attached) {
            // getChildAt counts only visible children, so the position is shifted by the first
            // visible one. For example, position 12 with first visible 9 gives child 3. An
            // off-screen row gives null, which leaves attached false so a later call can try
            // again.
            View view = lw.getChildAt(position - lw.getFirstVisiblePosition());
            if (view != null) {
                FrameLayout pt = (FrameLayout) view.findViewById(R.id.build_list_item_frame);
                int w = pt.getWidth();
                int h = pt.getHeight();
                // If rows already holds an animation under this key, no layer is added.
                if (rows.get(R.raw.build_glow_row) == null && !hl.attached) {
                    // With clipping off, the layer can draw into the frame's padding and past its
                    // children's bounds.
                    pt.setClipToPadding(false);
                    pt.setClipChildren(false);
                    // The glow layer uses a fixed id, so an earlier one can be found and replaced.
                    AnimationLayerFrameLayout fl0 = (AnimationLayerFrameLayout) pt.findViewById(741);
                    if (fl0 != null) {
                        fl0.clearAnimations();
                        pt.removeView(fl0);
                    }
                    AnimationFactory.AnimationParams params = new AnimationFactory.AnimationParams(R.raw.build_glow_row);
                    params.targetWidth = w;
                    params.targetHeight = h;
                    // The offsets are the negated paddings. For example, a left padding of 16
                    // gives offsetX -16, which reaches into the padding that clipping no longer
                    // hides.
                    float offsetX = -pt.getPaddingLeft();
                    float offsetY = -pt.getPaddingTop();
                    params.offsetX = offsetX;
                    params.offsetY = offsetY;
                    params.loopCount = 3;
                    params.smooth = true;
                    AnimationLayerFrameLayout cv = new AnimationLayerFrameLayout(pt.getContext());
                    // The layer fills the frame minus its padding. For example, a 400x100 frame
                    // with 16 padding on every side gives 368x68.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((w - pt.getPaddingLeft()) - pt.getPaddingRight(), (h - pt.getPaddingTop()) - pt.getPaddingBottom());
                    cv.setLayoutParams(lp);
                    // This matches the lookup by id 741 above, so the next call finds and replaces
                    // this layer.
                    cv.setId(741);
                    pt.addView(cv);
                    cv.setOnTouchListener(new RemoveLayerOnTouch(pt, cv));
                    cv.setOnAnimation(new GlowRowCallback(rows));
                    GlowAnimationCallback c2 = new GlowAnimationCallback(pt, cv);
                    // post delays starting the animation until a later pass of the view's message
                    // queue, after the layer has been added.
                    cv.post(new ReplaceAnimationTask(cv, params, -1, c2));
                }
                // This is set even when rows already held an entry, so that case also blocks later
                // attempts.
                hl.attached = true;
            }
        }
    }
}
