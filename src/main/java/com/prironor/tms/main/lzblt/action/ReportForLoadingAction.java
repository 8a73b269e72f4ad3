/*
 * Fetches the loading-volume report list asynchronously through mService. Once isOnSuccessResponse
 * passes, it forwards the JSON array string to the Callback or reports a loading-specific message
 * when none is extracted. Transport failures get a fixed network message.
 */
package com.prironor.tms.main.lzblt.action;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class ReportForLoadingAction extends BaseAction implements IAction.IReportForLoadingAction {
    @Override
    public void getReportForLoadingList(Parameter parameter, Callback callback) {
        mService.getReportForLoadingList(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // When isOnSuccessResponse returns false, this handler calls nothing on the
                // callback itself. getJsonArrayString is called a second time to build the success
                // value.
                if (isOnSuccessResponse(callback, response)) {
                    if (getJsonArrayString(response) == null) {
                        callback.onError("暂无货量信息");
                    } else {
                        callback.onSuccess(getJsonArrayString(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError("网络异常,请联网重试");
            }
        });
    }
}
