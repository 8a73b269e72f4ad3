/*
 * Base for the network actions. It builds a Retrofit IService against the configured server, then
 * offers helpers that subclass callbacks use in order. First, isOnSuccessResponse checks the HTTP
 * status and the server's IsSuccess flag and reports errors. Then getJsonObjectString or
 * getJsonArrayString pulls the ExecuteData payload from the body. mResponseResult holds the last
 * parsed envelope and is overwritten on every response. The default constructor targets the test
 * path; passing false selects the MobileTMS path.
 */
package com.prironor.tms.main.lzblt.action;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.LogUtil;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IService;
import com.prironor.tms.main.lzblt.entity.ResponseResult;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseAction {

    IService mService;
    /**
     * The last envelope parsed by isOnSuccessResponse, shared by all calls on this instance.
     */
    ResponseResult mResponseResult;

    final String ERROR_NETWORK = "网络异常,请联网重试";
    final String ERROR_HTTP = "获取数据失败";

    /**
     * The body field that carries the payload for both JSON helpers.
     */
    private final String KEY = "ExecuteData";
    private final String TAG = BaseAction.class.getName();

    private static final int TIME_OUT = 60;

    /**
     * Uses the MobileTest path. Callers wanting the MobileTMS path must use the boolean
     * constructor with false.
     */
    public BaseAction() {
        initTestService();
    }

    public BaseAction(boolean isTest) {
        if (isTest) {
            initTestService();
        } else {
            initService();
        }
    }

    void initService() {
        // A base of "root/" becomes "root/MobileTMS/Implement/". Retrofit requires a base URL
        // ending in "/", which holds only while getIp ends with one.
        String apiUrl = MainApplication.getInstance().getIp() + "MobileTMS/Implement/";
        mService = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build()
                .create(IService.class);
        Log.i(TAG, "---ip:"+apiUrl);
    }

    // 测试接口
    private void initTestService() {
        String apiUrl = MainApplication.getInstance().getIp() + "MobileTest/Implement/";
        mService = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build()
                .create(IService.class);
        Log.i(TAG, "---textIp:"+apiUrl);
    }

    /**
     * Returns null for null or empty text. Malformed JSON makes Gson throw rather than return
     * null.
     */
    ResponseResult convertResponse(String responseResult) {
        if (TextUtils.isEmpty(responseResult)) return null;
        Gson gson = new Gson();
        ResponseResult result = gson.fromJson(responseResult, ResponseResult.class);
        return result;
    }

    /**
     * Returns true only for HTTP 200 with a non-null envelope whose IsSuccess is set. Every false
     * path has already called onError, so callers simply skip further work on false.
     */
    public boolean isOnSuccessResponse(Callback callBack, Response<JsonObject> response) {
        LogUtil.i("----isOnSuccessResponse:" + "---body:" + response.body()
                + "\n---message:" + response.message()
                + "\n---headers:" + response.headers()
                + "\n---code:" + response.code()
                + "\n---isSuccessful:" + response.isSuccessful()
        );
        if (response.code() == 200) {
            // The body is a Gson tree. toString re-serializes it so Gson can map it into
            // ResponseResult.
            mResponseResult = convertResponse(response.body().toString());
            if (mResponseResult == null) {
                callBack.onError(ERROR_HTTP);
                return false;
            }
            if (mResponseResult.IsSuccess) {
                return true;
            } else {
                // The server's failure text is trimmed by formatError before it reaches the
                // callback.
                callBack.onError(formatError(mResponseResult.InnerMessage));
                return false;
            }
        } else {
            callBack.onError(ERROR_HTTP);
            return false;
        }
    }

    /**
     * 解析多条json数据
     * @param response
     * @return
     */
    public String getJsonArrayString(Response<JsonObject> response) {
        JSONObject jsonObject = JSON.parseObject(response.body().toString());
        JSONArray jsonArray = jsonObject.getJSONArray(KEY);
        if (jsonArray != null && jsonArray.size() > 0)
            return jsonArray.toString();
        return null;
    }

    /**
     * Falls back to ERROR_HTTP when there is no throwable or no message.
     */
    void isOnFailure(Callback callBack, Throwable t) {
        if (t == null) {
            callBack.onError(ERROR_HTTP);
            return;
        }
        if (t.getMessage() == null) {
            callBack.onError(ERROR_HTTP);
            return;
        }
        callBack.onError(t.getMessage());
    }

    /**
     *
     * 解析 jsonObject
     * @param response
     * @return
     */
    public String getJsonObjectString(Response<JsonObject> response) {
        JSONObject jsonObject = JSON.parseObject(response.body().toString());
        JSONObject obj = jsonObject.getJSONObject(KEY);
        if (obj != null && obj.size() > 0)
            return obj.toString();
        return null;
    }

    private static String formatError(String inner_message) {
        String result;
        if (TextUtils.isEmpty(inner_message)) return "未知错误，请重试!";
        if (inner_message.contains("ORA-")) {
            if (inner_message.contains("ORA-06512")) {
                // Trims only when "ORA-06512" is not the first ORA code; otherwise the substring
                // would be empty.
                if (inner_message.indexOf("ORA-06512") - inner_message.indexOf("ORA-") > 0) {
                    inner_message = inner_message.substring(inner_message.indexOf("ORA-"), inner_message.indexOf("ORA-06512"));
                }
            }
        }
        // Applies even without an Oracle code, so any message containing a colon loses its prefix.
        if (inner_message.contains(":")) {
            inner_message = inner_message.substring(inner_message.indexOf(":") + 1);
        }
        result = inner_message;
        return result;
    }


    /**
     * Builds a fresh client for each service, with 60-second read, write and connect timeouts.
     */
    private static OkHttpClient getClient() {
        OkHttpClient.Builder httpClientBuiler = new OkHttpClient().newBuilder();
        httpClientBuiler.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        httpClientBuiler.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        httpClientBuiler.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient httpClient = httpClientBuiler.build();
        return httpClient;
    }
}
