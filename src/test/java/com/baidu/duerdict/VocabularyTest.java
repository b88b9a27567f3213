/*
 * Each test points the dictionary server at a fresh temporary file through a system property;
 * bindThisDevice writes this device's IMEI into it, and an empty file means the device is unbound.
 * hintSeen stores the preference that marks the first-use hint as seen, so in those tests the
 * first tap acts at once. vocabTag fetches a new answer for 好 on every call, so it reports the
 * server's current add state as "0" or "1" rather than what the open page shows. openPage waits
 * until the page is laid out and past any double-tap interval, and only then do the tests tap the
 * vocabulary button.
 */
package com.baidu.duerdict;

import static com.baidu.duerdict.TestUtils.settle;
import static com.baidu.duerdict.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.duerdict.app.util.HttpUtils;
import com.baidu.duerdict.common.util.Constants;
import com.baidu.speech.utils.DeviceId;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// The vocabulary button of the character page: the hint, add and remove on the server, the QR screen to bind.
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {
    /**
     * The system property holding the path of the bound-devices file.
     */
    private static final String BOUND = "dictserver.bound.devices";

    private final Context app = RuntimeEnvironment.getApplication();
    private File bound;

    @Before
    public void setUp() throws Exception {
        // A new empty file for each test, so a device binding never carries over between tests.
        bound = File.createTempFile("bound-devices", ".txt");
        System.setProperty(BOUND, bound.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty(BOUND);
        bound.delete();
    }

    private void bindThisDevice() throws Exception {
        // Replaces the file's whole contents with this device's IMEI.
        Files.write(bound.toPath(), DeviceId.getIMEI(app).getBytes(StandardCharsets.UTF_8));
    }

    private void hintSeen() {
        // Stores true under add_new_word in the DuerDict preferences, so the first tap skips the
        // hint.
        Constants.setAddNewWordState(app, "DuerDict", "add_new_word", true);
    }

    /** The vocab_tag of 好 in a fresh answer. */
    private String vocabTag() {
        try {
            // A fresh request each time, so it shows the effect of taps made after the page was
            // opened.
            return new JSONObject(HttpUtils.getDictSearchResultForOnLine(app, "好")).getJSONObject("data")
                    .getJSONArray("ret_array").getJSONObject(0).getString("vocab_tag");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The page of 好, as the home screen opens it, once its answer is laid out. */
    private DictWordMainActivity openPage() {
        Intent intent = new Intent(app, DictWordMainActivity.class);
        intent.putExtra(Constants.DICT_SEARCH_RESULT, HttpUtils.getDictSearchResultForOnLine(app, "好"));
        DictWordMainActivity page = Robolectric.buildActivity(DictWordMainActivity.class, intent).setup().get();
        waitUntil(() -> "好".equals(((TextView) page.findViewById(R.id.txt_one_word)).getText().toString()));
        settle(1000); // past the double-tap interval of any earlier tap
        return page;
    }

    /**
     * The resource id behind the vocabulary button's current drawable.
     */
    private static int icon(DictWordMainActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.add_new_words)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFirstTapShowsTheHintAndSendsNothing() throws Exception {
        bindThisDevice();
        DictWordMainActivity page = openPage();
        // The hint has not been marked as seen, so this first tap only shows the hint.
        page.findViewById(R.id.add_new_words).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.flt_new_word_hint).getVisibility());
        settle(500);
        // Checked after 500 ms of settling, so a request sent late would still show up in the tag.
        assertEquals("0", vocabTag());
        assertEquals(R.drawable.add_new_word, icon(page));
    }

    @Test
    public void onABoundDeviceAddThenRemoveFlipsTheIconAndTheTag() throws Exception {
        bindThisDevice();
        hintSeen();
        DictWordMainActivity page = openPage();
        assertEquals(R.drawable.add_new_word, icon(page));

        page.findViewById(R.id.add_new_words).performClick();
        // The icon flips only after the page's add has gone through, so the test waits instead of
        // checking at once.
        waitUntil(() -> icon(page) == R.drawable.del_new_word);
        assertEquals("1", vocabTag());
        // The hint stays hidden because hintSeen marked it as seen before the page opened.
        assertEquals(View.GONE, page.findViewById(R.id.flt_new_word_hint).getVisibility());

        // Settles again so that the second tap is not taken as a double tap of the first.
        settle(1000);
        page.findViewById(R.id.add_new_words).performClick();
        waitUntil(() -> icon(page) == R.drawable.add_new_word);
        assertEquals("0", vocabTag());
    }

    @Test
    public void aWordAddedElsewhereIsRemovedByTheSecondTap() throws Exception {
        bindThisDevice();
        hintSeen();
        DictWordMainActivity page = openPage();
        // The page's own answer supplies the sid for adding the word directly on the server.
        String sid = new JSONObject(page.getIntent().getStringExtra(Constants.DICT_SEARCH_RESULT))
                .getJSONObject("data").getJSONArray("ret_array").getJSONObject(0).getString("sid");
        // The add comes after the page took its answer, so the page still shows 好 as not added.
        HttpUtils.addWordToServer(app, "好", sid, 1);

        page.findViewById(R.id.add_new_words).performClick();
        settle(1000);
        page.findViewById(R.id.add_new_words).performClick();
        // Whatever the first tap did, after the second tap the server must report 好 as removed.
        waitUntil(() -> "0".equals(vocabTag()));
    }

    @Test
    public void anUnboundDeviceOpensTheQrCodeOfItsId() throws Exception {
        // No bindThisDevice call, so the bound-devices file stays empty.
        hintSeen();
        DictWordMainActivity page = openPage();
        page.findViewById(R.id.add_new_words).performClick();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        assertEquals(QrCodeGenerateActivity.class.getName(), next[0].intent.getComponent().getClassName());
        // The QR screen is started for a result, with the request code the page uses.
        assertEquals(100009, next[0].requestCode);
        // Nothing is added while the device is unbound.
        assertEquals("0", vocabTag());

        QrCodeGenerateActivity qr = Robolectric.buildActivity(QrCodeGenerateActivity.class, next[0].intent)
                .setup().get();
        // The QR image is read back as pixels and decoded with ZXing, so the test checks the
        // encoded text, not the drawing.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        // One ARGB int per pixel, row by row, the layout RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(DeviceId.getIMEI(app), text);
    }
}
