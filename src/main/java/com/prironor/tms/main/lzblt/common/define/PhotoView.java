/*
 * Sets FIT_CENTER scaling in its only constructor, so it can be created from code but not inflated
 * from XML.
 */
package com.prironor.tms.main.lzblt.common.define;

import android.content.Context;
import android.widget.ImageView;

/**
 * 预览用的图片控件，图片按比例居中显示
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
