/*
 * Two report queries, received orders and arrival orders, follow one pattern. Each enqueues a
 * Retrofit call on mService and, after isOnSuccessResponse passes, forwards the response's JSON
 * array string to a String-typed Callback. Both methods send the same message text for a missing
 * array string, and the same network message on transport failure.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class ReportListAction extends BaseAction implements IAction.IReportListAction {

    @Override
    public void getReceiveOrderList(Parameter parameter, final Callback<String> callback) {
        mService.getReceiveOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // A null array string means nothing could be extracted, and the error text is
                    // the same one getArrivalOrderList uses.
                    if (getJsonArrayString(response) == null) {
                        callback.onError("获取数据失败");
                    } else {
                        callback.onSuccess(getJsonArrayString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError("网络异常,请联网重试");
            }
        });
    }

    /*
     *
     * 到货
     * */
    @Override
    public void getArrivalOrderList(Parameter parameter, final Callback<String> callback) {
        // Same flow as getReceiveOrderList, differing only in the mService endpoint it calls.
        mService.getArrivalOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    if (getJsonArrayString(response) == null) {
                        callback.onError("获取数据失败");
                    } else {
                        callback.onSuccess(getJsonArrayString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError("网络异常,请联网重试");
            }
        });
    }
}
