/*
 * Loads the main layout and stores the screen density where the drawing view reads it to scale its
 * picture.
 */
package jp.raltarex.wuena.mykinjiofp13eng;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Density in dots per inch; 0 until set here.
     */
    static int ritsu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //端末の解像度を取得
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ritsu=metrics.densityDpi ;
    }
}
