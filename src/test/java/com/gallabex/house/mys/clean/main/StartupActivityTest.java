package com.gallabex.house.mys.clean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.common.QuickCleanActivity;
import com.gallabex.house.mys.clean.common.QuickFinishActivity;
import com.gallabex.house.mys.clean.fboost.PBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** StartupActivity's routing: home with no extras, else the named screen with the source handed on. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent route(Intent intent) {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        assertTrue(startup.isFinishing());
        return shadowOf(startup).getNextStartedActivity();
    }

    @Test
    public void noExtrasOpensHome() {
        Intent next = route(new Intent(context, StartupActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void namedTargetOpensThatScreenAndHandsTheSourceOn() {
        // as QuickCleanActivity opens it
        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), QuickCleanActivity.class.getSimpleName());
        intent.putExtra(StringDecryptor.decrypt(""), QuickFinishActivity.class.getSimpleName());
        Intent next = route(intent);
        assertEquals(QuickFinishActivity.class.getName(), next.getComponent().getClassName());
        // the extra keys are hidden (""), so the last one put is what is handed on as the source
        assertEquals(QuickFinishActivity.class.getSimpleName(), next.getStringExtra(StringDecryptor.decrypt("")));

        intent.putExtra(StringDecryptor.decrypt(""), PBActivity.class.getSimpleName());
        assertEquals(PBActivity.class.getName(), route(intent).getComponent().getClassName());
    }

    @Test
    public void unknownTargetOpensHome() {
        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), "NoSuchActivity");
        assertEquals(MainActivity.class.getName(), route(intent).getComponent().getClassName());
    }
}
