/*
 * Checks speech output at two levels: the app's TTSEngine singleton, observed through a registered
 * listener that records each callback in order, and the SDK's TTSImpl when no engine has been
 * built. The recorder's latches let a test wait for speech to start or finish on whichever thread
 * delivers the callbacks. Its copy-on-write list lets the test read the events while that thread
 * may still be adding to them.
 */
package com.baidu.duerdict.app.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.duersdk.tts.TTSImpl;
import com.baidu.duersdk.tts.TTSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Speech through the app's TTSEngine, the SDK's TTSImpl and the engine stand-in.
@RunWith(RobolectricTestRunner.class)
public class TTSEngineTest {

    /**
     * Records callbacks as strings in the order they arrive; synthesized audio chunks are ignored,
     * so only progress and state changes appear.
     */
    static class Recorder implements TTSEngine.FakeTTSListener {
        final List<String> events = new CopyOnWriteArrayList<String>();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);

        public void onSynthesizeDataArrivedForTTS(String utteranceId, byte[] audioData, int progress) {
        }

        public void onSynthesizeStartForTTS(String utteranceId) {
            events.add("synthesizeStart");
        }

        public void onSynthesizeFinishForTTS(String utteranceId) {
            events.add("synthesizeFinish");
        }

        public void onSpeechStartForTTS(String utteranceId) {
            events.add("speechStart");
            started.countDown();
        }

        public void onSpeechProgressChangedForTTS(String utteranceId, int progress) {
            events.add("progress " + progress);
        }

        public void onSpeechFinishForTTS(String utteranceId) {
            events.add("speechFinish");
            finished.countDown();
        }

        public void onErrorForTTS(String utteranceId, TTSInterface.TtsError error) {
            events.add("error");
        }
    }

    @Test
    public void playSpeechReportsStartAndFinishOfTheText() throws Exception {
        TTSEngine engine = TTSEngine.getInstance(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        engine.registerFakeTTSListener(recorder);
        engine.playSpeech("你好");
        assertTrue(recorder.finished.await(5, TimeUnit.SECONDS));
        // For the two-character text, progress steps 1 and 2 fall between speechStart and
        // speechFinish, and synthesis finishes before speech starts.
        assertEquals(List.of("synthesizeStart", "synthesizeFinish", "speechStart", "progress 1", "progress 2",
                "speechFinish"), recorder.events);
        assertFalse(engine.isSpeaking());
    }

    @Test
    public void stopSpeechEndsTheSpeech() throws Exception {
        TTSEngine engine = TTSEngine.getInstance(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        engine.registerFakeTTSListener(recorder);
        // Twenty characters leave time to stop in mid-speech; a complete run would reach "progress
        // 20".
        engine.playSpeech("一二三四五六七八九十一二三四五六七八九十");
        assertTrue(recorder.started.await(5, TimeUnit.SECONDS));
        engine.stopSpeech();
        // Waiting one second without a speechFinish shows that a stopped speech reports no finish.
        assertFalse(recorder.finished.await(1, TimeUnit.SECONDS));
        assertFalse(recorder.events.contains("progress 20"));
    }

    @Test
    public void withNoEngineBuiltCallsFailInsteadOfCrashing() {
        // This instance is built without any engine, and each call below returns -1.
        TTSImpl tts = new TTSImpl(RuntimeEnvironment.getApplication());
        assertEquals(-1, tts.play("你好"));
        assertEquals(-1, tts.pause());
        assertEquals(-1, tts.closeTTS());
        // stop is checked after destory as well, so a destroyed instance also answers -1.
        tts.destory();
        assertEquals(-1, tts.stop());
    }
}
