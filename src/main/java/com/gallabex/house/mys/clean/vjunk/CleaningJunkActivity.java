/*
 * Plays a timed cleaning animation for a junk size and unit passed in the starting intent, then
 * opens the finish screen. onCreate reads the extras and picks how many times the rings repeat. It
 * then starts the ring animations and a numeric countdown of the same total length, so the number
 * reaches 0 as the rings stop. The end of a ring's X-scale animation opens JCFinishActivity. An ad
 * slot is shown on each resume and released in onDestroy.
 */
package com.gallabex.house.mys.clean.vjunk;

import static com.gallabex.house.clean.text.StringDecryptor.decrypt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;

import java.util.ArrayList;
import java.util.List;

public class CleaningJunkActivity extends BaseActivity {
    private Context context;
    private ImageView innerRing1;
    private ImageView innerRing2;
    private int junkSize;
    private String junkUnit;
    private ImageView outerRing1;
    private ImageView outerRing2;
    /**
     * Counts the extra repeats after the first 2000 ms cycle: 3 gives four cycles, 8000 ms in all,
     * and 0 gives a single 2000 ms cycle.
     */
    private int repeatCount = 3;
    private TextView sizeText;
    private FrameLayout adContainer;
    private final List<Animator> starAnimations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning_junk);
        Logger.logError(decrypt(""), decrypt(""));



        initAd();

        this.context = this;
        // A missing size extra reads as 0, but the unit extra must be present because it is
        // compared below.
        this.junkSize = getIntent().getIntExtra(decrypt(""), 0);
        this.junkUnit = getIntent().getStringExtra(decrypt(""));
        this.sizeText = (TextView) findViewById(R.id.junk_cleaning_size);
        Logger.logError(decrypt(""), decrypt(""));

        // This size-with-unit text shows until the first countdown update replaces it with the
        // bare number.
        this.sizeText.setText(this.junkSize+ this.junkUnit);
        // && binds tighter than ||, so repeats drop to 0 when the size is under 50 with the first
        // unit, or for the second unit at any size.
        if (this.junkSize < 50 && this.junkUnit.equalsIgnoreCase(decrypt("")) || this.junkUnit.equalsIgnoreCase(decrypt(""))) {
            this.repeatCount = 0;
        }
        startAnimations();
        startCountdown();
    }


    protected void initAd() {

        GgCacheService.loadCache(29);

        adContainer = (FrameLayout) findViewById(R.id.ad_banner_layout);

    }
    /**
     * Runs on every resume, so slot 29 is shown again each time the activity returns to the
     * foreground.
     */
    protected void showAd() {
        Logger.logError(decrypt(""), decrypt(""));
        GgCacheService.showCache(29, adContainer);
    }


    protected void hideAd() {
        Logger.logError(decrypt(""),
                decrypt(""));
        GgCacheService.releaseCache(29);
    }

    @Override

    protected void onResume() {
        super.onResume();

        showAd();

        //加载广告

        Logger.logError(decrypt(""), decrypt(""));
    }

    @Override
    protected void onDestroy() {

        hideAd();
        // The star sets repeat without end, so each one is cancelled here; the ring animators run
        // out on their own.
        for (Animator stars : this.starAnimations) {
            stars.cancel();
        }
        super.onDestroy();
        Logger.logError(decrypt(""), decrypt(""));

    }

    private void startAnimations() {
        this.outerRing1 = (ImageView) findViewById(R.id.junk_cleaning_outer1);
        this.outerRing2 = (ImageView) findViewById(R.id.junk_cleaning_outer2);
        this.innerRing1 = (ImageView) findViewById(R.id.junk_cleaning_inner1);
        this.innerRing2 = (ImageView) findViewById(R.id.junk_cleaning_inner2);
        Logger.logError(decrypt(""), decrypt(""));


        // Three rings are animated, while innerRing2 gets no animation but is still cleared when a
        // ring ends.
        animateRing(this.outerRing1, 1.3f);
        animateRing(this.outerRing2, 1.3f);
        animateRing(this.innerRing1, 1.5f);


    }

    private void animateRing(View targetView, float scaleUntil) {

        // Each ring scales X and Y from 1 to scaleUntil and fades alpha from 1 to 0.5 over 2000 ms
        // per cycle, restarting from the start values; e.g. scaleUntil 1.3 with repeatCount 3
        // grows four times.
        ObjectAnimator sizeAnimation = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1, scaleUntil);
        sizeAnimation.setDuration(2000);
        sizeAnimation.setRepeatMode(ValueAnimator.RESTART);
        sizeAnimation.setRepeatCount(this.repeatCount);
        sizeAnimation.setInterpolator(new LinearInterpolator());
        // Only the X-scale animator has a listener, so its end alone triggers the finish screen
        // for this ring.
        sizeAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                CleaningJunkActivity.this.outerRing1.clearAnimation();
                CleaningJunkActivity.this.outerRing2.clearAnimation();
                CleaningJunkActivity.this.innerRing1.clearAnimation();
                CleaningJunkActivity.this.innerRing2.clearAnimation();
                Logger.logError(decrypt(""), decrypt(""));
                // each of the three rings ends here; the first end opens the finish page
                if (!isFinishing()) openFinish();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
        sizeAnimation.start();

        ObjectAnimator sizeAnimationY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, new float[]{1, scaleUntil});
        sizeAnimationY.setDuration(2000);
        sizeAnimationY.setRepeatMode(ValueAnimator.RESTART);
        sizeAnimationY.setRepeatCount(this.repeatCount);
        sizeAnimationY.setInterpolator(new LinearInterpolator());
        sizeAnimationY.start();

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(targetView, View.ALPHA, 1, 0.5f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimation.setRepeatCount(this.repeatCount);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.start();
        Logger.logError(decrypt(""), decrypt(""));
        // Each ring call builds another star set on the same stars view, so three sets run
        // together, and all of them are kept for cancelling.
        AnimatorSet stars = new AnimatorSet();
        // Two animators run from 2.5 to 0.2 and one from 0 to 1, each taking 1200 ms from the set
        // and restarting without end.
        ObjectAnimator sizeAnimation5 = ObjectAnimator.ofFloat(findViewById(R.id.stars), decrypt(""), new float[]{2.5f, 0.2f});
        sizeAnimation5.setRepeatCount(ValueAnimator.INFINITE);
        sizeAnimation5.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator sizeAnimation6 = ObjectAnimator.ofFloat(findViewById(R.id.stars), decrypt(""), new float[]{2.5f, 0.2f});
        sizeAnimation6.setRepeatCount(ValueAnimator.INFINITE);
        sizeAnimation6.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator alphaAnimation5 = ObjectAnimator.ofFloat(findViewById(R.id.stars), decrypt(""), new float[]{0.0f, 1.0f});
        alphaAnimation5.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimation5.setRepeatMode(ValueAnimator.RESTART);
        Logger.logError(decrypt(""), decrypt(""));
        stars.setInterpolator(new LinearInterpolator());
        stars.setDuration(1200);
        stars.playTogether(new Animator[]{sizeAnimation5, sizeAnimation6, alphaAnimation5});
        stars.start();
        this.starAnimations.add(stars);
        findViewById(R.id.stars).setVisibility(View.VISIBLE);
    }

    private void startCountdown() {
        Logger.logError(decrypt(""), decrypt(""));
        // Counts from junkSize down to 0 over (repeatCount + 1) × 2000 ms to match the ring
        // length; e.g. 120 with repeatCount 3 falls to 0 over 8000 ms.
        ValueAnimator va = ValueAnimator.ofInt(this.junkSize, 0);
        va.setDuration((long) ((this.repeatCount + 1) * 2000));


        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                CleaningJunkActivity.this.sizeText.setText((Integer) valueAnimator.getAnimatedValue() + "");
            }
        });

        va.start();


    }

    private void openFinish() {
        Logger.logInfo(decrypt(""), decrypt(""));
        Intent intent = new Intent(this, JCFinishActivity.class);
        intent.putExtra(decrypt(""), this.junkSize + this.junkUnit);
        intent.putExtra(decrypt(""), JCActivity.class.getSimpleName());
        intent.putExtra(decrypt(""), false);
        startActivity(intent);
        // finish() is what makes isFinishing() true for the later ring ends, which stops a second
        // launch.
        finish();
    }
}
