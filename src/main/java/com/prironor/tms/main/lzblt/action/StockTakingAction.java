/*
 * Covers the stock-taking calls: creating a stock taking, listing its orders, posting a scanned
 * order and finishing. Each enqueues a Retrofit call on mService and, once isOnSuccessResponse
 * passes, sends a different kind of success value. Create sends ExecuteData from the inherited
 * mResponseResult, the list sends a JSON array string, a scan sends a JSON object string, and
 * finish sends Boolean true. Transport failures report the same network message in each method.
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
 * 盘点
 */

public class StockTakingAction extends BaseAction implements IAction.IStockTakingAction {

    @Override
    public void postCreateStockTaking(Parameter parameter, Callback callback) {
        mService.postCreateStockTaking(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // ExecuteData is read from the inherited mResponseResult field after the
                    // success check, not extracted from this response directly. No null check is
                    // made, so whatever the field holds is forwarded.
                    callback.onSuccess(mResponseResult.ExecuteData);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError("网络异常,请联网重试");
            }
        });
    }

    @Override
    public void getStockOrderList(Parameter parameter, Callback callback) {
        mService.getStockOrderResultList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // TextUtils.isEmpty treats null and an empty string alike, so an empty array
                    // string also produces the no-stock-info error.
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        callback.onError("暂无盘点信息");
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

    @Override
    public void postStockScanOrder(Parameter parameter, Callback callback) {
        mService.postStockScanOrder(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // A scan answers with a single object, and a null from getJsonObjectString is
                    // reported as an error.
                    if (getJsonObjectString(response) == null) {
                        callback.onError("获取数据失败");
                    } else {
                        callback.onSuccess(getJsonObjectString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError("网络异常,请联网重试");
            }
        });
    }

    @Override
    public void postStockTakingFinish(Parameter parameter, Callback callback) {
        mService.postStockTakingFinish(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Finishing carries no payload: success is signalled with Boolean true, and
                    // this method reads nothing from the response.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError("网络异常,请联网重试");
            }
        });
    }
}
