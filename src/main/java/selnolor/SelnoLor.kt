/*
 * Attaches a suppressed exception to its cause, choosing the route by Android SDK level.
 * SdkVersionHolder reads the level once, by reflection, when it is first used.
 */
package selnolor

import app.constants.SuppressedExceptions

open class SelnoLor : SuppressedExceptions() {

    // Reads the Android SDK level by reflection; null when not running on Android
    object SdkVersionHolder {

        @JvmField
        val sdkVersion: Int?

        init {
            var num: Int?
            try {
                val obj = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
                if (obj is Int) {
                    num = obj
                } else {
                    num = null
                }
            } catch (th: Throwable) {
                num = null
            }
            // A non-positive level is stored as null, the same as a failed read.
            sdkVersion = if (num != null && num > 0) num else null
        }
    }

    /**
     * Marked final so subclasses keep this version-based choice.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val numA = SdkVersionHolder.sdkVersion
        // Only known levels below 19 use the superclass's handling. Unknown levels (null) and
        // levels of 19 or above call Throwable.addSuppressed directly.
        if (numA != null && numA < 19) {
            super.addSuppressed(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }
}
