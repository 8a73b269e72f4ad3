/*
 * Probes two API base addresses to find one that answers. getNetworkType clears the shared success
 * flag and fires a check for index 0, then for index 1. Each check switches MainApplication's base
 * address, calls initService and enqueues a network-type request. A successful response sets the
 * static flag and hands back the matching address. Each failure increments a static counter whose
 * new value is sent as the error text.
 */
package com.prironor.tms.main.lzblt.action;

import android.util.Log;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class SplashAction extends BaseAction implements IAction.ISplashAction {

    private static boolean isOk = false;
    /**
     * A static failure count shared by all instances. Only onFailure changes it, and
     * getNetworkType does not reset it, so it keeps counting across rounds.
     */
    private static int mCount = 0;

    @Override
    public void getNetworkType(Parameter parameter, Callback callback) {
        isOk = false;
        // The isOk check for index 1 runs right after index 0 is enqueued, so index 1 is skipped
        // only if index 0's response has already been handled by then.
        checkNetworkType(parameter, callback, 0);
        checkNetworkType(parameter, callback, 1);
    }

    private void checkNetworkType(Parameter parameter, Callback callback, final int index) {
        Log.i(SplashAction.class.getName(), "---time:" + DateUtil.getNowTime());
        // Order matters here: the base index is set before initService, and the call is created
        // after it, so the call comes from the service set up for this index.
        MainApplication.getInstance().setBASE_API(index);
        initService();
        Call<JsonObject> call = mService.getNetworkType(parameter);
        // once an address has answered, further checks are skipped
        if (isOk) {
            // The text "0" sets this skip apart from failure reports, whose counts start at 1.
            callback.onError("0");
        } else {
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (isOnSuccessResponse(callback, response)) {
                        // isOk is static, so it stays true across SplashAction instances once any
                        // probe succeeds, until the next getNetworkType round.
                        isOk = true;
                        // BASE_APIS[index] is the address whose probe succeeded. index is final so
                        // this anonymous callback can read it.
                        callback.onSuccess(MainApplication.BASE_APIS[index]);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // The count is incremented before it is sent. Starting from 0, the first
                    // failure reports "1" and the second reports "2", so if both probes fail in
                    // one round the caller sees "1" and then "2".
                    mCount++;
                    Log.i(SplashAction.class.getName(), "--mCount:" + mCount);
                    callback.onError(String.valueOf(mCount));
                }
            });
        }
    }
}
