package app.platform

/**
 * Base of the platform random factory. The Int argument carries no value; subclasses pass 0.
 */
open class BasePlatformRandom(@Suppress("UNUSED_PARAMETER") unused: Int)
