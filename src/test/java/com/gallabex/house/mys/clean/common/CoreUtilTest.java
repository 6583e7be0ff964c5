package com.gallabex.house.mys.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.gallabex.house.mys.clean.common.util.ShellUtils;
import com.gallabex.house.mys.clean.common.view.BoostProgressView;
import com.gallabex.house.mys.clean.main.ScanAnimationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shared helpers: the command shell, the boost dial and the scan effect. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilTest {

    /** The dial and the scan effect animate for ever: frames run only when a test moves the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShellUtils.shellProcess = null;
    }

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Moves the clock frame by frame for a fifth of a second. */
    private static void runFrames() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Draws the view at 400x400 and returns the texts it drew. */
    private static List<String> draw(View view) {
        final List<String> texts = new ArrayList<String>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        view.draw(canvas);
        return texts;
    }

    @Test
    public void shellEndedByACommandIsNotKeptForTheNext() throws Throwable {
        Process shell = new ProcessBuilder("sh").start();
        ShellUtils.shellProcess = shell;
        File mark = File.createTempFile("shell", ".mark");
        assertTrue(mark.delete());

        ShellUtils.execute("touch " + mark.getAbsolutePath());

        assertTrue(mark.exists());
        assertNotSame(shell, ShellUtils.shellProcess);
        mark.delete();
    }

    @Test
    public void boostDialStopsAnimatingOnceDetached() {
        final int[] frames = {0};
        Activity activity = screen();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        BoostProgressView dial = new BoostProgressView(activity, null) {
            @Override
            public void invalidate() {
                super.invalidate();
                frames[0]++;
            }
        };
        root.addView(dial, 400, 400);
        runFrames();
        assertTrue(frames[0] > 0);

        root.removeView(dial);
        frames[0] = 0;
        runFrames();
        assertEquals(0, frames[0]);

        root.addView(dial, 400, 400);
        runFrames();
        assertTrue(frames[0] > 0);
    }

    @Test
    public void boostDialDrawsASizeSetBeforeLayout() {
        BoostProgressView dial = new BoostProgressView(screen(), null);
        dial.setCacheSize("88");
        dial.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 400, 400);

        assertTrue(draw(dial).contains("88"));
    }

    @Test
    public void scanEffectPlaysWhenShown() {
        Activity activity = screen();
        ScanAnimationView scan = new ScanAnimationView(activity, null);
        activity.setContentView(scan);
        shadowOf(Looper.getMainLooper()).idle();
        draw(scan);
        shadowOf(Looper.getMainLooper()).idle();

        Animation rotation = scan.getChildAt(6).getAnimation();
        assertNotNull(rotation);
        assertTrue(rotation.hasStarted());
        assertNotNull(scan.getChildAt(0).getAnimation());
    }
}
