/*
 * Fetches one waybill's details asynchronously. The callback receives the response's object data
 * as a JSON string, or an error text when the object is missing or the network call fails.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 运单详细信息
 */
public class OrderMessageAction extends BaseAction implements IAction.IOrderMessageAction {

    @Override
    public void getOrderMessage(Parameter parameter, Callback callback) {
        mService.getOrderMessage(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // getJsonObjectString is called twice, once for the null check and once for
                    // the value, so both calls read the same response. A null result becomes the
                    // not-found-or-deleted message.
                    if (getJsonObjectString(response) == null) {
                        callback.onError("查询运单信息失败,该运单不存在或已被删除");
                    } else {
                        callback.onSuccess(getJsonObjectString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
