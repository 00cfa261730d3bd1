/*
 * Draws a letter tile with a blue border and white fill into a 120 by 80 bitmap, using
 * Robolectric's native graphics so pixels are really rendered, then checks a near-corner pixel and
 * counts bright-red pixels in the middle.
 */
package ui.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A channel with no logo gets a letter tile: the shape in its colour, the letter drawn over it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class LetterTileDrawableTest {
    @Test
    public void drawsLetterOverShape() {
        LetterTileOptions options = LetterTileDrawable.defaultOptions();
        options.text = "W";
        options.borderColor = Color.BLUE;
        options.fillColor = Color.WHITE;
        LetterTileDrawable tile = new LetterTileDrawable(options);
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // Bounds equal the bitmap size, so the tile covers every pixel of the bitmap.
        tile.setBounds(0, 0, 120, 80);
        tile.draw(new Canvas(bitmap));

        assertEquals(Color.BLUE, bitmap.getPixel(2, 2));
        int letterPixels = 0;
        // Scans the central 60 by 60 block (x 30 to 89, y 10 to 69), 3600 pixels; more than 50
        // with red above 128 passes.
        for (int x = 30; x < 90; x++) {
            for (int y = 10; y < 70; y++) {
                if (Color.red(bitmap.getPixel(x, y)) > 128) {
                    letterPixels++;
                }
            }
        }
        assertTrue("the letter is drawn in the text colour", letterPixels > 50);
    }
}
