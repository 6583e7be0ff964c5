package com.gallabex.house.mys.clean.common;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.gallabex.house.mys.clean.common.util.ShellUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The shared helpers: the command shell. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilTest {

    @After
    public void tearDown() {
        ShellUtils.shellProcess = null;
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
}
