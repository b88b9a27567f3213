/*
 * Receives an upload outcome: UploadUtil passes 0 on success and 1 on failure.
 */
package com.baidu.duersdk.statusevent;

public interface StatusEventLisener {
    public static int RESULT_CODE_SUCESS = 0;
    public static int RESULT_CODE_FAIL = 1;
    public void onResult(int code);
}
