/*
 * Posts an exception report and gives the callback Boolean true when the response passes
 * isOnSuccessResponse.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 上传异常
 */
public class UploadExceptionAction extends BaseAction implements IAction.IUploadExceptionAction {

    @Override
    public void postException(Parameter parameter, final Callback callback) {
        mService.postException(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The other actions send ERROR_NETWORK directly. Here, failures are handed with
                // the Throwable to the inherited isOnFailure, so the error text comes from that
                // method.
                isOnFailure(callback, t);
            }
        });
    }
}
