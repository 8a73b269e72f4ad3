/*
 * Fetches the waybills that have arrived at this department for inbound scanning, using one
 * asynchronous Retrofit call. An accepted response always gives onSuccess a string, because a null
 * array is replaced by "[]". Transport failures give ERROR_NETWORK, and for a rejected response
 * this method makes no callback call itself.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 入库扫描：到达本部门的运单列表
 */
public class VoyageSignOrderAction extends BaseAction implements IAction.IVoyageSignOrderAction {

    // ExecuteData 为数组，无数据时返回"[]"
    @Override
    public void getSignedOrderList(Parameter parameter, final Callback callback) {
        mService.getSignedOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String data = getJsonArrayString(response);
                    callback.onSuccess(data == null ? "[]" : data);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
