/*
 * Supplies audio from the live microphone or from a stream named by a path, chosen entirely in the
 * constructor from the parameter map. An empty path opens a MicrophoneInputStream; otherwise the
 * prefix picks a reflective static method, a classpath resource, a localhost TCP port or a plain
 * file. open only marks the source OPEN unless construction failed, read returns chunks of up to
 * 640 bytes through one static buffer, and close releases the stream and any socket. Errors are
 * recorded in status, code and description rather than thrown.
 */
package com.baidu.speech.audio;

import android.text.TextUtils;

import com.baidu.speech.MicrophoneInputStream;
import com.baidu.speech.core.BDSParamBase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 麦克风输入流
 */

public class MicrophoneInputSource extends InputSource {

    protected String mAudioFilePath;

    /**
     * Set before the microphone stream is built; it selects the microphone or file error code in
     * each later failure and keeps read from reporting END for the microphone.
     */
    private boolean isRecorder  = false;

    /**
     * Passed with 16000 to the MicrophoneInputStream constructor; being public, static and
     * mutable, a change affects sources built afterwards.
     */
    public static int AUDIO_SOURCE = 1;


    private InputStream mInputStream;
    private Socket skt = null;

    /**
     * Static, so every instance reads into the same 640 bytes, and a full read hands out this
     * array itself.
     */
    private static final byte[] sBuffer;

    static {
        sBuffer = new byte[640];
    }

    private final int READ_SIZE = sBuffer.length;


    public MicrophoneInputSource(HashMap<String, BDSParamBase> params) {
        try {
            // Both keys are required: a missing one makes get return null, the field access throws
            // inside the try, and since isRecorder is still false the code becomes 3008.
            float micDuration = ((BDSParamBase.BDSFloatParam)params.get("mic_package_duration.float")).iValue;
            String audioFilePath = (String)((BDSParamBase.BDSObjectParam)params.get("mic_audio_file_path.string")).iValue;
            Long micMills = null;
            // An absent or empty value means no rewind; a non-numeric one throws
            // NumberFormatException and fails construction.
            if (params.containsKey("mic_audio_mills.string")) {
                String strMills = (String)((BDSParamBase.BDSObjectParam)params.get("mic_audio_mills.string")).iValue;
                if (TextUtils.isEmpty(strMills)) {
                    micMills = null;
                }else {
                    micMills = Long.parseLong(strMills);
                }
            }

            mAudioFilePath = audioFilePath;
            if (audioFilePath == null || audioFilePath.equals("")) {
                // real record input stream
                isRecorder = true;
                MicrophoneInputStream mis = new MicrophoneInputStream(AUDIO_SOURCE, 16000);
                // start from the global microphone position, moved back by the requested offset
                mis.mills(mis.globalMills());
                if (micMills != null) {
                    // delta is how many milliseconds ago the given time was. Example: mills 5000
                    // and a time 1200 ms in the past give 3800; a delta larger than mills floors
                    // at 0.
                    long delta = System.currentTimeMillis() - micMills;
                    mis.mills(Math.max(0, mis.mills()-delta));
                }

                mInputStream = mis;
            } else {
                isRecorder = false;
                if (audioFilePath.startsWith("#")) {

                    // Reflection failures become an IOException, but a path that does not match
                    // leaves mInputStream null, which surfaces only at the first read as an error.
                    Pattern pattern = Pattern.compile("^#(.*)[#.](.*?)\\(");
                    Matcher matcher = pattern.matcher(audioFilePath);
                    if (matcher.find()) {
                        String className = matcher.group(1);
                        String methodName = matcher.group(2);

                        Class<?> clz;
                        try {
                            clz = Class.forName(className);
                            Method method = clz.getMethod(methodName);
                            mInputStream = (InputStream) method.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new IOException(""+e);
                        }
                    }
                } else if (audioFilePath.startsWith("res://")) {
                    String fileName = audioFilePath.replaceFirst("res://", "").replaceFirst("/", "");
                    mInputStream = this.getClass().getResourceAsStream("/"+fileName);
                } else if (audioFilePath.startsWith("asset://") || audioFilePath.startsWith("assets://")) {
                    String fileName = audioFilePath.replaceFirst("asset://", "").replaceFirst("/", "");
                    if (audioFilePath.startsWith("assets://")) {
                        fileName = audioFilePath.replaceFirst("assets://", "").replaceFirst("/", "");
                    }
                    mInputStream = this.getClass().getResourceAsStream("/assets/"+fileName);
                } else if (audioFilePath.startsWith("tcp://")) {
                    int port = Integer.parseInt(audioFilePath.replaceFirst("tcp://", "").replaceFirst("/",""));
                    skt = new Socket("localhost", port);
                    mInputStream = skt.getInputStream();
                } else {
                    mInputStream = new FileInputStream(audioFilePath);
                }
            }
        }catch (Exception e) {
            // A message mentioning permission gets 9001 for any source; other failures use 3001
            // once the microphone was chosen and 3008 otherwise.
            if (e.getMessage() != null && e.getMessage().contains("permission")) {
                // 麦克风是否有问题
                mSourceErrorCode = 9001;
            }else {
                mSourceErrorCode = (isRecorder == true ? 3001 : 3008); //3001是麦克风录音错误
            }

            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorDescription = "startRecording failed! " + e.getMessage();
        }
    }

    @Override
    protected void open() {

        // Any state but ERROR, including CLOSED, becomes OPEN; the stream is not rebuilt, so reads
        // after close fail with inputstream is null.
        if (mSourceStatus != SourceStatus.ERROR) {
            mSourceStatus = SourceStatus.OPEN;
        }
    }

    @Override
    protected void close() {
        // The stream is closed before the socket; an exception from either sets ERROR with 3007
        // for the microphone or 3010 otherwise.
        mSourceStatus = SourceStatus.CLOSED;
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (skt != null) {
                skt.close();
                skt = null;
            }
        }catch(Exception e) {
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode = (isRecorder == true ? 3007 : 3010);
            mSourceErrorDescription = "startRecording failed! " + e.getMessage();
        }finally {
            mInputStream = null;
        }
    }

    @Override
    protected byte[] read() {

        byte[] audioData = null;

        if (mSourceStatus == SourceStatus.OPEN)
        {
            if (mInputStream != null)
            {
                try
                {
                    int actualRead = mInputStream.read(sBuffer, 0, sBuffer.length);
                    if (actualRead >= 0) {
                        if(actualRead != sBuffer.length){
                            audioData = new byte[actualRead];
                            System.arraycopy(sBuffer, 0, audioData, 0, actualRead);
                        }
                        else{
                            // A full 640-byte read returns the static buffer without a copy, so
                            // the next read by any instance overwrites it; shorter reads,
                            // including 0 bytes, get a fresh array.
                            audioData = sBuffer;
                        }
                    }
                    else
                    {
                        // End of stream ends only a file, resource or socket source; for the
                        // microphone the status stays OPEN and null is returned, so the caller
                        // waits and reads again.
                        if (isRecorder == false) {
                            mSourceStatus = SourceStatus.END;
                        }
                    }
                }
                catch (Exception e)
                {
                    mSourceStatus = SourceStatus.ERROR;
                    mSourceErrorCode = (isRecorder == true ? 3006 : 3009); //3006是麦克风录音读取错误
                    mSourceErrorDescription = e.getMessage();
                }
            }
            else
            {
                mSourceStatus = SourceStatus.ERROR;
                mSourceErrorCode = (isRecorder == true ? 3006 : 3009); //3006是麦克风录音读取错误
                mSourceErrorDescription = "inputstream is null.";
            }

        }
        else
        {
            // Reading in any state other than OPEN turns the source to ERROR with the read code
            // for its kind.
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode =  (isRecorder == true ? 3006 : 3009); //3006是麦克风录音读取错误
            mSourceErrorDescription = "InputSource open error: source not opened.";
        }

        return audioData;
    }

}
