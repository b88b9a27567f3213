/*
 * Three TextViews show a window over the examples array that starts at mFirstExample and wraps
 * around the end of the array. Each run of the update runnable moves the window three entries on,
 * redraws the views and posts itself again. It keeps repeating until removeUpdateRunnable is
 * called. Clicks go to the single listener, and are dropped while no listener is set.
 */
package com.baidu.duerdict.app.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.duerdict.R;
import com.baidu.duerdict.common.util.Constants;

/**
 * The home screen's list of example queries with a speak icon. A tap on an example asks for it, a
 * tap on the icon asks to listen; while the update runnable is on, the examples shown change
 * every few seconds.
 */
public class DictVoiceHelpList extends LinearLayout implements View.OnClickListener {
    private static final long UPDATE_INTERVAL = 5000;

    private final TextView[] mExampleViews = new TextView[3];
    /**
     * The examples are read once from resources in the constructor. Their count sets where the
     * window wraps.
     */
    private final String[] mExamples;
    private int mFirstExample = 0;
    private OnClickHelpListItem mOnClickHelpListItem = null;

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // The step is the number of views. With 7 examples the window starts at 0, then 3,
            // then 6, then (6+3)%7 = 2.
            mFirstExample = (mFirstExample + mExampleViews.length) % mExamples.length;
            showExamples();
            postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public interface OnClickHelpListItem {
        void OnClickQuery(String query);

        void OnClickSpeakIcon();
    }

    public DictVoiceHelpList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.dict_voice_help_list, this);
        mExamples = getResources().getStringArray(R.array.dict_help_examples);
        mExampleViews[0] = (TextView) findViewById(R.id.txt_help_example_1);
        mExampleViews[1] = (TextView) findViewById(R.id.txt_help_example_2);
        mExampleViews[2] = (TextView) findViewById(R.id.txt_help_example_3);
        for (TextView example : mExampleViews) {
            example.setOnClickListener(this);
        }
        findViewById(R.id.img_help_speak).setOnClickListener(this);
        showExamples();
    }

    private void showExamples() {
        for (int i = 0; i < mExampleViews.length; i++) {
            // Each view takes the next entry and wraps around. At mFirstExample 6 of 7, the views
            // show entries 6, 0 and 1.
            mExampleViews[i].setText(mExamples[(mFirstExample + i) % mExamples.length]);
        }
    }

    public void setOnClickHelpListItem(OnClickHelpListItem listener) {
        mOnClickHelpListItem = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickHelpListItem == null) {
            return;
        }
        // Any click that is not on the speak icon comes from one of the example TextViews, which
        // is why the cast below holds.
        if (v.getId() == R.id.img_help_speak) {
            mOnClickHelpListItem.OnClickSpeakIcon();
        } else {
            if (Constants.DEBUG) Log.v("XTC2", "call DictVoiceHelpList onClick() query:" + ((TextView) v).getText());
            mOnClickHelpListItem.OnClickQuery(((TextView) v).getText().toString());
        }
    }

    public void addUpdateRunnable() {
        // Removing the runnable first keeps at most one post pending, however often this is
        // called.
        removeCallbacks(mUpdateRunnable);
        postDelayed(mUpdateRunnable, UPDATE_INTERVAL);
    }

    public void removeUpdateRunnable() {
        removeCallbacks(mUpdateRunnable);
    }
}
