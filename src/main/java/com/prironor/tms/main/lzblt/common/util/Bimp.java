/*
 * A single static, unsynchronized list shared by the whole process; nothing here clears or bounds
 * it.
 */
package com.prironor.tms.main.lzblt.common.util;

import com.prironor.tms.main.lzblt.entity.ImageItem;

import java.util.ArrayList;

/**
 * 选中图片的临时存放，供预览界面读取
 */
public class Bimp {

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
