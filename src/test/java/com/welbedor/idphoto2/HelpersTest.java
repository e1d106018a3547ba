/*
 * Calls two helpers directly, with no screen around them. The ImageScaleCropUtils crops run on a
 * synthetic 400x300 bitmap whose pixel colours encode their own coordinates, so a crop's origin
 * can be found by matching its top-left pixel against the source. VerticalTextView is drawn into a
 * canvas clipped to its upper half. Native graphics mode makes the bitmaps hold real pixels for
 * these comparisons.
 */
package com.welbedor.idphoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbedor.idphoto2.bean.PersonInfo;
import com.welbedor.idphoto2.util.ImageScaleCropUtils;
import com.welbedor.idphoto2.view.VerticalTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Helpers that no screen calls today, called directly: ImageScaleCropUtils's crops and VerticalTextView's drawing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    /** A 400x300 photo whose pixel at (x, y) has red x / 2 and green y / 2. */
    private static Bitmap photo() {
        // Red is x / 2 (0 to 199) and green is y / 2 (0 to 149), so each pair of neighbouring
        // columns or rows shares a value. A crop origin is therefore matched only to within that
        // pair: x 86 and 87 give the same red.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                b.setPixel(x, y, 0xFF000000 | (x / 2) << 16 | (y / 2) << 8);
            }
        }
        return b;
    }

    /**
     * The size is checked exactly; the origin is checked by colour, as the crop's (0, 0) against
     * the source pixel at (x, y).
     */
    private static void assertCrop(Bitmap crop, int x, int y, int width, int height) {
        assertEquals(width + "x" + height, crop.getWidth() + "x" + crop.getHeight());
        assertEquals(photo().getPixel(x, y), crop.getPixel(0, 0));
    }

    @Test
    public void aCentreCropToThreeByFourKeepsTheMiddleOfAWidePhoto() {
        PersonInfo.BodyPartsBean parts = new PersonInfo.BodyPartsBean();
        // From 400x300 to 3:4, the height stays 300 and the width is 300 * 3 / 4 = 225. The left
        // offset is (400 - 225) / 2 = 87 in integer division. The overload taking an empty
        // BodyPartsBean must give the same crop.
        assertCrop(ImageScaleCropUtils.centerScaleCrop(photo(), 3, 4), 87, 0, 225, 300);
        assertCrop(ImageScaleCropUtils.centerScaleCrop(photo(), 3, 4, parts), 87, 0, 225, 300);
    }

    @Test
    public void theBodyPartsCropRunsFromAboveTheHeadToTheShouldersInsideThePhoto() {
        // a person right of centre: twice the right shoulder's distance to the nose runs past the right edge
        PersonInfo.BodyPartsBean parts = new Gson().fromJson("{top_head:{x:340,y:50},nose:{x:340,y:120},"
                + "right_shoulder:{x:250,y:250},left_shoulder:{x:395,y:250}}", PersonInfo.BodyPartsBean.class);
        // The expected crop spans x 240 to 400 and y 40 to 240, so its right side ends exactly on
        // the photo's right edge.
        assertCrop(ImageScaleCropUtils.centerCrop(photo(), parts), 240, 40, 160, 200);
    }

    @Test
    public void aVerticalTextViewDrawsItsTextOnlyInsideTheCanvasClip() {
        TextView text = new VerticalTextView(RuntimeEnvironment.getApplication(), null);
        text.setText("竖排文字");
        text.setTextColor(Color.BLACK);
        // Both arguments are MeasureSpec.UNSPECIFIED, so the view sizes itself to its text.
        text.measure(0, 0);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(text.getMeasuredWidth(), text.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        canvas.clipRect(0, 0, drawn.getWidth(), drawn.getHeight() / 2); // e.g. a parent scrolled half of it out of sight
        text.draw(canvas);
        // Counts pixels with any alpha on each side of the clip line. Ink must appear above it and
        // none below.
        int inkedAbove = 0;
        int inkedBelow = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                boolean inked = Color.alpha(drawn.getPixel(x, y)) > 0;
                inkedAbove += inked && y < drawn.getHeight() / 2 ? 1 : 0;
                inkedBelow += inked && y >= drawn.getHeight() / 2 ? 1 : 0;
            }
        }
        assertTrue(inkedAbove > 0);
        assertEquals(0, inkedBelow);
    }
}
