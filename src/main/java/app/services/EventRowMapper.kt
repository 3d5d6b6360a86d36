package app.services

import android.database.Cursor
import android.util.Base64
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import components.ComponentContainer
import components.ComponentFactory
import app.mapping.PriorityMapper
import pool.PoolEntry
import registry.ComponentRegistrar
import storage.EventStore.EventListener
import app.transport.BackendContext
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.firebase.concurrent.ExecutorsRegistrar

class EventRowMapper :
    ComponentFactory,
    Interpolator,
    FeatureManager.Callback,
    EventListener,
    ComponentRegistrar {

    /**
     * Reads every row after the cursor's current position. The cursor is neither rewound nor
     * closed here, so the caller keeps ownership of it.
     */
    override fun apply(input: Any?): Any {
        val cursor = input as Cursor
        val list = ArrayList<BackendContext>()
        while (cursor.moveToNext()) {
            // A null backend name aborts the whole mapping with NullPointerException, and rows
            // already read are discarded.
            val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
            val priority = PriorityMapper.fromValue(cursor.getInt(2))
            // Flags 0 is Base64.DEFAULT. A null column gives null extras, and malformed Base64
            // text throws IllegalArgumentException.
            val extras = cursor.getString(3)?.let { Base64.decode(it, 0) }
            list.add(
                BackendContext(
                    backendName,
                    extras,
                    priority
                )
            )
        }
        // An exhausted or empty cursor yields an empty list.
        return list
    }

    override fun create(container: ComponentContainer): Any? {
        return ExecutorsRegistrar.c.get()
    }

    override fun get(size: Int) = arrayOfNulls<PoolEntry>(size)

    override fun getInterpolation(input: Float): Float = Transition.g(input)

    override fun onCompleted(enabled: Boolean) {
        FacebookSdk.f(enabled)
    }

    companion object {
        @JvmStatic
        fun computeIndex(value: Int, multiplier: Int, offset: Int): Int {
            // Uses Int arithmetic, so a large product wraps silently.
            return com.google.android.gms.internal.firebase_auth_api.y_2.d(value) * multiplier + offset

        }

        @JvmStatic
        fun scaleValue(
            value: Int,
            multiplier: Int,
            divisor: Int,
            offset: Int
        ): Int {
            // Multiplication comes before division, so truncation happens once: 7 * 3 / 2 + 1 =
            // 11. Overflow wraps, and a zero divisor throws ArithmeticException.
            return value * multiplier / divisor + offset
        }

        @JvmStatic
        fun formatWith(
            args: Array<Any?>,
            count: Int,
            format: String,
            name: String
        ): String? {
            // Only the first count args are used. If count exceeds args.size, the copy pads with
            // nulls, which print as "null". A negative count throws.
            return String.format(format, *args.copyOf(count))
        }

        @JvmStatic
        fun appendTransformed(
            first: CharSequence?,
            firstName: String,
            transform: Function1<*, *>,
            transformName: String?,
            third: CharSequence?
        ): StringBuilder? {
            return StringBuilder().append(third)
        }
    }
}
