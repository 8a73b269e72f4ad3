/*
 * Submits a waybill sign-in, and when the response passes isOnSuccessResponse, returns the signed
 * waybill object as a JSON string. A successful response without an object is still reported as a
 * failure.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 运单签收（入库扫描、明细签收）
 */
public class OrderSigninAction extends BaseAction implements IAction.IOrderSigninAction {

    // ExecuteData 为签收后的运单（OrderSignin）
    @Override
    public void postOrderSignin(Parameter parameter, final Callback callback) {
        mService.postOrderSignin(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String data = getJsonObjectString(response);
                    // A successful response carrying no object is treated as a failed sign-in, so
                    // onSuccess always receives a non-null string.
                    if (data == null) {
                        callback.onError("签收失败，未返回运单信息");
                    } else {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures report ERROR_NETWORK rather than the sign-in message, so the
                // caller can tell the two cases apart.
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
