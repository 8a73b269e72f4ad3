/*
 * Scales a bitmap to an exact pixel size with filtering on, without keeping its aspect ratio.
 */
package com.prironor.tms.main.lzblt.common.ticket;

import android.graphics.Bitmap;

/**
 * 打印单据用的图片处理
 */
public class Ticket {

    /**
     * 把图片缩放到 width x height 像素
     */
    public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
