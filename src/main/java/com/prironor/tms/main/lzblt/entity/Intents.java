/*
 * Generic Serializable holder with four public fields of the same type T, each null until set.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

/**
 * 代表所有实体的列表
 */
public class Intents<T> implements Serializable {
    /**
     * 可以封装任何类型的实体
     */
    public T key;
    public T value;
    public T list;
    public T content;
}
