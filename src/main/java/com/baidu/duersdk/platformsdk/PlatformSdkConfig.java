/*
 * Lists the SDK's modules as fully qualified class-name strings, pairing each implementation class
 * with a fallback class and one of two load-mode constants. Because the classes are named only as
 * strings, renaming a class or package does not update this table.
 */
package com.baidu.duersdk.platformsdk;

/**
 * SDK_ARRAY has 18 rows of exactly three strings each. Six rows use SDK_LOAD_INIT and twelve use
 * SDK_LOAD_WHENUSE. The status-event row names NullStatusEventImpl in both columns.
 */
public class PlatformSdkConfig {

    /**
     * Load mode used by the status-event, sdkconfig, location, upload, thirdstatic and longconnect
     * rows.
     */
    public static final String SDK_LOAD_INIT  = "loadinit";

    /**
     * Load mode used by every other row, including login, tts, voice, im and ui.
     */
    public static final String SDK_LOAD_WHENUSE = "loadwhenuse";

    // each entry: {implementation class, fallback null implementation class, load mode}
    public static final String[][] SDK_ARRAY = {

        {"com.baidu.duersdk.statusevent.NullStatusEventImpl", "com.baidu.duersdk.statusevent.NullStatusEventImpl", SDK_LOAD_INIT},

        {"com.baidu.duersdk.sdkconfig.SdkConfigImpl", "com.baidu.duersdk.sdkconfig.NullSdkConfigImpl", SDK_LOAD_INIT},

        {"com.baidu.duersdk.location.LocationImpl", "com.baidu.duersdk.location.NullLocationImpl", SDK_LOAD_INIT},

        {"com.baidu.duersdk.login.LoginImpl", "com.baidu.duersdk.login.NullLoginImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.specability.SpecAbilityImpl", "com.baidu.duersdk.specability.NullSpecAbilityImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.tts.TTSImpl", "com.baidu.duersdk.tts.NullTTSImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.voice.VoiceImpl", "com.baidu.duersdk.voice.NullVoiceImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.im.IMImpl", "com.baidu.duersdk.im.NullIMImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.share.ShareImpl", "com.baidu.duersdk.share.NullShareImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.openscheme.OpenSchemeImpl", "com.baidu.duersdk.openscheme.NullOpenSchemeImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.ui.UIImpl", "com.baidu.duersdk.ui.NullUIImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.resource.GetResImpl", "com.baidu.duersdk.resource.NullGetResImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.exception.DealExceptionImpl", "com.baidu.duersdk.exception.NullDealExceptionImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.upload.UploadImpl", "com.baidu.duersdk.upload.NullUploadImpl", SDK_LOAD_INIT},

        {"com.baidu.duersdk.thirdstatic.ThirdStaticImpl", "com.baidu.duersdk.thirdstatic.NullThirdStaticImpl", SDK_LOAD_INIT},

        {"com.baidu.duersdk.offlinemsg.OfflinemsgImpl", "com.baidu.duersdk.offlinemsg.NullOfflinemsgImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.graph.GraphImpl", "com.baidu.duersdk.graph.NullGraphImpl", SDK_LOAD_WHENUSE},

        {"com.baidu.duersdk.longconnect.LongConnectImpl", "com.baidu.duersdk.longconnect.NullLongConnectImpl", SDK_LOAD_INIT},
    };
}
