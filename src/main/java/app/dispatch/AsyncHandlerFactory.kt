/*
 * Makes Handlers whose messages are marked asynchronous, so a looper's synchronization barriers do
 * not hold them back. On API 28 and later it reflectively calls Handler.createAsync. On older
 * releases it tries the three-argument constructor with async set to true, and falls back to a
 * plain Handler. The main-thread dispatcher built from such a handler is created once when the
 * object initializes.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object AsyncHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // The reflective call to createAsync is not wrapped in a try, so a reflection failure here
        // propagates to the caller.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            createAsyncMethod.invoke(null, looper) as Handler
        } else {
            try {
                // Boolean::class.java is the primitive boolean class, which matches the
                // constructor's third parameter.
                val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Only NoSuchMethodException falls back to this ordinary handler, whose messages
                // are synchronous. Any other reflection error propagates.
                Handler(looper)
            }
        }
    }

    /**
     * runCatching turns any failure while building the handler or dispatcher into null, so every
     * user of UiThreadDispatcher must handle null.
     */
    val UiThreadDispatcher: MainDispatcher? = runCatching {
        HandlerDispatcher(createHandler(Looper.getMainLooper()), immediate = false)
    }.getOrNull()
}
