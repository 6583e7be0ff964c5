/*
 * Keeps sizing and timing inputs on a RelativeLayout. At construction it reads the display's width
 * and height, fills an array with four interpolator kinds and creates one Random. On every measure
 * pass it stores the measured width and height.
 */
package com.gallabex.house.mys.clean.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

public class BezierFlowerView extends RelativeLayout {
    private int measuredWidth;
    private Random random;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private WindowManager windowManager;
    private int measuredHeight;
    /**
     * Indexes 0 to 3 hold the linear, accelerate, decelerate and accelerate-decelerate curves in
     * that order, so any index from 0 to 3 selects one of them.
     */
    private Interpolator[] interpolators;
    private int screenHeight;
    private int screenWidth;

    public BezierFlowerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BezierFlowerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display size is read once here; nothing in this class refreshes it if the display
        // changes later, for example on rotation.
        this.screenHeight = this.windowManager.getDefaultDisplay().getHeight();
        this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        initInterpolators();
    }

    private void initInterpolators() {
        this.interpolators = new Interpolator[]{this.linearInterpolator, this.accelerateInterpolator, this.decelerateInterpolator, this.accelerateDecelerateInterpolator};
        this.random = new Random();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first, because getMeasuredWidth and getMeasuredHeight only hold
        // this pass's values after it has set them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
    }
}
