package com.prironor.tms.main.lzblt.entity.enums;

/**
 * <p>Description: Provide the image types </p>
 */
public class ImageType {
    /**
     * Integer codes for image kinds; keep the values stable wherever they are stored or sent.
     */
    public static final int ORDER_INPUT = 1;
    public static final int ORDER_CLAIM = 2;
    public static final int TRANSPORT = 3;
}
