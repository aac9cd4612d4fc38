/*
 * Resolves a path to its absolute form only when it names an existing regular file; null, a
 * missing path or a directory gives null.
 */
package evvanix.test.com.gps.utils;

import java.io.File;

public class FileUtil {
    /** The absolute path of an existing picture file, else null. */
    public static String getImagePath(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }
}
