/*
 * Plays a two-stage star particle animation and then moves on to the browser navigation screen.
 * onCreate builds a particle system and fires a burst near the lower-right corner. A 1300 ms
 * CountDownTimer then moves the emit point upward in a sideways wave. When the timer finishes, a
 * second system fires one burst over the container, and a handler opens the browser 700 ms later.
 * onDestroy cancels the timer and any pending handler work, stops emission and asks GgCacheService
 * to show slot 13, releasing that slot when it reports completion.
 */
package com.gallabex.house.mys.clean.browser.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.gallabex.house.mys.clean.Particle.animation.ParticleAnimation;
import com.gallabex.house.mys.clean.Particle.system.ParticleSystem;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.navigation.BrowserNavigationActivity;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;

public class ClearAnimationActivity extends BaseActivity {

    /**
     * Emitting system whose emit point is moved on each timer tick. It is assigned before the
     * timer starts, and onTick and onDestroy use it without null checks.
     */
    private ParticleSystem particles;
    /**
     * Created only in onFinish, for the closing one-shot burst.
     */
    private ParticleSystem finishParticles;

    private FrameLayout container;
    private CountDownTimer timer;
    /**
     * Created on the main thread, so the delayed openBrowser call runs there; onDestroy clears its
     * queue.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_animation);
        container = findViewById(R.id.clean_container);

        particles = new ParticleSystem(this, 150, R.mipmap.star, 700)
                //设置粒子颗粒大小比例范围
                .setScaleRange(0.3f,0.5f)
                //设置粒子加速度大小比例范围
                .setAccelerationRange(0.01f,0.7f)
                .addAnimation(new ParticleAnimation(50,200,50,0,300,200,700,new DecelerateInterpolator()))
                //设置发射角度
                .setSpeedAndAngleRange(7 * .01f,8 * .01f,0,180)
                //设置旋转角度
                .setRotationRange(90,180);
        //获取宽高
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = getResources().getDisplayMetrics().heightPixels;

        try {
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //设置最先爆破的发射点
        particles.emit(screenWidth-100,screenHeight-100, 150);
        // Ticks every 40 ms for 1300 ms, so about 32 ticks. The emit point reaches the top partway
        // through, and each later tick only calls stopEmitting.
        timer = new CountDownTimer(1300,40){
            // Starts at the bottom edge and drops by one twentieth of the screen height on each
            // tick.
            int emitY = screenHeight;
            @Override
            public void onTick(long millisUntilFinished) {
                //1300毫秒的时间内运动到顶部再停止
                if(emitY>0){
                    // The cosine argument runs from 3π at the bottom toward 0 at the top, so the x
                    // position swings across one and a half periods. For example, on a 1000 px
                    // wide screen at emitY = screenHeight, cos = -1 and x = 1000 × 0.2 / 2 = 100;
                    // near the top cos approaches 1 and x approaches 900.
                    double cos = Math.cos(emitY * 3 * Math.PI / screenHeight);
                    //发射点
                    particles.updateEmitPoint((int) (screenWidth *(1+0.8*cos)/2) , emitY);
                    // The step uses integer division. With a 1920 px tall screen it is 96 px, so
                    // emitY reaches 0 after 20 ticks, which is 800 ms.
                    emitY -= screenHeight/20;
                }else{
                    particles.stopEmitting();
                }
            }

            @Override
            public void onFinish() {
                // Emission may already have stopped in onTick; this call covers the case where the
                // ticks never reached the top.
                particles.stopEmitting();



                // Set up like the first system but with no speed and angle range. It fires once
                // from the container rather than from a moving point.
                finishParticles =  new ParticleSystem(ClearAnimationActivity.this, 150,R.mipmap.star,700);
                finishParticles.setScaleRange(0.3f,0.5f);
                finishParticles.setAccelerationRange(0.01f,0.7f);
                finishParticles.setRotationRange(90,180);

                finishParticles.addAnimation(new ParticleAnimation(50,200,50,0,300,200,700,new DecelerateInterpolator()));


                //清理完成之后的粒子效果
                finishParticles.oneShot(container,150);

                // The 700 ms delay equals the 700 passed to both particle system constructors, so
                // the final burst plays before the activity is replaced.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openBrowser();
                    }
                },700);

                try {
                    Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Starts the browser navigation screen and finishes this activity, so Back does not return to
     * the animation.
     */
    private void openBrowser() {
        Intent goToBrowserIntent = new Intent(ClearAnimationActivity.this, BrowserNavigationActivity.class);

        try {
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(goToBrowserIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and particles are assigned in onCreate, so this relies on onCreate having
        // completed. Removing the handler callbacks stops openBrowser from running after
        // destruction.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        particles.stopEmitting();
        // Slot 13 is released only inside the completion callback, after it has been shown.
        GgCacheService.show(13, this, new TaskManager.CompleteListener() {

            @Override
            public void onComplete() {

                try {
                    Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                GgCacheService.releaseCache(13);
            }
        });
    }
}
