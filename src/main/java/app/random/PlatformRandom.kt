/*
 * Chooses a Random implementation by the device's API level, which is read through reflection so
 * that a missing Build class yields null instead of a failure.
 */
package app.random

import app.plainrandom.PlainRandom
import app.platform.BasePlatformRandom
import app.random2.ThreadLocalRandomSource
import kotlin.random.Random

open class PlatformRandom : BasePlatformRandom {
    constructor() : super(0)

    constructor(unused: Int) : super(0)

    fun createRandom(): Random {
        val sdkInt = SdkVersion.sdkInt
        // A null level or 34 and above gives ThreadLocalRandomSource, while for example 33 gives
        // PlainRandom.
        return if (sdkInt == null || sdkInt >= 34) {
            ThreadLocalRandomSource()
        } else {
            PlainRandom()
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildClass.getField("SDK_INT")
            (sdkIntField[null] as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }
}
