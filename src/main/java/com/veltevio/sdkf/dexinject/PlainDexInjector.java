/*
 * Variant of the pathList injection where makeDexElements takes (List, File, List, ClassLoader)
 * and makePathElements takes only a List of directories. injectDex assigns the new dex elements,
 * optionally the native directories and their path elements, merges collected IOExceptions into
 * dexElementsSuppressedExceptions, and then loads the test class. Any exception is printed and
 * reported as false.
 */
package com.veltevio.sdkf.dexinject;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class PlainDexInjector {

    // 注入 dex
    static boolean injectDex(ClassLoader classLoader, List<File> dexFiles,
                             File optimizedDirectory, String nativeLibraryDirectories, String testClassName) {
        boolean success;
        try {
            Field fld = ReflectUtil.getField(classLoader, "pathList");
            Object pathList = fld.get(classLoader);

            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            // The dex list is copied before the reflective call, and the runtime appends the
            // IOExceptions it skips to suppressedExceptions.
            Object dexElements = invokeMakeDexElements(pathList, new ArrayList<File>(dexFiles), optimizedDirectory, suppressedExceptions, classLoader);

            ReflectUtil.setField(pathList, "dexElements", dexElements);

            // 添加 native 库目录
            if (!TextUtils.isEmpty(nativeLibraryDirectories)) {
                ReflectUtil.setField(pathList, "nativeLibraryDirectories", ReflectUtil.splitPathDirs(nativeLibraryDirectories));
                // Here makePathElements gets only the directory list, so no exceptions from the
                // native directories reach suppressedExceptions.
                ReflectUtil.setField(pathList, "nativeLibraryPathElements", invokeMakePathElements(pathList, ReflectUtil.splitPathDirs(nativeLibraryDirectories)));
            }

            // Collected exceptions are logged and placed before the existing ones. For example, 1
            // new and 2 stored give an array of 3 with the new one at index 0.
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

            // Set only after the test class loads; a failed lookup leaves the modified fields in
            // place and returns false.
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
            throw sneakyThrow(t);
        }
    }

    /**
     * The single-parameter signature must match exactly, or getMethod fails and injectDex returns
     * false.
     */
    private static Object[] invokeMakePathElements(Object pathList, List<File> files) {
        Class<?>[] params = new Class[1];
        params[0] = List.class;
        try {
            return (Object[]) ReflectUtil.getMethod(pathList, "makePathElements", params)
                    .invoke(pathList, files);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常, 无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast only satisfies the compiler; the original throwable is thrown as is.
        throw (T) thrown;
    }
}
