/*
 * Subclasses implement open, read and close; status begins at NOTOPEN, with error code 0, until a
 * subclass changes them.
 */
package com.baidu.speech.audio;

/**
 * 音频输入源：打开、读取、关闭，状态和错误码由子类设置
 */

public abstract class InputSource {

    public enum SourceStatus {
        NOTOPEN, OPEN, END, ERROR, CLOSED
    }

    protected SourceStatus mSourceStatus = SourceStatus.NOTOPEN;

    protected int mSourceErrorCode = 0;

    protected String mSourceErrorDescription = "";

    protected abstract void open();

    protected abstract byte[] read();

    protected abstract void close();
}
