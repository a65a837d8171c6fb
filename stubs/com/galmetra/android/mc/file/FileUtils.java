// Stand-in for the maker's common library (mc): file helpers.
package com.galmetra.android.mc.file;

import java.io.File;

public class FileUtils {
    /** Deletes the file or directory at path, with everything under it. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        return f.delete();
    }
}
