/*
 * Lets the user swipe content to the right to dismiss it by scrolling the parent ViewGroup rather
 * than this layout. A view registered through setTouchView feeds its events to onTouch. onTouch
 * tracks raw X and scrolls the parent while the finger moves right past the touch slop. On
 * release, a Scroller animates the parent either off-screen or back to zero, and computeScroll
 * applies that animation frame by frame and reports a slide-out through OnSlidingListener. A tap
 * without movement goes to the stored click listener instead.
 */
package com.gallabex.house.mys.clean.zlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.clean.stats.DebugLog;

public class MyTipSlidingLayout extends LinearLayout implements View.OnTouchListener {

    private View.OnClickListener clickListener;
    /**
     * Set once a drag exceeds the touch slop and cleared on release; it decides whether a release
     * is handled as a drag or as a click.
     */
    private boolean moved;
    private int width;
    private Scroller scroller;
    private int downX;
    private int lastX;
    /**
     * Records whether the last release chose to slide out, so that computeScroll calls onSlideOut
     * only for that animation and not for a slide back.
     */
    private boolean slidingOut;
    private ViewGroup parentView;
    private OnSlidingListener listener;
    private View touchView;
    private int touchSlop;

    public MyTipSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTipSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(changed) {
            // Parent and width are cached only when the layout changes. The slide methods and
            // onTouch dereference them, so touch handling depends on a prior layout pass.
            parentView = (ViewGroup)getParent();
            width = getWidth();
        }
    }

    public void setOnSlidingListener(OnSlidingListener listener) {
        this.listener = listener;
    }

    public void setTouchView(View touchView) {
        this.touchView = touchView;
        this.touchView.setOnTouchListener(this);
    }

    public View getTouchView() {
        return touchView;
    }

    private void slideOut() {
        int dx = width+parentView.getScrollX();
        // Animates the parent's scroll from its current value to 1-width over |dx| ms. For
        // example, a width of 600 at scrollX -250 gives dx 350 and a delta of -349, ending at -599
        // after 350 ms.
        scroller.startScroll(parentView.getScrollX(), 0, -dx+1, 0, Math.abs(dx));
        postInvalidate();
    }

    private void slideBack() {
        int dx = 0-parentView.getScrollX();
        // Returns scrollX to 0, taking one millisecond per pixel of distance. onSlideBack is
        // reported at once rather than when the animation ends.
        scroller.startScroll(parentView.getScrollX(), 0, -parentView.getScrollX(), 0, Math.abs(dx));
        listener.onSlideBack();
        postInvalidate();
    }

    private boolean isAbsListTouch() {
        return touchView instanceof AbsListView;
    }

    private boolean isScrollViewTouch() {
        return touchView instanceof ScrollView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean result = true;
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int)ev.getRawX();
                listener.onTouchDown();
                DebugLog.logError(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int)ev.getRawX();
                int dx = lastX-currentX;
                lastX = currentX;
                // Slop is measured from the down point rather than the last move, so a slow drag
                // still counts once its total exceeds the slop. For list views, a copy of the
                // event with ACTION_CANCEL is sent so the list abandons its own press handling.
                if(touchSlop < Math.abs(currentX-downX)) {
                    moved = true;
                    if(isAbsListTouch()) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction((ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT) | MotionEvent.ACTION_CANCEL);
                        v.onTouchEvent(cancelEvent);
                    }
                }
                // Only drags to the right of the down point scroll the parent. Then dx is
                // negative, so scrollX goes negative and the content moves right. For scroll and
                // list views the event is consumed here and is not forwarded.
                if(currentX-downX >= 0 && moved) {
                    parentView.scrollBy(dx ,0);
                    if(isScrollViewTouch() || isAbsListTouch()) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                DebugLog.logError(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                if(moved) {
                    moved = false;
                    // A release past a third of the width dismisses the content. With a width of
                    // 600, a scrollX of -200 or less slides out, while -199 slides back.
                    if(parentView.getScrollX() <= -width/3) {
                        slidingOut = true;
                        slideOut();
                    }else {
                        slideBack();
                        slidingOut = false;
                    }
                }else {
                    if(clickListener != null) {
                        clickListener.onClick(this);
                    }
                    // A tap calls the click listener directly and returns false.
                    return false;
                }
                break;
        }

        // For scroll and list touch views the event also reaches the view itself, and that view's
        // result is returned; other views get true.
        if(isScrollViewTouch() || isAbsListTouch()) {
            result = v.onTouchEvent(ev);
        }
        return result;
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()) {
            parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            // Checked after scrollTo, so the callback fires on the frame that finishes the
            // animation.
            if(scroller.isFinished() && listener != null) {
                if(slidingOut) listener.onSlideOut();
            }
        }
    }

    public interface OnSlidingListener {
        void onSlideOut();
        void onSlideBack();
        void onTouchDown();
    }
}
