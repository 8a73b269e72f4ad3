/*
 * One printer backend's two entry points: waybill copies and labels.
 */
package com.prironor.tms.main.lzblt.common.print;

interface IPrint<T> {
    void printOrder() throws Exception;

    void printLabel() throws Exception;
}
