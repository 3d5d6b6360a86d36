/*
 * Supplies a base Fragment with small nested helpers: two bitmap-recycle callbacks that reload a
 * background drawable after the old bitmap is recycled, a Runnable that acts on the libGDX
 * graphics object, and touch listeners that switch a parent's touch interception on or off. The
 * recycle callbacks hold the fragment and view only through WeakReferences. Each callback
 * registers itself on the new drawable it creates, so that drawable can call it again when its own
 * bitmap is recycled.
 */
package org.pelrirel.android.v6.mvc.view

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.badlogic.gdx.Gdx
import app.drawable.WeakCallbackBitmapDrawable
import java.lang.ref.WeakReference
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.util.BitmapLoader

/**
 * Declares no members of its own beyond the nested helper classes.
 */
abstract class AbstractView : Fragment() {
    /**
     * Reloads the frame background only while both the weakly held view and fragment still exist
     * and the fragment is added.
     */
    @Suppress("DEPRECATION")
    class FrameBackgroundTask(
        val fragmentRef: WeakReference<AbstractView>,
        val viewRef: WeakReference<View?>?
    ) : WeakCallbackBitmapDrawable.BitmapRecycleCallback {
        override fun onBitmapRecycled() {
            // fragment.resources throws IllegalStateException when the fragment has no context;
            // the catch logs that instead of letting it escape the callback.
            try {
                val fragment = fragmentRef.get()
                val view = viewRef!!.get()
                if (view != null && fragment != null && fragment.isAdded) {
                    val context = fragment.resources
                    if (context != null) {
                        val bitmap = BitmapLoader.loadBitmapById(context, R.drawable.img_bgr_frame, false, 0, 0)
                        val drawableBackground = WeakCallbackBitmapDrawable(bitmap)
                        // The new drawable points back to this same task, so the next recycle of
                        // its bitmap reloads the frame again.
                        drawableBackground.recycleCallback =
                            WeakReference<WeakCallbackBitmapDrawable.BitmapRecycleCallback?>(this)
                        view.background=drawableBackground
                    }
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same reload cycle as FrameBackgroundTask, but it sets an ImageView's image, uses a different
     * drawable and has no IllegalStateException catch.
     */
    @Suppress("DEPRECATION")
    class ImageBackgroundTask(
        val fragmentRef: WeakReference<AbstractView>,
        val viewRef: WeakReference<ImageView?>?
    ) : WeakCallbackBitmapDrawable.BitmapRecycleCallback {
        override fun onBitmapRecycled() {
            val fragment = fragmentRef.get()
            val view = viewRef!!.get()
            if (view != null && fragment != null && fragment.isAdded) {
                val context = fragment.resources
                if (context != null) {
                    val bitmap = BitmapLoader.loadBitmapById(context, R.drawable.img_default_bgr, false, 0, 2)
                    val drawableBackground = WeakCallbackBitmapDrawable(bitmap)
                    drawableBackground.recycleCallback =
                        WeakReference<WeakCallbackBitmapDrawable.BitmapRecycleCallback?>(this)
                    view.setImageDrawable(drawableBackground)
                }
            }
        }
    }

    class GraphicsRefreshTask : Runnable {
        override fun run() {
            val graphics = Gdx.graphics
            // Does nothing when libGDX has not set up its graphics object.
            if (graphics != null) {
                (Gdx.graphics as com.badlogic.gdx.backends.android.l_2).j(true)
                (Gdx.graphics as com.badlogic.gdx.backends.android.l_2).i()
            }
        }
    }

    class PlaceholderAnimation : Animation()

    class ParentTouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            // Stops the parent from taking over the gesture; returning false leaves the event
            // unconsumed, so the view still handles it.
            v.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }
    }

    class ParentTouchReleaser (val viewToResetParent: View?) : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Acts on the parent of the view given at construction, not on the touched view v, so
            // touching one view can release another view's parent.
            viewToResetParent!!.parent.requestDisallowInterceptTouchEvent(false)
            return false
        }
    }
}
