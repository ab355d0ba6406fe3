/*
 * Adds extra dex files, and optionally native library directories, to an existing class loader by
 * rewriting fields of its internal pathList through reflection. This variant looks up
 * makeDexElements as (List, File, List, ClassLoader) and makePathElements as (List, List,
 * ClassLoader). injectDex builds the element arrays with these helpers, assigns them through
 * ReflectUtil, merges the IOExceptions the runtime collected into dexElementsSuppressedExceptions,
 * and then loads a named test class to confirm the result. Any exception along the way is printed
 * and reported as false.
 */
package com.veltevio.sdkf.dexinject;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class ClassLoaderDexInjector {

    // 注入 dex
    static boolean injectDex(ClassLoader classLoader, List<File> dexFiles,
                             File optimizedDirectory, String nativeLibraryDirectories, String testClassName) {
        boolean success;
        try {
            Field fld = ReflectUtil.getField(classLoader, "pathList");
            Object pathList = fld.get(classLoader);

            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            // The caller's list is copied into a new ArrayList before it is handed to the runtime
            // method.
            Object dexElements = invokeMakeDexElements(pathList, new ArrayList<File>(dexFiles), optimizedDirectory, suppressedExceptions, classLoader);

            ReflectUtil.setField(pathList, "dexElements", dexElements);

            // 添加 native 库目录
            if (!TextUtils.isEmpty(nativeLibraryDirectories)) {
                // splitPathDirs runs twice: once for the directory list field, and once as input
                // to build the native path elements.
                ReflectUtil.setField(pathList, "nativeLibraryDirectories", ReflectUtil.splitPathDirs(nativeLibraryDirectories));
                // Passing the same suppressedExceptions list means problems with native
                // directories are logged and merged together with the dex ones.
                ReflectUtil.setField(pathList, "nativeLibraryPathElements", invokeMakePathElements(pathList, ReflectUtil.splitPathDirs(nativeLibraryDirectories), suppressedExceptions, classLoader));
            }

            // Exceptions that the runtime collected instead of throwing are logged and then placed
            // ahead of any already stored. For example, 2 new and 3 stored give 5 slots: the new
            // ones at 0–1 and the old ones at 2–4.
            if (suppressedExceptions.size() > 0) {
                for (IOException ioe : suppressedExceptions) {
                    Log.w("DexInjector", "Exception in makeDexElement", ioe);
                }
                fld = ReflectUtil.getField(pathList, "dexElementsSuppressedExceptions");
                IOException[] dexElementsSuppressedExceptions = (IOException[]) fld.get(pathList);

                if (dexElementsSuppressedExceptions == null) {
                    dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                } else {
                    IOException[] combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                    dexElementsSuppressedExceptions = combined;
                }

                fld.set(pathList, dexElementsSuppressedExceptions);
            }

            // 判断是否注入成功
            classLoader.loadClass(testClassName);

            // Reached only if the test class loaded. A ClassNotFoundException goes to the catch
            // and returns false, even though pathList has already been changed.
            success = true;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    private static Object[] invokeMakeDexElements(Object pathList, ArrayList<File> dexFiles,
                                                  File optimizedDirectory, ArrayList<IOException> suppressedExceptions, ClassLoader classLoader) {
        Class<?>[] params = new Class[4];
        params[0] = List.class;
        params[1] = File.class;
        params[2] = List.class;
        params[3] = ClassLoader.class;
        try {
            return (Object[]) ReflectUtil.getMethod(pathList, "makeDexElements", params)
                    .invoke(pathList, dexFiles, optimizedDirectory, suppressedExceptions, classLoader);
        } catch (Throwable t) {
            // Checked exceptions, including the reflective InvocationTargetException wrapper, are
            // rethrown undeclared. injectDex turns them into false, but an Error would propagate
            // past its catch.
            throw sneakyThrow(t);
        }
    }

    private static Object[] invokeMakePathElements(Object pathList, List<File> files, ArrayList<IOException> suppressedExceptions, ClassLoader classLoader) {
        Class<?>[] params = new Class[3];
        params[0] = List.class;
        params[1] = List.class;
        params[2] = ClassLoader.class;
        try {
            return (Object[]) ReflectUtil.getMethod(pathList, "makePathElements", params)
                    .invoke(pathList, files, suppressedExceptions, classLoader);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常, 无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause. The
        // RuntimeException return type is never produced; it only lets callers write throw.
        throw (T) thrown;
    }
}
