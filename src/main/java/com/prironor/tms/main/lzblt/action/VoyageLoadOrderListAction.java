/*
 * Loads the waybills already loaded onto a voyage with one asynchronous Retrofit call. Only a
 * success response carrying a non-empty data array reaches onSuccess, as a JSON string. A null or
 * empty array becomes an error with the no-loaded-waybills message, and transport failures become
 * ERROR_NETWORK.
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
 * 车次已装运单
 */

public class VoyageLoadOrderListAction extends BaseAction implements IAction.IVoyageLoadOrderListAction {

    @Override
    public void getVoyageLoadOrderList(Parameter parameter, Callback callback) {
        mService.getVoyageLoadOrderList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // When isOnSuccessResponse returns false, this method makes no callback call of
                // its own, so reporting that case is left to that method.
                if (isOnSuccessResponse(callback, response)) {
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        callback.onError("暂无装车运单");
                    } else {
                        callback.onSuccess(getJsonArrayString(response));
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
