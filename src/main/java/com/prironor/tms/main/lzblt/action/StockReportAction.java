/*
 * Two stock-taking report queries: a totals query whose result is a JSON object string, and an
 * order list whose result is a JSON array string. Both enqueue on mService and gate on
 * isOnSuccessResponse. Each turns a null extraction into onError with its own message, and both
 * report transport failures with the same network message.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class StockReportAction extends BaseAction implements IAction.IStockReportAction {
    @Override
    public void getStockResultTotal(Parameter parameter, Callback callback) {
        mService.getStockTotalResult(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The total is a single object, so getJsonObjectString is used instead of the
                    // array extractor, and null gives a totals-specific error.
                    if (getJsonObjectString(response) == null) {
                        callback.onError("获取盘点合计失败");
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
    public void getStockOrderList(Parameter parameter, Callback callback) {
        // Calls getStockResultOrderList, which is a different mService endpoint from the
        // getStockOrderResultList used by StockTakingAction.getStockOrderList, even though the two
        // methods share a name.
        mService.getStockResultOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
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
