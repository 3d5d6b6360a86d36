/*
 * Turns a touch release strictly inside the view's bounds into a click.
 */
package org.pelrirel.android.v6.mvc.view.village

import android.view.MotionEvent
import android.view.View

class VillageTouchClickListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // A release exactly on an edge, such as x == 0, counts as outside.
        if (event.action == MotionEvent.ACTION_UP && (event.x > 0 && event.x < v.width && event.y > 0 && event.y < v.height)) {
            v.performClick()
        }
        // Every touch event is consumed.
        return true
    }
}
