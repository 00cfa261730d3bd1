/*
 * Draws a shape described by LetterTileOptions and centres a text on top of it. The constructor
 * copies the options: the shape's own paint takes borderColor, and a separate text paint takes
 * fillColor and the typeface. draw renders the shape first, then sizes and places the text from
 * the current bounds wherever width, height or textSize were negative.
 */
package ui.letter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public final class LetterTileDrawable extends ShapeDrawable {
      public final String text;
      public final Paint paint;
      public final int width, height;

      /**
       * 文字大小，为负数时按绘制区域计算。
       */
      public final int textSize;

      public LetterTileDrawable(final LetterTileOptions options) {
            super(options.shape);
            width = options.width;
            height = options.height;
            text = options.text;
            final int color = options.borderColor;

            final float darkenFactor = 0.9f;
            textSize = options.textSize;

            paint = new Paint();
            paint.setColor(options.fillColor);
            paint.setAntiAlias(true);
            paint.setFakeBoldText(false);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(options.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStrokeWidth(0.0f);

            final Paint boradPaint = new Paint();
            final int rColor = (int) (darkenFactor * Color.red(color));
            final int gColor = (int) (darkenFactor * Color.green(color));
            final int bColor = (int) (darkenFactor * Color.blue(color));
            boradPaint.setColor(Color.rgb(rColor, gColor, bColor));
            boradPaint.setStyle(Paint.Style.STROKE);
            boradPaint.setStrokeWidth(0.0f);

            // set main color
            getPaint().setColor(color);
      }

      /**
       * Defaults are a gray shape, white text and light sans-serif, with -1 for width, height and
       * text size so that all of them follow the bounds.
       */
      public static LetterTileOptions defaultOptions() {
            final LetterTileOptions options = new LetterTileOptions();
            options.text = "";
            options.borderColor = Color.GRAY;
            options.fillColor = Color.WHITE;
            options.width = -1;
            options.height = -1;
            options.shape = new RectShape();
            options.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            options.textSize = -1;
            return options;
      }

      @Override
      public void draw(final Canvas canvas) {
            super.draw(canvas);

            final Rect bounds = getBounds();

            // Draw letter
            final int count = canvas.save();
            // Translating to the bounds' corner lets the text be placed in local coordinates;
            // restoreToCount below undoes the translation.
            canvas.translate(bounds.left, bounds.top);

            final int width = this.width < 0 ? bounds.width() : this.width;
            final int height = this.height < 0 ? bounds.height() : this.height;
            // For example, bounds of 100 by 60 with all sizes negative give a 30 px font centred
            // at x 50.
            final int fontSize = textSize < 0 ? (Math.min(width, height) / 2) : textSize;

            paint.setTextSize(fontSize);

            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // until the glyphs' middle sits at height / 2.
            canvas.drawText(
                    text, width / 2, height / 2 - ((paint.descent() + paint.ascent()) / 2), paint);

            canvas.restoreToCount(count);
      }

      @Override
      public int getIntrinsicWidth() {
            // The -1 from defaultOptions means the drawable has no intrinsic size and takes its
            // bounds instead.
            return this.width;
      }

      @Override
      public int getIntrinsicHeight() {
            return this.height;
      }

      @Override
      public int getOpacity() {
            // -3 is PixelFormat.TRANSLUCENT.
            return -3;
      }

      @Override
      public void setAlpha(final int alpha) {
            // Alpha and the color filter affect only the text paint; the shape keeps its own
            // paint.
            paint.setAlpha(alpha);
      }

      @Override
      public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
      }
}
