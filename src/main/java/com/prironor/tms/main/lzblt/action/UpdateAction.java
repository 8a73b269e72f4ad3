/*
 * Downloads update data: the app version as a JSON object, and the parameter settings, drivers,
 * departments, destinations and unloading staff as JSON arrays. Each method enqueues its own
 * mService call and repeats the same flow. It stops if isOnSuccessResponse returns false, extracts
 * the object or array string, reports ERROR_HTTP if that string is null, and otherwise passes it
 * to onSuccess. Unlike the other actions, a missing payload here uses the shared ERROR_HTTP text
 * rather than a per-request message.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 系统更新: 版本号、系统参数以及本地缓存(部门、目的站、司机、装卸人员)的数据, onSuccess 传 json 字符串
 */
public class UpdateAction extends BaseAction implements IAction.IUpdateAction {

    // 获取版本号
    @Override
    public void getAppVersionCode(Parameter parameter, final Callback callback) {
        mService.getAppVersionCode(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The version is the only object-shaped payload in this class; the rest are
                    // read with getJsonArrayString.
                    String json = getJsonObjectString(response);
                    if (json == null) {
                        // The early return keeps onSuccess from being called with null after the
                        // error is reported.
                        callback.onError(ERROR_HTTP);
                        return;
                    }
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures discard the Throwable and send ERROR_NETWORK; the same holds
                // for every method below.
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // 系统参数
    @Override
    public void getParamSetting(Parameter parameter, final Callback callback) {
        // Settings come from the getMobileParam endpoint and arrive as an array string.
        mService.getMobileParam(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // A null array string means no settings and is reported as ERROR_HTTP, the
                    // same text used for every missing payload in this class.
                    String json = getJsonArrayString(response);
                    if (json == null) {
                        callback.onError(ERROR_HTTP);
                        return;
                    }
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // 获取司机信息
    @Override
    public void getTruckDriverInfo(Parameter parameter, final Callback callback) {
        // Driver data comes from getTruckDriverList, and the raw array string is left for the
        // caller to parse.
        mService.getTruckDriverList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String json = getJsonArrayString(response);
                    if (json == null) {
                        callback.onError(ERROR_HTTP);
                        return;
                    }
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // 获取部门信息
    @Override
    public void getDeptInfo(Parameter parameter, final Callback callback) {
        // The department list follows the same null-to-ERROR_HTTP rule as the other array
        // downloads.
        mService.getDeptInfo(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String json = getJsonArrayString(response);
                    if (json == null) {
                        callback.onError(ERROR_HTTP);
                        return;
                    }
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // 获取目的站列表
    @Override
    public void getDestList(Parameter parameter, final Callback callback) {
        // Destination stations are fetched as an array, and a null result never reaches onSuccess.
        mService.getDestList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String json = getJsonArrayString(response);
                    if (json == null) {
                        callback.onError(ERROR_HTTP);
                        return;
                    }
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // 获取卸车人员列表
    @Override
    public void getUnloadPersonList(Parameter parameter, final Callback callback) {
        // The unloading-staff list uses the same flow, so any change to error handling must be
        // repeated in all six methods.
        mService.getUnloadPersonList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String json = getJsonArrayString(response);
                    if (json == null) {
                        callback.onError(ERROR_HTTP);
                        return;
                    }
                    callback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
