/*
 * Times the splash screen's hand-off to the login screen on the real clock. Left alone it must
 * take at least 1400 ms; after a touch it must take under 1000 ms. Each run also checks that the
 * login screen starts and the splash finishes.
 */
package com.almevex.quickquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SplashScreenTest extends AppTestBase {

    private long opensLoginAfterMillis(boolean touch) throws Exception {
        // Wall-clock nanoseconds, because waitFor sleeps in real time; dividing by 1,000,000 gives
        // milliseconds.
        long start = System.nanoTime();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        if (touch) {
            // A single down event at (10, 10) is the whole touch.
            splash.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        ShadowActivity shadow = shadowOf(splash);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return (System.nanoTime() - start) / 1_000_000;
    }

    @Test
    public void opensLoginAfterAboutOneAndAHalfSeconds() throws Exception {
        assertTrue(opensLoginAfterMillis(false) >= 1400);
    }

    @Test
    public void aTouchOpensLoginAtOnce() throws Exception {
        assertTrue(opensLoginAfterMillis(true) < 1000);
    }
}
