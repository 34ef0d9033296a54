/*
 * Draws a 720×1200-pixel panel centred in the view and, on each redraw, adds one term of the
 * series π = 2√3 Σ (−1)^k / ((2k+1)·3^k), showing the term count and the new estimate. The running
 * sum lives in fields that persist between draws. Touches cycle a mode flag: the first starts a
 * self-repeating redraw loop, the second stops it, the third resets the sum. The picture is scaled
 * by the density MainActivity stores.
 */
package jp.raltarex.wuena.mykinjiofp13eng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyKinjiofp13Eng extends View {
    /**
     * Decoded once by init from every constructor; each draw makes a scaled copy of it.
     */
    private Bitmap bitmap1 =null;
    /**
     * Touch mode: 0 idle, 1 auto-advancing, 2 stopped; kept in 0..2 by onTouchEvent.
     */
    int flag=0;
    /**
     * ct is the index k of the last term added; s is the partial sum, starting at the k=0 term, 1.
     */
    double ct=0,s=1;
    /**
     * n counts draws since reset like ct; the display shows n+1 because the starting 1 is itself a
     * term. i is the loop counter used in onDraw.
     */
    int n=0,i;
    /**
     * t holds 1/3^ct, rebuilt on each draw; pai holds 2√3·s.
     */
    double t=1,pai;

    public MyKinjiofp13Eng(Context context) {
        super(context);
        init(context);
    }

    public MyKinjiofp13Eng(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyKinjiofp13Eng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        bitmap1= BitmapFactory.decodeResource(context.getResources(), R.drawable.gregory);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        int i;
        float scaleWidth,scaleHeight;

        //外枠の長方形
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        // The panel origin is the centre minus (360, 600), so every offset below is measured in a
        // 720×1200 box; this translucent fill spans x 15..705 and y 10..1190 of it.
        canvas.drawRect(getWidth()/2-360+15,getHeight()/2-600+10,getWidth()/2-360+705,
                getHeight()/2-600+1190,paint);
        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);
        // Three passes, each inset by one more pixel, give a three-pixel-thick border on the
        // fill's edges.
        for(i=0;i<3;i++) {
            canvas.drawLine(getWidth()/2-360+15+i,getHeight()/2-600+10+i,
                    getWidth()/2-360+15+i,
                    getHeight()/2-600+1190-i,paint);
            canvas.drawLine(getWidth()/2-360+15+i,
                    getHeight()/2-600+1190-i,
                    getWidth()/2-360+705-i,
                    getHeight()/2-600+1190-i,paint);
            canvas.drawLine(getWidth()/2-360+705-i,
                    getHeight()/2-600+1190-i,
                    getWidth()/2-360+705-i,
                    getHeight()/2-600+10+i,paint);
            canvas.drawLine(getWidth()/2-360+705-i,
                    getHeight()/2-600+10+i,
                    getWidth()/2-360+15+i,
                    getHeight()/2-600+10+i,paint);
        }

        //写真変更
        if(MainActivity.ritsu==0){//解像度が取得できない場合
            // With no density recorded, keep the picture at its decoded size rather than divide by
            // zero.
            scaleWidth = 1;
            scaleHeight = 1;
        }else{
            // Scale relative to 320 dpi: at 320 dpi the factor is 1, at 480 dpi about 0.667, so
            // higher densities get a smaller copy.
            scaleWidth =(float)(320.0/MainActivity.ritsu);
            scaleHeight =(float)(320.0/MainActivity.ritsu);
        }

        Matrix matrix = new Matrix();
        matrix.postScale( scaleWidth , scaleHeight );
        // A new scaled bitmap is built on every draw, including each frame of the auto loop.
        Bitmap resizedbitmap =	Bitmap.createBitmap(bitmap1, 0,0, bitmap1.getWidth(),bitmap1.getHeight(),  matrix, true);

        if(resizedbitmap != null) {
            //draw the image here
            canvas.drawBitmap(resizedbitmap,getWidth()/2-360+240,getHeight()/2-600+150,paint);
        }

        //文字を描写
        paint.setTextSize(35);
        canvas.drawText("【Approximation 13 of Pi by Infinite Series】",
                getWidth()/2-360+15,getHeight()/2-600+80,paint);
        paint.setTextSize(35);
        canvas.drawText("（Find an approximation of pi）",
                getWidth()/2-360+105,getHeight()/2-600+130,paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("＜Convergence is fast＞",
                getWidth()/2-360+165+100-10-65,
                getHeight()/2-600+120+290+5,paint);

        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        canvas.drawText("Copyright(C) Example Author 2021.9.17",
                getWidth()/2-360+150+10,
                getHeight()/2-600+1130,paint);

        // Each draw advances one term, so any redraw, not only the auto loop, moves the series on.
        ct++;
        n++;

        t=1;

        // Uses the field i because the local i declared above shadows it; after the loop t =
        // (1/3)^ct, e.g. 1/9 when ct is 2.
        for(this.i=1;this.i<=ct;this.i++){
            t=t/3;
        }

        // Odd k terms are subtracted and even ones added; ct is a double, so 1/(2*ct+1) is a
        // floating division. First draw: s = 1 − (1/3)(1/3) ≈ 0.8889, pai ≈ 3.0792; second: s ≈
        // 0.9111, pai ≈ 3.1561.
        if(ct%2==1)
            s=s-1/(2*ct+1)*t;
        else
            s=s+1/(2*ct+1)*t;

        pai=2*s*Math.sqrt(3);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // Shows n+1: after the first draw, two terms, 1 and −1/9, make up s.
        canvas.drawText("Number of terms = " + (n+1),
                getWidth()/2-360+40-5,
                getHeight()/2-600+510,paint);

        canvas.drawText("Approximation of pi",getWidth()/2-360+40-5,
                getHeight()/2-600+590,paint);
        canvas.drawText("＝2√3{1-(1/3)･(1/3^1)"
                        +"+(1/5)･(1/3^2)",
                getWidth()/2-360+50-15-5,getHeight()/2-600+650-10,paint);
        // Short strokes at fixed offsets beside the first formula line: a two-pixel horizontal bar
        // and three slanted ticks.
        canvas.drawLine(getWidth()/2-360+101+10,getHeight()/2-600+352+267-10,
                getWidth()/2-360+128+10,getHeight()/2-600+352+267-10,paint);
        canvas.drawLine(getWidth()/2-360+101+10,getHeight()/2-600+351+267-10,
                getWidth()/2-360+128+10,getHeight()/2-600+351+267-10,paint);
        canvas.drawLine(getWidth()/2-360+101+10,getHeight()/2-600+351+267-10,
                getWidth()/2-360+101+10-1,getHeight()/2-600+351+267+5-10,paint);
        canvas.drawLine(getWidth()/2-360+101+10+1,getHeight()/2-600+351+267-10,
                getWidth()/2-360+101+10-1+1,getHeight()/2-600+351+267+5-10,paint);
        canvas.drawLine(getWidth()/2-360+101+10+2,getHeight()/2-600+351+267-10,
                getWidth()/2-360+101+10-1+2,getHeight()/2-600+351+267+5-10,paint);

        canvas.drawText("-(1/7)･(1/3^3)+(1/9)･(1/3^4) ･･ }",
                getWidth()/2-360+50+40,
                getHeight()/2-600+710-20,paint);

        paint.setColor(Color.BLUE);
        // String concatenation prints the double with Java's default formatting.
        canvas.drawText("＝"+pai,getWidth()/2-360+50-15-5,
                getHeight()/2-600+740,paint);

        paint.setColor(Color.BLACK);
        canvas.drawText("Pi π",getWidth()/2-360+40-5,
                getHeight()/2-600+840,paint);
        canvas.drawText("＝3.1415926535897932･･･",
                getWidth()/2-360+50-15-5,
                getHeight()/2-600+890,paint);

        paint.setTextSize(30);
        canvas.drawText("Touch the screen to activate.",
                getWidth()/2-360+50,getHeight()/2-600+950,paint);
        canvas.drawText("Touch the screen again to stop the auto.",
                getWidth()/2-360+50,getHeight()/2-600+990,paint);
        canvas.drawText("If you touch it further,it will be initialized.",
                getWidth()/2-360+50,getHeight()/2-600+1030,paint);
        canvas.drawText("When the screen goes dark,touch the title bar !",
                getWidth()/2-360+50,getHeight()/2-600+1070,paint);

        // In mode 1 this schedules another draw, so the view keeps redrawing and adding terms
        // until a touch changes the flag.
        if(flag==1)
            invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Each touch advances flag 0→1→2→0; moving to 0 also resets the series, so the next draw
        // restarts at k=1.
        flag++;
        flag=flag%3;
        if(flag==0) {
            ct=0;
            s=1;
            n=0;
        }
        // Redraws once now, which itself adds a term in every mode.
        invalidate();
        // Returning false declines the gesture, so later events of the same touch aren't delivered
        // and only the initial down event changes the mode.
        return false;
    }

}
