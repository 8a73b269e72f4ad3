package com.prironor.tms.main.lzblt.entity;

/**
 *
 * 拼音实体类
 */
public class SortModel {

	public String name;   //显示的数据
	public String sortLetters;  //显示数据拼音的首字母
	/**
	 * Entries whose pinYin is equal count as duplicates, and sortLetters is the first letter used
	 * to group them.
	 */
	public String pinYin; //数据拼音 用来排除重复

}
