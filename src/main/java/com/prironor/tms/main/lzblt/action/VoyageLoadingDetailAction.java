/*
 * Backs the loading-detail screen by listing the barcodes already loaded, unloading one item by
 * barcode, reading the user's permission data and posting an image URL. All are asynchronous
 * Retrofit requests on mService. The two action-only posts share enqueueDone, which reports true
 * on an accepted response, while the two queries return JSON array strings, and every transport
 * failure becomes ERROR_NETWORK.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 装车明细
 */
public class VoyageLoadingDetailAction extends BaseAction implements IAction.IVoyageLoadingDetailAction {

    // 装车明细：已装车的条码列表
    @Override
    public void getLoadingDetailOrderList(Parameter parameter, Callback callback) {
        mService.getVoyageLoadingDetail(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // 没有已装车条码时返回空数组
                    String data = getJsonArrayString(response);
                    // Null is replaced by "[]" so the caller can always parse an array; an empty
                    // string from getJsonArrayString passes through unchanged.
                    callback.onSuccess(data == null ? "[]" : data);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // 按条码卸载一件
    @Override
    public void postUnloadOrderBarNo(Parameter parameter, Callback callback) {
        enqueueDone(mService.postVoyageUnLoadingOrderBarNo(parameter), callback);
    }

    // 权限：没有权限时返回 null
    @Override
    public void getUserPermission(Parameter parameter, Callback callback) {
        mService.getUserPermission(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The array string goes to onSuccess without a null or empty check, so
                    // onSuccess may receive null here.
                    callback.onSuccess(getJsonArrayString(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    @Override
    public void postImageUrl(Parameter parameter, Callback callback) {
        enqueueDone(mService.postImageUrl(parameter), callback);
    }

    // 只关心是否成功
    private void enqueueDone(Call<JsonObject> call, final Callback callback) {
        // Takes any prepared call, so further action-only endpoints can reuse the same success and
        // failure mapping.
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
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
