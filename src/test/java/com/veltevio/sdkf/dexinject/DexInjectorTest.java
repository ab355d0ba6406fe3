/*
 * Tests the dex injectors against a fake class loader whose pathList mimics the fields and the
 * makeDexElements/makePathElements overloads of Android's DexPathList, each overload returning the
 * given files as the elements, so results compare directly with the inputs. FakeLoader.findClass
 * succeeds only when an element is a file named after the class plus ".dex", so the class name
 * passed last to injectDex decides whether an injection is reported as working. The tests check
 * where dex elements, native folders and suppressed IOExceptions end up, that an empty native
 * string leaves the folders alone, the legacy File[] form, and the false answers.
 */
package com.veltevio.sdkf.dexinject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DexInjectorTest {

    /** A pathList with every DexPathList signature the injectors reflect on; elements are the files. */
    static class FakePathList {
        /**
         * Written by the injectors and scanned by FakeLoader.findClass; with nothing here before,
         * the tests expect exactly the two dexFiles afterwards.
         */
        Object[] dexElements;
        /**
         * Typed Object so one field can hold either the List<File> the first test expects or the
         * plain sentinel object of the third.
         */
        Object nativeLibraryDirectories;
        /**
         * Stays null unless an injector writes it, which the empty-native-folders test checks.
         */
        Object[] nativeLibraryPathElements;
        IOException[] dexElementsSuppressedExceptions;
        /**
         * Added to the suppressed list by the overloads that take one, standing in for files that
         * failed to load; the makePathElements overload that takes a loader ignores it.
         */
        final List<IOException> toSuppress = new ArrayList<>();

        Object[] makeDexElements(List<File> files, File optimized, List<IOException> suppressed, ClassLoader loader) {
            suppressed.addAll(toSuppress);
            return files.toArray();
        }

        Object[] makeDexElements(ArrayList<File> files, File optimized) {
            return files.toArray();
        }

        Object[] makePathElements(List<File> files) {
            return files.toArray();
        }

        Object[] makePathElements(List<File> files, File optimized, List<IOException> suppressed) {
            suppressed.addAll(toSuppress);
            return files.toArray();
        }

        Object[] makePathElements(List<File> files, List<IOException> suppressed, ClassLoader loader) {
            return files.toArray();
        }
    }

    /** The legacy DexPathList keeps its native folders in a File array. */
    static class LegacyPathList extends FakePathList {
        /**
         * Hides FakePathList's Object field of the same name, so the test reads this File[] field
         * while the inherited one stays separate.
         */
        File[] nativeLibraryDirectories;
    }

    /** Finds a class named N when a dex element is the file N.dex. */
    static class FakeLoader extends ClassLoader {
        /**
         * The legacy test replaces this with a LegacyPathList; every assertion reads the
         * injectors' changes back from here.
         */
        FakePathList pathList = new FakePathList();

        FakeLoader() {
            // A null parent leaves only the bootstrap loader ahead of findClass, so whether
            // "game.Entry" is found depends only on this loader's dex elements.
            super(null);
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            // For example, "game.Entry" matches the element /data/game.Entry.dex and returns
            // FakeLoader.class as a marker of success, while "game.Missing" matches nothing and
            // throws.
            for (Object element : pathList.dexElements) {
                if (((File) element).getName().equals(name + ".dex")) {
                    return FakeLoader.class;
                }
            }
            throw new ClassNotFoundException(name);
        }
    }

    /**
     * The second file is what makes the class name "game.Entry" findable once the files are
     * injected.
     */
    private final List<File> dexFiles = Arrays.asList(new File("/data/a.dex"), new File("/data/game.Entry.dex"));
    /**
     * Two folders joined by the platform path separator; the tests expect them split back into two
     * Files in this order.
     */
    private final String nativeDirs = "/data/lib" + File.pathSeparator + "/data/lib64";

    @Test
    public void injectsFilesAndNativeFoldersThroughThePublicEntry() {
        FakeLoader loader = new FakeLoader();
        IOException old = new IOException("old");
        IOException fresh = new IOException("fresh");
        loader.pathList.dexElementsSuppressedExceptions = new IOException[]{old};
        loader.pathList.toSuppress.add(fresh);

        // Arguments are the loader, the files, no optimized folder, the native folders and the
        // class to look up afterwards.
        assertTrue(DexInjector.injectDex(loader, dexFiles, null, nativeDirs, "game.Entry"));

        assertArrayEquals(dexFiles.toArray(), loader.pathList.dexElements);
        List<File> dirs = Arrays.asList(new File("/data/lib"), new File("/data/lib64"));
        // assertEquals uses List.equals, so any List holding the same Files in the same order
        // passes.
        assertEquals(dirs, loader.pathList.nativeLibraryDirectories);
        assertArrayEquals(dirs.toArray(), loader.pathList.nativeLibraryPathElements);
        // The one exception from the fresh call comes first, with the earlier array's exceptions
        // after it.
        assertArrayEquals(new IOException[]{fresh, old}, loader.pathList.dexElementsSuppressedExceptions);
    }

    @Test
    public void suppressedExceptionsGoBeforeExistingOnesOrStandAlone() {
        FakeLoader loader = new FakeLoader();
        IOException old = new IOException("old");
        IOException fresh = new IOException("fresh");
        loader.pathList.dexElementsSuppressedExceptions = new IOException[]{old};
        loader.pathList.toSuppress.add(fresh);

        assertTrue(SuppressedDexInjector.injectDex(loader, dexFiles, null, nativeDirs, "game.Entry"));
        // The native folders go through the same makePathElements, so their failure is merged too.
        assertArrayEquals(new IOException[]{fresh, fresh, old}, loader.pathList.dexElementsSuppressedExceptions);

        FakeLoader empty = new FakeLoader();
        empty.pathList.toSuppress.add(fresh);
        // With no native folders and no earlier array, the only suppressed exception is the one
        // from the dex files.
        assertTrue(ClassLoaderDexInjector.injectDex(empty, dexFiles, null, null, "game.Entry"));
        assertArrayEquals(new IOException[]{fresh}, empty.pathList.dexElementsSuppressedExceptions);
    }

    @Test
    public void noNativeFoldersLeavesThemUntouched() {
        FakeLoader loader = new FakeLoader();
        Object before = new Object();
        loader.pathList.nativeLibraryDirectories = before;

        // An empty native string counts as no folders: the sentinel stays and no path elements are
        // made.
        assertTrue(LegacyDexInjector.injectDex(loader, dexFiles, null, "", "game.Entry"));

        assertSame(before, loader.pathList.nativeLibraryDirectories);
        assertNull(loader.pathList.nativeLibraryPathElements);
        assertArrayEquals(dexFiles.toArray(), loader.pathList.dexElements);
    }

    @Test
    public void legacyStoresNativeFoldersAsFileArray() {
        FakeLoader loader = new FakeLoader();
        LegacyPathList legacy = new LegacyPathList();
        loader.pathList = legacy;
        assertTrue(LegacyDexInjector.injectDex(loader, dexFiles, null, nativeDirs, "game.Entry"));
        assertArrayEquals(new File[]{new File("/data/lib"), new File("/data/lib64")}, legacy.nativeLibraryDirectories);
    }

    @Test
    public void failingLoadOrMissingPathListAnswersFalse() {
        assertFalse(DexInjector.injectDex(new FakeLoader(), dexFiles, null, nativeDirs, "game.Missing"));
        assertFalse(ClassLoaderDexInjector.injectDex(new FakeLoader(), dexFiles, null, nativeDirs, "game.Missing"));
        // The system class loader is not a FakeLoader and has no FakePathList, and the test
        // expects false rather than an exception.
        assertFalse(PlainDexInjector.injectDex(ClassLoader.getSystemClassLoader(), dexFiles, null, null, "game.Entry"));
    }
}
