/*
 * Stacks two views vertically, the first above the second, and moves both together by drags,
 * flings and animated scrolls until one has its top at 0. setTwoStageAdapter supplies the views,
 * and onLayout places them adjacent while keeping the first stage's offset. onInterceptTouchEvent
 * takes every event, so onTouchEvent can route each one to the showing stage. Once
 * myInterceptTouchEvent claims a drag, events go to myTouchEvent instead. Drags offset the
 * children directly, while release and the scrollTo methods start a Scroller whose steps
 * computeScroll applies before reporting the resulting stage to OnStageChangedListener.
 */
package com.baidu.duerdict.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.baidu.duerdict.common.util.LogUtils;

public class TwoStageScrollLayer extends ViewGroup {

    private static final String TAG = "TwoStageScrollLayer";
    /**
     * Milliseconds for a scroll covering the whole layer height; calAnimationTime scales shorter
     * distances down proportionally.
     */
    private static final int ANIMATION_TIME = 600;

    /**
     * Pixels per second, compared against the tracker velocity computed over 1000 ms.
     */
    private static final int MIN_FLING_VELOCITY = 200;

    /**
     * Scroller Y already applied to the children; computeScroll offsets by the difference, so
     * every startScroll must reset this to 0.
     */
    private int mScrollerScrolledY = 0;

    private VelocityTracker mVelocityTracker;

    /**
     * 第一屏滚动到第二屏的动画
     */
    private Scroller mScroller;
    /**
     * 因为滚动的时候是整个内容滚动，所以不知道具体movey是多少。只知道每次的deltaY。
     */
    private float mLastPointerY;

    /**
     * 第一屏的view
     */
    private View mFirstStage;

    /**
     * 第二屏的view
     */
    private View mSecondStage;

    private TwoStageAdapter mStageAdapter;

    private OnStageChangedListener mOnStageChangedListener;

    private boolean scrollable = true;
    /*
     * 是否扔掉后续事件
     */
    private boolean eatEvent;

    private MyOnClickListener myOnClickListener;

    public TwoStageScrollLayer(Context context) {
        this(context, null);
    }

    public TwoStageScrollLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoStageScrollLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator(1.5f));
    }


    public void setOnStageChangedListener(OnStageChangedListener mOnStageChangedListener) {
        this.mOnStageChangedListener = mOnStageChangedListener;
    }

    /**
     * Takes views 0 and 1 from the adapter and adds them through the superclass, because this
     * class's own addView overloads throw. A null adapter is stored and leaves the current
     * children in place. The initial onStageChanged(0, first) is posted, so it reads the listener
     * field when it runs and reaches a listener set right after this call.
     */
    public void setTwoStageAdapter(TwoStageAdapter adapter) {
        this.mStageAdapter = adapter;
        if (mStageAdapter != null) {
            mFirstStage = mStageAdapter.getView(0);
            mSecondStage = mStageAdapter.getView(1);
            if (checkNullable()) {
                throw new IllegalArgumentException("A TwoStageAdapter can't return a null view!");
            }

            callSuperAddView(mFirstStage);
            callSuperAddView(mSecondStage);

            post(new Runnable() {

                @Override
                public void run() {
                    if (mOnStageChangedListener != null) {
                        mOnStageChangedListener.onStageChanged(0, mFirstStage);
                    }
                }
            });
        }
    }

    private void callSuperAddView(View child) {
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        // Appends at the end, so the first stage becomes child 0 and the second child 1.
        super.addView(child, getChildCount(), lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size offered by the parent and measures both stages with the same specs, so
        // MATCH_PARENT stages each fill the layer.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));

        if (!checkNullable()) {

            measureChild(mFirstStage, widthMeasureSpec, heightMeasureSpec);
            measureChild(mSecondStage, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A hold of 1, or holdListOnce, makes the next layout place the first stage one full height
     * above the top so the second shows; both are cleared by that layout.
     */
    private int mHoldStage = -1;
    private boolean holdListOnce = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!checkNullable()) {
            // Starting from the first stage's current top keeps drag and scroll offsets across
            // relayouts; the second stage is always placed directly below the first.
            int firstTop = mFirstStage.getTop();
            if (mHoldStage == 1) {
                firstTop = mFirstStage.getMeasuredHeight() * -1;
                mHoldStage = -1;
            }
            if (holdListOnce) {
                firstTop = mFirstStage.getMeasuredHeight() * -1;
                mHoldStage = -1;
                holdListOnce = false;
            }
            int firstBottom = firstTop + mFirstStage.getMeasuredHeight();
            mFirstStage.layout(0, firstTop, mFirstStage.getMeasuredWidth(), firstBottom);
            mSecondStage.layout(0, firstBottom, mSecondStage.getMeasuredWidth(), firstBottom
                    + mSecondStage.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Moves both stages by the pointer's Y change since the last event, clamped so the first
     * stage's top never goes below 0 when dragging down and the second's never above 0 when
     * dragging up. With first top -50, a drag of +80 is cut to +50; with second top 300, a drag of
     * -400 is cut to -300.
     */
    private void handleMotionMove(MotionEvent event) {
        LogUtils.e("zyhSurface", "handleMotionMove");
        final float y = event.getY();
        int deltaY = Math.round(y - mLastPointerY);

        // Updated before the null check, so the next delta is measured from this event even when
        // nothing moves.
        mLastPointerX = event.getX();
        mLastPointerY = y;
        if (checkNullable()) {
            return;
        }

        if (deltaY > 0) {
            int firstTop = mFirstStage.getTop();

            if (firstTop < 0) {
                deltaY = Math.min(deltaY, -firstTop);
            } else {
                deltaY = 0;
            }
        } else {
            int secondTop = mSecondStage.getTop();
            if (secondTop > 0) {
                deltaY = Math.max(deltaY, -secondTop);
            } else {
                deltaY = 0;
            }
        }

        LogUtils.e("zyhSurface", "deltaY =" + deltaY);

        if (deltaY != 0) {
            offsetChildrenTopAndBottom_2(deltaY);

            if (mOnStageChangedListener != null) {
                LogUtils.e("zyhSurface", "mOnStageChangedListener");
                // Reports the clamped delta actually applied and the second stage's new top.
                mOnStageChangedListener.onStageScroll(deltaY, mSecondStage.getTop());
            }
        }
    }

    public void setHoldListOnce() {
        holdListOnce = true;
    }

    /**
     * Scales ANIMATION_TIME by the distance's share of the layer height, with a floor of 10 ms; in
     * a 1000 px layer, 250 px takes 150 ms and 5 px takes 10 ms.
     */
    private int calAnimationTime(int height) {
        return Math.max(10, Math.round(Math.abs(height) * ANIMATION_TIME * 1.0f / getHeight()));
    }

    /**
     * Uses the velocity computed at the last MOVE. At 200 px/s or more, a downward fling brings
     * the first stage's top to 0 and an upward one the second's. It returns true even when that
     * top is already 0, so handleMotionUp is then skipped.
     */
    private boolean handleMotionFling() {
        boolean result = false;
        float vY = mVelocityTracker.getYVelocity();

        if (Math.abs(vY) >= MIN_FLING_VELOCITY) {
            int top;
            if (vY > 0) {
                top = mFirstStage.getTop();
            } else {
                top = mSecondStage.getTop();
            }
            if (top != 0) {
                mScroller.startScroll(0, 0, 0, -top, calAnimationTime(top));
                mScrollerScrolledY = 0;
                invalidate();
            }

            result = true;
        }

        return result;
    }

    private void handleMotionUp() {
        if (checkNullable()) {
            return;
        }

        int top = mFirstStage.getTop();
        int bottom = mSecondStage.getTop();
        // With the second stage right below the first, this holds when the second covers more than
        // half the layer. At height 1000 and second top 400, 600 exceeds 400 and the second snaps
        // up by 400; at second top 700 the first stage snaps down instead.
        if (getHeight() - bottom > mFirstStage.getBottom()) {
            top = bottom;
        }
        if (top != 0) {
            mScroller.startScroll(0, 0, 0, -top, calAnimationTime(top));
            mScrollerScrolledY = 0;
            invalidate();
        }
    }

    /**
     * Offsets every child, here the two stages, by the same amount so they stay adjacent.
     */
    private void offsetChildrenTopAndBottom_2(int offset) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            child.offsetTopAndBottom(offset);
        }
    }

    /**
     * Stage 0 brings the first stage's top to 0 and any other value the second's; nothing starts
     * when that top is already 0.
     */
    public void scrollToStage(int destStage) {
        if (checkNullable()) {
            return;
        }
        int top = 0;
        if (destStage == 0) {
            top = mFirstStage.getTop();
        } else {
            top = mSecondStage.getTop();
        }
        LogUtils.e("zyhnull", "top: " + top);
        if (top != 0) {
            mScroller.startScroll(0, 0, 0, -top, calAnimationTime(top));
            mScrollerScrolledY = 0;
            invalidate();
        }
    }

    public void scrollToSecondScreen() {
        if (checkNullable()) {
            return;
        }
        // The distance is the second stage's current top, so it ends exactly at 0.
        int top = mSecondStage.getTop();
        mScroller.startScroll(0, 0, 0, -top, calAnimationTime(top));
        mScrollerScrolledY = 0;
        invalidate();
    }

    /**
     * Puts the first stage back at the top; the following layout places the second below it.
     */
    public void reset() {
        mFirstStage.setTop(0);
        requestLayout();
    }

    private boolean checkNullable() {
        return mStageAdapter == null || mFirstStage == null || mSecondStage == null;
    }

    /**
     * Intercepts only when the adapter says the second stage cannot scroll in direction 1 for this
     * move, passing deltaY times 1000 as the velocity.
     */
    private boolean needInterceptEvent(float deltaY) {
        return !checkNullable()
                && !mStageAdapter.canScrollVertically(1, mSecondStage, (int) (1000 * deltaY));
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int y = mScroller.getCurrY();
                int offset = y - mScrollerScrolledY;

                offsetChildrenTopAndBottom_2(offset);

                mScrollerScrolledY = y;

                // At the animation's end it reports index 0 with the first stage if that stage's
                // top is now 0, and otherwise index 1 with the second.
                if (y == mScroller.getFinalY()) {
                    mScroller.abortAnimation();
                    if (mOnStageChangedListener != null) {
                        int destStage = mFirstStage.getTop() == 0 ? 1 : 0;
                        mOnStageChangedListener.onStageChanged(destStage == 0 ? 1 : 0,
                                destStage != 0 ? mFirstStage : mSecondStage);
                    }
                }
                // Asks for another frame so computeScroll keeps stepping until the Scroller
                // finishes.
                invalidate();
            }
        }
    }

    public static interface TwoStageAdapter {
        View getView(int stage);

        boolean canScrollVertically(int direction, View target, int velocity);
    }

    public static interface OnStageChangedListener {
        void onStageScroll(int deltaY, int top);

        void onStageChanged(int index, View view);
    }

    float mDownX;
    float mDownY;

    /**
     * Treats the first stage as showing when its top is within 9 px of 0 in either direction.
     */
    public boolean isFirstStage() {
        if (mFirstStage == null)
            return false;
        LogUtils.d(TAG, "first stage");
        LogUtils.e("zyhClickk", "mfirststage.gettop()" + mFirstStage.getTop());
        if (mFirstStage.getTop() < 10 && mFirstStage.getTop() > -10)
            return true;
        else
            return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When not scrollable, every event is consumed and nothing reaches the stages or the
        // scrolling logic.
        if (!scrollable)
            return true;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Kept for the tap test on UP.
            mDownX = e.getX();
            mDownY = e.getY();
            // myInterceptTouchEvent returns false for DOWN, so the DOWN always goes to the showing
            // stage; the call still records the pointer position for later deltas.
            intercepted = myInterceptTouchEvent(e);
            if (intercepted) {
                myTouchEvent(e);
            } else {
                if (mFirstStage != null && isFirstStage()) {
                    mFirstStage.dispatchTouchEvent(e);
                } else if (mSecondStage != null) {
                    eatEvent = mSecondStage.dispatchTouchEvent(e); /*
                                                                    * secondstage的滚动事件
                                                                    */
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (intercepted) {
                myTouchEvent(e);
            } else {
                // Picked here because the intercept check below may already move the stages and
                // change what isFirstStage reports.
                View stage = isFirstStage() ? mFirstStage : mSecondStage;
                if (mFirstStage != null && isFirstStage()) {
                    mFirstStage.dispatchTouchEvent(e);
                } else if (mSecondStage != null) {
                    mSecondStage.dispatchTouchEvent(e);
                }
                // This is checked after dispatch. Once a move qualifies, handleMotionMove has
                // already applied it, and later events go to myTouchEvent instead of children,
                // so the stage that had the gesture gets a cancel.
                intercepted = myInterceptTouchEvent(e);
                if (intercepted && stage != null) {
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    stage.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            eatEvent = false;

            // A tap is an UP with movement under 10 px on both axes. A true result ends
            // handling, so the stage misses the UP.
            if (myOnClickListener != null && e.getAction() == MotionEvent.ACTION_UP
                    && Math.abs(mDownX - e.getX()) < 10 && Math.abs(mDownY - e.getY()) < 10) {
                if (myOnClickListener.onClick(mDownX, mDownY)) {
                    return true;
                }
            }
            // After a drag this layer owned, UP or CANCEL ends in a fling or a snap; otherwise the
            // stage gets the event to finish its own gesture.
            if (intercepted) {
                intercepted = false;
                myTouchEvent(e);
            } else {
                if (mFirstStage != null && isFirstStage()) {
                    mFirstStage.dispatchTouchEvent(e);
                } else if (mSecondStage != null) {
                    mSecondStage.dispatchTouchEvent(e);
                }
            }
            break;

        default:
            break;
        }
        return true;
    }

    public interface MyOnClickListener {
        boolean onClick(float x, float y);
    }

    public void setOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    private float mLastPointerX;

    /**
     * Drives the layer's own drag. MOVE feeds the velocity tracker and moves the stages, and UP or
     * CANCEL tries a fling before falling back to the coverage-based snap in handleMotionUp.
     */
    public boolean myTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            mLastPointerX = event.getX();
            mLastPointerY = event.getY();

            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            mVelocityTracker.addMovement(event);
            mVelocityTracker.computeCurrentVelocity(1000);

            handleMotionMove(event);
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            boolean fling = handleMotionFling();

            if (!fling) {
                handleMotionUp();
            }
            break;
        }
        }
        return true;
    }

    /**
     * Decides for each MOVE whether the drag belongs to this layer: it must be mostly vertical,
     * and the second stage must be unable to scroll for it. A qualifying move is applied at once
     * through handleMotionMove and returns true. Otherwise the last position advances, so deltas
     * are measured between consecutive events.
     */
    public boolean myInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mLastPointerX = x;
            mLastPointerY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            final float deltaX = x - mLastPointerX;
            final float deltaY = y - mLastPointerY;
            if (needInterceptEvent(deltaY) && deltaY * deltaY > deltaX * deltaX) {
                handleMotionMove(event);
                return true;
            } else {
                mLastPointerX = x;
                mLastPointerY = y;
            }
            break;

        default:
            break;
        }

        return false;
    }

    /**
     * Set when a move is taken over and cleared on UP or CANCEL; while set, events go to
     * myTouchEvent instead of the stages.
     */
    boolean intercepted = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the tracker; onTouchEvent and myTouchEvent obtain a new one when next needed.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Takes every event, so onTouchEvent alone decides whether a stage or the layer handles it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * The child set is fixed by setTwoStageAdapter; every add and remove overload here throws.
     */
    @Override
    public void addView(View child) {
        throw new UnsupportedOperationException(
                "addView(View) is not supported in TwoStageScrollLayer");
    }

    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException(
                "addView(View, int) is not supported in TwoStageScrollLayer");
    }

    @Override
    public void addView(View child, LayoutParams params) {
        throw new UnsupportedOperationException(
                "addView(View, LayoutParams) is not supported in TwoStageScrollLayer");
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        throw new UnsupportedOperationException(
                "addView(View, int, LayoutParams) is not supported in TwoStageScrollLayer");
    }

    @Override
    public void removeView(View view) {
        throw new UnsupportedOperationException(
                "removeView(View) is not supported in TwoStageScrollLayer");
    }

    @Override
    public void removeViewAt(int index) {
        throw new UnsupportedOperationException(
                "removeViewAt(int) is not supported in TwoStageScrollLayer");
    }

    @Override
    public void removeAllViews() {
        throw new UnsupportedOperationException(
                "removeAllViews() is not supported in TwoStageScrollLayer");
    }

    /*
     * 一屏幕 and 二屏幕
     */
    public void setHoldStage(int stage) {
        // Stage 1 moves the first stage up by its measured height so the second shows, and any
        // other value puts the first stage at 0. The hold is also recorded for onLayout to
        // reapply, and the first stage must already come from an adapter.
        mHoldStage = stage;
        if (stage == 1) {
            mFirstStage.setTop(mFirstStage.getMeasuredHeight() * -1);
        } else {
            mFirstStage.setTop(0);
        }
        requestLayout();
    }

    /**
     * Records the hold for the next layout without moving the views or requesting a layout.
     */
    public void holdStageWithoutLayout(int stage) {
        mHoldStage = stage;
    }


}
