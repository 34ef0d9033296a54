/*
 * Checks MainActivity and its first content child, MyKinjiofp13Eng, under Robolectric on a 360×680
 * dp xhdpi screen. Each test opens a fresh activity in open(). It then drives the view with two
 * helpers: draw(), which renders one frame offscreen and reads back the text the view wrote, and
 * touch(), which sends one tap. Each frame adds one term of 2√3·Σ(−1/3)^k/(2k+1), so the expected
 * values depend on draws and taps running in exactly the order written.
 */
package jp.raltarex.wuena.mykinjiofp13eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h680dp-xhdpi")
public class MyKinjiofp13EngTest {
    /**
     * The series after two terms, 2√3·(1 − 1/9) ≈ 3.0792, which is what the first frame shows.
     */
    private static final double ONE_TERM = 2 * Math.sqrt(3) * (1 - 1.0 / 9);

    private MainActivity activity;
    private MyKinjiofp13Eng view;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The view is taken as the first child of the content frame, so this cast fails if the
        // layout puts anything else first.
        view = (MyKinjiofp13Eng) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Draws the view once and reads the number of terms and the value from what it drew. */
    private double[] draw() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1248, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shown = Shadows.shadowOf(canvas);
        double[] screen = new double[2];
        for (int i = 0; i < shown.getTextHistoryCount(); i++) {
            String text = shown.getDrawnTextEvent(i).text;
            if (text.startsWith("Number of terms = ")) {
                // 18 is the length of the label, leaving only the count.
                screen[0] = Double.parseDouble(text.substring(18));
            } else if (text.matches("＝[0-9.]+")) {
                // Drops the single full-width equals sign, while the pattern skips any other text
                // the view draws.
                screen[1] = Double.parseDouble(text.substring(1));
            }
        }
        return screen;
    }

    /** A whole tap, down and up, in the middle of the window. */
    private void touch() {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 360, 680, 0));
        }
    }

    @Test
    public void opensUnderTheActionBarAndReadsTheDensity() {
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("MyKinjiofp13Eng", activity.getSupportActionBar().getTitle());
        // xhdpi means 320 dpi, which MainActivity.ritsu is expected to hold.
        assertEquals(320, MainActivity.ritsu);
    }

    @Test
    public void eachDrawAddsOneTermOfTheSeries() {
        double[] screen = draw();
        assertEquals(2, screen[0], 0);
        assertEquals(ONE_TERM, screen[1], 1e-15);
        screen = draw();
        assertEquals(3, screen[0], 0);
        // The third term is 2√3·(1/9)/5, which is 2√3/45.
        assertEquals(ONE_TERM + 2 * Math.sqrt(3) / 45, screen[1], 1e-15);
        for (int i = 0; i < 28; i++) {
            screen = draw();
        }
        // Thirty draws give 31 terms, close enough to π for the 1e-12 tolerance.
        assertEquals(Math.PI, screen[1], 1e-12);
    }

    @Test
    public void touchesRunStopAndReset() {
        touch();
        draw();
        assertTrue("running asks for the next frame", view.isDirty());
        touch();
        // The stopping tap does not keep this frame from adding the third term; it only ends the
        // request for further frames.
        assertEquals(3, draw()[0], 0);
        assertFalse("stopped asks for none", view.isDirty());
        touch();
        double[] screen = draw();
        // A third tap starts over, so the next frame again shows two terms and the same value as
        // the first frame.
        assertEquals(2, screen[0], 0);
        assertEquals(ONE_TERM, screen[1], 1e-15);
    }
}
