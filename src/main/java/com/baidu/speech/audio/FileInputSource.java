/*
 * Reads audio from a stream named by a path in chunks of at most 512 bytes, tracking progress in
 * mSourceStatus. open resolves the path through createMicrophoneInputStream and moves NOTOPEN to
 * OPEN. read then returns chunks until the stream is exhausted (END) or fails (ERROR), and close
 * marks CLOSED and releases the stream. Failures are not thrown: each step records a code and
 * description on the source for the caller to read.
 */
package com.baidu.speech.audio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件输入流
 */

public class FileInputSource extends InputSource {

    private static final  int RECORDER_BUFFER_SIZE = 512;


    protected String mAudioFilePath;

    /**
     * Non-null only between a successful open and close.
     */
    private InputStream mFileHandler;

    @Override
    protected void open() {
        // The source opens only from NOTOPEN. A null or empty path leaves the status unchanged
        // with no error set. A path that names no source, or any other starting status, becomes
        // ERROR 3008.
        if (mSourceStatus == SourceStatus.NOTOPEN)
        {
            if (mAudioFilePath != null && !mAudioFilePath.equals("")) {
                try
                {
                    mFileHandler = createMicrophoneInputStream(mAudioFilePath);
                    // A missing resource or a reflective call can yield null; throwing here sends
                    // that case through the same error path as a missing file.
                    if (mFileHandler == null)
                        throw new IOException("no audio source at " + mAudioFilePath);
                    mSourceStatus = SourceStatus.OPEN;

                }
                catch (Exception e)
                {
                    mFileHandler = null;
                    mSourceStatus = SourceStatus.ERROR;
                    mSourceErrorCode = 3008; //3008是打开文件音频源错误
                    mSourceErrorDescription = "FileInputSource open error: " + e.getMessage();
                }
            }
        }
        else
        {
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode = 3008;
            mSourceErrorDescription = "FileInputSource open error: file still openning.";
        }
    }

    @Override
    protected void close() {

        // Set before closing, so the status is CLOSED even when no stream was open; only an
        // IOException from close turns it into ERROR 3010.
        mSourceStatus = SourceStatus.CLOSED;

        try
        {
            if (mFileHandler != null)
            {
                mFileHandler.close();
                mFileHandler = null;
            }

        }
        catch (IOException e)
        {
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode = 3010;
            mSourceErrorDescription = "FileInputSource close error: " + e.getMessage();
        }
        finally
        {
            mFileHandler = null;
        }
    }

    @Override
    protected byte[] read() {

        byte[] audioData = null;

        if (mSourceStatus == SourceStatus.OPEN)
        {

            try
            {
                int actualRead;
                byte[] bytes = new byte[RECORDER_BUFFER_SIZE];
                // A read of 0 bytes is treated as end of stream, not as a retry.
                actualRead = mFileHandler.read(bytes, 0, bytes.length);
                if (actualRead > 0)
                {
                    // Each chunk is a fresh array sized to what was read, e.g. 200 bytes left in
                    // the file give a 200-byte array.
                    audioData = new byte[actualRead];
                    System.arraycopy(bytes, 0, audioData, 0, actualRead);
                }
                else
                {
                    mSourceStatus = SourceStatus.END;
                }
            }
            catch (IOException e)
            {
                mSourceStatus = SourceStatus.ERROR;
                mSourceErrorCode = 3009;
                mSourceErrorDescription = "FileInputSource read error: " + e.getMessage();
            }

        }
        else
        {
            // Reading in any state but OPEN, including after END, turns the status to ERROR 3009.
            mSourceStatus = SourceStatus.ERROR;
            mSourceErrorCode = 3009;
            mSourceErrorDescription = "FileInputSource open error: source not opened.";
        }

        return audioData;
    }

    public InputStream createMicrophoneInputStream(String file) throws Exception {
        InputStream fileInputStream = null;
        try {

            if (file.startsWith("res://")) {
                String fileName = file.replaceFirst("res://", "").replaceFirst("/", "");
                fileInputStream = this.getClass().getResourceAsStream("/"+fileName);
            } else if (file.startsWith("asset://") || file.startsWith("assets://")) {
                String fileName = file.replaceFirst("asset://", "").replaceFirst("/", "");
                if (file.startsWith("assets://")) {
                    fileName = file.replaceFirst("assets://", "").replaceFirst("/", "");
                }
                fileInputStream = this.getClass().getResourceAsStream("/assets/"+fileName);
            } else if (file.startsWith("#")) {

                // For #com.x.Src.open() group 1 is com.x.Src and group 2 is open; the method is
                // looked up with no parameters and invoked on null, so it must be public and
                // static. No match leaves the result null.
                Pattern pattern = Pattern.compile("^#(.*)[#.](.*?)\\(");
                Matcher matcher = pattern.matcher(file);
                if (matcher.find()) {
                    String className = matcher.group(1);
                    String methodName = matcher.group(2);

                    Class<?> clz;
                    try {
                        clz = Class.forName(className);
                        Method method = clz.getMethod(methodName);
                        fileInputStream = (InputStream) method.invoke(null);
                    } catch (Exception e) {
                        throw new Exception("invoke "+file+" failed", e);
                    }
                }
            } else {
                fileInputStream = new FileInputStream(file);
            }

        } catch (Exception e) {
            // Each failure, including the reflective one, is rethrown with the path in its
            // message, which open copies into the description.
            throw new Exception(", file: " + file, e);
        }
        return fileInputStream;
    }
}
