/*
 * Holds app-wide settings as static fields, plus one lazily created shared instance whose ip
 * starts as the first entry of BASE_IPS.
 */
package com.prironor.main.core;

public class Config {

    public static final String APP_NAME = "PriroNor_TMS_Main_LZBLT";

    public static String HTTP = "---HTTP_NetWork";

    public static String[] BASE_IPS = new String[]{
            "http://203.0.113.10:2018/",
            "http://203.0.113.10:2018/",
            ""};

    public static String alias = "MobileTMS/Implement/";

    public static String BaiDu_IP = "http://api.map.baidu.com/";

    /**
     * Cleared by EditTextAdapter when a suggestion row is tapped.
     */
    public static boolean mIsEnable = true;

    /**
     * When true, HttpClient passes the raw InnerMessage to callbacks instead of the formatError
     * result.
     */
    public static boolean isDebug = false;

    public String ip = BASE_IPS[0];

    public static Config mInstance;

    /**
     * Null is checked again under the class lock, so concurrent first callers still end up sharing
     * one object.
     */
    public static Config getInstance() {
        if (mInstance == null) {
            synchronized (Config.class) {
                if (mInstance == null) {
                    mInstance = new Config();
                }
            }
        }
        return mInstance;
    }

}
