/*
 * Draws one kind of printed copy from a single data object.
 */
package com.prironor.tms.main.lzblt.common.print;

public interface IPrintContent<T> {

    void print(T data) throws Exception;
}
