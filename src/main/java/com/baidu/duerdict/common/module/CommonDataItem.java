/*
 * Turns a raw payload tagged with an integer type code into a typed item. parseData casts the
 * payload to a JSONObject, passes it to the parser class for that code, and stores the code and
 * the parsed object in a new instance. If the result is null, the code is reset to
 * DATAITEM_TYPE_NONE, so a consumer can branch on getType alone. That happens when the parser
 * rejects the JSON, when the code has no parser, or when the payload is null. Status payloads pass
 * through unparsed.
 */
package com.baidu.duerdict.common.module;

import android.content.Context;

import com.baidu.duerdict.common.module.commonpager.ActionPagerDataItem;
import com.baidu.duerdict.common.module.commonpager.CommandDataItem;
import com.baidu.duerdict.common.module.commonpager.CommonPagerDataItem;
import com.baidu.duerdict.common.module.commonpager.DetailPagerDataItem;
import com.baidu.duerdict.common.module.commonpager.ErrorPagerDataItem;
import com.baidu.duerdict.common.module.specialpager.AlarmPagerDataItem;
import com.baidu.duerdict.common.module.specialpager.CalendarDetailPagerDataItem;
import com.baidu.duerdict.common.module.specialpager.CustomCommandDataItem;
import com.baidu.duerdict.common.module.specialpager.GeneralSearchDataItem;
import com.baidu.duerdict.common.module.specialpager.LocalTimeDetailPagerDataItem;
import com.baidu.duerdict.common.module.specialpager.RouteDataItem;
import com.baidu.duerdict.common.module.specialpager.RouteDetailDataItem;
import com.baidu.duerdict.common.module.specialpager.RouteDriveDataItem;
import com.baidu.duerdict.common.module.specialpager.StockDetailPagerDataItem;
import com.baidu.duerdict.common.module.specialpager.WeatherDaysPagerDataItem;
import com.baidu.duerdict.common.module.specialpager.WeatherTodayPagerDataItem;

import org.json.JSONObject;

public class CommonDataItem {
    /**
     * Type codes are sparse and matched only by value in the switch in parseData, so each must
     * stay distinct. A new code needs a case there, or it becomes NONE and its data is dropped.
     */
    public static final int DATAITEM_TYPE_NONE = 0;
    public static final int DATAITEM_TYPE_STATUS = 1;
    public static final int DATAITEM_TYPE_TEXT = 2;
    public static final int DATAITEM_TYPE_COMMAND = 3;
    public static final int DATAITEM_TYPE_COMMON_PAGER = 4;
    public static final int DATAITEM_TYPE_ACTION_PAGER = 5;
    public static final int DATAITEM_TYPE_DETAIL_PAGER = 6;
    public static final int DATAITEM_TYPE_WEATHER_TODAY_PAGER = 8;
    public static final int DATAITEM_TYPE_WEATHER_DAYS_PAGER = 9;
    public static final int DATAITEM_TYPE_STOCK_DETAIL_PAGER = 13;
    public static final int DATAITEM_TYPE_ALARM_PAGER = 14;
    public static final int DATAITEM_TYPE_ERROR_PAGER = 15;
    public static final int DATAITEM_TYPE_ROUTE = 18;
    public static final int DATAITEM_TYPE_ROUTE_DETAIL = 19;

    public static final int DATAITEM_TYPE_ROUTE_DRIVE = 180;// ROUTE+DRIVE

    /**
     * Only TEMPLATE1 to TEMPLATE5 and TEMPLATE9 have explicit cases. TEMPLATE10 through TEMPLATE25
     * reach the default branch, so every template code yields a NONE item.
     */
    public static final int DATAITEM_TYPE_TEMPLATE1 = 221;
    public static final int DATAITEM_TYPE_TEMPLATE2 = 222;
    public static final int DATAITEM_TYPE_TEMPLATE3 = 223;
    public static final int DATAITEM_TYPE_TEMPLATE4 = 224;
    public static final int DATAITEM_TYPE_TEMPLATE5 = 225;
    public static final int DATAITEM_TYPE_TEMPLATE9 = 226;
    public static final int DATAITEM_TYPE_TEMPLATE10 = 227;
    public static final int DATAITEM_TYPE_TEMPLATE11 = 228;
    public static final int DATAITEM_TYPE_TEMPLATE12 = 229;
    public static final int DATAITEM_TYPE_TEMPLATE13 = 230;
    public static final int DATAITEM_TYPE_TEMPLATE14 = 231;
    public static final int DATAITEM_TYPE_TEMPLATE15 = 232;
    public static final int DATAITEM_TYPE_TEMPLATE16 = 233;
    public static final int DATAITEM_TYPE_TEMPLATE17 = 234;
    public static final int DATAITEM_TYPE_TEMPLATE18 = 235;
    public static final int DATAITEM_TYPE_TEMPLATE19 = 236;
    public static final int DATAITEM_TYPE_TEMPLATE20 = 237;
    public static final int DATAITEM_TYPE_TEMPLATE21 = 238;
    public static final int DATAITEM_TYPE_TEMPLATE22 = 239;
    public static final int DATAITEM_TYPE_TEMPLATE23 = 240;
    public static final int DATAITEM_TYPE_TEMPLATE24 = 241;
    public static final int DATAITEM_TYPE_TEMPLATE25 = 242;

    public static final int DATAITEM_TYPE_CUSTOMCOMMAND = 20;
    public static final int DATAITEM_TYPE_GENERAL_SEARCH = 21;

    //01日程+简单
    public static final int DATAITEM_TYPE_CALENDAR_DETAIL_PAGER = 112;

    //03本地时间+简单
    public static final int DATAITEM_TYPE_LOCALTIME_DETAIL_PAGER = 102;

    /**
     * Starts as NONE and changes only through setType, which parseData calls once the final code
     * is known.
     */
    private int mType = DATAITEM_TYPE_NONE;

    /**
     * Holds whatever the matching parser returned, so its runtime class depends on mType; check
     * getType before casting it.
     */
    private Object mData = null;

    /**
     * mType对应getType()，mData对应mData
     *
     * @param mType
     * @param mData
     * @param mContext
     * @return
     */
    public static CommonDataItem parseData(int mType, Object mData, Context mContext) {
        // Each parsing case casts the payload to JSONObject, so for those codes the argument must
        // be a JSONObject or null; any other object throws ClassCastException before the parser
        // runs. The parameter mData is then overwritten with the parsed result.
        switch (mType) {
        // Status keeps the payload object untouched, whatever its class; only a null payload turns
        // the code into NONE.
        case DATAITEM_TYPE_STATUS:
            break;
        // Text payloads go through the detail parser, so they need a non-empty "detail" key; for
        // example {"detail":""} gives null and ends as a NONE item.
        case DATAITEM_TYPE_TEXT:
            mData = DetailPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_COMMAND:
            mData = CommandDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_COMMON_PAGER:
            mData = CommonPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_ACTION_PAGER:
            mData = ActionPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_DETAIL_PAGER:
            mData = DetailPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_WEATHER_TODAY_PAGER:
            mData = WeatherTodayPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_WEATHER_DAYS_PAGER:
            mData = WeatherDaysPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_STOCK_DETAIL_PAGER:
            mData = StockDetailPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_ALARM_PAGER:
            mData = AlarmPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_ERROR_PAGER:
            mData = ErrorPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_ROUTE:
            mData = RouteDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_ROUTE_DETAIL:
            mData = RouteDetailDataItem.parseFromJson((JSONObject) mData);
            break;

        case DATAITEM_TYPE_ROUTE_DRIVE:
            mData = RouteDriveDataItem.parseFromJson((JSONObject) mData);
            break;

        case DATAITEM_TYPE_CUSTOMCOMMAND:
            mData = CustomCommandDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_GENERAL_SEARCH:
            mData = GeneralSearchDataItem.parseFromJson((JSONObject) mData);
            break;
        //不支持：
        case DATAITEM_TYPE_TEMPLATE1:
        case DATAITEM_TYPE_TEMPLATE2:
        case DATAITEM_TYPE_TEMPLATE3:
        case DATAITEM_TYPE_TEMPLATE4:
        case DATAITEM_TYPE_TEMPLATE5:
        case DATAITEM_TYPE_TEMPLATE9:
            // These template codes drop their payload, and the null check below then turns them
            // into NONE items.
            mData = null;
            break;
        case DATAITEM_TYPE_CALENDAR_DETAIL_PAGER:
            mData = CalendarDetailPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        case DATAITEM_TYPE_LOCALTIME_DETAIL_PAGER:
            mData = LocalTimeDetailPagerDataItem.parseFromJson((JSONObject) mData);
            break;
        // Unknown codes, including NONE itself and TEMPLATE10 to TEMPLATE25, also discard the
        // payload.
        default:
            mData = null;
            break;
        }

        // For items built here, NONE always pairs with null data and any other code with non-null
        // data. Example: code 4 with {"title":"","content":""} is rejected by the pager parser, so
        // the returned item has type 0.
        if (null == mData) {
            mType = DATAITEM_TYPE_NONE;
        }

        // A new instance is returned on every call, never null, even when parsing failed.
        final CommonDataItem dataItem = new CommonDataItem();
        dataItem.setType(mType);
        dataItem.setItemData(mData);
        return dataItem;
    }

    /**
     * @return the mType
     */
    public int getType() {
        return mType;
    }

    /**
     * @param type the mType to set
     */
    public void setType(int type) {
        // Nothing checks that the code matches the class held in mData; keeping them paired is up
        // to the caller.
        mType = type;
    }

    /**
     * @return the mData
     */
    public Object getItemData() {
        return mData;
    }

    /**
     * @param data the mData to set
     */
    public void setItemData(Object data) {
        mData = data;
    }
}
