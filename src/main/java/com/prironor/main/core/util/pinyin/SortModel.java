package com.prironor.main.core.util.pinyin;

/**
 * 拼音排序数据类
 */
public class SortModel {

    /**
     * Chinese characters of the entry.
     */
    public String name;   //汉字

    public String sortLetters;  //显示数据拼音的首字母

    public String pinYin;  // 数据拼音
}
