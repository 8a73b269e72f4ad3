/*
 * Data holder for one function entry: a code and a name, with its image kept as a Bitmap or as an
 * image URL.
 */
package com.prironor.main.report.entity.model;

import android.graphics.Bitmap;

/**
 * 功能实体类
 */
public class Menu {

    /**
     * 功能ID
     */
    public String FunctionCode;

    public String FunctionName;

    public Bitmap bitmap;

    public String imgUrl;

    public Menu() {
    }

    public Menu(String menuName) {
        FunctionName = menuName;
    }
}
