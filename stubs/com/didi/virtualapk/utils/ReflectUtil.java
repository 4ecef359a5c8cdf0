// Stand-in for VirtualAPK (com.didi.virtualapk.utils): b calls a method, hidden ones too, by reflection.
package com.didi.virtualapk.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object b(Class<?> clazz, Object target, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            Method m = clazz.getDeclaredMethod(name, parameterTypes);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
