/*
 * Encodes a link as a 300×300 QR bitmap with QrCodeUtil, then decodes it with ZXing to check the
 * round trip gives back the same text.
 */
package com.zenreria.app.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share poster's QR code reads back as the link it was made from. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {

    @Test
    public void posterQrCodeDecodesToItsLink() throws Exception {
        String link = "http://127.0.0.1/share?id=42";
        Bitmap bitmap = QrCodeUtil.createQRCode(link, 300);
        // 300 × 300 gives 90,000 pixels, read row by row with a stride of 300.
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        for (int i = 0; i < pixels.length; i++) {
            // RGBLuminanceSource ignores alpha, so a fully transparent pixel, say 0x00000000,
            // would read as black; painting it white makes it read as the poster's light
            // background.
            if (pixels[i] >>> 24 == 0) pixels[i] = 0xffffffff; // the poster's white shows through
        }
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(link, new QRCodeReader().decode(binary).getText());
    }
}
