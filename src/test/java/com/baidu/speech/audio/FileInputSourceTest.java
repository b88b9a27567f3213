package com.baidu.speech.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// The file audio source that the speech engine reads instead of the microphone.
public class FileInputSourceTest {

    @Test
    public void aMissingBundledSourceFailsToOpenAndItsReadReportsTheError() {
        FileInputSource source = new FileInputSource();
        source.mAudioFilePath = "res://missing.pcm";
        source.open();
        assertNull(source.read());
        assertEquals(InputSource.SourceStatus.ERROR, source.mSourceStatus);
    }
}
