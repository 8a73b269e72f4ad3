/*
 * Reads images at reduced resolution and writes them back as JPEG to the cache directory.
 * decodeSampledBitmapFromFd decodes in two passes, first only the bounds and then the pixels, at a
 * power-of-two sample size chosen by calculateInSampleSize. savaBitmap uses it with the 720x1280
 * limits and writes the bitmap at quality 70.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的缩放与压缩
 */
public class BitmapUtil {

    //region 压缩参数
    private static final int COMPRESS_WIDTH = 720;
    private static final int COMPRESS_HEIGHT = 1280;
    private static final int COMPRESS_QUALITY = 70;
    //endregion

    /**
     * 按所需宽高缩小采样读取图片，避免大图占满内存
     */
    public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels. For an
        // unreadable file the second decode returns null, which savaBitmap turns into an
        // IOException.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩图片并保存到缓存目录，返回压缩后文件的路径
     */
    public static String savaBitmap(String path) throws IOException {
        Bitmap bitmap = decodeSampledBitmapFromFd(path, COMPRESS_WIDTH, COMPRESS_HEIGHT);
        if (bitmap == null) {
            throw new IOException("图片读取失败:" + path);
        }
        // The name reuses the source file name, so compressing the same file twice, or two files
        // with the same name, overwrites the earlier result.
        File file = new File(AppContextHolder.app().getCacheDir(), "compress_" + new File(path).getName());
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, outputStream);
        } finally {
            outputStream.close();
        }
        return file.getAbsolutePath();
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // The size is doubled only while both halved sides still reach the request, so sampling
        // never pushes a side below it. For a 3000x4000 image and 720x1280: 2 gives 1500x2000; 4
        // would give a height of 1000, below 1280, so the result is 2.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
