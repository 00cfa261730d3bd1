/*
 * Mutable settings that the LetterTileDrawable constructor reads once, so changing them later does
 * not affect a drawable already built. A negative width, height or textSize tells the drawable to
 * derive that value from its bounds.
 */
package ui.letter;

import android.graphics.Typeface;
import android.graphics.drawable.shapes.RectShape;

public final class LetterTileOptions {
      /**
       * 要显示的文本。
       */
      public String text;
      /**
       * 形状的填充颜色，边框颜色由其加深得出。
       */
      public int borderColor;
      /**
       * 文字颜色。
       */
      public int fillColor;
      /**
       * 绘制区域的宽度，为负数时使用绘制边界的宽度。
       */
      public int width;
      /**
       * 绘制区域的高度，为负数时使用绘制边界的高度。
       */
      public int height;
      /**
       * 用于字母图纸的图形形状。
       */
      public RectShape shape;
      /**
       * 文字的字体 {@link android.graphics.Paint#setTypeface(Typeface)}
       */
      public Typeface typeface;
      /**
       * 文字大小，为负数时取宽高较小值的一半。
       */
      public int textSize;
}
