/*
 * Draws a circular progress ring: a full base circle in one paint and, on top of it, an arc in a
 * second paint that starts at the top and runs clockwise through sweepAngle degrees. The bounds
 * are recomputed on each size change. Both setters update their state and call invalidate so that
 * onDraw repaints.
 */
package com.gallabex.house.mys.clean.zlock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gallabex.house.clean.text.StringDecryptor;

public class CircleView extends View {

    private RectF arcBounds;
    private Paint arcPaint;
    private Paint basePaint;
    /**
     * Degrees covered by the foreground arc; 120 draws a third of the ring. The value is not
     * clamped, so values of 360 or more draw a full circle and negative values run
     * counter-clockwise.
     */
    private int sweepAngle = 120;
    private String arcColor = StringDecryptor.decrypt("");

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    private void initPaints() {
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(16f);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // color string fails construction here and fails setPaintColor later.
        arcPaint.setColor(Color.parseColor(this.arcColor));
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcBounds = new RectF();
        basePaint = new Paint();
        basePaint.setStrokeWidth(16f);
        basePaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The radius is half of the smaller padded side, but the centre is the plain view centre.
        // For a 200x300 view with 10px padding all round, the radius is min(180,280)/2=90, the
        // centre is (100,150), and the bounds span 10..190 by 60..240.
        int radius = Math.min(this.getMeasuredWidth()-this.getPaddingLeft()-this.getPaddingRight(),
                this.getMeasuredHeight()-this.getPaddingTop()-this.getPaddingBottom())/2;
        final int centerX = this.getMeasuredWidth()/2;
        final int centerY = this.getMeasuredHeight()/2;
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paints use the same 16px stroke and the same bounds, so the arc lies exactly over
        // the base ring. A start of -90 puts the arc at twelve o'clock, because drawArc measures
        // angles clockwise from three o'clock.
        canvas.drawArc(arcBounds, 0, 360, false, basePaint);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, arcPaint);
    }

    public void setSweepAngle(int angle) {
        this.sweepAngle = angle;
        invalidate();
    }

    public void setPaintColor(String color) {
        this.arcColor = color;
        arcPaint.setColor(Color.parseColor(this.arcColor));
        invalidate();
    }
}
