/*
 * Turns a string into a black-on-white QR code Bitmap of the requested size. ZXing's QRCodeWriter
 * encodes the string into a BitMatrix, each cell is copied into an ARGB pixel array, and that
 * array is loaded into a new bitmap. It returns null for an empty string or when encoding throws
 * WriterException.
 */
package com.valvoza.shop.wxb.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(String url, int width, int height) {

        int imageWidth = width;
        int imageHeight = height;

        try {
            //第一步，根据URL生成二维码位图
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            // MARGIN 0 drops the white quiet-zone border that ZXing adds by default, and UTF-8
            // lets non-ASCII text be encoded.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, "0");

            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, imageWidth, imageHeight, hints);
            // The buffer is row-major, so pixel (x, y) sits at y * width + x; with width 200 the
            // point (3, 2) lands at index 403.
            int[] pixels = new int[imageWidth * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                for (int x = 0; x < imageWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * imageWidth + x] = 0xff000000;
                    } else {
                        pixels[y * imageWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, imageWidth, 0, 0,
                    imageWidth, imageHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
