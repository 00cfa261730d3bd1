/*
 * Draws a paint-filled overlay across the whole view with rectangular cut-outs left unpainted,
 * using hole rectangles and a paint that the caller supplies through public fields.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class RectMaskView extends View {
    public Paint paint;
    public RectF[] holes;
    public int holeCount;

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x00000000);
        if (this.holes == null || holeCount == 0) return;
        Path path = new Path();
        path.addRect(0f, 0f, getWidth(), getHeight(), Path.Direction.CW);
        for (RectF hole : holes) {
            if (hole != null) {
                // Holes run counter-clockwise against the clockwise outer rectangle, so the
                // default winding fill leaves them empty.
                path.addRect(hole, Path.Direction.CCW);
            }
        }
        canvas.drawPath(path, paint);
    }

    public RectMaskView(Context context) {
        super(context);
    }
}
