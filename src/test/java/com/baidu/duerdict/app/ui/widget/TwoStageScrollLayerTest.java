/*
 * Runs TwoStageScrollLayer on a 320 by 320 dp screen with two plain views as its stages. The
 * adapter never lets a stage scroll on its own, so every vertical drag belongs to the layer. touch
 * sends synthetic events straight to the layer, with a clock that advances 20 ms per event. The
 * first stage is clickable and records every action it receives, which shows when the layer takes
 * the gesture away from it.
 */
package com.baidu.duerdict.app.ui.widget;

import static com.baidu.duerdict.TestUtils.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// The two-stage layer of the home screen, on a watch's screen, with plain views as its stages.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class TwoStageScrollLayerTest {
    private TwoStageScrollLayer layer;
    private View first;
    private View second;
    private final List<Integer> firstEvents = new ArrayList<Integer>();
    /**
     * Event time in ms, advanced by touch, so that every gesture in a test has evenly spaced
     * events.
     */
    private long time;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        first = new View(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent e) {
                firstEvents.add(e.getAction());
                return super.onTouchEvent(e);
            }
        };
        // Clickable, so the first stage accepts the down and keeps receiving the gesture until the
        // layer intercepts it.
        first.setClickable(true);
        second = new View(activity);
        layer = new TwoStageScrollLayer(activity);
        layer.setTwoStageAdapter(new TwoStageScrollLayer.TwoStageAdapter() {
            public View getView(int stage) {
                return stage == 0 ? first : second;
            }

            public boolean canScrollVertically(int direction, View target, int velocity) {
                // Returning false for every direction leaves each vertical drag to the layer.
                return false;
            }
        });
        activity.setContentView(layer);
        settle(0);
    }

    private void touch(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, time += 20, action, x, y, 0);
        layer.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aLongUpwardDragIsNoTapAndEndsOnTheSecondStage() {
        List<String> taps = new ArrayList<String>();
        layer.setOnClickListener((x, y) -> taps.add(x + "," + y));
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        // Twelve moves of 20 px upward from 280 to 60, 240 px in all with 3 px sideways, far
        // beyond a tap.
        for (int y = 280; y >= 60; y -= 20) {
            touch(MotionEvent.ACTION_MOVE, 103, y);
        }
        touch(MotionEvent.ACTION_UP, 103, 60);
        settle(1000);
        assertEquals(List.of(), taps);
        // A second-stage top of 0 means the second stage fills the screen once the animation has
        // settled.
        assertEquals(0, second.getTop());
    }

    @Test
    public void theStageGetsACancelWhenTheLayerTakesTheDrag() {
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // This first move is mostly horizontal (20 px right, 1 px down), so the stage keeps it.
        // The next two moves go up 51 and 50 px, and the layer intercepts during them, so the
        // stage gets a cancel and never sees the up.
        touch(MotionEvent.ACTION_MOVE, 120, 201);
        touch(MotionEvent.ACTION_MOVE, 121, 150);
        touch(MotionEvent.ACTION_MOVE, 121, 100);
        touch(MotionEvent.ACTION_UP, 121, 100);
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL), firstEvents);
    }

    @Test
    public void scrollToSecondScreenBringsTheSecondStageToTheTop() {
        // Scrolls in code with no touch at all; after the settle the second stage sits at the top.
        layer.scrollToSecondScreen();
        settle(1000);
        assertEquals(0, second.getTop());
    }
}
