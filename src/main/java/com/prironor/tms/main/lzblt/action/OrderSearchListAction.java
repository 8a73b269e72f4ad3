/*
 * Backs the waybill search list: listing, detail lookup for printing, reprint lists, print logging
 * and deletion. List queries go through enqueueArray, which turns a null array string into an
 * error carrying the caller's message. Logging and deletion go through enqueueDone, which reports
 * only Boolean true. getOrderPrintInfo inlines the same single-object handling that
 * OrderMessageAction applies to the same getOrderMessage endpoint.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 运单查询列表：查询、删除、补打
 */
public class OrderSearchListAction extends BaseAction implements IAction.IOrderSearchListAction {

    @Override
    public void getOrderList(Parameter parameter, Callback callback) {
        enqueueArray(mService.getOrderList(parameter), callback, "未查询到运单信息");
    }

    @Override
    public void getOrderPrintInfo(Parameter parameter, Callback callback) {
        // Print info reuses the getOrderMessage endpoint, so its not-found text matches the
        // waybill detail lookup.
        mService.getOrderMessage(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    if (getJsonObjectString(response) == null) {
                        callback.onError("查询运单信息失败,该运单不存在或已被删除");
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
    public void getBeatUpOrderList(Parameter parameter, Callback callback) {
        // Reprint candidates come from getOrderListForPrint; when no array comes back, the caller
        // gets the no-print-info message.
        enqueueArray(mService.getOrderListForPrint(parameter), callback, "未查询到打印信息");
    }

    @Override
    public void postPrintOrderLog(Parameter parameter, Callback callback) {
        // Print logging needs only acknowledgement, so no logged record comes back.
        enqueueDone(mService.postPrintOrderLog(parameter), callback);
    }

    @Override
    public void orderHdrDelete(Parameter parameter, Callback callback) {
        // Deletion reports only success; no deleted record or count is returned to the caller.
        enqueueDone(mService.orderHdrDelete(parameter), callback);
    }

    //region 返回数据
    // ExecuteData 为数组，空数组按无数据处理
    private void enqueueArray(Call<JsonObject> call, final Callback callback, final String emptyMessage) {
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // A null array string is the only no-data signal here, and the caller then
                    // receives emptyMessage through onError instead of onSuccess.
                    String data = getJsonArrayString(response);
                    if (data == null) {
                        callback.onError(emptyMessage);
                    } else {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures ignore emptyMessage and always report ERROR_NETWORK.
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // 只关心是否成功
    private void enqueueDone(Call<JsonObject> call, final Callback callback) {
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
    //endregion
}
