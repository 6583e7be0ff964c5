package com.gallabex.house.mys.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickCleanActivityTest {

    /** The home-screen shortcut: kill background apps through ClearMemoryService, then the finish page. */
    @Test
    public void quickCleanKillsInTheServiceAndEndsOnItsFinishPage() throws InterruptedException {
        QuickCleanActivity quick = Robolectric.buildActivity(QuickCleanActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent service = shadowOf(quick).getNextStartedService();
        while (!ClearMemoryService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(quick).getNextStartedService();
        }
        Robolectric.buildService(ClearMemoryService.class, service).create().startCommand(0, 1);

        // two worker threads wait 2 s each before the main looper moves on
        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(quick).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        // the source and the target share the blank hidden key: the target is what is left
        assertEquals(QuickFinishActivity.class.getSimpleName(), next.getStringExtra(StringDecryptor.decrypt("")));

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, next).setup().get();
        Intent finish = shadowOf(startup).getNextStartedActivity();
        assertEquals(QuickFinishActivity.class.getName(), finish.getComponent().getClassName());
        QuickFinishActivity page = Robolectric.buildActivity(QuickFinishActivity.class, finish).setup().get();
        assertEquals(page.getString(R.string.quick_clenk_name),
                ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
    }
}
