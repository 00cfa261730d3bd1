package app.tasks2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.nodejs.HashUtils;

/** Multi-kind UI step; kind 14 draws a QR code of a link (a) at size b into image view c. */
public final class QrBitmapLoader implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public QrBitmapLoader(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                int size = (Integer) b;
                ImageView view = (ImageView) c;
                Bitmap bitmap = HashUtils.encodeToBitmap(size, size, (String) a);
                if (bitmap != null) {
                    view.post(() -> view.setImageBitmap(bitmap));
                }
                return;
            }
            default:
        }
    }
}
