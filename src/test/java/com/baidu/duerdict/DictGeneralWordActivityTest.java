/*
 * Each test builds DictGeneralWordActivity under Robolectric from an intent made by section or
 * matches, then reads back the word cells that are actually visible. section passes a comma-joined
 * word string under a content key, together with a type of 4, 5 or 6; matches passes a full search
 * answer from HttpUtils with type 0. shownWords collects the visible cells in row order and texts
 * turns them into strings, so a plain List.equals compares them with the expected words. The tap
 * test clears the double-tap guard, taps a cell, and then polls until the next page's intent
 * appears.
 */
package com.baidu.duerdict;

import static com.baidu.duerdict.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.duerdict.app.util.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// The word lists: word groups, synonyms, antonyms and several matches, and a tap that looks a word up.
@RunWith(RobolectricTestRunner.class)
public class DictGeneralWordActivityTest {

    /** The list as the pages open it: the section's words joined as the pages show them. */
    private static Intent section(int type, String key, String words) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictGeneralWordActivity.class);
        intent.putExtra(key, words);
        // Each type goes with its own key in the cases: 4 with DICT_ZUCI_CONTENT, 5 with
        // DICT_SYNONYM_CONTENT, 6 with DICT_ANTONYM_CONTENT.
        intent.putExtra("DICT_WORD_ITEM_TYPE", type);
        return intent;
    }

    /** The list as the home screen opens it for an answer with several matches. */
    private static Intent matches(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictGeneralWordActivity.class);
        // The answer is fetched synchronously as a JSON string, the same form the home screen
        // passes on.
        intent.putExtra("DICT_SEARCH_RESULT",
                HttpUtils.getDictSearchResultForOnLine(RuntimeEnvironment.getApplication(), query));
        // Type 0 marks a list of several matches; in the cases it is the only one whose title is
        // expected to be GONE.
        intent.putExtra("DICT_WORD_ITEM_TYPE", 0);
        return intent;
    }

    /**
     * Walks every row and, within a row, the first cell before the second, so the result follows
     * the order in which the words were given.
     */
    private static List<TextView> shownWords(DictGeneralWordActivity activity) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.lyt_general_word_list);
        List<TextView> words = new ArrayList<TextView>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.txt_word_item_one, R.id.txt_word_item_two}) {
                TextView word = (TextView) list.getChildAt(i).findViewById(id);
                // isShown also needs every ancestor to be visible, so an unused cell in a row is
                // left out of the list.
                if (word.isShown()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    private static List<String> texts(List<TextView> views) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    @Test
    public void eachKindListsItsWords() {
        // Each case holds the intent, the words expected in order, and the expected visibility of
        // the title.
        Object[][] cases = {
                {section(4, "DICT_ZUCI_CONTENT", "你好,美好,好人,爱好"), List.of("你好", "美好", "好人", "爱好"), View.VISIBLE},
                {section(5, "DICT_SYNONYM_CONTENT", "漂亮,秀丽"), List.of("漂亮", "秀丽"), View.VISIBLE},
                {section(6, "DICT_ANTONYM_CONTENT", "坏"), List.of("坏"), View.VISIBLE},
                {matches("你好美丽"), List.of("你好", "美丽"), View.GONE},
        };
        for (Object[] c : cases) {
            Intent intent = (Intent) c[0];
            // A new activity for every case, so nothing carries over from the previous list.
            DictGeneralWordActivity activity = Robolectric.buildActivity(DictGeneralWordActivity.class, intent)
                    .setup().get();
            // The assertion message names the type, so a failure shows which case broke; -1 cannot
            // appear because every intent sets the type.
            String kind = "type " + intent.getIntExtra("DICT_WORD_ITEM_TYPE", -1);
            assertEquals(kind, c[1], texts(shownWords(activity)));
            assertEquals(kind, c[2], activity.findViewById(R.id.txt_general_word_title).getVisibility());
        }
    }

    @Test
    public void aTapOnAWordOpensThatWordsPage() throws Exception {
        DictGeneralWordActivity activity = Robolectric.buildActivity(DictGeneralWordActivity.class,
                section(4, "DICT_ZUCI_CONTENT", "你好,美好,好人,爱好")).setup().get();
        // An earlier tap within the guard's interval would otherwise make this click be ignored.
        TestUtils.passDoubleTapGuard();
        // Index 1 is 美好, the second word of 你好,美好,好人,爱好.
        shownWords(activity).get(1).performClick();
        Intent[] page = new Intent[1];
        // The one-element array lets the lambda keep the intent it finds; waitUntil fails with
        // "timed out" if no page starts.
        waitUntil(() -> (page[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DictWordMainMultiActivity.class.getName(), page[0].getComponent().getClassName());
        // The opened page gets a fresh answer whose first ret_array entry is named after the
        // tapped word.
        assertEquals("美好", new JSONObject(page[0].getStringExtra("DICT_SEARCH_RESULT")).getJSONObject("data")
                .getJSONArray("ret_array").getJSONObject(0).getString("name"));
    }
}
