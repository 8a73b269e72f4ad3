/*
 * Fetches the user limit list as a JSON array string taken from ExecuteData. A success with no
 * rows and any transport failure both report the generic fetch-failure text.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class MainAction extends BaseAction implements IAction.IMainAction {

    @Override
    public void getUserLimit(Parameter parameter, final Callback callback) {
        mService.getUserLimit(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // An empty or missing array counts as an error, so onSuccess only ever
                    // receives a non-empty array string. That string is extracted a second time
                    // for delivery.
                    if (getJsonArrayString(response) == null) {
                        callback.onError(ERROR_HTTP);
                        return;
                    }
                    callback.onSuccess(getJsonArrayString(response));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_HTTP);
            }
        });
    }
}
