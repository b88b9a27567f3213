/*
 * Moves the button by the raw screen delta between touch events. Raw coordinates are used because
 * local ones would shift as the button itself moves. A gesture becomes a drag once the finger
 * leaves a circle of touch-slop radius around the down point. From then on this class consumes the
 * events, and the superclass sees only a cancel.
 */
package com.baidu.duerdict.app.ui.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A floating action button that the user can drag anywhere inside its parent. A touch that does
 * not move further than the touch slop is a tap and still clicks.
 */
public class DragFloatActionButton extends FloatingActionButton {

    private int mTouchSlop = 0;
    /**
     * The down point, used for the slop test.
     */
    private float mDownRawX = 0;
    private float mDownRawY = 0;
    /**
     * The finger position at the last handled event, used to work out the next delta.
     */
    private float mLastRawX = 0;
    private float mLastRawY = 0;
    private boolean mDragging = false;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = rawX;
                mDownRawY = rawY;
                mLastRawX = rawX;
                mLastRawY = rawY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The test uses straight-line distance, not each axis on its own. With a slop of 8
                // px, a move 6 px right and 6 px down (about 8.5 px) starts a drag.
                if (!mDragging && Math.hypot(rawX - mDownRawX, rawY - mDownRawY) > mTouchSlop) {
                    mDragging = true;
                    // Ends the press, so the drag does not end in a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    View parent = (View) getParent();
                    // The max is the parent's width minus the button's width, which keeps the
                    // right edge inside the parent. If the parent is narrower than the button, max
                    // is negative and clamp gives 0.
                    setX(clamp(getX() + rawX - mLastRawX, parent.getWidth() - getWidth()));
                    setY(clamp(getY() + rawY - mLastRawY, parent.getHeight() - getHeight()));
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The up at the end of a drag is swallowed so no click fires. An up without a drag
                // falls through to super, which clicks.
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Keeps a position between 0 and max.
     */
    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, max));
    }
}
