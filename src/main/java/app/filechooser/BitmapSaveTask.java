/*
 * Mode 0 (fileName-first constructor) only records the name and bitmap in LivePlayActivity's
 * static last-saved fields. Mode 1 (bitmap-first constructor) writes the bitmap as
 * "<fileName>.png" into AppConstants.cacheDir, creating the directory first. An IOException during
 * the write is printed and swallowed.
 */
package app.filechooser;

import android.graphics.Bitmap;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.nodejs.AppConstants;

public final class BitmapSaveTask implements Runnable {

    public final int mode;

    public final Bitmap bitmap;

    public final String fileName;

    public BitmapSaveTask(String fileName, Bitmap bitmap) {
		this.mode = 0;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    public BitmapSaveTask(Bitmap bitmap, String fileName) {
        this.mode = 1;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            LivePlayActivity.lastSavedName = this.fileName;
            LivePlayActivity.lastSavedBitmap = this.bitmap;
        } else {
            String fileName2 = this.fileName;
            Bitmap bitmap2 = this.bitmap;
            try {
                File file = new File(AppConstants.cacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // An existing file with the same name is overwritten, because FileOutputStream
                // truncates it.
                File file2 = new File(file, fileName2 + ".png");
                try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                    // PNG is lossless, so the quality value 100 has no effect; try-with-resources
                    // closes the stream even if compress fails.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
