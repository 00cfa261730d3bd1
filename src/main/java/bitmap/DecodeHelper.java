package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Bitmap decoding with the API 34 hardware-bitmap workaround for JPEGs that carry a gain map. */
public final class DecodeHelper {
    private DecodeHelper() {
    }

    public static boolean isHardware(BitmapFactory.Options options) {
        return options.inPreferredConfig == Bitmap.Config.HARDWARE;
    }

    /** True when the image has a gain map, which API 34 cannot decode straight into a hardware bitmap. */
    public static boolean needsWorkaround(ImageSource source) throws IOException {
        return source.anyMatch();
    }

    /** A hardware copy of a software-decoded bitmap. */
    public static Bitmap convert(Bitmap software) {
        return software.copy(Bitmap.Config.HARDWARE, false);
    }

    public static Bitmap decode(InputStream stream, BitmapFactory.Options options, ImageSource source) throws IOException {
        if (android.os.Build.VERSION.SDK_INT == 34 && isHardware(options) && needsWorkaround(source)) {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap software;
            try {
                software = BitmapFactory.decodeStream(stream, null, options);
            } finally {
                options.inPreferredConfig = Bitmap.Config.HARDWARE;
            }
            if (software == null) {
                return null;
            }
            Bitmap converted = convert(software);
            software.recycle();
            return converted;
        }
        return BitmapFactory.decodeStream(stream, null, options);
    }
}
