/*
 * Requests the order tracking list for a Parameter through the shared mService and hands the
 * outcome to a Callback asynchronously using Retrofit's enqueue. A response that passes
 * isOnSuccessResponse is turned into a JSON array string. A network failure goes to onError with
 * the throwable's own message rather than fixed text.
 */
package com.prironor.tms.main.lzblt.action;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class OrderTraceAction extends BaseAction implements IAction.IOrderTraceAction {
    @Override
    public void getOrderTraceList(Parameter parameter, Callback callback) {
        mService.getOrderTracking(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // TextUtils.isEmpty treats both a null and a zero-length array string as no
                    // data, so either one leads to onError.
                    if(TextUtils.isEmpty(getJsonArrayString(response))){
                        callback.onError("获取数据失败");
                    }else {
                        callback.onSuccess(getJsonArrayString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }
}
