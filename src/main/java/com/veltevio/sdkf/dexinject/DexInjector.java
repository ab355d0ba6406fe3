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
        if (sdk >= Build.VERSION_CODES.O) {
            return PlainDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
        } else if (sdk >= Build.VERSION_CODES.N) {
            return ClassLoaderDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
        } else if (sdk >= Build.VERSION_CODES.KITKAT) {
            return SuppressedDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
        }
        return LegacyDexInjector.injectDex(classLoader, dexFiles, optimizedDirectory, nativeLibraryDirectories, testClassName);
    }
}
