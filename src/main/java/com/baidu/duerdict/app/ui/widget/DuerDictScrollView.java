package com.baidu.duerdict.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports a pull-down: a finger that goes down on the content while it is
 * scrolled to its top, and moves down far enough, calls onDropDownListener(true) once per gesture.
 */
public class DuerDictScrollView extends ScrollView {

    public interface FakeDictScrollViewListener {
        void onDropDownListener(boolean isDropDown);
    }

    /**
     * How far (dp) the finger has to move down from where it went down.
     */
    private static final int DROP_DOWN_DISTANCE_DP = 60;

    private FakeDictScrollViewListener mFakeDictScrollViewListener = null;
    private float mDownY = 0;
    private boolean mAtTopOnDown = false;
    private boolean mDropDownSent = false;

    public DuerDictScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFakeDictScrollViewListener(FakeDictScrollViewListener listener) {
        mFakeDictScrollViewListener = listener;
    }

    /**
     * Watches every touch before the children see it, so a pull that starts on a clickable text
     * counts too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mAtTopOnDown = getScrollY() == 0;
                mDropDownSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = DROP_DOWN_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (!mDropDownSent && mAtTopOnDown && getScrollY() == 0
                        && mFakeDictScrollViewListener != null && ev.getY() - mDownY > distance) {
                    mDropDownSent = true;
                    // The children get a cancel, so the pull does not end in a tap.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    mFakeDictScrollViewListener.onDropDownListener(true);
                }
                break;
            default:
                break;
        }
        // The rest of a gesture that has been reported goes nowhere.
        if (mDropDownSent) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
