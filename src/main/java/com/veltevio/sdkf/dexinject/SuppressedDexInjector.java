/*
 * Variant of the pathList injection where makePathElements, looked up as (List, File, List),
 * builds both the dex elements and the native path elements. injectDex assigns these arrays, logs
 * the collected IOExceptions and merges them into dexElementsSuppressedExceptions, then confirms
 * by loading the test class. Any exception is printed and reported as false.
 */
package com.veltevio.sdkf.dexinject;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class SuppressedDexInjector {

    // 注入 dex
    static boolean injectDex(ClassLoader classLoader, List<File> dexFiles,
                             File optimizedDirectory, String nativeLibraryDirectories, String testClassName) {
        boolean success;
        try {
            Field fld = ReflectUtil.getField(classLoader, "pathList");
            Object pathList = fld.get(classLoader);

            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            // Dex elements come from makePathElements with the optimized directory and the shared
            // exception list.
            Object dexElements = invokeMakePathElements(pathList, new ArrayList<File>(dexFiles), optimizedDirectory, suppressedExceptions);

            ReflectUtil.setField(pathList, "dexElements", dexElements);

            // 添加 native 库目录
            if (!TextUtils.isEmpty(nativeLibraryDirectories)) {
                ReflectUtil.setField(pathList, "nativeLibraryDirectories", ReflectUtil.splitPathDirs(nativeLibraryDirectories));
                // The second call passes null for the optimized directory, and its exceptions go
                // into the same list, so they are logged and merged too.
                ReflectUtil.setField(pathList, "nativeLibraryPathElements", invokeMakePathElements(pathList, ReflectUtil.splitPathDirs(nativeLibraryDirectories), null, suppressedExceptions));
            }

            // The merge puts the new exceptions first. For example, 2 new and 1 stored give 3
            // slots, with the stored one at index 2.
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

            // Reached only after the test class loads; otherwise the catch returns false.
            success = true;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    /**
     * The three-type lookup must match the runtime method exactly; a mismatch ends up as false in
     * injectDex.
     */
    private static Object[] invokeMakePathElements(Object pathList, List<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) {
        Class<?>[] params = new Class[3];
        params[0] = List.class;
        params[1] = File.class;
        params[2] = List.class;
        try {
            return (Object[]) ReflectUtil.getMethod(pathList, "makePathElements", params)
                    .invoke(pathList, files, optimizedDirectory, suppressedExceptions);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常, 无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows the original throwable without wrapping it or declaring it.
        throw (T) thrown;
    }
}
