/*
 * Queries and submissions for sign-in details. The four list-style queries share a private
 * enqueueArray that never errors on missing data but substitutes the empty JSON array "[]", so
 * callers can always parse the result as an array. The image upload reports only Boolean true. The
 * claim application returns the claim number from mResponseResult.ExecuteData as a string, or an
 * error when none comes back.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 签收明细、权限、图片及理赔申请
 */
public class OrderSigninDetailAction extends BaseAction implements IAction.IOrderSigninDetailAction {

    //region 查询
    @Override
    public void getOrderSigninDetailList(Parameter parameter, Callback callback) {
        // Detail rows use the lenient array helper, so a waybill with no detail rows still reaches
        // onSuccess.
        enqueueArray(mService.getOrderSigninDetailList(parameter), callback);
    }

    @Override
    public void getUserPermission(Parameter parameter, Callback callback) {
        enqueueArray(mService.getUserPermission(parameter), callback);
    }

    @Override
    public void getSignedOrderBarNo(Parameter parameter, Callback callback) {
        enqueueArray(mService.getSignedOrderBarNo(parameter), callback);
    }

    @Override
    public void claimIns(Parameter parameter, Callback callback) {
        // claimIns goes through the array helper, so its result is an array string or "[]", never
        // an error for missing data.
        enqueueArray(mService.claimIns(parameter), callback);
    }
    //endregion

    //region 提交
    @Override
    public void postImageUrl(Parameter parameter, final Callback callback) {
        mService.postImageUrl(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Image URL submission needs only acknowledgement; no server data reaches the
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

    // ExecuteData 为理赔单号（字符串）
    @Override
    public void postApplyClaim(Parameter parameter, final Callback callback) {
        mService.postApplyClaim(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // ExecuteData is read only after the success check. A null value is reported
                    // as a failed application with the no-claim-number message.
                    if (mResponseResult.ExecuteData == null) {
                        callback.onError("理赔申请失败，未返回理赔单号");
                    } else {
                        callback.onSuccess(String.valueOf(mResponseResult.ExecuteData));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
    //endregion

    // ExecuteData 为数组，无数据时返回"[]"
    private void enqueueArray(Call<JsonObject> call, final Callback callback) {
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String data = getJsonArrayString(response);
                    // Missing data becomes "[]", so an empty list and an absent list look the same
                    // to the caller: a null array string arrives through onSuccess as "[]", not
                    // through onError.
                    callback.onSuccess(data == null ? "[]" : data);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(ERROR_NETWORK);
            }
        });
    }
}
