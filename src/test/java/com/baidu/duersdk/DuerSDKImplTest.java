/*
 * Checks the module getters of DuerSDKImpl and of the SDK object from DuerSDKFactory under
 * Robolectric. Config, login and location come back as NullSdkConfigImpl, NullLoginImpl and
 * NullLocationImpl, and speech comes back as TTSImpl. Repeated calls give the same object. The
 * location object reports itself available only after a coordinate type is saved in preferences.
 */
package com.baidu.duersdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.duersdk.location.NullLocationImpl;
import com.baidu.duersdk.login.NullLoginImpl;
import com.baidu.duersdk.sdkconfig.NullSdkConfigImpl;
import com.baidu.duersdk.tts.TTSImpl;
import com.baidu.duersdk.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The module loader of PlatformSdkConfig.SDK_ARRAY, as the application starts it.
@RunWith(RobolectricTestRunner.class)
public class DuerSDKImplTest {

    @Test
    public void fallsBackWhenTheImplementationIsAbsentAndKeepsOneInstance() {
        DuerSDK sdk = DuerSDKFactory.getDuerSDK();
        assertTrue(DuerSDKImpl.getSdkConfig() instanceof NullSdkConfigImpl);
        assertTrue(DuerSDKImpl.getLogin() instanceof NullLoginImpl);
        assertTrue(sdk.getBDLocation() instanceof NullLocationImpl);
        assertTrue(sdk.getSpeech() instanceof TTSImpl);
        // assertSame on two calls shows that the module is built once and kept, not made again on
        // each get.
        assertSame(sdk.getSpeech(), sdk.getSpeech());
        assertSame(DuerSDKImpl.getSdkConfig(), DuerSDKImpl.getSdkConfig());
        // A row none of whose classes exists gives nothing.
        assertNull(DuerSDKImpl.getModule("com.baidu.duersdk.share.ShareImpl"));
    }

    @Test
    public void locationIsAvailableOnceARecognitionStoredOne() {
        DuerSDK sdk = DuerSDKFactory.getDuerSDK();
        assertFalse(sdk.getBDLocation().isAvailable());
        // The key is the location class's name plus ".systemtype", and storing "wgs84" under it is
        // what turns isAvailable from false to true.
        PreferenceUtil.saveString(RuntimeEnvironment.getApplication(),
                "com.baidu.duersdk.location.NullLocationImpl.systemtype", "wgs84");
        assertTrue(sdk.getBDLocation().isAvailable());
    }
}
