/*
 * Decodes the source file, writes it as JPEG to the system temporary directory, and falls back to
 * the original path on any read or write failure.
 */
package evvanix.test.com.gps.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a JPEG copy of a picture at a given quality beside the app's other files.
 */
public class ImageCompressor {
    /**
     * Returns the path of the compressed copy of srcPath, named after name, or srcPath itself when
     * the picture cannot be read or written.
     */
    public static String compress(String srcPath, String name, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        // Only the last part of name is used: "a/b/photo.png" becomes compressed_photo.png, and a
        // second call with the same name overwrites it.
        File out = new File(System.getProperty("java.io.tmpdir"), "compressed_" + new File(name).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return srcPath;
        } finally {
            // Runs on both success and failure, freeing the decoded pixels.
            bitmap.recycle();
        }
        return out.getPath();
    }
}
