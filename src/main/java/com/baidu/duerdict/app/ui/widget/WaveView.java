/*
 * Animates five dots on a transparent SurfaceView that sits above other windows, from a background
 * DrawThread, with the pattern chosen by the current State. Each loop of the thread locks the
 * canvas, clears it and calls DrawSurface with the milliseconds the previous frame took.
 * DrawSurface compares mState with mLastState so that the first frame of a new state runs a reset,
 * then moves the shared ps points through a draw_ helper and paints them with draw_all_points. The
 * state branches also set DRAW_INTERVAL, which the thread uses to pace the next frame. Drawing
 * runs only while a thread started by setVisibility(VISIBLE) or startWaveView is in its loop.
 */
package com.baidu.duerdict.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.duerdict.app.util.SystemProp;
import com.baidu.duerdict.common.util.Constants;
import com.baidu.duerdict.common.util.LogUtils;

import java.util.LinkedList;

public class WaveView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "WaveView";
    private static final double PI = 3.1416;
    //DRAW_INTERVAL 为每一帧图画时间
    private int DRAW_INTERVAL = 30;
    /**
     * A listening bar's half-height is volume / RANGE * MAXN pixels, so a volume of 60 gives 60 /
     * 120 * 50 = 25 px above and below the dot centre.
     */
    private static final int MAXN = 50;
    private static final int RANGE = 120;
    /**
     * These evaluate to 136 and 101; draw_move places the dots here, and its check against
     * INITIAL_X_C ends the move step.
     */
    private static final float INITIAL_X_C = (float) 160 - 24;
    private static final float INITIAL_Y_C = (float) 151 - 50;
    /**
     * The five animated dots, rebuilt in init and repositioned in place by every draw_ method;
     * index order is left to right at rest.
     */
    private WavePoint ps[] = new WavePoint[5];
    private int thinking_state = 0;
    private int interval = 0;
    private State mLastState = State.PREPARINMG;
    /**
     * init subtracts 6 from each entry, so the waiting bars actually use 14, 20, 28, 38, 28, 20,
     * 14 px.
     */
    private int waitingHeights[] = {20, 26, 34, 44, 34, 26, 20};
    /**
     * Per-dot step in the waiting animation: 0 means a plain dot, and 1 to 6 pick
     * waitingHeights[step - 1]; only dot 0 starts active.
     */
    private int num_location[] = new int[5];
    private boolean firstLoad = true;
    private int mVolume = 0;
    private State mState = State.PREPARINMG;
    private boolean startTalking = false;
    private SurfaceHolder mSurfaceHolder;
    private DrawThread mDrawThread;
    private static final int DEFAULT_START_POSITION_X = 0;
    private static final int DEFAULT_START_POSITION_Y = 45;
    /**
     * Read once when the class loads and used only for logging.
     */
    private static String deviceName = SystemProp.INS.get("ro.product.model");

    public enum State {
        PREPARINMG,
        LISTENING,
        THINKING
    }

    public VolumeListener mListener;

    public interface VolumeListener {
        int getVolumn();
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LogUtils.e("zyhSurface","WaveView init" );
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        this.setBackgroundColor(Color.WHITE);
        changSurfaceOrder();
        LogUtils.d(TAG, "deviceName ==" + deviceName);
        for (int j = 0; j < ps.length; j++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            // Rest layout is x = 96, 128, 160, 192, 224 at y = 150, radius 8.
            ps[j] = new WavePoint(96 + j * 32, 150, 8, 0, p);
            ps[j].type = 0;
        }
        // Runs once per instance, since the array is a per-instance field.
        for (int i = 0; i < waitingHeights.length; i++) {
            waitingHeights[i] -= 6;
        }
        num_location[0] = 1;
    }

    private void changSurfaceOrder(){
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
    }

    private int size = 0;
    int listening_timing = 0;
    private LinkedList<Integer> volume_list;

    /**
     * time is the previous frame's duration in ms and drives every time-based step below. The
     * translate moves everything 45 px down.
     */
    private void DrawSurface(Canvas canvas, long time) {
        canvas.translate(DEFAULT_START_POSITION_X, DEFAULT_START_POSITION_Y);
        canvas.save();
        switch (mState) {
            case PREPARINMG:
                // First frame after setState changed into PREPARINMG, because setState stores the
                // old state in mLastState.
                if (mLastState!=State.PREPARINMG) {
                    mLastState=State.PREPARINMG;
                    time_in_current_state=0;
                    DRAW_INTERVAL = 30;
                    draw_error_shake_init(canvas);
                } else {
                    // Shakes for about 100 ms of accumulated frame time (three or four frames at
                    // 30 ms), then snaps the dots back to rest and switches to the slower waiting
                    // animation for as long as the state lasts.
                    if (time_in_current_state<100) {
                        time_in_current_state+=time;
                        DRAW_INTERVAL = 30;
                        if (time_in_current_state >= 100){
                            draw_error_shake_init(canvas);
                        } else {
                            draw_error_shake(canvas, time);
                        }
                    } else {
                        DRAW_INTERVAL = 80;
                        draw_wating(canvas, waitingHeights);
                    }
                }
                break;
            case LISTENING: {
                int volume;
                if (mListener != null) {
                    volume = mListener.getVolumn();
                } else {
                    volume = 0;
                }
                if (mLastState!=State.LISTENING) {
                    mLastState = State.LISTENING;
                    DRAW_INTERVAL = 80;
                    startTalking = false;
                    volume_list = new LinkedList<Integer>();
                    draw_error_shake_init(canvas);
                } else {
                    // Volumes below 7 count as silence. Before any speech the waiting animation
                    // shows; after speech has started, draw_listen gets 0 so the bars flatten
                    // rather than jumping back to the waiting pattern.
                    if (volume < 7) {
                        DRAW_INTERVAL = 80;
                        if (!startTalking) {
                            draw_wating(canvas, waitingHeights);
                        } else {
                            draw_listen(canvas, 0, time);
                        }
                    } else {
                        DRAW_INTERVAL = 100;
                        // listening_timing restarts at the first loud frame, so the first sample
                        // lands 50 ms later.
                        if (!startTalking) {
                            listening_timing = 0;
                            startTalking = true;
                        }
                        draw_listen(canvas, volume, time);
                    }
                }
                // Keeps the thinking sequence at its first step however long listening lasts.
                thinking_state = 0;
                break;
            }
            case THINKING:
                if (mLastState!=State.THINKING) {
                    mLastState = State.THINKING;
                    DRAW_INTERVAL = 20;
                    thinking_state = 0;
                    draw_error_shake_init(canvas);
                }
                // Steps run in order: 0 merges the dots to the centre, 1 and 2 each take one frame
                // to place them for the move, 3 sets the rotation start, and 4 rotates for as long
                // as the state lasts.
                switch (thinking_state) {
                    case 0:
                        thinking_state = before_circle(canvas, time);
                        break;
                    case 1: {
                        thinking_state = draw_move(canvas, 0, time);
                        break;
                    }
                    case 2: {
                        thinking_state = draw_move(canvas, 1, time);
                        break;
                    }
                    case 3: {
                        // Initialises and draws a first rotation frame in the same call, so the
                        // dots never appear at their pre-rotation positions.
                        draw_circle_rotate_init(canvas);
                        thinking_state = 4;
                        draw_circle_rotate(canvas, time);
                        break;
                    }
                    case 4:
                        draw_circle_rotate(canvas, time);
                        break;
                }
                startTalking = false;
                break;
        }
        draw_all_points(canvas);
        canvas.restore();
    }

    private Runnable invalidRunnable;

    /**
     * The runnable is created once and reused, so every delayed post refers to the same instance.
     */
    private void customPostDelayed(int delay) {
        if(invalidRunnable == null) {
            invalidRunnable = new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            };
        }
        postDelayed(invalidRunnable, delay);
    }

    /**
     * heights only supplies the cycle length; the bar sizes come from waitingHeights. Each active
     * dot goes through heights 14, 20, 28, 38, 28, 20 and then returns to a dot.
     */
    private void draw_wating(Canvas canvas, int heights[]) {
        size = 0;
        for (int i = 0; i < ps.length; i++) {
            if (num_location[i] == 0) {
                //小球
                ps[i].type = 0;
            } else {
                // When a dot reaches step 3 (height 28), the next dot, with 4 wrapping to 0,
                // starts at step 1. Dots 1 to 4 start in the same frame because the loop reaches
                // them next, while dot 0 starts on the following frame.
                if (num_location[i] == heights.length / 2) {
                    num_location[(i + 1) % num_location.length] = 1;
                }
                // The bar is 16 px wide and centred on the dot; draw_all_points adds round caps at
                // its top and bottom edges.
                ps[i].rect.set((int) (ps[i].x - 8), (int) (ps[i].y - waitingHeights[num_location[i] - 1] / 2), (int) (ps[i].x + 8), (int) (ps[i].y + waitingHeights[num_location[i] - 1] / 2));
                ps[i].type = 1;
                num_location[i]++;
                // Step 7 equals the array length, so the dot goes back to idle without ever using
                // the last height entry.
                if (num_location[i] == heights.length) {
                    num_location[i] = 0;
                }
            }
        }
    }

    /**
     * Angle in radians between successive dots on the circle, about 30.7 degrees; it is also how
     * far the ring turns per 150 ms of frame time.
     */
    float THETA = (float) 0.5361652;
    float offset_theta = 0;

    private void draw_circle_rotate_init(Canvas canvas) {
        offset_theta = 0;
        // 起始点相对于旋转中心 (160, 150)
        for (int i = 0; i < 5; i++) {
            ps[i].x = -25;
            ps[i].y = -43;
        }
    }

    private void draw_circle_rotate(Canvas canvas, long time) {

        // At a 20 ms frame this gives 20 * 0.536 / 150, about 0.071 rad. The translate stays in
        // effect for draw_all_points, so the coordinates are relative to (160, 150).
        float time_theta = ((float) time) * (THETA / 150);
        offset_theta += time_theta;
        canvas.save();
        canvas.translate(160, 150);
        // Count of whole THETA steps turned so far: one more dot is released every 150 ms until
        // all five are out.
        int least_theta = (int) (offset_theta / THETA);
        if (least_theta < 5) {
            for (int i = 0; i < least_theta; i++) {
                switch (i) {
                    case 0:
                        ps[i].p.setColor(Color.parseColor("#f62823"));
                        break;
                    default:
                        ps[i].p.setColor(Color.parseColor("#3891ff"));
                        ps[i].p.setAlpha(255 - (i - 1) * 50);
                        break;

                }
                ps[i].type = 2;
                float tempX = ps[i].x, tempY = ps[i].y;
                // Standard 2D rotation about the origin by this frame's angle; the start point
                // (-25, -43) lies about 49.7 px from the centre, so every dot follows the same
                // circle.
                ps[i].x = (float) (tempX * Math.cos(time_theta) - tempY * Math.sin(time_theta));
                ps[i].y = (float) (tempY * Math.cos(time_theta) + tempX * Math.sin(time_theta));
            }
            switch (least_theta) {
                case 0:
                    ps[least_theta].p.setColor(Color.parseColor("#f62823"));
                    break;
                default:
                    ps[least_theta].p.setColor(Color.parseColor("#3891ff"));
                    ps[least_theta].p.setAlpha(255 - (least_theta - 1) * 50);
                    break;

            }
            ps[least_theta].type = 2;
            // The newest dot starts at (-25, -43) and is placed by the leftover angle, which keeps
            // it one THETA behind the dot released before it.
            float theta_new = offset_theta % THETA;
            ps[least_theta].x = (float) (-25.0F * Math.cos(theta_new) - -43.0F * Math.sin(theta_new));
            ps[least_theta].y = (float) (-25.0F * Math.sin(theta_new) + -43.0F * Math.cos(theta_new));
            // Dots not yet released stay in the draw list but are invisible through zero alpha.
            for (int i = least_theta + 1; i < 5; i++) {
                ps[i].type = 2;
                ps[i].p.setAlpha(0);
            }
        } else {
            // After all dots are out, the whole trail of one red head and blue dots at alpha 255,
            // 205, 155 and 105 turns together.
            for (int i = 0; i < 5; i++) {
                switch (i) {
                    case 0:
                        ps[i].p.setColor(Color.parseColor("#f62823"));
                        break;
                    default:
                        ps[i].p.setColor(Color.parseColor("#3891ff"));
                        ps[i].p.setAlpha(255 - (i - 1) * 50);
                        break;

                }
                ps[i].type = 2;
                float tempX = ps[i].x, tempY = ps[i].y;
                ps[i].x = (float) (tempX * Math.cos(time_theta) - tempY * Math.sin(time_theta));
                ps[i].y = (float) (tempY * Math.cos(time_theta) + tempX * Math.sin(time_theta));
            }
        }
    }

    /**
     * With flag 0 all dots move to (146, 124) and the result is 2. With flag 1 they move to (136,
     * 101), and since ps[0].x is then at most 136 the result is 3. The 0 * time terms make each
     * step a single jump.
     */
    private int draw_move(Canvas canvas, int flag, long time) {
        if (flag == 1) {
            for (int i = 0; i < 5; i++) {
                ps[i].x = INITIAL_X_C - 0 * time;
                ps[i].y = INITIAL_Y_C - 0 * time;
            }
        } else {
            for (int i = 0; i < 5; i++) {
                ps[i].x = 160 - 14;
                ps[i].y = INITIAL_Y_C + 50 - 27;
            }
            flag = 2;
        }
        // Only the flag 1 path can pass this check, since 146 is greater than 136.
        if (ps[0].x <= INITIAL_X_C) {
            flag = 3;
        }
        return flag;
    }

    /**
     * 将两侧的点向中间合并
     *
     * @return 1 表示合并完成, 否则为 0
     */
    private int before_circle(Canvas canvas, long time) {
        int flag = 0;
        float vt = (float) 0.16;
        for (int i = 0; i < 5; i++) {
            if (i < 2) {
                // 0.16 px per ms, so dot 0 covers the 64 px from 96 to 160 in 400 ms of frame
                // time; clamping at 160 lets the test below compare exactly.
                ps[i].x += vt * time;
                if (ps[i].x > 160) {
                    ps[i].x = 160;
                }
            } else if (i > 2) {
                ps[i].x -= vt * time;
                if (ps[i].x < 160) {
                    ps[i].x = 160;
                }
            } else {
                ps[i].x = 160;
            }
            // Checked on every pass of the loop, but only the last pass sees dot 4 already moved
            // this frame, which decides the result.
            if (ps[0].x == 160 && ps[4].x == 160) {
                flag = 1;
            }
            ps[i].type = 0;
        }
        return flag;
    }

    /**
     * Type 0 draws a red dot, type 1 a blue bar with round caps, and type 2 a dot in whatever
     * colour and alpha its paint already holds.
     */
    private void draw_all_points(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            switch (ps[i].type) {
                case 0:
                    ps[i].p.setColor(Color.parseColor("#f62823"));
                    canvas.drawCircle(ps[i].x, ps[i].y, ps[i].radius, ps[i].p);
                    break;
                case 1: {
                    ps[i].p.setColor(Color.parseColor("#3891ff"));
                    canvas.drawRect(ps[i].rect, ps[i].p);
                    // y is swapped to each rect edge and restored, so a cap is drawn at the top
                    // and at the bottom without changing the dot's centre.
                    float ty = ps[i].y;
                    ps[i].y = ps[i].rect.top;
                    canvas.drawCircle(ps[i].x, ps[i].y, ps[i].radius, ps[i].p);
                    ps[i].y = ty;
                    ty = ps[i].y;
                    ps[i].y = ps[i].rect.bottom;
                    canvas.drawCircle(ps[i].x, ps[i].y, ps[i].radius, ps[i].p);
                    ps[i].y = ty;
                }
                break;
                case 2:
                    canvas.drawCircle(ps[i].x, ps[i].y, ps[i].radius, ps[i].p);
                    break;
            }
        }
    }

    //开始时，显示红色圆点
    private void draw_prepare(Canvas canvas) {
        // Unlike draw_error_shake_init, this replaces the WavePoint objects themselves, and its
        // paints have no anti-aliasing.
        size = 0;
        volume_list = new LinkedList<Integer>();
        for (int i = 0; i < 5; i++) {
            Paint p = new Paint();
            p.setColor(Color.parseColor("#f62823"));
            ps[i] = new WavePoint(96 + i * 32, 150, 8, 0, p);
            ps[i].type = 0;
        }
    }

    /**
     * Each state entry calls this, restoring rest positions, red dots and rightward direction 3.
     * The fresh Paint also drops any alpha left by the rotation.
     */
    private void draw_error_shake_init(Canvas canvas) {
        size = 0;
        for (int i = 0; i < 5; i++) {
            Paint p = new Paint();
            p.setColor(Color.parseColor("#f62823"));
            p.setAntiAlias(true);
            ps[i].x = 96 + i * 32;
            ps[i].y = 150;
            ps[i].p = p;
            ps[i].type = 0;
            ps[i].direction = 3;
        }
    }

    /**
     * Moves the row sideways at 0.2 px per ms, bouncing between offsets of about -10 and +10 px;
     * direction 3 moves right and 1 moves left.
     */
    private void draw_error_shake(Canvas canvas, long time) {
        float vt = (float) 0.2;
        // The shake offset is recovered from dot 0's current x, so no separate offset field is
        // needed.
        float movement = (ps[0].x - 96);
        if (ps[0].direction == 3) {
            movement += vt * time;
        } else if (ps[0].direction == 1) {
            movement -= vt * time;
        }

        // An overshoot is folded back: an offset of 12 puts dot 0 at 96 + 20 - 12 = 104, which is
        // 8 px right of rest, and turns the row left.
        if (movement > 10) {
            for (int i = 0; i < 5; i++) {
                ps[i].x = 96 + 20 + i * 32 - movement;
                ps[i].direction = 1;
            }
        } else {
            // Mirrors the case above: an offset of -12 gives 96 - 20 + 12 = 88, and the row turns
            // right.
            if (movement < -10) {
                for (int i = 0; i < 5; i++) {
                    ps[i].x = 96 - 20 + i * 32 - movement;
                    ps[i].direction = 3;
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    ps[i].x = 96 + i * 32 + movement;
                }
            }
        }

    }

    /**
     * Accumulated ms spent in PREPARINMG; cleared on entry and compared with 100.
     */
    long time_in_current_state = 0;

    /**
     * volume_list holds the most recent samples, newest first, taken every 50 ms of frame time, so
     * the bars scroll from left to right.
     */
    private void draw_listen(Canvas canvas, int volume, long time) {
        listening_timing += time;
        // Once full, bar 0 follows the live volume and bars 1 to 4 show the four previous samples;
        // adding one and removing one keeps the list at five.
        if (size == 5) {
            ps[0].rect.set((int) (ps[0].x - 8), (int) (ps[0].y - (float) volume / RANGE * MAXN), (int) (ps[0].x + 8),
                    (int) (ps[0].y + (float) volume / RANGE * MAXN));
            for (int i = 1; i < 5; i++) {
                ps[i].rect.set((int) (ps[i].x - 8), (int) (ps[i].y - (float) volume_list.get(i - 1) / RANGE * MAXN), (int) (ps[i].x + 8),
                        (int) (ps[i].y + (float) volume_list.get(i - 1) / RANGE * MAXN));

            }
            // listening_timing is cleared only when a sample is taken, so the 50 ms spacing is
            // counted in frame time, not wall time.
            if (listening_timing >= 50) {
                volume_list.addFirst(volume);
                volume_list.removeLast();
                listening_timing = 0;

            }
        } else {
            // Until five samples exist, each new sample adds one bar, so the row grows from the
            // left, one bar per 50 ms.
            if (listening_timing >= 50) {
                size++;
                volume_list.addFirst(volume);
                listening_timing = 0;
            }
            for (int i = 0; i < size; i++) {
                ps[i].rect.set((int) (ps[i].x - 8), (int) (ps[i].y - (float) volume_list.get(i) / RANGE * MAXN), (int) (ps[i].x + 8),
                        (int) (ps[i].y + (float) volume_list.get(i) / RANGE * MAXN));
                ps[i].type = 1;
            }
        }
        // A bar under 4 px tall turns into a round dot only if a neighbour is also that short, so
        // one quiet bar inside a loud group keeps its bar shape.
        for (int i = 0; i < size; i++) {
            if (ps[i].rect.height() < 4) {
                if (i == 0) {
                    if (ps[i + 1].rect.height() < 4) {
                        ps[i].type = 0;
                    }
                } else if (i == size - 1) {
                    if (ps[i - 1].rect.height() < 4) {
                        ps[i].type = 0;
                    }
                } else if (ps[i - 1].rect.height() < 4 || ps[i + 1].rect.height() < 4) {
                    ps[i].type = 0;
                }
            } else {
                ps[i].type = 1;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.e("zyhSurface","surfaceCreated" );
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.e("zyhSurface","surfaceChanged" );
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.e("zyhSurface","surfaceDestroyed" );
        // A destroyed surface stops the draw thread and waits for it to end, so no frame is
        // posted to the released surface.
        if (mDrawThread != null) {
            mDrawThread.setRun(false);
            try {
                mDrawThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call creates a new thread, because a Thread that has finished can't be started again.
     */
    private void initThread(SurfaceHolder holder){
        mDrawThread = new DrawThread(holder);
        mDrawThread.setRun(true);
        mDrawThread.start();
    }

    class DrawThread extends Thread {
        private SurfaceHolder tSurfaceHolder;
        private boolean isRun;
        private Paint paint;

        public DrawThread(SurfaceHolder surfaceHolder) {
            tSurfaceHolder = surfaceHolder;
            isRun=true;
            LogUtils.e("zyhView","getTop:"+WaveView.this.getTop()+" getBottom:"+WaveView.this.getBottom()+" getRight:"+WaveView.this.getRight()+" getLeft:"+WaveView.this.getLeft());
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void run() {
            // Starts at 0, so the first frame of a new thread advances no animation.
            long loopTime = 0;

            Canvas canvas = null;

            while (isRun) {
                long time = System.currentTimeMillis();
                canvas = null;
                try {
                    synchronized (tSurfaceHolder) {
                        // Any exception here, including one from a missing canvas, sets isRun to
                        // false, so the loop ends and the thread finishes. Only
                        // setVisibility(VISIBLE) or startWaveView starts a new one.
                        canvas = tSurfaceHolder.lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        // The lock is held only for this one frame; setVisibility and stopWaveView
                        // just clear isRun and never take it.
                        DrawSurface(canvas, loopTime);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isRun = false;
                } finally {
                    if (canvas != null) {
                        tSurfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
                // A frame that took 5 ms at a 30 ms interval sleeps 25 ms and reports 30 to the
                // next frame; a frame that took 45 ms doesn't sleep and reports 45.
                loopTime = System.currentTimeMillis() - time;
                if (loopTime < DRAW_INTERVAL) {
                    try {
                        Thread.sleep(DRAW_INTERVAL - loopTime);    //等待到下一帧
                        loopTime = DRAW_INTERVAL; //loopTime重新赋值 下段执行程序使其动画平滑
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            //绘制一个空的画面
            canvas = null;
            try {
                synchronized (tSurfaceHolder) {
                    canvas = tSurfaceHolder.lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    tSurfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        public void setRun(boolean run) {
            LogUtils.e("zyhSurface", "setRun " + run);
            isRun = run;
        }

        public boolean isRun() {
            return isRun;
        }
    }

    public void setListener(VolumeListener l) {
        mListener = l;
    }

    /**
     * Calls with the current state change nothing, so mLastState only moves on a real change, and
     * the draw thread's next frame runs that state's entry step.
     */
    public void setState(State state) {
        if (state == State.THINKING) {
            interval = 0;
        }
        if (mState != state) {
            mLastState = mState;
            mState = state;
            this.invalidate();
        }
    }

    public State getmState() {
        return mState;
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils.e("zyhV", visibility == View.VISIBLE ? "VISIABLE" : "GONE");
        super.setVisibility(visibility);
        // VISIBLE starts a thread only when none exists or the last one has left its loop, so
        // repeated calls don't start a second thread.
        switch (visibility) {
            case View.VISIBLE: {
                if (mSurfaceHolder != null) {
                    if (mDrawThread == null || !mDrawThread.isRun()) {
                        initThread(mSurfaceHolder);
                    }
                }
                break;
            }
            // Ends the loop without waiting; the thread finishes its current frame and posts one
            // cleared frame.
            case View.INVISIBLE:
            case View.GONE: {
                if (mDrawThread != null){
                    mDrawThread.setRun(false);
                }
                break;
            }
        }
    }

    /**
     * 停止waveview的绘制
     */
    public void stopWaveView() {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call WaveView stopWaveView()");
        }
        // Returns at once and does not wait; the thread ends after its current frame.
        if (mDrawThread != null) {
            mDrawThread.setRun(false);
        }
    }

    /**
     * 启动waveview的绘制
     */
    public void startWaveView() {
        if (Constants.DEBUG) {
            Log.v("XTC2", "call WaveView startWaveView()");
        }
        // A thread that has left its loop can't run again, so a new one is started.
        if (mDrawThread != null && !mDrawThread.isRun()) {
            // Reached only when a thread has been created before, so the first start always comes
            // from setVisibility(VISIBLE).
            initThread(mSurfaceHolder);
        }
    }
}
