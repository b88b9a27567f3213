// Stand-in for the TTS engine's client library: the engine modes that initTts takes.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    OFFLINE,
    MIX
}
