package com.baidu.duerdict;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.duerdict.common.util.Constants;
import com.baidu.speech.utils.DeviceId;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows the QR code of the id that the requests send as device_id, to be scanned by the parent's
 * phone app that binds the watch. Back returns a result to the page that opened it (request code
 * 100009), which then hides its hint.
 */
public class QrCodeGenerateActivity extends Activity {
    private static final int QR_CODE_SIZE = 240;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_generate);
        String deviceId = DeviceId.getIMEI(this);
        if (Constants.DEBUG) Log.v("XTC2", "call QrCodeGenerateActivity onCreate() device_id:" + deviceId);
        ImageView imgQrCode = (ImageView) findViewById(R.id.img_qr_code);
        imgQrCode.setImageBitmap(createQrCode(deviceId, QR_CODE_SIZE));
    }

    /**
     * Black modules on white, size x size pixels at least; null when the text can not be encoded.
     */
    private Bitmap createQrCode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            if (Constants.DEBUG) Log.v("XTC2", "call QrCodeGenerateActivity createQrCode() exception");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
