/*
 * Fetches the stock-taking record list through mService. Once isOnSuccessResponse passes, it
 * forwards the JSON array string to the Callback or reports a no-records message when none is
 * extracted. Transport failures get a fixed network message.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 盘点记录
 */

public class StockRecordAction extends BaseAction implements IAction.IStockRecordAction {

    @Override
    public void getStockRecordList(Parameter parameter, Callback callback) {
        mService.getStockRecordList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The test is written the other way round from the sibling actions, but the
                    // outcome is the same: non-null goes to onSuccess, and null goes to onError.
                    if (getJsonArrayString(response) != null)
                        callback.onSuccess(getJsonArrayString(response));
                    else
                        callback.onError("暂无盘点记录");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError("网络异常,请联网重试");
            }
        });
    }

}
