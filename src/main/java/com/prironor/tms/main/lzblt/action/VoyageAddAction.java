/*
 * Supports creating a voyage: it lists dispatch orders, submits the new voyage and checks whether
 * one was already created. The list call treats a null or empty array string as no dispatch
 * orders. The submit and check calls pass mResponseResult.ExecuteData straight to onSuccess with
 * no null check or conversion, so callers must handle whatever object the server put there.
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
 * 新建车次
 */

public class VoyageAddAction extends BaseAction implements IAction.IVoyageAddAction {

    @Override
    public void getDispathList(Parameter parameter, Callback callback) {
        mService.getDispathList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // TextUtils.isEmpty covers both null and "", so either becomes the
                    // no-dispatch-order error. The array string is extracted twice, once here and
                    // once for onSuccess.
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        callback.onError("未查询到相关派车单");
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

    @Override
    public void postVoyageAdd(Parameter parameter, Callback callback) {
        // 返回新建车次的VoyageId(ExecuteData)
        mService.postVoyageAdd(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // ExecuteData is forwarded as it is, so a null value is still delivered as
                    // success.
                    callback.onSuccess(mResponseResult.ExecuteData);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    @Override
    public void getVoyageIsCreated(Parameter parameter, Callback callback) {
        mService.getVoyageIsCreated(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The created-or-not answer is passed raw from ExecuteData; no conversion to
                    // boolean happens here.
                    callback.onSuccess(mResponseResult.ExecuteData);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
