/*
 * Bundles a list of item lists with single status, text, command and voice-to-semantics items and
 * the raw text.
 */
package com.baidu.duerdict.common.module;

import java.util.ArrayList;

public class DataItemPackage {
    public ArrayList<CommonDataItemList> mCommonDataItemListList = new ArrayList<CommonDataItemList>();
    public String raw_text;//对应原始返回中的raw_text
    public CommonDataItem mStatus;
    public CommonDataItem mText;
    public CommonDataItem mCommand;
    public CommonDataItem mVoiceToSemantics;
}
