/*
 * A rectangular button whose label is a centred child TextView. Attribute parsing reads the
 * label's text, size and colour from the layout's attribute set; size and colour are applied only
 * when some text was found. While a ripple is running, onDraw paints CCButton's ripple bitmap into
 * an inset area, and disabling the button dims its background.
 */
package com.gallabex.house.mys.clean.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.DensityUtils;
import com.gallabex.house.clean.text.StringDecryptor;

public class ButtonRectangle extends CCButton {
    /**
     * Set in initDefaults and used without a null check by applyAttributes, which CCButton's
     * constructor calls, so it must exist by then.
     */
    protected TextView textView;
    protected int defaultTextColor;

    public ButtonRectangle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public TextView getTextView() {
        return this.textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.rippleX != -1.0f) {
            // The source is the whole ripple bitmap, 6 dp narrower and 7 dp shorter than the view.
            // The destination starts 6 dp in from the top-left and ends 6 dp from the right and 7
            // dp from the bottom, so the bitmap is drawn slightly shrunk into that inset.
            canvas.drawBitmap(createButtonBitmap(), new Rect(0, 0, getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources())), new Rect(DensityUtils.dpToPx(6.0f, getResources()), DensityUtils.dpToPx(6.0f, getResources()), getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources())), null);
        }
        // Requesting a redraw on every frame keeps the ripple animating.
        invalidate();
    }

    @Override
    protected void applyAttributes(AttributeSet attributeSet) {
        super.applyAttributes(attributeSet);
        // In layout-editor previews a fresh TextView is created here before it is configured.
        if (isInEditMode()) {
            this.textView = new TextView(getContext());
        }
        String text;
        // A resource reference for the text takes priority over a literal value; -1 means no
        // reference was given.
        int textResId = attributeSet.getAttributeResourceValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), -1);
        if (textResId != -1) {
            text = getResources().getString(textResId);
        } else {
            text = attributeSet.getAttributeValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (text != null) {
            this.textView.setText(text);
        }
        String textSize = attributeSet.getAttributeValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (!(text == null || textSize == null)) {
            // A value starting with the marker is treated as a dimension resource: everything
            // after its first character is parsed as the integer id, and the result is applied in
            // pixels. Otherwise the last two characters, the unit suffix, are dropped and the
            // number is applied in sp, so "14sp" becomes 14.
            if (textSize.startsWith(StringDecryptor.decrypt(""))) {
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(Integer.valueOf(textSize.substring(1)).intValue()));
            } else {
                this.textView.setTextSize(Float.parseFloat(textSize.substring(0, textSize.length() - 2)));
            }
        }
        int textColorResId = attributeSet.getAttributeResourceValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), -1);
        // A colour resource takes priority. Otherwise a literal colour is parsed, and the default
        // colour is used when none is given or in the layout editor. No colour is set when there
        // is no text.
        if (text != null && textColorResId != -1) {
            this.textView.setTextColor(getResources().getColor(textColorResId));
        } else if (text != null) {
            String textColor = attributeSet.getAttributeValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (textColor == null || isInEditMode()) {
                this.textView.setTextColor(this.defaultTextColor);
            } else {
                this.textView.setTextColor(Color.parseColor(textColor));
            }
        }
        // The label is centred in the button with 5 dp margins on every side and then added as a
        // child.
        this.textView.setTypeface(null, Typeface.NORMAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.setMargins(DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()));
        this.textView.setLayoutParams(layoutParams);
        addView(this.textView);
    }

    @Override
    protected void initDefaults() {
        // Calls super first so CCButton's background colour is set, then overrides the ripple
        // speed, minimum size and background resource.
        super.initDefaults();
        this.textView = new TextView(getContext());
        this.defaultTextColor = Color.WHITE;
        this.rippleSpeed = 5.5f;
        this.minWidth = 80;
        this.minHeight = 36;
        this.backgroundResId = R.drawable.background_button_rectangle;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.textView.setEnabled(enabled);
        // An alpha of 25 out of 255, about 10% opacity, marks the disabled state; the label is
        // enabled or disabled along with the button.
        if (enabled) {
            getBackground().setAlpha(255);
        } else {
            getBackground().setAlpha(25);
        }
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        this.textView.setTextSize(size);
    }
}
