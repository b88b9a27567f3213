/*
 * Exercises VoiceRecognizerPanel hosted in a plain activity, through the fake listener it exposes.
 * setUp records callbacks as short strings in events, the recognized text shown at each partial
 * result in partials, and each finished query's JSON in answers. Tests set the heard words through
 * the duerdict.asr.words property, start listening, wait for answers or a view state, and then
 * compare the ordered events. One test routes HTTP through a local server so that the panel gets a
 * reply without data.
 */
package com.baidu.duerdict.app.ui.component;

import static com.baidu.duerdict.TestUtils.settle;
import static com.baidu.duerdict.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.duerdict.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The voice panel with the SDK's recognition, the speech engine stand-in and the dictionary stand-in.
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerPanelTest {
    /**
     * Words that recognition hears in these tests; tearDown clears the property after each test.
     */
    private static final String WORDS = "duerdict.asr.words";

    private VoiceRecognizerPanel panel;
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private final List<String> partials = new CopyOnWriteArrayList<String>();
    private final List<String> answers = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new VoiceRecognizerPanel(activity);
        activity.setContentView(panel);
        panel.setFakeVoiceRecognizeListener(new VoiceRecognizerPanel.FakeVoiceRecognizeListener() {
            public void onFinishForASR(String query, String retType, int retNum, int wordLength) {
                // retType, retNum and wordLength are joined so a test can compare the whole finish
                // as one string, for example "finish zici-single 1 2" for 你好.
                events.add("finish " + retType + " " + retNum + " " + wordLength);
                answers.add(query);
            }

            public void onErrorForASR(int errorCode) {
                events.add("error " + errorCode);
            }

            public void onVolumeForASR(int volume) {
                // Volume can be reported many times per utterance; only the first report is kept,
                // so the event order stays fixed.
                if (!events.contains("volume")) {
                    events.add("volume");
                }
            }

            public void onPartialResultsForASR() {
                // Captures the displayed result at each partial callback, so the list shows how
                // the text grows.
                partials.add(text(R.id.txt_voice_recognize_result));
            }

            public void onBeginningOfSpeechForASR() {
                events.add("begin");
            }

            public void onEndOfRecForASR() {
                events.add("end");
            }

            public void onReadyOfSpeechForASR() {
                events.add("ready");
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(WORDS);
    }

    private String text(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /**
     * Reads data.ret_array[0].name from a finished query's JSON; a missing level throws and fails
     * the test.
     */
    private String firstName(String answer) throws Exception {
        return new JSONObject(answer).getJSONObject("data").getJSONArray("ret_array").getJSONObject(0).getString("name");
    }

    @Test
    public void spokenWordsGoFromReadyToTheirSearch() throws Exception {
        System.setProperty(WORDS, "你好");
        panel.startListening();
        waitUntil(() -> answers.size() == 1);
        // wordLength 2 matches the two characters heard, and volume comes between begin and end.
        assertEquals(List.of("ready", "begin", "volume", "end", "finish zici-single 1 2"), events);
        // Partials grow one character at a time and then repeat the full text once before the
        // finish.
        assertEquals(List.of("你", "你好", "你好"), partials);
        assertEquals("你好", firstName(answers.get(0)));

        // Clearing between runs lets the second run's events be compared on their own, while
        // answers keeps counting up to 2.
        events.clear();
        partials.clear();
        System.setProperty(WORDS, "美");
        panel.startListening();
        waitUntil(() -> answers.size() == 2);
        assertEquals(List.of("ready", "begin", "volume", "end", "finish zici-single 1 1"), events);
        assertEquals("美", partials.get(0));
        assertEquals("美", firstName(answers.get(1)));
    }

    @Test
    public void silenceShowsTheErrorAndRestartListensAgain() {
        // No words are set, so nothing is heard: there is no begin event, and error 6 follows end.
        panel.startListening();
        waitUntil(() -> panel.findViewById(R.id.img_restart_listening).getVisibility() == View.VISIBLE);
        assertEquals(List.of("ready", "volume", "end", "error 6"), events);
        assertEquals(panel.getResources().getString(R.string.error_asr_recognizer_busy), text(R.id.txt_voice_state_label));
        // The stop prompt is hidden once the error is shown.
        assertEquals(View.GONE, panel.findViewById(R.id.txt_click_Stop).getVisibility());

        events.clear();
        System.setProperty(WORDS, "好");
        // The restart icon starts a new listen with the words now set, and it hides itself.
        panel.findViewById(R.id.img_restart_listening).performClick();
        waitUntil(() -> answers.size() == 1);
        assertEquals(View.GONE, panel.findViewById(R.id.img_restart_listening).getVisibility());
        assertEquals("ready", events.get(0));
    }

    @Test
    public void cancelGivesNoError() {
        System.setProperty(WORDS, "你好美丽");
        panel.startListening();
        waitUntil(() -> events.contains("begin"));
        // Stopping after speech has begun cancels the run, and neither a finish nor an error
        // follows.
        panel.stopListening();
        // Gives any late callback time to arrive before its absence is checked.
        settle(500);
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("error") || e.startsWith("finish")));
        // The label stays on the listening text instead of switching to an error.
        assertEquals(panel.getResources().getString(R.string.voice_listening), text(R.id.txt_voice_state_label));
    }

    @Test
    public void aReplyWithoutDataShowsTheServerErrorAndNoResult() throws Exception {
        // A first example search over the normal route gives one answer, which shows the route
        // works before the proxy is changed.
        panel.startListeningForExample("你好");
        waitUntil(() -> answers.size() == 1);
        // The next reply comes from a server (reached as the proxy) that leaves out "data".
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"errno\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ProxySelector proxies = ProxySelector.getDefault();
        // The panel's HTTP requests now go to the local server, whose reply has errno but no data.
        ProxySelector.setDefault(ProxySelector.of(server.getAddress()));
        String serverError = panel.getResources().getString(R.string.error_tts_server);
        try {
            panel.startListeningForExample("美");
            // Waits for either a second answer, which would fail the check below, or the server
            // error label.
            waitUntil(() -> answers.size() > 1 || serverError.equals(text(R.id.txt_voice_state_label)));
        } finally {
            // Restoring in finally keeps the default selector from pointing at a stopped server in
            // later tests.
            ProxySelector.setDefault(proxies);
            server.stop(0);
        }
        // The reply without data adds no answer and leaves the restart icon visible.
        assertEquals(1, answers.size());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.img_restart_listening).getVisibility());
    }

    @Test
    public void clickStopSearchesThePartialText() throws Exception {
        System.setProperty(WORDS, "好");
        panel.startListening();
        TextView stop = (TextView) panel.findViewById(R.id.txt_click_Stop);
        // The stop text becomes clickable once speech is under way, and clicking it searches what
        // has been recognized so far.
        waitUntil(stop::isClickable);
        assertEquals(panel.getResources().getString(R.string.click_stop), stop.getText().toString());
        stop.performClick();
        waitUntil(() -> answers.size() == 1);
        settle(300);
        // The click ends the run itself, so no end-of-recognition callback is reported, and the
        // settle above gives a second finish time to show up.
        assertFalse(events.contains("end"));
        assertEquals(1, answers.size());
        assertEquals("好", firstName(answers.get(0)));
        assertTrue(text(R.id.txt_voice_recognize_result).equals("好"));
    }
}
