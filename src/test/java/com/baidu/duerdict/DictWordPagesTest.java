/*
 * Each test opens a result page under Robolectric with a fresh answer from
 * HttpUtils.getDictSearchResultForOnLine and checks its views by id through text, shown and
 * drawableOf. open builds the page and settles briefly, so that work posted during setup has run.
 * tap clears the double-tap guard, clicks, and polls for the intent of the next page, which the
 * caller can then build itself, as the detail and pull-down tests do. Speech and audio checks wait
 * on the TTS engine or the media player, whose state changes arrive through the main looper rather
 * than at once. The pull-down test sets a system property that tearDown removes.
 */
package com.baidu.duerdict;

import static com.baidu.duerdict.TestUtils.settle;
import static com.baidu.duerdict.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.duerdict.app.ui.component.TTSEngine;
import com.baidu.duerdict.app.util.HttpUtils;
import com.baidu.duerdict.common.util.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// The result pages of a character, a word and a section in full, with the server stand-in's answers.
@RunWith(RobolectricTestRunner.class)
public class DictWordPagesTest {

    @After
    public void tearDown() {
        // The pull-down test sets this property, and clearing it after every test keeps the words
        // from reaching the next test, even one that follows a failure.
        System.clearProperty("duerdict.asr.words");
    }

    /**
     * Generic over the page class, so callers get the concrete activity type without a cast.
     */
    private static <T extends Activity> T open(Class<T> page, String query) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, page).putExtra(Constants.DICT_SEARCH_RESULT,
                HttpUtils.getDictSearchResultForOnLine(app, query));
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        // 100 ms of looper time and frames, enough for work posted during setup to show in the
        // views.
        settle(100);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the next started activity's intent, or fails with "timed out" once waitUntil runs
     * out of steps.
     */
    private static Intent tap(Activity activity, int id) {
        TestUtils.passDoubleTapGuard();
        activity.findViewById(id).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The resource id the ImageView's current drawable was made from, compared against R.drawable
     * constants.
     */
    private static int drawableOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void characterPageShowsBothReadingsAndItsSections() {
        // 好 has two readings, so both reading rows are checked and a third must not show.
        DictWordMainActivity page = open(DictWordMainActivity.class, "好");
        assertEquals("好", text(page, R.id.txt_one_word));
        assertTrue(text(page, R.id.txt_pin_yin_1).contains("hǎo"));
        assertTrue(text(page, R.id.txt_pin_yin_2).contains("hào"));
        assertTrue(shown(page, R.id.lyt_pin_yin_2));
        assertFalse(shown(page, R.id.txt_pin_yin_3));
        assertTrue(text(page, R.id.txt_zuci).contains("美好"));
        assertTrue(text(page, R.id.txt_synonym).contains("佳"));
        assertTrue(text(page, R.id.txt_antonym).contains("坏"));
        assertTrue(shown(page, R.id.lyt_story));
        assertTrue(shown(page, R.id.lyt_definition));
    }

    @Test
    public void sectionTapsOpenTheirPagesWithTheirExtras() {
        DictWordMainActivity page = open(DictWordMainActivity.class, "好");
        Intent zuci = tap(page, R.id.txt_zuci);
        assertEquals(DictGeneralWordActivity.class.getName(), zuci.getComponent().getClassName());
        // Zuci opens the word list with type 4, the same type section(4, ...) uses in
        // DictGeneralWordActivityTest.
        assertEquals(4, zuci.getIntExtra(Constants.DICT_WORD_ITEM_TYPE, 0));
        // The section's shown text is passed on unchanged as the list's content.
        assertEquals(text(page, R.id.txt_zuci), zuci.getStringExtra(Constants.DICT_ZUCI_CONTENT));

        Intent definition = tap(page, R.id.txt_definition);
        assertEquals(DictWordDetailActivity.class.getName(), definition.getComponent().getClassName());
        // The definition opens the detail page with type 2.
        assertEquals(2, definition.getIntExtra(Constants.DICT_WORD_ITEM_TYPE, 0));

        // The detail page shows that section alone and reads it aloud; a tap stops it.
        DictWordDetailActivity detail = Robolectric.buildActivity(DictWordDetailActivity.class, definition).setup().get();
        assertTrue(shown(detail, R.id.lyt_detail_definition));
        assertFalse(shown(detail, R.id.lyt_detail_story));
        // Only the first three characters of the passed definition must appear; a definition
        // shorter than three characters would throw here instead of failing the assertion.
        assertTrue(text(detail, R.id.txt_detail_definition).contains(
                definition.getStringExtra("DICT_DEFINITION_CONTENT").substring(0, 3)));
        TTSEngine tts = TTSEngine.getInstance(detail);
        // Speaking starts by itself after setup, so the test waits for it before tapping.
        waitUntil(tts::isSpeaking);
        detail.findViewById(R.id.lyt_detail_definition).performClick();
        // The first tap stops the reading and shows mute_speak; the second starts it again and
        // shows tts_speaking.
        assertEquals(R.drawable.mute_speak, drawableOf(detail, R.id.img_detail_play_definition));
        detail.findViewById(R.id.lyt_detail_definition).performClick();
        assertEquals(R.drawable.tts_speaking, drawableOf(detail, R.id.img_detail_play_definition));
    }

    @Test
    public void aReadingWithoutADefinitionKeepsTheLaterSections() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[][] cases = {{"好", "佳"}, {"你好", "您好"}};
        for (String[] c : cases) {
            JSONObject answer = new JSONObject(HttpUtils.getDictSearchResultForOnLine(app, c[0]));
            // Drops the definition from the first reading of the first result, so the page must
            // still lay out the sections that follow.
            answer.getJSONObject("data").getJSONArray("ret_array").getJSONObject(0)
                    .getJSONArray("add_mean").getJSONObject(0).remove("definition");
            // A one-character query goes to the character page and a longer one to the word page:
            // 好 to the main page, 你好 to the multi page.
            Class<? extends Activity> page = c[0].length() == 1 ? DictWordMainActivity.class : DictWordMainMultiActivity.class;
            Activity activity = Robolectric.buildActivity(page, new Intent(app, page)
                    .putExtra(Constants.DICT_SEARCH_RESULT, answer.toString())).setup().get();
            settle(100);
            // The query is the message, so a failure names which case broke.
            assertTrue(c[0], text(activity, R.id.txt_synonym).contains(c[1]));
        }
    }

    @Test
    public void zaojuAnswerShowsTheSentences() throws Exception {
        // A query ending in 造句 opens the detail page with its sentences section.
        DictWordDetailActivity detail = open(DictWordDetailActivity.class, "美造句");
        assertTrue(shown(detail, R.id.lyt_detail_sentence));
        JSONObject answer = new JSONObject(detail.getIntent().getStringExtra(Constants.DICT_SEARCH_RESULT));
        // The first result's name must appear within the shown sentences.
        String first = answer.getJSONObject("data").getJSONArray("ret_array").getJSONObject(0).getString("name");
        assertTrue(text(detail, R.id.txt_detail_sentence).contains(first));
    }

    @Test
    public void wordPageSpeaksTheWordAndATapOnOneCharacterOpensItsPage() throws Exception {
        DictWordMainMultiActivity page = open(DictWordMainMultiActivity.class, "你好");
        assertEquals("你", text(page, R.id.txt_two_word_1));
        assertEquals("好", text(page, R.id.txt_two_word_2));
        // nǐ is the reading of the first character of 你好.
        assertTrue(text(page, R.id.txt_pin_yin_other).contains("nǐ"));
        assertTrue(text(page, R.id.txt_synonym).contains("您好"));

        TTSEngine tts = TTSEngine.getInstance(page);
        TestUtils.passDoubleTapGuard();
        page.findViewById(R.id.img_tts_play_other).performClick();
        waitUntil(tts::isSpeaking);
        // The first tap starts speaking and shows tts_speaking; after the guard is cleared again,
        // the second tap shows stop_speaking.
        assertEquals(R.drawable.tts_speaking, drawableOf(page, R.id.img_tts_play_other));
        TestUtils.passDoubleTapGuard();
        page.findViewById(R.id.img_tts_play_other).performClick();
        assertEquals(R.drawable.stop_speaking, drawableOf(page, R.id.img_tts_play_other));

        Intent character = tap(page, R.id.txt_two_word_1);
        assertEquals(DictWordMainActivity.class.getName(), character.getComponent().getClassName());
        assertTrue(character.getStringExtra(Constants.DICT_SEARCH_RESULT).contains("\"name\":\"\\u4f60\""));
    }

    @Test
    public void aReadingPlaysTheServersClip() throws Exception {
        DictWordMainActivity page = open(DictWordMainActivity.class, "好");
        // The clip of the second reading, add_mean[1], which the second play icon is expected to
        // play.
        String mp3 = new JSONObject(page.getIntent().getStringExtra(Constants.DICT_SEARCH_RESULT)).getJSONObject("data")
                .getJSONArray("ret_array").getJSONObject(0).getJSONArray("add_mean").getJSONObject(1).getString("mp3");
        // ShadowMediaPlayer needs media info registered for a data source before it can play it:
        // 500 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(500, 0));
        TestUtils.passDoubleTapGuard();
        page.findViewById(R.id.img_tts_play_2).performClick();
        // The player is created when the tap is handled, so the wait checks for null before
        // reading its shadow state.
        waitUntil(() -> page.mMediaPlayer != null && shadowOf(page.mMediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(mp3), shadowOf(page.mMediaPlayer).getDataSource());
    }

    @Test
    public void pullDownGoesHomeWhichListens() {
        DictWordMainActivity page = open(DictWordMainActivity.class, "好");
        View scroll = page.findViewById(R.id.dict_srcoll_view);
        long now = SystemClock.uptimeMillis();
        // A drag from y 50 down to 400: one down, 18 moves at 60, 80, … 400, then the up, with
        // event times rising by the same amounts.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 400; y += 20) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // Read right after the up event without waiting, so the home screen has to be started
        // during the touch handling itself.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(VoiceHelpActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // Set before the home screen is built, so that screen hears 美 and, since it is a single
        // character, opens the character page.
        System.setProperty("duerdict.asr.words", "美");
        VoiceHelpActivity activity = Robolectric.buildActivity(VoiceHelpActivity.class, home).setup().get();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DictWordMainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
