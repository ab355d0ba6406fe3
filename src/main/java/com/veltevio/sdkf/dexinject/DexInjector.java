package com.veltevio.sdkf.dexinject;

import android.os.Build;

import java.io.File;
import java.util.List;

/**
 * Public entry: injects dex files and native library folders into a class loader with the
 * injector whose DexPathList signatures the running platform has.
 */
public final class DexInjector {

    private DexInjector() {
    }

    /**
     * @return true when testClassName loads from classLoader after the injection
     */
    public static boolean injectDex(ClassLoader classLoader, List<File> dexFiles, File optimizedDirectory,
                                    String nativeLibraryDirectories, String testClassName) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            return PlainDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
        } else if (sdk >= 24) {
            return ClassLoaderDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
        } else if (sdk >= 19) {
            return SuppressedDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
        }
        return LegacyDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
    }
}
