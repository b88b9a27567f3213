/*
 * Makes a RelativeLayout hand a rightward, mostly horizontal drag to an external touch listener
 * instead of to its children. dispatchTouchEvent records the DOWN position and compares each MOVE
 * against it. On the first qualifying move it calls the listener once and cancels the children. It
 * then swallows further moves until UP or CANCEL resets the state.
 */
package com.baidu.duerdict.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SwipeBackRelativeLayout extends RelativeLayout {
    private OnTouchListener zyhOnTouchListener;
    /**
     * True from the first qualifying move until UP or CANCEL; while set, MOVE events are consumed
     * without reaching the children or the listener.
     */
    private boolean ChangeStarted = false;
    private float downRawX;
    private float downRawY;
    private float deltaX;
    private float deltaY;
    public void setZyhOnTouchListener(OnTouchListener l) {
        this.zyhOnTouchListener = l;
    }

    public SwipeBackRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeBackRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;

        if (!ChangeStarted || MotionEvent.ACTION_MOVE != event.getAction()) {
            float x = event.getRawX();
            float y = event.getRawY();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from intercepting, so this layout keeps receiving the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                downRawX = x;
                downRawY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downRawY = deltaX = deltaY = 0;
                ChangeStarted = false;
                break;
            default:
                break;
            }

            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                deltaX = x - downRawX;
                deltaY = y - downRawY;
                // Qualifies when the horizontal distance from DOWN exceeds the vertical one and
                // the finger moved right by more than 3 px. For example, DOWN at (100, 200) then
                // MOVE at (105, 202) gives 5 against 2 and starts the swipe; a leftward move never
                // does.
                if (Math.abs(deltaX) > Math.abs(deltaY) && deltaX > 3) {
                    zyhOnTouchListener.onTouch(this, event);
                    result = true;
                    ChangeStarted = true;
                    // Children get a cancel, so the UP that ends the swipe clicks nothing.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    break;
                }
            // A non-qualifying MOVE falls through from above and, like every other action, is
            // dispatched normally to the children.
            default:
                result = super.dispatchTouchEvent(event);
                break;
            }
        } else {
            result = true;
        }

        return result;

    }
}
