/*
 * Fetches the transport-line loading orders with one asynchronous Retrofit call and passes the
 * data array to the Callback as a JSON string. A response that isOnSuccessResponse accepts but
 * whose array is null or empty becomes an error with the no-loading-info message, so onSuccess
 * always receives a non-empty string.
 */
package com.prironor.tms.main.lzblt.action;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 线路装车
 */

public class VoyageLoadListAction extends BaseAction implements IAction.IVoyageLoadListAction {

    @Override
    public void getTranslineOrderList(Parameter parameter, Callback callback) {
        mService.getTranslineOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        callback.onError("暂无线路装车信息");
                    } else {
                        callback.onSuccess(getJsonArrayString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Any transport failure reports the shared network message.
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
