/*
 * Custom FrameLayout that draws a scanning effect. The constructor adds six point images of random
 * size plus a centered image, then starts an endless back-and-forth rotation on the center. When
 * the rotation starts, the points are shown at random margins and set pulsing (shrink and fade).
 * onMeasure sizes the view as a square based on the center image.
 */
package com.gallabex.house.mys.clean.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallabex.house.mys.clean.R;

import java.util.Random;

/**
 * 扫描动画效果
 */
public class ScanAnimationView extends FrameLayout {
    private ImageView centerImage;
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private ImageView point4;
    private ImageView point5;
    private ImageView point6;
    /**
     * Cleared when the rotation ends; nothing in this view reads it.
     */
    private boolean animating = false;
    /**
     * Toggled on each rotation start; the points are animated only on starts where it turns true.
     */
    private boolean pointsVisible = false;
    private RotateAnimation rotateAnimation;

    public ScanAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * createPoints must run first because initRotation starts the animation on centerImage, which
     * createPoints creates.
     */
    private void init(Context context) {
        createPoints(context);
        initRotation(context);
    }

    private void initRotation(Context context) {

        // Swings 210 degrees each way around the image's own center, 420 degrees per 2000 ms
        // cycle, easing in and out, repeating forever.
        rotateAnimation = new RotateAnimation(
                -210.0f,
                210.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation
                .setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                pointsVisible = !pointsVisible;
                if (pointsVisible) {
                    animatePoint(point1);
                    animatePoint(point2);
                    animatePoint(point3);
                    animatePoint(point4);
                    animatePoint(point5);
                    animatePoint(point6);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }
        });
        centerImage.startAnimation(rotateAnimation);

    }

    private void animatePoint(final View view) {
        view.setVisibility(View.VISIBLE);
        // The cast holds because FrameLayout.addView turns the plain ViewGroup.LayoutParams from
        // createPoint into FrameLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        Random random = new Random();
        // Left margin is one of 80, 120, …, 280 dp (for example, nextInt gives 3, so 3*40+80 = 200
        // dp).
        lp.leftMargin = dipToPx(random.nextInt(6) * 40 + 80);
        // Top margin is one of 50, 95 or 140 dp.
        lp.topMargin = dipToPx(random.nextInt(3) * 45 + 50);
        view.setLayoutParams(lp);
        /* 缩放效果 */
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f,
                0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        as.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        as.addAnimation(alphaAnimation);
        /* 动画时长 */
        scaleAnimation.setDuration(2000L);

		/* 重复动画的次数 */
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setDuration(2000L);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reached only if the set ends, since both children repeat forever. The point is
                // then hidden again.
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(as);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = centerImage.getMeasuredHeight();
        int width = centerImage.getMeasuredWidth();
        // The measure-spec parameters are reused as plain pixel sizes. The view becomes a square
        // whose side is the larger center-image dimension; for example, a 300×240 px image gives
        // 300×300.
        widthMeasureSpec = Math.max(width, height);
        heightMeasureSpec = Math.max(width, height);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private ImageView createPoint(Context context, int backgroundResId) {
        Random random = new Random();
        ImageView result = new ImageView(context);
        result.setImageResource(backgroundResId);
        // Side length is 30 to 59 dp, picked independently for each point.
        int wh = random.nextInt(30) + 30;
        wh = dipToPx(wh);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(wh, wh);
        addView(result, lp);
        return result;
    }

    private void createPoints(Context context) {
        point1 = createPoint(context, R.drawable.main_scan_point_1);
        point2 = createPoint(context, R.drawable.main_scan_point_2);
        // The six points alternate between the two drawables.
        point3 = createPoint(context, R.drawable.main_scan_point_1);
        point4 = createPoint(context, R.drawable.main_scan_point_2);
        point5 = createPoint(context, R.drawable.main_scan_point_1);
        point6 = createPoint(context, R.drawable.main_scan_point_2);
        // Added last, so it draws above all six points.
        centerImage = new ImageView(context);
        centerImage.setImageResource(R.drawable.scan_left);
        addView(centerImage, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams lp = (LayoutParams) centerImage.getLayoutParams();
        // Centers the image horizontally inside the frame.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        centerImage.setLayoutParams(lp);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dipToPx(int dp) {
        // Unlike dip2px in MainActivity, this truncates the float result rather than rounding it.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

}
