/*
 * Uploads a pickup-report photo request and reports only whether it succeeded: Boolean true
 * through onSuccess, or ERROR_NETWORK when the call fails to complete.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 接货上报拍照
 */
public class UploadPhotoAction extends BaseAction implements IAction.IUploadPhotoAction {

    // 只关心是否成功
    @Override
    public void postUploadPhoto(Parameter parameter, final Callback callback) {
        mService.postUploadPhoto(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The response body is not read here, so nothing beyond true reaches the
                    // caller.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
