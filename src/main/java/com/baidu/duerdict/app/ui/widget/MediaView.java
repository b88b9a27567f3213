/*
 * Plays the raw dict_guide resource into a SurfaceView inflated from the dict_guide_anim_page
 * layout, and shows a skip label 900 ms after construction. init creates the MediaPlayer and
 * prepares it asynchronously. The prepared listener starts playback, and the surface callback
 * attaches the player's display whenever a surface is created. The host wires completion and skip
 * handlers, may pause and later resume with startAnmi, and ends with destroy. After that, the
 * public methods that touch the player do nothing because mPlayer is null.
 */
package com.baidu.duerdict.app.ui.widget;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.duerdict.R;

public class MediaView extends FrameLayout {

    private MediaPlayer mPlayer;

    private SurfaceView mSurfaceView;

    private SurfaceHolder surfaceHolder;
    private TextView txtSkipanim;
    private SurfaceHolder.Callback mCallback;
    private MediaPlayer.OnPreparedListener mPreparedListener;

    private boolean surfaceDestroy = false;
    /**
     * Set only by pause; startAnmi resumes the player only while it is true.
     */
    private volatile boolean animPause = false;

    public MediaView(Activity context) {
        super(context);
        init(context, null, 0);
    }

    public MediaView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MediaView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Activity context, AttributeSet attrs, int defStyle) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.dict_guide_anim_page, this);
        // Must run before addCallback and setOnPreparedListener below, which would otherwise
        // receive null listeners.
        initListeners();
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_anim);
        txtSkipanim = (TextView) findViewById(R.id.skip_anim);
        // Reveals the skip label 900 ms later through the SurfaceView's message queue.
        mSurfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtSkipanim.setVisibility(View.VISIBLE);
            }
        }, 900);

        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(mCallback);
        mPlayer = new MediaPlayer();
        // Preparation is asynchronous and playback starts in onPrepared. A failure here is
        // printed and the player released, so the methods below leave it alone.
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Points at the packaged raw resource through an android.resource URI built from the
            // package name and the resource id.
            mPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dict_guide));
            mPlayer.setOnPreparedListener(mPreparedListener);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Takes effect only while the player exists, so call it after construction succeeded and
     * before destroy; a null listener is ignored rather than clearing the old one.
     */
    public void setCompleteListener(MediaPlayer.OnCompletionListener listener) {
        if (mPlayer != null && listener != null) {
            mPlayer.setOnCompletionListener(listener);
        }
    }

    public void setSkipListener(OnClickListener listener) {
        if (txtSkipanim != null && listener != null) {
            txtSkipanim.setOnClickListener(listener);
        }
    }

    /**
     * Stops, then releases the player and detaches the surface callback, so a later surface
     * creation no longer reaches the nulled player; a second call finds null and does nothing.
     */
    private void releaseMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            surfaceHolder.removeCallback(mCallback);
            mPlayer = null;
        }
    }

    public void stop() {
    }

    /**
     * Lets the base class see the event but reports it unconsumed, so after a DOWN the rest of
     * that gesture goes to the parent rather than here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        return false;
    }

    private void initListeners() {
        mCallback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceDestroy = true;

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceDestroy = false;

                try {
                    // If preparing failed in init, mPlayer is null here and the resulting
                    // exception is only logged.
                    mPlayer.setDisplay(holder);
                } catch (Exception e) {
                    Log.e("mediaview", e.toString());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        };

        mPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback as soon as asynchronous preparation finishes, without checking
                // whether a surface exists yet.
                mPlayer.start();
            }
        };
    }

    /**
     * Resumes from the paused position only after pause has run; the skip label is hidden and
     * shown again 1300 ms later with a layout request.
     */
    public void startAnmi() {
        if (mPlayer != null && animPause) {
            txtSkipanim.setVisibility(View.INVISIBLE);
            mSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                txtSkipanim.setVisibility(View.VISIBLE);
                    requestLayout();
                }
            }, 1300);
            mPlayer.start();
        }
    }

    public void destroy() {
        releaseMediaPlayer();
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            animPause = true;
        }
    }
}
