/*
 * Creates the target's parent directories, then copies over the target; an IOException reaches
 * callers only as a warning log.
 */
package filecopy;

import com.github.tvbox.osc.base.App;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies a file, replacing the target; failures are logged, not thrown. */
public final class FileCopier {
    public static void copy(App app, File source, File target) {
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // REPLACE_EXISTING overwrites a present target instead of failing with
            // FileAlreadyExistsException.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            android.util.Log.w("FileCopier", "copy failed: " + source, e);
        }
    }
}
