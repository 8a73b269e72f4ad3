/*
 * Drives scan loading for a voyage through two list queries (already loaded, waiting to be loaded)
 * and three posts (load a scanned item, depart the voyage, unload). All five enqueue Retrofit
 * calls asynchronously on mService, gate success through isOnSuccessResponse, and turn transport
 * failures into ERROR_NETWORK. The list queries deliver JSON array strings, loading delivers a
 * JSON object string, and depart and unload deliver only true. The class keeps no state between
 * calls, so any ordering between loading, unloading and departing is left to the caller.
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
 * 扫描装车
 */

public class VoyageLoadingAction extends BaseAction implements IAction.IVoyageLoadingAction {

    @Override
    public void getVoyageLoadingList(Parameter parameter, Callback callback) {
        mService.getVoyageLoadingList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // A voyage with nothing loaded reaches the caller through onError, not as
                    // onSuccess with an empty array.
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        callback.onError("暂无装车信息");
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
    public void getVoyageLoadingPreList(Parameter parameter, Callback callback) {
        mService.getVoyageLoadingPreList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The same rule applies to the pending list: a null or "" array becomes
                    // onError with the no-pending-waybills message.
                    if (TextUtils.isEmpty(getJsonArrayString(response))) {
                        callback.onError("暂无待装车运单");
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
    public void postVoyageLoading(Parameter parameter, Callback callback) {
        // 失败时回传服务器的InnerMessage,调用方按"重复"/"已被其他车次"区分处理
        mService.postVoyageLoading(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Unlike the lists, this checks only for null. An object string that is
                    // present, even an empty one, goes to onSuccess, while a null one is reported
                    // as ERROR_HTTP.
                    if (getJsonObjectString(response) == null) {
                        callback.onError(ERROR_HTTP);
                    } else {
                        callback.onSuccess(getJsonObjectString(response));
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
    public void postVoyageDepart(Parameter parameter, Callback callback) {
        mService.postVoyageDepart(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Departing ignores the response body; true only confirms that the server
                    // accepted the request.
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
    public void postVoyageUnLoading(Parameter parameter, Callback callback) {
        mService.postVoyageUnLoading(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Unloading likewise reports only true, with no data from the body.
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
