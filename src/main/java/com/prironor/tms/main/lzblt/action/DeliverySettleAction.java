/*
 * Network calls for delivery sign-off. One fetches a single pending delivery order as a JSON
 * object string; the others post single or batch sign-offs. Each routes its response through
 * isOnSuccessResponse, so failures reach the caller's onError and successes reach onSuccess.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class DeliverySettleAction extends BaseAction implements IAction.IDeliverySettleAction {

    @Override
    public void getDeliveryOrder(Parameter parameter, final Callback callback) {
        mService.getDeliveryOrder(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // On false, isOnSuccessResponse has already called onError.
                if (isOnSuccessResponse(callback,response)){
                    // A successful envelope without an ExecuteData object means no order awaits
                    // sign-off. Otherwise the payload is extracted a second time for onSuccess.
                    if (getJsonObjectString(response) == null) {
                        callback.onError("未查到待签收的运单");
                        return;
                    }
                    callback.onSuccess(getJsonObjectString(response));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Passes the raw throwable message, unlike isOnFailure, which falls back to fixed
                // text.
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void postDeliveryOrderList(Parameter parameter, final Callback callback) {
        mService.postDeliveryOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success carries only true; no payload is read.
                if (isOnSuccessResponse(callback,response))
                    callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void postDeliveryOrderListMore(Parameter parameter, final Callback callback) {
        // Same flow as postDeliveryOrderList, against the batch endpoint.
        mService.postDeliveryOrderListMore(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback,response))
                    callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }
}
