/*
 * A Button that paints a translucent white shine band sweeping across itself. While the view is
 * attached, a ShineThread advances the shared volatile tick every frameDelay ms and messages a
 * main-looper Handler, which calls invalidate. onDraw turns tick into the band's position.
 * Attaching starts a new thread and detaching stops it.
 */
package com.gallabex.house.mys.clean.pad.m.qll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("DrawAllocation")
public class SlideShineButton extends Button {
    // Advances the shine position and requests a redraw, pausing after each full sweep.
    class ShineThread extends Thread {
        public ShineThread() {
            // Starting at period means the first increment gives 31, which onDraw maps to step 0.
            tick = period;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    tick++;
                    Thread.sleep(frameDelay);
                    // With period 30, tick runs 31 to 60; at 60 the thread pauses a second and
                    // resets to 30, which draws as step 29.
                    if (tick > 0 && tick % period == 0) {
                        Thread.sleep(1000);
                        tick = period;
                    }

                    // invalidate must run on the UI thread, so the redraw goes through the
                    // main-looper handler.
                    handler.obtainMessage().sendToTarget();
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Handler handler;
    private volatile int tick;

    private int frameDelay;
    private int period;

    private Matrix matrix;
    private Paint paint;
    private int slideWidth;
    private volatile boolean running;
    private ShineThread shineThread;

    public SlideShineButton(Context context) {
        this(context, null);
    }

    public SlideShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tick = 0;
        frameDelay = 30;
        period = 30;
        slideWidth = 150;
        running = true;
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                invalidate();
            }
        };
        matrix = new Matrix();
        // The 40 degree rotation tilts the band instead of leaving it vertical.
        matrix.setRotate(40);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onAttachedToWindow() {
        running = true;
        shineThread = new ShineThread();
        shineThread.start();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        if (shineThread != null) {
            shineThread.interrupt();
            shineThread = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int currentTick = (tick - 1) % period;

        // The band travels the width plus two band widths in period steps; width 400 and
        // slideWidth 100 give 600 / 30 = 20 px per step.
        float stepX = (getWidth() + slideWidth * 2) / (float) period;
        slideWidth = getWidth() / 4;
        // The band spans the start position plus slideWidth down to the start position,
        // half-opaque in the middle and clamped to transparent outside.
        LinearGradient linearGradient = new LinearGradient(stepX * currentTick
                + slideWidth, 0, stepX * currentTick, 0, new int[] { 0x00FAFAFA,
                0x80FAFAFA, 0x00FAFAFA }, new float[] { 0, 0.5f, 1 },
                Shader.TileMode.CLAMP);
        linearGradient.setLocalMatrix(matrix);

        paint.setShader(linearGradient);
        // drawPaint fills the whole canvas over super's drawing, so only the band shows.
        canvas.drawPaint(paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
