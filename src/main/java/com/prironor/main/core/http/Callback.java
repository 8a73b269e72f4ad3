/*
 * Receives HttpClient.http results on the Android main thread, one method call per response.
 */
package com.prironor.main.core.http;

public interface Callback<T> {
    void onSuccess(T data);

    void onError(String msg);
}
