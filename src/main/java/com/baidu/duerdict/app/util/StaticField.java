/*
 * Holds one process-wide LocationInfo, null until something assigns it.
 */
package com.baidu.duerdict.app.util;

import com.baidu.duerdict.app.location.LocationInfo;

public class StaticField {
    public static LocationInfo slocationInfo;
}
