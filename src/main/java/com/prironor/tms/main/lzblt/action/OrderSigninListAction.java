/*
 * Loads the line sign-in list and the per-voyage waybill list. Both calls share enqueueArray,
 * which sends the array data as a JSON string and replaces a missing array with "[]". Network
 * failures report ERROR_NETWORK.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 线路（车次）签收列表及车次运单
 */
public class OrderSigninListAction extends BaseAction implements IAction.IOrderSigninListAction {

    //region 查询
    @Override
    public void getOrderSigninList(Parameter parameter, Callback callback) {
        enqueueArray(mService.getOrderSigninList(parameter), callback);
    }

    @Override
    public void getVoygeSigninList(Parameter parameter, Callback callback) {
        // Voyage waybills go through the same helper, so an empty voyage yields "[]" rather than
        // an error.
        enqueueArray(mService.getVoyageSigninList(parameter), callback);
    }
    //endregion

    // ExecuteData 为数组，无数据时返回"[]"
    private void enqueueArray(Call<JsonObject> call, final Callback callback) {
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(callback, response)) {
                    String data = getJsonArrayString(response);
                    // Substituting "[]" keeps the onSuccess payload always a parseable array
                    // string.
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
