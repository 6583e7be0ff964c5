package com.gallabex.house.mys.clean.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.gallabex.house.mys.clean.common.util.DensityUtils;

/**
 * A layout that draws a ripple from the point touched and clicks when the ripple has spread (or at once,
 * when {@link #clickAfterRipple} is off).
 */
public abstract class RippleView extends RelativeLayout {
    protected float rippleX = -1.0f;
    protected float rippleY = -1.0f;
    protected float rippleRadius = -1.0f;
    protected float rippleSpeed = 12.0f;
    protected int rippleSize = 3;
    protected int minWidth;
    protected int minHeight;
    protected int backgroundResId = -1;
    protected int backgroundColor = Color.WHITE;
    protected Integer rippleColor;
    protected boolean clickAfterRipple = true;
    protected boolean rippleColorSet;
    protected OnClickListener onClickListener;

    public RippleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWillNotDraw(false);
        initDefaults();
    }

    protected void initDefaults() {
    }

    protected void setAttributes(AttributeSet attributeSet) {
        setMinimumWidth(DensityUtils.dpToPx(minWidth, getResources()));
        setMinimumHeight(DensityUtils.dpToPx(minHeight, getResources()));
        if (backgroundResId != -1 && !isInEditMode()) {
            setBackgroundResource(backgroundResId);
        }
        setBackgroundColor(backgroundColor);
        rippleRadius = getHeight() / (float) rippleSize;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else {
            super.setBackgroundColor(color);
        }
        if (!rippleColorSet) {
            rippleColor = makePressColor(color);
        }
    }

    /** A darker shade of the colour, for the ripple. */
    protected int makePressColor(int color) {
        int r = Math.max((color >> 16 & 0xff) - 30, 0);
        int g = Math.max((color >> 8 & 0xff) - 30, 0);
        int b = Math.max((color & 0xff) - 30, 0);
        return Color.argb(128, r, g, b);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return true;
        }
        boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= 0 && event.getY() <= getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (inside) {
                    rippleRadius = getHeight() / (float) rippleSize;
                    rippleX = event.getX();
                    rippleY = event.getY();
                } else {
                    rippleX = -1.0f;
                    rippleY = -1.0f;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inside) {
                    // a radius above the start lets the ripple spread
                    rippleRadius++;
                    if (!clickAfterRipple && onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                rippleX = -1.0f;
                rippleY = -1.0f;
                break;
        }
        invalidate();
        return true;
    }

    /** Draws the ripple on the bitmap and moves it one step on; clicks when it has spread. */
    public Bitmap drawRipple(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(rippleColor != null ? rippleColor : makePressColor(backgroundColor));
        canvas.drawCircle(rippleX, rippleY, rippleRadius, paint);
        if (rippleRadius > getHeight() / (float) rippleSize) {
            rippleRadius += rippleSpeed;
        }
        if (rippleRadius >= getWidth()) {
            rippleX = -1.0f;
            rippleY = -1.0f;
            rippleRadius = getHeight() / (float) rippleSize;
            if (isEnabled() && clickAfterRipple && onClickListener != null) {
                onClickListener.onClick(this);
            }
        }
        return bitmap;
    }
}
