package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;

/** An image's bytes as the bitmap decoder reads them: decode, header type, EXIF orientation, gain-map check. */
public interface ImageSource {
    Bitmap decodeBitmap(BitmapFactory.Options options);

    ImageType getImageType() throws IOException;

    int getOrientation() throws IOException;

    boolean anyMatch() throws IOException;

    void flushState();
}
