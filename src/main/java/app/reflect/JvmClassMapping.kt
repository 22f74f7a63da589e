/*
 * Converts between Kotlin and Java class objects. toJavaClass reads the Java class behind a KClass
 * and swaps primitive types for their boxed wrappers. toKotlinClass goes the other way through the
 * Kotlin runtime's Reflection lookup.
 */
package app.reflect

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    val c = (this as ClassReference).jClass
    // Primitive types are matched by name, so Int::class yields int, which maps to
    // java.lang.Integer.
    val j = if (c.isPrimitive) {
        when (c.name) {
            "boolean" -> java.lang.Boolean::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "double" -> java.lang.Double::class.java
            "float" -> java.lang.Float::class.java
            "int" -> java.lang.Integer::class.java
            "long" -> java.lang.Long::class.java
            "short" -> java.lang.Short::class.java
            "void" -> java.lang.Void::class.java
            else -> c
        }
    } else {
        c
    }
    return j as Class<T>
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Class<T>.toKotlinClass(): KClass<T> {
    return Reflection.getOrCreateKotlinClass(this) as KClass<T>
}
