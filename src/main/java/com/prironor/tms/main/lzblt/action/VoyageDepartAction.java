/*
 * Wraps three voyage dispatch calls (list voyages, cancel a departure, delete a voyage) so screens
 * get plain results through the shared Callback. Each method enqueues a Retrofit call and returns
 * at once. isOnSuccessResponse decides whether a response counts as success, and transport
 * failures map to ERROR_NETWORK.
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
 * 车次发运管理
 */

public class VoyageDepartAction extends BaseAction implements IAction.IVoyageDepartAction {

    @Override
    public void getVoyageList(Parameter parameter, Callback callback) {
        mService.getVoyageList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // TextUtils.isEmpty treats null and "" alike, so a missing data array and an
                    // empty one both end in the no-voyage error instead of onSuccess.
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        callback.onError("暂无车次信息");
                    } else {
                        callback.onSuccess(getJsonArrayString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when the call fails without a usable response, so a fixed network
                // message is reported and no server text is shown.
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    @Override
    public void postVoyageUndepart(Parameter parameter, Callback callback) {
        mService.postVoyageUndepart(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The body is not read; a bare true only tells the caller that the cancel was
                    // accepted.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    @Override
    public void postVoyageDelete(Parameter parameter, Callback callback) {
        mService.postVoyageDelete(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Delete is handled the same way, reporting true with no data.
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
