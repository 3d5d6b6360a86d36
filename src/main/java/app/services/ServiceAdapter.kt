/*
 * Completes the push-token fetch. On success the result string goes to
 * PushTokenManager.sendTokenSafely; otherwise the error is logged under the FirebaseMSGUtil tag.
 * As a task continuation it returns 403 for any task. The companion holds static helpers that
 * build a one-string Bundle, append text and add a four-int row to a list.
 */
package app.services

import android.os.Bundle
import android.util.Log
import app.push.PushTokenManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.LinkedList
import org.pelrirel.android.v6.mvc.view.BaseListFragment2

/**
 * Serves as the task continuation and the push-token completion listener, and holds the static
 * helpers that screens use for bundles and menu rows.
 */
class ServiceAdapter(val kind: Int) :
    Continuation<Any?, Any>,
    OnCompleteListener<Any?> {

    override fun then(task: Task<Any?>): Any = 403

    override fun onComplete(task: Task<Any?>) {
        // The result is cast to String, so a non-String result throws ClassCastException.
        if (task.isSuccessful && task.result != null) {
            PushTokenManager.sendTokenSafely(task.result as String)
        } else {
            Log.e("FirebaseMSGUtil", "getToken failed", task.exception)
        }
    }

    companion object {
        @JvmStatic
        fun createBundle(key: String?, value: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(key, value)
            return bundle

        }

        @JvmStatic
        fun appendText(
            first: CharSequence?,
            firstName: String,
            second: CharSequence?,
            secondName: String,
            third: CharSequence?
        ): StringBuilder {
            // Only third ends up in the builder; a null third appends the text null.
            return StringBuilder().append(third)
        }

        @JvmStatic
        fun addEntry(v1: Int, v2: Int, v3: Int, v4: Int, list: LinkedList<BaseListFragment2.ListItem>) {
            // Each call appends one ListItem to the end of the list, built from the four ints in
            // argument order.
            list.add(
                BaseListFragment2.ListItem(
                    v1,
                    v2,
                    v3,
                    v4
                )
            )

        }
    }
}
