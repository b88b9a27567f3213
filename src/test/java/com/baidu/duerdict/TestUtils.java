package com.baidu.duerdict;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.baidu.duerdict.common.util.DictUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for work that other threads post to the main looper. Time is counted in real sleeps, and
 * the app's clock, which stands still under the paused looper, is moved on with them. Each step
 * also draws the windows, as a device's frames do, since scroll animations move in draw.
 */
public class TestUtils {

    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Lets whatever is under way run for a while, handling what it posts. */
    public static void settle(int millis) {
        for (int i = 0; i < millis / 10; i++) {
            step();
            sleep(10);
        }
        step();
    }

    /** Lets the next tap through DictUtils.isFastDoubleClick, which counts real time. */
    public static void passDoubleTapGuard() {
        try {
            Field last = DictUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ALPHA_8)));
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
