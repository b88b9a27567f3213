/*
 * Fills a SwipeBackRelativeLayout with a button and dispatches a hand-made rightward drag that
 * starts on the button, checking that the layout's swipe listener fires and the button's click
 * does not.
 */
package com.baidu.duerdict.app.ui.widget;

import static com.baidu.duerdict.TestUtils.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// The layout that turns a swipe to the right into a back gesture, over a button.
@RunWith(RobolectricTestRunner.class)
public class SwipeBackRelativeLayoutTest {

    @Test
    public void aSwipeThatStartsOnAButtonClicksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeBackRelativeLayout layout = new SwipeBackRelativeLayout(activity, null);
        List<String> seen = new ArrayList<String>();
        layout.setZyhOnTouchListener((v, e) -> seen.add("swipe"));
        Button button = new Button(activity);
        button.setOnClickListener(v -> seen.add("click"));
        layout.addView(button, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        settle(0);

        // The points move 20 and then 50 pixels to the right with little vertical drift; the last
        // two are equal, so the up lands where the last move ended.
        float[][] gesture = {{50, 50}, {70, 52}, {120, 55}, {120, 55}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Each event comes 20 ms after the previous one, starting from a down time of 0, and
            // is recycled once dispatched.
            MotionEvent e = MotionEvent.obtain(0, i * 20, actions[i], gesture[i][0], gesture[i][1], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        settle(100);
        // Exactly one "swipe" entry and no "click" means the listener fired once and the button
        // never saw a completed tap.
        assertEquals(List.of("swipe"), seen);
    }
}
