/*
 * Feeds a list of WordItem entries into a list view where every row holds two word slots, and
 * turns taps on those slots into word callbacks. getView inflates a row, keeps its views in a
 * ViewHolder tag, and fills or hides each slot from the item at that position. One shared click
 * handler is attached to both text views of every row. It ignores rapid repeat taps and otherwise
 * hands the tapped view's current text to the single registered FakeOnClickWordListener, so taps
 * do nothing until a listener is set.
 */
package com.baidu.duerdict.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.duerdict.R;
import com.baidu.duerdict.app.util.WordItem;
import com.baidu.duerdict.common.util.Constants;
import com.baidu.duerdict.common.util.DictUtils;

import java.util.List;

/**
 * Adapter for rows that each show up to two words. A tap on either word passes that word's text to
 * the listener set through setFakeOnClickWordListener.
 */
public class WordAdapter extends BaseAdapter {
    /**
     * Single slot for the tap callback; it stays null until setFakeOnClickWordListener is called,
     * and each call replaces the previous one.
     */
    private FakeOnClickWordListener mFakeOnClickWordListener = null;
    /**
     * One click handler shared by every text view this adapter creates; it tells the two slots
     * apart by view id.
     */
    private WordAdapter.Listener mListener = null;
    private LayoutInflater mInflater = null;
    private Context mContext = null;
    /**
     * The caller's list, stored by reference rather than copied; getCount and getView read it
     * directly, so it must not be null.
     */
    private List<WordItem> mDataList = null;
    /**
     * Scratch fields overwritten on each getView call; they hold the words of the row bound most
     * recently, not of any particular row.
     */
    private String mWordOne = null;
    private String mWordTwo = null;

    public interface FakeOnClickWordListener {
        void onClickWord(String content);
    }

    public WordAdapter(Context context, List<WordItem> dataList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mDataList = dataList;
        mListener = new WordAdapter.Listener();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordAdapter.ViewHolder holder = null;
        // Always inflates a fresh row; the recycled view is not reused.
        if (true) {
            convertView = mInflater.inflate(R.layout.dict_word_item, parent, false);

            holder = new WordAdapter.ViewHolder();
            // Both the layout and the text view of each slot are kept so that visibility can be
            // switched on both together.
            holder.lytViewOne = convertView.findViewById(R.id.lyt_word_item_one);
            holder.lytViewTwo = convertView.findViewById(R.id.lyt_word_item_two);
            holder.txtViewOne = (TextView) convertView.findViewById(R.id.txt_word_item_one);
            holder.txtViewOne.setOnClickListener(mListener);
            holder.txtViewTwo = (TextView) convertView.findViewById(R.id.txt_word_item_two);
            holder.txtViewTwo.setOnClickListener(mListener);
            convertView.setTag(holder);
        } else {
            holder = (WordAdapter.ViewHolder) convertView.getTag();
        }

        // An item with only one word fills one slot: for example, wordOne "cat" with an empty
        // wordTwo shows "cat" and removes the second slot entirely.
        mWordOne = mDataList.get(position).getWordOne();
        mWordTwo = mDataList.get(position).getWordTwo();

        // TextUtils.isEmpty treats null and "" alike, so either hides the slot; GONE rather than
        // INVISIBLE means the hidden slot takes no room in the row.
        if (TextUtils.isEmpty(mWordOne)) {
            holder.lytViewOne.setVisibility(View.GONE);
            holder.txtViewOne.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches so a row's state never depends on what the
            // inflated layout or an earlier binding left behind.
            holder.lytViewOne.setVisibility(View.VISIBLE);
            holder.txtViewOne.setVisibility(View.VISIBLE);
            holder.txtViewOne.setText(mWordOne);
        }

        if (TextUtils.isEmpty(mWordTwo)) {
            holder.lytViewTwo.setVisibility(View.GONE);
            holder.txtViewTwo.setVisibility(View.GONE);
        } else {
            holder.lytViewTwo.setVisibility(View.VISIBLE);
            holder.txtViewTwo.setVisibility(View.VISIBLE);
            holder.txtViewTwo.setText(mWordTwo);
        }

        return convertView;
    }

    private class Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps that DictUtils flags as too quick a repeat are dropped before any callback, so
            // a double tap reports the word only once.
            if (DictUtils.isFastDoubleClick()) {
                if (Constants.DEBUG) {
                    Log.v("XTC2", "call WordAdapter onClick() isFastDoubleClick:true");
                }
                return;
            } else {
                // The cast holds because this handler is attached only to the two TextViews in
                // getView.
                TextView textView = (TextView) v;
                String content;
                // Both ids are handled the same way; any other id falls through without a
                // callback.
                switch (v.getId()) {
                    case R.id.txt_word_item_one:
                        if (null != mFakeOnClickWordListener) {
                            // Reads the text now shown on the tapped view rather than mWordOne,
                            // since that field may hold the word of another row.
                            content = textView.getText().toString();
                            mFakeOnClickWordListener.onClickWord(content);
                        }
                        break;
                    case R.id.txt_word_item_two:
                        if (null != mFakeOnClickWordListener) {
                            content = textView.getText().toString();
                            mFakeOnClickWordListener.onClickWord(content);
                        }
                        break;

                }
            }
        }
    }

    public void setFakeOnClickWordListener(FakeOnClickWordListener listener) {
        mFakeOnClickWordListener = listener;
    }

    private final class ViewHolder {
        View lytViewOne;
        View lytViewTwo;
        TextView txtViewOne;
        TextView txtViewTwo;
    }
}
