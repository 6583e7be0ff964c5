/*
 * A TextView that always reports itself focused, so marquee scrolling keeps running without real
 * focus.
 */
package com.gallabex.house.mys.clean.pad.m.qll.roundimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeForeverTextView  extends TextView{
	/**
	 * The four-argument TextView constructor exists only from API 21, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public MarqueeForeverTextView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public MarqueeForeverTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeForeverTextView(Context context) {
		super(context);
	}
	// Always report focus so the marquee keeps scrolling.
	@Override  
    public boolean isFocused() {  
        return true;  
    }  
}
