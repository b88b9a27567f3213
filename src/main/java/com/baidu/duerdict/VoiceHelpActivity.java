/*
 * Puts VoiceHelpFragment into the FrameLayout container and, when Constants.isShowGuide allows,
 * adds a MediaView to that same container. The MediaView follows the activity's lifecycle:
 * startAnmi in onResume, pause in onPause, destroy in onDestroy. A non-null mMediaView is the only
 * sign, for these callbacks, that the guide is still showing.
 */
package com.baidu.duerdict;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.duerdict.app.ui.widget.MediaView;
import com.baidu.duerdict.common.util.Constants;

/**
 * The home screen: hosts VoiceHelpFragment. On the first launch the guide clip plays over it; when
 * the clip ends or is skipped the guide is gone for good, and later launches start listening.
 */
public class VoiceHelpActivity extends Activity {
    private FrameLayout mContainer = null;
    private MediaView mMediaView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_help_activity);
        mContainer = (FrameLayout) findViewById(R.id.voice_help_container);
        // Using replace rather than add leaves only this fragment in the container, even when
        // onCreate runs again on a recreated activity.
        getFragmentManager().beginTransaction()
                .replace(R.id.voice_help_container, VoiceHelpFragment.newInstance(null))
                .commit();

        // The guide is only built when Constants says it should show, so later launches get the
        // fragment alone.
        if (Constants.isShowGuide(this)) {
            mMediaView = new MediaView(this);
            mMediaView.setCompleteListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    hideGuide();
                }
            });
            mMediaView.setSkipListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide();
                }
            });
            mContainer.addView(mMediaView);
        }
    }

    /**
     * Both the completion listener and the skip listener end up here. Because the field is set to
     * null, a second call skips the view work, and the lifecycle methods stop touching a destroyed
     * view.
     */
    private void hideGuide() {
        if (Constants.DEBUG) Log.v("XTC2", "call VoiceHelpActivity hideGuide()");
        if (mMediaView != null) {
            mMediaView.destroy();
            mContainer.removeView(mMediaView);
            mMediaView = null;
        }
        // This runs even when the view is already gone, so the guide is marked as done on either
        // path.
        Constants.hideGuide(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaView != null) {
            mMediaView.startAnmi();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaView != null) {
            mMediaView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaView != null) {
            mMediaView.destroy();
        }
    }
}
