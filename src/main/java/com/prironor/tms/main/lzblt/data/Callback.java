/*
 * Two-way result listener: onSuccess receives the typed response, and onError receives a message.
 */
package com.prironor.tms.main.lzblt.data;

public interface Callback<T> {
    void onSuccess(T response);

    void onError(String message);
}
