/*
 * Attaches a suppressed exception to a cause, choosing the path by the SDK level read once in
 * SdkVersionHolder.
 */
package compat

import suppression.ThrowableHelper

open class ThrowableCompat : ThrowableHelper() {

    final override fun addSuppressedReflective(cause: Throwable, exception: Throwable) {
        // Example: SDK 18 uses the inherited helper. SDK 19, or no readable level, calls
        // addSuppressed directly.
        if (SdkVersionHolder.sdkInt != null && SdkVersionHolder.sdkInt < 19) {
            super.addSuppressedReflective(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    // Reads the Android SDK level reflectively; null when not running on Android.
    object SdkVersionHolder {
        /**
         * A value that is not an Int, or not above zero, is also treated as null.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ignored: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
