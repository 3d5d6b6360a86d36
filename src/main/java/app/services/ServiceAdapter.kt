package app.services

import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import app.cache.CacheEntry
import components.ComponentContainer
import components.ComponentFactory
import app.push.PushTokenManager
import registry.ComponentRegistrar
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.database.DatabaseRegistrar
import java.util.LinkedList
import org.pelrirel.android.v6.mvc.view.BaseListFragment2

/**
 * One class serves several factory and callback roles. In create, kind 0 takes the executor branch
 * and any other value takes the database branch.
 */
class ServiceAdapter(val kind: Int) :
    ComponentFactory,
    Interpolator,
    Continuation<Any?, Any>,
    FeatureManager.Callback,
    OnCompleteListener<Any?>,
    ComponentRegistrar {

    /**
     * Returns the fixed value 403 for every task.
     */
    override fun then(task: Task<Any?>): Any = 403

    override fun create(container: ComponentContainer): Any? {
        return if (kind == 0) {
            ExecutorsRegistrar.a.get()
        } else {
            DatabaseRegistrar.a(container)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // The token is sent only when the task succeeded and gave a non-null result. The cast then
        // requires that result to be a String, or it throws ClassCastException.
        if (task.isSuccessful && task.result != null) {
            PushTokenManager.sendTokenSafely(task.result as String)
        } else {
            // Failed tasks and null results are both logged. The attached exception may itself be
            // null.
            Log.e("FirebaseMSGUtil", "getToken failed", task.exception)
        }
    }

    /**
     * Every slot starts null, and callers fill them.
     */
    override fun get(size: Int) = arrayOfNulls<CacheEntry>(size)

    override fun getInterpolation(input: Float): Float = Transition.c(input)

    override fun onCompleted(enabled: Boolean) {
        FacebookSdk.g(enabled)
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
            return StringBuilder().append(third)
        }

        @JvmStatic
        fun addEntry(v1: Int, v2: Int, v3: Int, v4: Int, list: LinkedList<BaseListFragment2.ListItem>) {
            // Appends at the tail of the caller's list and mutates it in place.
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
