/*
 * Abstract base for the RippleView buttons. createButtonBitmap hands drawRipple an ARGB_8888
 * bitmap that is 6 dp narrower and 7 dp shorter than the view.
 */
package com.gallabex.house.mys.clean.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gallabex.house.mys.clean.common.util.DensityUtils;
import com.gallabex.house.clean.text.StringDecryptor;

public abstract class CCButton extends RippleView {
    public abstract TextView getTextView();

    public CCButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // This is a virtual call from a constructor, so overrides run before subclass constructors
        // and field initializers and may rely only on state set before then.
        applyAttributes(attributeSet);
    }

    public Bitmap createButtonBitmap() {
        // Bitmap.createBitmap rejects sizes of zero or less, so the view must be wider than 6 dp
        // and taller than 7 dp when this runs.
        return drawRipple(Bitmap.createBitmap(getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources()), Bitmap.Config.ARGB_8888));
    }

    protected void applyAttributes(AttributeSet attributeSet) {
        setAttributes(attributeSet);
    }

    @Override
    protected void initDefaults() {
        backgroundColor = Color.parseColor(StringDecryptor.decrypt(""));
    }
}
