/*
 * Checks three BitmapUtil operations on small generated bitmaps. blur should spread light and
 * leave the source untouched, scaleToHeight should keep the width-to-height ratio, and
 * toRoundBitmap should crop to the centred square with transparent corners.
 */
package com.obdario.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void blurSpreadsABrightPixelAndLeavesTheSource() {
        Bitmap source = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        source.setPixel(4, 4, Color.WHITE);
        // With radius 2, the white centre pixel dims below 255 and lights its neighbour at (5,4).
        // The corner (0,0), four pixels away on each axis, stays black and opaque.
        Bitmap blurred = BitmapUtil.blur(source, 2);
        assertEquals(9, blurred.getWidth());
        assertEquals(Color.WHITE, source.getPixel(4, 4));
        int center = Color.red(blurred.getPixel(4, 4));
        int near = Color.red(blurred.getPixel(5, 4));
        assertTrue("center " + center, center > 0 && center < 255);
        assertTrue("near " + near, near > 0 && near <= center);
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));
        assertEquals(255, Color.alpha(blurred.getPixel(0, 0)));
    }

    @Test
    public void scaleToHeightKeepsTheAspectRatio() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Halving the height from 100 to 50 halves the width from 200 to 100.
        Bitmap scaled = BitmapUtil.scaleToHeight(source, 50);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
    }

    @Test
    public void roundBitmapIsTheCentredSquareWithClearCorners() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // The 40 by 20 source gives a 20 by 20 result, since the shorter side sets the square. The
        // corner falls outside the circle and is clear, and the centre keeps the source's red.
        Bitmap round = BitmapUtil.toRoundBitmap(source);
        assertEquals(20, round.getWidth());
        assertEquals(20, round.getHeight());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(10, 10));
    }
}
