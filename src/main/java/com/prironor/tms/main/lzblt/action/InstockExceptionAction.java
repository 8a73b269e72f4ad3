/*
 * Posts an in-stock exception order and reports true when the server succeeds. A transport failure
 * is logged with its stack trace and reported as a fixed in-stock failure message instead of the
 * throwable text.
 */
package com.prironor.tms.main.lzblt.action;

import android.util.Log;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.Response;

public class InstockExceptionAction extends BaseAction implements IAction.IInstockExceptionAction{

    @Override
    public void postInstockExceptionOrder(Parameter parameter, final Callback callback) {
        mService.postOrderInstockException(parameter).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Server-side failures reach the callback through isOnSuccessResponse, carrying
                // the formatted server message.
                if (isOnSuccessResponse(callback,response))
                    callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("", "---instock action:"+t.getMessage());
                t.printStackTrace();
                callback.onError("入库失败");
            }
        });
    }
}
