/*
 * Runs the app end to end under Robolectric instead of asserting anything, using the same screen
 * qualifiers as the tests. The whole decor view is drawn into one bitmap, so the saved image holds
 * whatever the last frame after all taps put there.
 */
package jp.raltarex.wuena.mykinjiofp13eng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start, with Robolectric as the phone: mvn test -Dtest=RunApp [-Dtaps=N].
 * Opens MainActivity, draws the window, touches the view N times, drawing frames after each
 * touch while the view asks for them, then prints the changing lines and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h680dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        MyKinjiofp13Eng view =
                (MyKinjiofp13Eng) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Sized from the laid-out decor view, so the image covers the action bar as well as the
        // content.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        window.draw(canvas);
        // The taps system property gives the tap count, default 0, in which case only the first
        // frame is saved.
        for (int taps = Integer.getInteger("taps", 0); taps > 0; taps--) {
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                        window.getWidth() / 2f, window.getHeight() / 2f, 0));
            }
            // Caps frames per tap at 30, since a running view asks for a new frame after each draw
            // and the loop would otherwise not end.
            for (int frames = 0; view.isDirty() && frames < 30; frames++) {
                window.draw(canvas);
            }
        }
        // Uses the same label and full-width equals sign that the test reads back from the canvas.
        System.out.println("Number of terms = " + (view.n + 1));
        System.out.println("＝" + view.pai);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
