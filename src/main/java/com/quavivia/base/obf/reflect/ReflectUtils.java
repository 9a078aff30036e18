/*
 * Reflection helpers that look up a field or method by name on an object's runtime class, walking
 * up the superclass chain until one class declares a match. The match is made accessible before it
 * is returned, so private members of the class or its ancestors can be used. When no class in the
 * chain declares it, the lookup throws with the name and the starting class.
 */
package com.quavivia.base.obf.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectUtils {

    public static Field findField(Object obj, String fieldName) throws NoSuchFieldException {
        Class<?> currentClass = obj.getClass();
        while (currentClass != null) {
            try {
                // getDeclaredField sees only this class's own fields, private ones included, hence
                // the loop; the most derived match wins, so a subclass field hides a same-named
                // one above it.
                Field field = currentClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // Object's superclass is null, which ends the loop.
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + obj.getClass());
    }

    public static Method findMethod(Object obj, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> currentClass = obj.getClass();
        while (currentClass != null) {
            try {
                // Parameter types must match the declaration exactly, so int.class and
                // Integer.class find different methods.
                Method method = currentClass.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + obj.getClass());
    }
}
