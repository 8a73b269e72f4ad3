/*
 * Subscribes to a service call on the io scheduler and delivers results on the Android main
 * thread. Each BaseResponse is logged as JSON, then routed to the Callback. On success the
 * callback gets ExecuteData. On failure it gets InnerMessage, left raw when Config.isDebug is set
 * and passed through formatError otherwise. Transport or parsing errors skip the envelope and
 * report a fixed failure text.
 */
package com.prironor.main.core.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prironor.main.core.Config;
import com.prironor.main.core.util.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HttpClient {

    public static <T> void http(Observable<BaseResponse<T>> observable, final Callback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<T>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<T> baseResponse) {
                        Gson gson = new Gson();
                        LogUtils.e(Config.HTTP, gson.toJson(baseResponse));
                        if (baseResponse.IsSuccess) {
                            callback.onSuccess(baseResponse.ExecuteData);
                        } else {
                            if (Config.isDebug) {
                                callback.onError(baseResponse.InnerMessage);
                            } else {
                                callback.onError(formatError(baseResponse.InnerMessage));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // The stack trace goes to standard error and the user only sees the
                        // generic message.
                        if (callback != null) {
                            callback.onError("获取数据失败!");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Trims a server error for display. An empty value gives a fixed retry text. If ORA-06512
     * comes after the first ORA-, only the text between them is kept. Then everything up to and
     * including the first colon is dropped, with or without ORA codes. Example: "x ORA-20001: Bad
     * qty ORA-06512: at" becomes "ORA-20001: Bad qty ", then " Bad qty ". If the first ORA- is
     * ORA-06512 itself, the difference is zero and the cut is skipped.
     */
    private static String formatError(String error) {
        if (TextUtils.isEmpty(error))
            return "未知错误，请重试!";
        if (error.contains("ORA-") && error.contains("ORA-06512") && error.indexOf("ORA-06512") - error.indexOf("ORA-") > 0)
            error = error.substring(error.indexOf("ORA-"), error.indexOf("ORA-06512"));
        if (error.contains(":"))
            error = error.substring(error.indexOf(":") + 1);
        return error;
    }
}
