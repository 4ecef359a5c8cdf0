package com.dalsatix.wallet.android.util

/** Sets a field, private ones too, declared on the object's class or one of its superclasses. */
object ReflectionUtils {
    @JvmStatic
    fun setField(target: Any, name: String, value: Any?) {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                val field = type.getDeclaredField(name)
                field.isAccessible = true
                field.set(target, value)
                return
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException(name)
    }
}
