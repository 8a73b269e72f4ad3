/*
 * Login-related calls. getEmployee fetches the employee record as a JSON object string, and
 * getValidRegister reports whether the validity check passed. A network failure in getEmployee
 * always shows the fixed network-error text.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class LoginAction extends BaseAction implements IAction.ILoginAction {

    @Override
    public void getEmployee(Parameter parameter, final Callback callBack) {
        mService.getLoginUser(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(isOnSuccessResponse(callBack, response)){
                    // A missing employee payload counts as a fetch failure, not an empty success.
                    if (getJsonObjectString(response) == null) {
                        callBack.onError(ERROR_HTTP);
                        return;
                    }
                    callBack.onSuccess(getJsonObjectString(response));
                }                
                
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callBack.onError(ERROR_NETWORK);
            }
        });
    }



    @Override
    public void getValidRegister(Parameter parameter, final Callback callback) {
        mService.getValidRegister(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Checks status and envelope itself instead of calling isOnSuccessResponse. A
                // server-side rejection here is a valid answer: IsSuccess false is delivered as
                // onSuccess(false), not as an error. This lets the caller tell a negative answer
                // apart from a failed request.
                if (response.code() == 200) {
                    mResponseResult = convertResponse(response.body().toString());
                    if (mResponseResult == null) {
                        callback.onError(ERROR_HTTP);
                    }
                    if (mResponseResult.IsSuccess) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }else
                    callback.onError(ERROR_HTTP);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Any transport failure passes on the throwable's message.
                callback.onError(t.getMessage());
            }
        });
    }
}
