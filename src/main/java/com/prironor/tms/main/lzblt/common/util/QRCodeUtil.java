/*
 * Renders a string as a 500 by 500 black-and-white QR code bitmap with ZXing: the text is encoded
 * into a BitMatrix, whose set modules become black pixels and clear ones white.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCodeUtil {

    /**
     * 将bitmatrix转换成bitmap
     */
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix){
        // matrix.get takes column i and row j, and rawData is row-major, so the pixel index is i +
        // j * w; RGB_565 is enough since only black and white are drawn.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w*h];
        for (int i = 0; i < w; i++){
            for(int j = 0; j < h; j++){
                int color = Color.WHITE;
                if(matrix.get(i, j)){
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 把字符串生成为二维码图片
     */
    public static Bitmap generateQRCode(String content){
        // Null or empty text returns null, as does an encoding failure below.
        if(TextUtils.isEmpty(content)){
            return null;
        }
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            Bitmap bitmap = bitMatrix2Bitmap(matrix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
