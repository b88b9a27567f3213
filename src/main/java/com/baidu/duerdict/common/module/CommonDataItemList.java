/*
 * Carries a public, initially empty list of parsed items.
 */
package com.baidu.duerdict.common.module;

import java.util.ArrayList;

public class CommonDataItemList {
    public ArrayList<CommonDataItem> mCommonDataItemList = new ArrayList<CommonDataItem>();
}
