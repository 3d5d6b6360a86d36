/*
 * Picks a Random implementation by SDK level. Below SDK 34 it returns PlatformRandom; otherwise,
 * and also when no level can be read, it returns SecureRandomWrapper(0).
 */
package random

import compat.ThrowableCompat
import kotlin.random.Random
import platformrandom.PlatformRandom
import securerandom.SecureRandomWrapper

// Chooses the Random implementation by the Android SDK level.
open class RandomProvider : ThrowableCompat() {

    final override fun createRandom(): Random = when {
        // Example: SDK 33 gives PlatformRandom, while SDK 34 or a null level gives
        // SecureRandomWrapper.
        SdkVersionHolder.sdkInt != null && SdkVersionHolder.sdkInt < 34 -> PlatformRandom()
        else -> SecureRandomWrapper(0)
    }

    /**
     * Reads the same field with the same null fallback as the holder in ThrowableCompat.
     */
    object SdkVersionHolder {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ignored: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
