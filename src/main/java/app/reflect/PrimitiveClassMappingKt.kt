/*
 * Converts a Kotlin class to the Java class that can hold its boxed values: a primitive class
 * becomes its wrapper class, and any other class is returned unchanged.
 */
package app.reflect

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.toWrapperClass(): Class<T> {
    val mapPrimitivesToWrappers = this.java
    // For example, Int::class.java is the primitive "int", so the result is java.lang.Integer,
    // while String::class.java is not primitive, so clazz stays null and the original class is
    // returned.
    val clazz = if (mapPrimitivesToWrappers.isPrimitive)
        when (mapPrimitivesToWrappers.name) {
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "void" -> Void::class.javaObjectType
            else -> null
        } as Class<T>?
    else null

    // A primitive name not listed above also gives null, and so falls back to the primitive class
    // itself.
    return clazz ?: mapPrimitivesToWrappers
}
