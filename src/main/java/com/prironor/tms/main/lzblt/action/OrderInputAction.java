/*
 * Issues the order-entry network requests. Each public method takes a call from mService and hands
 * it to one of four private helpers, chosen by the shape of ExecuteData the endpoint returns: an
 * object, an array, a single value, or nothing. Every helper enqueues the call asynchronously and
 * goes on only when isOnSuccessResponse returns true. It then turns the body into a string or a
 * boolean for Callback.onSuccess, or reports the per-call message through onError when the
 * expected data is absent. Transport failures always report ERROR_NETWORK, whatever the request
 * was.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 货物录入
 */
public class OrderInputAction extends BaseAction implements IAction.IOrderInputAction {

    //region 手机端配置、单号、专线
    @Override
    public void getMobileConfig(Parameter parameter, Callback callback) {
        // Mobile config comes back as an array. A null array string is reported with the config
        // failure message rather than passed on as success.
        enqueueArray(mService.getMobileConfig(parameter), callback, "获取配置信息失败");
    }

    @Override
    public void getOrderNo(Parameter parameter, Callback callback) {
        // The order number is a scalar, so it reaches onSuccess as the String.valueOf of
        // ExecuteData.
        enqueueScalar(mService.getOrderNo(parameter), callback, "获取运单号失败");
    }

    @Override
    public void getTransportLine(Parameter parameter, Callback callback) {
        enqueueScalar(mService.getTransportLine(parameter), callback, "获取专线失败");
    }

    @Override
    public void getHdModeConfig(Parameter parameter, Callback callback) {
        // The receipt-fee config is a single object; a null object yields the receipt-fee failure
        // message.
        enqueueObject(mService.getHdModeConfig(parameter), callback, "获取回单费用失败");
    }

    @Override
    public void getProduct(Parameter parameter, Callback callback) {
        enqueueArray(mService.getProductService(parameter), callback, "获取服务类型失败");
    }
    //endregion

    //region 保存
    @Override
    public void postOrderParameter(Parameter parameter, Callback callback) {
        // Saving only needs confirmation, so the callback receives Boolean true and no payload.
        enqueueDone(mService.OrderHdrEdit(parameter), callback);
    }

    @Override
    public void postCustOrderUpdate(Parameter parameter, Callback callback) {
        enqueueDone(mService.postUpdateCustOrder(parameter), callback);
    }
    //endregion

    //region 查询
    @Override
    public void getBillType(Parameter parameter, Callback callback) {
        enqueueArray(mService.getBillType(parameter), callback, "获取业务类型失败");
    }

    @Override
    public void getCustOrder(Parameter parameter, Callback callback) {
        // A missing object is reported as the order not existing, not as a generic failure, and
        // the caller sees only this text.
        enqueueObject(mService.getCustOrder(parameter), callback, "该订单不存在");
    }

    @Override
    public void getDepartment(Parameter parameter, Callback callback) {
        enqueueObject(mService.getDepartment(parameter), callback, "获取部门信息失败");
    }

    @Override
    public void getAmountTransferRate(Parameter parameter, Callback callback) {
        // The transfer rate arrives as a single value, so it reaches onSuccess as a string that
        // the caller must parse.
        enqueueScalar(mService.getAmountTransferRate(parameter), callback, "获取中转费率失败");
    }

    @Override
    public void getContractNoInfo(Parameter parameter, Callback callback) {
        // The contract-number lookup uses the getCustomer endpoint, and an empty result is
        // reported as no such membership card.
        enqueueObject(mService.getCustomer(parameter), callback, "该会员卡号不存在");
    }

    @Override
    public void getShipperInfo(Parameter parameter, Callback callback) {
        enqueueObject(mService.getShpConCustByMobile(parameter), callback, "未找到客户信息");
    }
    //endregion

    //region 返回数据
    // ExecuteData 为对象
    private void enqueueObject(Call<JsonObject> call, final Callback callback, final String emptyMessage) {
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // When isOnSuccessResponse returns false, this method itself calls neither
                // onSuccess nor onError.
                if (isOnSuccessResponse(callback, response)) {
                    String data = getJsonObjectString(response);
                    // A null from getJsonObjectString is treated as no data and mapped to the
                    // caller's emptyMessage.
                    if (data == null) {
                        callback.onError(emptyMessage);
                    } else {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // All transport failures collapse into ERROR_NETWORK, and the Throwable is
                // discarded.
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // ExecuteData 为数组
    private void enqueueArray(Call<JsonObject> call, final Callback callback, final String emptyMessage) {
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Unlike the sign-in actions, which substitute "[]", an absent array here is
                    // an error carrying emptyMessage.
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
                callback.onError(ERROR_NETWORK);
            }
        });
    }

    // ExecuteData 为单个值（字符串）
    private void enqueueScalar(Call<JsonObject> call, final Callback callback, final String emptyMessage) {
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // The scalar helper reads mResponseResult.ExecuteData directly instead of
                    // parsing the response, and only after isOnSuccessResponse has returned true.
                    if (mResponseResult.ExecuteData == null) {
                        callback.onError(emptyMessage);
                    } else {
                        // Whatever object ExecuteData holds is converted with String.valueOf, so
                        // the caller always gets a String, never the raw object.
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

    // 只关心是否成功
    private void enqueueDone(Call<JsonObject> call, final Callback callback) {
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    // Success carries only Boolean true; callers of enqueueDone get no response
                    // data.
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
