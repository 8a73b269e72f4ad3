/*
 * Serializable, so a photo can be put into Intent extras or a Bundle.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

/**
 * 本地图片，path为文件路径
 */
public class Photo implements Serializable {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
