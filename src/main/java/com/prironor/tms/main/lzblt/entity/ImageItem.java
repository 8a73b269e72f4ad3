/*
 * Pairs a public file path with a bitmap held through accessors; nothing here loads, scales or
 * recycles the bitmap.
 */
package com.prironor.tms.main.lzblt.entity;

import android.graphics.Bitmap;

/**
 * 已选图片：本地路径和缩略图
 */
public class ImageItem {

    public String imagePath;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
