/*
 * Loads the stock-check count report through mService and forwards a JSON array string, a no-data
 * message or a network message to the Callback. Unlike its sibling actions, it implements no
 * IAction interface, so getReportStockCheck is reached through this class directly.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 报表---盘点点数
 */

public class ReportStockCheckAction extends BaseAction {
    public void getReportStockCheck(Parameter parameter, Callback callback) {
        mService.getReportStockCheck(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Only null counts as no data, so an empty array string still goes to
                    // onSuccess.
                    if (getJsonArrayString(response) == null) {
                        callback.onError("暂无已盘点数据");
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
