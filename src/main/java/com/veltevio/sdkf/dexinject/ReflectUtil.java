/*
 * Gives the dex injectors access to hidden members. getField and getMethod walk from the object's
 * runtime class up through its superclasses and return the first declared match, made accessible.
 * They throw only after the whole chain has failed. setField joins lookup and assignment, and
 * splitPathDirs turns a path list into File objects.
 */
package com.veltevio.sdkf.dexinject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers for the injectors: members are looked up on the object's class and then its
 * superclasses, and made accessible.
 */
final class ReflectUtil {

    private ReflectUtil() {
    }

    static Field getField(Object instance, String name) throws NoSuchFieldException {
        // getDeclaredField sees only the class's own fields, so the loop climbs; a field in a
        // subclass hides one of the same name higher up.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    static Method getMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // parameterTypes must match the declared types exactly, with no widening or
                // boxing.
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // 继续查找父类
            }
        }
        throw new NoSuchMethodException("Method " + name + " not found in " + instance.getClass());
    }

    static void setField(Object instance, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        getField(instance, name).set(instance, value);
    }

    static List<File> splitPathDirs(String path) {
        List<File> dirs = new ArrayList<File>();
        // Example with ':' as separator: "/a::/b" gives [/a, /b]; empty pieces are dropped, so an
        // empty path gives an empty list.
        for (String dir : path.split(File.pathSeparator)) {
            if (!dir.isEmpty()) {
                dirs.add(new File(dir));
            }
        }
        return dirs;
    }
}
