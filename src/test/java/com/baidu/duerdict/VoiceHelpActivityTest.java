/*
 * Drives VoiceHelpActivity under Robolectric through each way it can open: the guide on first
 * launch, listening straight away on later launches, the no-match state, the switch to the example
 * list on screen-off, and the screen receiver across the lifecycle. Each test builds the activity,
 * waits through waitUntil for a visible state or a started intent, and then checks which result
 * page was launched and what its search extra holds. The words that recognition hears come from
 * the duerdict.asr.words system property, and tearDown clears it. Tests that must not see the
 * guide call Constants.hideGuide before building the activity.
 */
package com.baidu.duerdict;

import static com.baidu.duerdict.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.duerdict.app.ui.widget.TwoStageScrollLayer;
import com.baidu.duerdict.common.util.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

// The start: home screen, guide, example list and the dictionary search, as the launcher opens them.
@RunWith(RobolectricTestRunner.class)
public class VoiceHelpActivityTest {
    /**
     * System property holding the words that recognition hears in these tests; it is set before
     * the activity is built because later launches start listening during setup.
     */
    private static final String WORDS = "duerdict.asr.words";

    @After
    public void tearDown() {
        // Clearing it here keeps a test that sets no words, such as the guide tests, from
        // inheriting the previous test's words.
        System.clearProperty(WORDS);
    }

    /**
     * Polls the shadow for the next started intent. getNextStartedActivity consumes the intent it
     * returns, so the one-element array keeps the first non-null result instead of calling it a
     * second time.
     */
    private static Intent nextPage(VoiceHelpActivity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Reads data.ret_array[0].name from the JSON that the result page receives in
     * DICT_SEARCH_RESULT; a missing level throws a JSONException, which fails the test.
     */
    private static String firstName(Intent page) throws Exception {
        return new JSONObject(page.getStringExtra(Constants.DICT_SEARCH_RESULT)).getJSONObject("data")
                .getJSONArray("ret_array").getJSONObject(0).getString("name");
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheListWhoseExampleIsSearched() throws Exception {
        // A fresh application has not hidden the guide, so the skip button becomes visible once
        // the guide animation has run.
        VoiceHelpActivity activity = Robolectric.buildActivity(VoiceHelpActivity.class).setup().get();
        View skip = activity.findViewById(R.id.skip_anim);
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // Skipping removes the skip view from the hierarchy rather than hiding it, and it clears
        // the guide flag so that later launches go straight to listening.
        assertNull(activity.findViewById(R.id.skip_anim));
        assertFalse(Constants.isShowGuide(activity));
        TwoStageScrollLayer layer = (TwoStageScrollLayer) activity.findViewById(R.id.home_search_sub_stage_layer);
        // After the guide the layer rests on its second stage, the example list.
        assertFalse(layer.isFirstStage());

        // Tapping the first example searches its text; the expected result is the multi-character
        // word page with 你好 as the first hit.
        activity.findViewById(R.id.txt_help_example_1).performClick();
        Intent page = nextPage(activity);
        assertEquals(DictWordMainMultiActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("你好", firstName(page));
    }

    @Test
    public void aGuideClipThatCannotBeOpenedIsSkippedWithoutACrash() {
        // No clip is registered, so opening it fails; a call the player's state doesn't allow
        // fails too, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // The create listener applies only to players created after it is set, so it is set before
        // the activity is built.
        VoiceHelpActivity activity = Robolectric.buildActivity(VoiceHelpActivity.class).setup().get();
        View skip = activity.findViewById(R.id.skip_anim);
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // Reaching this line without an AssertionError from the player shows that the activity
        // made no invalid-state call after the open failed.
        assertNull(activity.findViewById(R.id.skip_anim));
    }

    @Test
    public void laterLaunchesListenAndOpenThePageThatFitsTheAnswer() throws Exception {
        Constants.hideGuide(RuntimeEnvironment.getApplication());
        // Each row holds the spoken words, the expected page class, and the expected first name or
        // null. A single character 好 opens DictWordMainActivity, two characters 美丽 open the multi
        // page, 你好美丽 opens the general word page with 你好 first, and 美造句 opens the detail page,
        // whose result carries a "zaoju" key.
        String[][] cases = {
                {"好", DictWordMainActivity.class.getName(), "好"},
                {"美丽", DictWordMainMultiActivity.class.getName(), "美丽"},
                {"你好美丽", DictGeneralWordActivity.class.getName(), "你好"},
                {"美造句", DictWordDetailActivity.class.getName(), null},
        };
        for (String[] c : cases) {
            System.setProperty(WORDS, c[0]);
            ActivityController<VoiceHelpActivity> controller = Robolectric.buildActivity(VoiceHelpActivity.class).setup();
            // With the guide hidden no skip view is inflated, and listening starts on its own.
            assertNull(controller.get().findViewById(R.id.skip_anim));
            Intent page = nextPage(controller.get());
            // The spoken words serve as the failure message, so a failing row names itself.
            assertEquals(c[0], c[1], page.getComponent().getClassName());
            if (c[2] != null) {
                assertEquals(c[2], firstName(page));
            } else {
                assertTrue(page.getStringExtra(Constants.DICT_SEARCH_RESULT).contains("\"zaoju\""));
            }
            // Tearing down each activity before the next row keeps one launch's receiver and
            // recognition out of the next launch.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aStopInFrontKeepsOneScreenReceiverAndDestroyReleasesIt() {
        Constants.hideGuide(RuntimeEnvironment.getApplication());
        ActivityController<VoiceHelpActivity> controller = Robolectric.buildActivity(VoiceHelpActivity.class).setup();
        // A full stop and restart while the activity is in front; the count below shows that the
        // restart does not register the screen receiver a second time.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, screenReceivers());
        controller.pause().stop().destroy();
        assertEquals(0, screenReceivers());
    }

    /**
     * Counts the receivers registered on the application whose filter includes ACTION_SCREEN_OFF;
     * other receivers are ignored.
     */
    private static long screenReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)).count();
    }

    @Test
    public void anUnknownWordShowsNoMatch() {
        Constants.hideGuide(RuntimeEnvironment.getApplication());
        // 猫 matches no entry, so recognition ends in the no-match label and the restart icon
        // rather than a launched page.
        System.setProperty(WORDS, "猫");
        VoiceHelpActivity activity = Robolectric.buildActivity(VoiceHelpActivity.class).setup().get();
        String noMatch = activity.getString(R.string.error_tts_no_match_info);
        waitUntil(() -> noMatch.equals(text(activity, R.id.txt_voice_state_label)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_restart_listening).getVisibility());
    }

    @Test
    public void screenOffGoesToTheListWhoseExamplesChangeAndWhoseIconListens() {
        Constants.hideGuide(RuntimeEnvironment.getApplication());
        VoiceHelpActivity activity = Robolectric.buildActivity(VoiceHelpActivity.class).setup().get();
        TwoStageScrollLayer layer = (TwoStageScrollLayer) activity.findViewById(R.id.home_search_sub_stage_layer);
        // Later launches open on the first stage, the listening panel; the screen-off broadcast
        // has to move the layer to the list.
        waitUntil(layer::isFirstStage);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitUntil(() -> !layer.isFirstStage());
        String shown = text(activity, R.id.txt_help_example_1);
        // The examples rotate, so the test waits until the first example's text differs from the
        // text seen on arrival.
        waitUntil(() -> !shown.equals(text(activity, R.id.txt_help_example_1)));
        assertNotEquals(shown, text(activity, R.id.txt_help_example_1));

        // The speak icon goes back to the panel, which listens.
        System.setProperty(WORDS, "好");
        activity.findViewById(R.id.img_help_speak).performClick();
        assertEquals(DictWordMainActivity.class.getName(), nextPage(activity).getComponent().getClassName());
        // The tap moves the layer back to the first stage and starts listening, so the words set
        // above lead to the single-character page.
        assertTrue(layer.isFirstStage());
    }
}
