/*
 * Sends a registration request asynchronously. A response that passes isOnSuccessResponse gives
 * the callback Boolean true, and a transport failure gives ERROR_NETWORK.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 申请注册
 */
public class UserRegisterAction extends BaseAction implements IAction.IUserRegister {

    @Override
    public void setUserRegister(Parameter parameter, final Callback callback) {
        mService.postUserRegister(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Only acknowledgement is returned; the response body is not read here.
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
