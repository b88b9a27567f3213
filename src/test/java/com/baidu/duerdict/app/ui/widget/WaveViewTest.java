/*
 * Tests WaveView's drawing thread against a Surface holder that is placed by reflection into its
 * mSurfaceHolder field. The holder counts lockCanvas calls as frames and can slow each frame by
 * sleeping frameMillis. Once released it returns null from lockCanvas, and it throws if a canvas
 * is posted, recording that in postedAfterRelease. Making the wave visible starts the drawing, and
 * tearDown stops it.
 */
package com.baidu.duerdict.app.ui.widget;

import static com.baidu.duerdict.TestUtils.settle;
import static com.baidu.duerdict.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

// The voice wave, drawing on a surface that keeps its frames in a bitmap and, like a device's,
// refuses a frame posted after it was released.
@RunWith(RobolectricTestRunner.class)
public class WaveViewTest {
    private final Surface surface = new Surface();
    private WaveView wave;

    private static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
        final AtomicInteger frames = new AtomicInteger();
        /**
         * Delay inside lockCanvas, so a test can release the surface while a frame is still being
         * drawn.
         */
        volatile long frameMillis;
        volatile boolean released;
        /**
         * Written on the drawing thread and read by the test thread, hence volatile.
         */
        volatile boolean postedAfterRelease;

        @Override
        public Canvas lockCanvas() {
            if (released) {
                return null;
            }
            frames.incrementAndGet();
            try {
                Thread.sleep(frameMillis);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each frame draws into a fresh 320 by 240 bitmap.
            return new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (released) {
                postedAfterRelease = true;
                throw new IllegalStateException("surface released");
            }
        }
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        wave = new WaveView(RuntimeEnvironment.getApplication());
        // The holder is replaced before any drawing starts, so every frame goes through this
        // Surface.
        Field holder = WaveView.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        holder.set(wave, surface);
    }

    @After
    public void tearDown() {
        wave.stopWaveView();
    }

    @Test
    public void aSurfaceDestroyedMidFrameGetsNoFrameOnceReleased() {
        // 200 ms frames make surfaceDestroyed arrive while a frame is locked.
        surface.frameMillis = 200;
        wave.setVisibility(View.VISIBLE);
        waitUntil(() -> surface.frames.get() > 0);
        wave.surfaceDestroyed(surface);
        // Marked released only after the callback returns; a frame posted from here on is recorded
        // as posted after release.
        surface.released = true;
        settle(500);
        assertFalse(surface.postedAfterRelease);
    }

    @Test
    public void startAfterTheDrawThreadEndedDrawsAgain() {
        wave.setVisibility(View.VISIBLE);
        waitUntil(() -> surface.frames.get() > 0);
        // Stops and then waits, so the drawing thread has ended before startWaveView is called.
        wave.stopWaveView();
        settle(300);
        int frames = surface.frames.get();
        wave.startWaveView();
        settle(300);
        // More frames after the start than before it shows that drawing has resumed.
        assertTrue(surface.frames.get() > frames);
    }

    @Test
    public void hidingTheWaveHidesTheView() {
        wave.setVisibility(View.GONE);
        assertEquals(View.GONE, wave.getVisibility());
    }
}
