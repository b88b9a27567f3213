package com.baidu.duersdk.location;

import com.baidu.duersdk.CommonInterface;

/**
 * The location module; isAvailable tells whether a location is known.
 */
public interface LocationInterface extends CommonInterface {
}
