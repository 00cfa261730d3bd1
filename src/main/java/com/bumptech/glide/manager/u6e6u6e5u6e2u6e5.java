package com.bumptech.glide.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e5u6e2u6e5 {

    public static void _ۣ۟ۤۧۤ(Object imageView, Object bitmap) {
        ((ImageView) imageView).setImageBitmap((Bitmap) bitmap);
    }
}
