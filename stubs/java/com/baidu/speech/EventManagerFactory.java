package com.baidu.speech;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the speech engine and its server: makes the event managers. The "asr" manager
 * "hears" the words of the system property duerdict.asr.words and reports them as the engine does;
 * with none set it ends as on silence. The other managers ("wp", "slot", ...) only take listeners
 * and commands.
 */
public class EventManagerFactory {
    public static final String WORDS_PROPERTY = "duerdict.asr.words";

    private static final long STEP_MILLS = 30;

    public static EventManager create(Context context, String name, boolean mutilProcess) {
        return "asr".equals(name) ? new AsrManager() : new Manager();
    }

    static class Manager implements EventManager {
        final List<EventListener> mListeners = new CopyOnWriteArrayList<>();

        public void registerListener(EventListener listener) {
            mListeners.add(listener);
        }

        public void unregisterListener(EventListener listener) {
            mListeners.remove(listener);
        }

        public void send(String name, String params, byte[] data, int offset, int length) {
        }
    }

    /**
     * asr.start listens on a worker thread; asr.stop ends listening with what was heard so far;
     * asr.cancel (or a new start) ends the session with no further events.
     */
    static class AsrManager extends Manager {
        private volatile int mSession;
        private volatile boolean mStop;

        @Override
        public synchronized void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                final int session = ++mSession;
                mStop = false;
                boolean touchMode = false;
                try {
                    // in touch mode listening only ends on asr.stop
                    touchMode = "touch".equals(new JSONObject(params).optString("vad"));
                } catch (Exception e) {
                    // no or bad params: voice activity ends listening
                }
                final boolean touch = touchMode;
                Thread thread = new Thread("asr") {
                    @Override
                    public void run() {
                        listen(session, touch);
                    }
                };
                thread.setDaemon(true);
                thread.start();
            } else if ("asr.stop".equals(name)) {
                mStop = true;
            } else if ("asr.cancel".equals(name)) {
                mSession++;
            }
        }

        private void listen(int session, boolean touch) {
            String words = System.getProperty(WORDS_PROPERTY, "").trim();
            if (!emit(session, "asr.ready", "{}")) {
                return;
            }
            String heard = "";
            if (words.isEmpty()) {
                for (int i = 0; i < 3; i++) {
                    if (!emit(session, "asr.volume", volume(0))) {
                        return;
                    }
                }
            } else {
                if (!emit(session, "asr.begin", "{}")) {
                    return;
                }
                int count = words.codePointCount(0, words.length());
                for (int i = 1; i <= count && !mStop; i++) {
                    heard = words.substring(0, words.offsetByCodePoints(0, i));
                    if (!emit(session, "asr.volume", volume(2000 + heard.codePointBefore(heard.length()) % 50 * 100))
                            || !emit(session, "asr.partial", result(heard, "partial_result"))) {
                        return;
                    }
                }
                while (touch && !mStop) {
                    if (session != mSession) {
                        return;
                    }
                    pause();
                }
            }
            if (!emit(session, "asr.end", "{}")) {
                return;
            }
            if (heard.isEmpty()) {
                emit(session, "asr.finish", "{\"error\":6,\"sub_error\":6001,\"desc\":\"No speech input\"}");
            } else if (emit(session, "asr.partial", result(heard, "final_result"))) {
                emit(session, "asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}");
            }
        }

        /**
         * Waits one step, then sends the event unless the session has ended; false when it has.
         */
        private boolean emit(int session, String name, String params) {
            pause();
            synchronized (this) {
                if (session != mSession) {
                    return false;
                }
                for (EventListener listener : mListeners) {
                    listener.onEvent(name, params, null, 0, 0);
                }
                return true;
            }
        }

        private static void pause() {
            try {
                Thread.sleep(STEP_MILLS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        // volume: RMS of the 16-bit samples; volume-percent: the same on a 0-100 scale
        private static String volume(int volume) {
            return "{\"volume-percent\":" + Math.min(100, volume / 100) + ",\"volume\":" + volume + "}";
        }

        private static String result(String text, String type) {
            String quoted = JSONObject.quote(text);
            return "{\"results_recognition\":[" + quoted + "],\"result_type\":\"" + type
                    + "\",\"best_result\":" + quoted + ",\"error\":0}";
        }
    }
}
