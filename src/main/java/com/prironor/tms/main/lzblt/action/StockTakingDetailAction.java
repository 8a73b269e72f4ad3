/*
 * Fetches the list of orders already counted in a stock taking through mService and forwards it to
 * the Callback as a JSON array string. An empty result is not an error here. Only transport
 * failures reach onError, with a fixed network message.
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
 * 盘点点数信息
 */

public class StockTakingDetailAction extends BaseAction implements IAction.IStockTakingDetailAction {
    @Override
    public void getStockTakedOrderList(Parameter parameter, Callback callback) {
        mService.getStockScanOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        // A null or empty array string still counts as success, so onSuccess
                        // receives null and the callback has to handle a null success value.
                        callback.onSuccess(null);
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
