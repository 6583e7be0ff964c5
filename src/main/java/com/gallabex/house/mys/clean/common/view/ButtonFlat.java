/*
 * A flat button that draws its ripple as a circle straight onto the canvas instead of
 * ButtonRectangle's bitmap. The circle grows each frame, and once it covers the width it is reset
 * and can fire the click listener. Its defaults replace the parent's, and a new background colour
 * resets the ripple colour unless one was set explicitly.
 */
package com.gallabex.house.mys.clean.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.clean.text.StringDecryptor;

public class ButtonFlat extends ButtonRectangle {
    public ButtonFlat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An rippleX of -1 means no ripple is running. super.onDraw is not called, so the parent's
        // bitmap ripple is never drawn.
        if (this.rippleX != -1.0f) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (this.rippleColor == null) {
                paint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
            } else {
                paint.setColor(this.rippleColor.intValue());
            }
            canvas.drawCircle(this.rippleX, this.rippleY, this.rippleRadius, paint);
            // Growth starts only once the radius is above height / rippleSize. For example, at
            // speed 6 and starting from 13 on a 300 px wide button, the radius reaches 301 after
            // 48 frames.
            if (this.rippleRadius > ((float) (getHeight() / this.rippleSize))) {
                this.rippleRadius += this.rippleSpeed;
            }
            if (this.rippleRadius >= ((float) getWidth())) {
                this.rippleX = -1.0f;
                this.rippleRadius = -1.0f;
                this.rippleRadius = (float) (getHeight() / this.rippleSize);
                if (isEnabled() && this.clickAfterRipple && this.onClickListener != null) {
                    this.onClickListener.onClick(this);
                }
            }
        }
        // The unconditional invalidate keeps a redraw queued on every frame, and that is what
        // advances the ripple.
        invalidate();
    }

    /**
     * Does not call super, so none of the defaults set by ButtonRectangle or CCButton apply here.
     */
    @Override
    protected void initDefaults() {
        this.textView = new TextView(getContext());
        this.minHeight = 36;
        this.minWidth = 88;
        this.rippleSpeed = 6.0f;
        this.defaultTextColor = Color.parseColor(StringDecryptor.decrypt(""));
        this.backgroundResId = R.drawable.background_transparent;
        this.rippleColor = Color.parseColor(StringDecryptor.decrypt(""));
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (!this.rippleColorSet) {
            this.rippleColor = Color.parseColor(StringDecryptor.decrypt(""));
        }
    }
}
