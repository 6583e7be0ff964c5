package com.gallabex.house.mys.clean.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.DensityUtils;
import com.gallabex.house.clean.text.StringDecryptor;

public class ButtonRectangle extends CCButton {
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
            canvas.drawBitmap(createButtonBitmap(), new Rect(0, 0, getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources())), new Rect(DensityUtils.dpToPx(6.0f, getResources()), DensityUtils.dpToPx(6.0f, getResources()), getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources())), null);
        }
        invalidate();
    }

    @Override
    protected void applyAttributes(AttributeSet attributeSet) {
        super.applyAttributes(attributeSet);
        if (isInEditMode()) {
            this.textView = new TextView(getContext());
        }
        String str;
        int attributeResourceValue = attributeSet.getAttributeResourceValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), -1);
        if (attributeResourceValue != -1) {
            str = getResources().getString(attributeResourceValue);
        } else {
            str = attributeSet.getAttributeValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        if (str != null) {
            this.textView.setText(str);
        }
        String attributeValue2 = attributeSet.getAttributeValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (!(str == null || attributeValue2 == null)) {
            if (attributeValue2.startsWith(StringDecryptor.decrypt(""))) {
                this.textView.setTextSize(0, getContext().getResources().getDimension(Integer.valueOf(attributeValue2.substring(1)).intValue()));
            } else {
                this.textView.setTextSize(Float.parseFloat(attributeValue2.substring(0, attributeValue2.length() - 2)));
            }
        }
        int attributeResourceValue2 = attributeSet.getAttributeResourceValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), -1);
        if (str != null && attributeResourceValue2 != -1) {
            this.textView.setTextColor(getResources().getColor(attributeResourceValue2));
        } else if (str != null) {
            String attributeValue3 = attributeSet.getAttributeValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (attributeValue3 == null || isInEditMode()) {
                this.textView.setTextColor(this.defaultTextColor);
            } else {
                this.textView.setTextColor(Color.parseColor(attributeValue3));
            }
        }
        this.textView.setTypeface(null, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13, -1);
        layoutParams.setMargins(DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()));
        this.textView.setLayoutParams(layoutParams);
        addView(this.textView);
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
        this.textView = new TextView(getContext());
        this.defaultTextColor = -1;
        this.rippleSpeed = 5.5f;
        this.minWidth = 80;
        this.minHeight = 36;
        this.backgroundResId = R.drawable.background_button_rectangle;
    }

    public void setEnabled(boolean z) {
        super.setEnabled(z);
        this.textView.setEnabled(z);
        if (z) {
            getBackground().setAlpha(255);
        } else {
            getBackground().setAlpha(25);
        }
    }

    public void setText(String str) {
        this.textView.setText(str);
    }

    public void setTextColor(int i) {
        this.textView.setTextColor(i);
    }

    public void setTextSize(float f) {
        this.textView.setTextSize(f);
    }
}
