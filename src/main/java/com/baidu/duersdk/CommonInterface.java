package com.baidu.duersdk;

/**
 * What every SDK module has: it can be released, and it tells whether it can be used.
 */
public interface CommonInterface {
    void destory();

    boolean isAvailable();
}
