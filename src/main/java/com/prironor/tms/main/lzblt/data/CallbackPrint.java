/*
 * Same success and error shape as Callback, but both methods may throw checked exceptions to the
 * caller.
 */
package com.prironor.tms.main.lzblt.data;

public interface CallbackPrint<T> {
    void onSuccess(T response) throws Exception;

    void onError(String message) throws Exception;
}
