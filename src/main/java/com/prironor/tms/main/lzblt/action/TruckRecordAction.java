/*
 * Posts a truck record and looks up a voyage, both asynchronously through mService. A posted
 * record reports Boolean true once isOnSuccessResponse passes. The voyage lookup returns a JSON
 * object string, or an error when none is extracted. Transport failures in both methods pass the
 * throwable's message to onError rather than fixed text.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class TruckRecordAction extends BaseAction implements IAction.ITruckReocrdAction {
    @Override
    public void postTruckRecord(Parameter parameter, Callback callback) {
        mService.postTruckRecord(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Throwable.getMessage can return null, so onError may receive null here.
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getVoyage(Parameter parameter, Callback callback) {
        mService.getVoyage(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // A null from getJsonObjectString is reported as the voyage not existing or
                    // having been deleted.
                    if (getJsonObjectString(response) == null) {
                        callback.onError("查询车次信息失败,该车次不存在或已被删除");
                    } else {
                        callback.onSuccess(getJsonObjectString(response));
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
