/*
 * Variant of the pathList injection for a makeDexElements looked up as (ArrayList, File). No
 * suppressed exceptions are collected, and native directories are stored as a File array without
 * building path elements. Success still depends on loading the test class, and any exception
 * yields false.
 */
package com.veltevio.sdkf.dexinject;

import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class LegacyDexInjector {

    // 注入 dex
    static boolean injectDex(ClassLoader classLoader, List<File> dexFiles,
                             File optimizedDirectory, String nativeLibraryDirectories, String testClassName) {
        boolean success;
        try {
            Field fld = ReflectUtil.getField(classLoader, "pathList");
            Object pathList = fld.get(classLoader);

            Object dexElements = invokeMakeDexElements(pathList, new ArrayList<File>(dexFiles), optimizedDirectory);

            ReflectUtil.setField(pathList, "dexElements", dexElements);

            // 添加 native 库目录
            if (!TextUtils.isEmpty(nativeLibraryDirectories)) {
                // This variant stores the native directories as a File array.
                ReflectUtil.setField(pathList, "nativeLibraryDirectories", ReflectUtil.splitPathDirs(nativeLibraryDirectories).toArray(new File[0]));
            }

            // 判断是否注入成功
            classLoader.loadClass(testClassName);

            success = true;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    /**
     * The lookup uses ArrayList.class exactly, which is why the caller always passes a fresh
     * ArrayList copy.
     */
    private static Object[] invokeMakeDexElements(Object pathList, ArrayList<File> dexFiles,
                                                  File optimizedDirectory) {
        Class<?>[] params = new Class[2];
        params[0] = ArrayList.class;
        params[1] = File.class;
        try {
            return (Object[]) ReflectUtil.getMethod(pathList, "makeDexElements", params)
                    .invoke(pathList, dexFiles, optimizedDirectory);
        } catch (Throwable t) {
            // Reflection failures are rethrown unchanged so that injectDex's catch reports them as
            // false.
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常, 无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
