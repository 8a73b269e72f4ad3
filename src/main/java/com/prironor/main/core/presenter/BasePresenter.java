/*
 * Reads the JSON envelope that endpoints return through Retrofit. isOnSuccessResponse checks the
 * HTTP status and the IsSuccess flag. getJsonArrayString returns ExecuteData as raw JSON text for
 * the caller to parse. Call isOnSuccessResponse first, because it is the one that handles a null
 * body.
 */
package com.prironor.main.core.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prironor.main.core.Config;
import com.prironor.main.core.util.log.LogUtils;

import retrofit2.Response;

/**
 * 直接使用 Retrofit Call<JsonObject> 的 Presenter 用来解析返回信封
 */
public class BasePresenter {

    private static final String KEY_SUCCESS = "IsSuccess";
    private static final String KEY_DATA = "ExecuteData";

    /**
     * HTTP 200 且 IsSuccess 为 true 时返回 true
     */
    public boolean isOnSuccessResponse(Response<JsonObject> response) {
        // Logs every response under the Config.HTTP tag before any check, failures included.
        LogUtils.e(Config.HTTP, "---code:" + response.code() + "---body:" + response.body());
        if (response.code() != 200 || response.body() == null) {
            return false;
        }
        JsonElement success = response.body().get(KEY_SUCCESS);
        // A missing key, a non-primitive value or false all give false. A string primitive is
        // parsed too, so "true" counts as success.
        return success != null && success.isJsonPrimitive() && success.getAsBoolean();
    }

    /**
     * 解析多条json数据：返回 ExecuteData 数组的 JSON 文本，没有数据时返回 null
     */
    public String getJsonArrayString(Response<JsonObject> response) {
        JsonElement data = response.body().get(KEY_DATA);
        // An empty array is treated like a missing one, so callers only need to test for null.
        if (data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0) {
            return data.toString();
        }
        return null;
    }
}
