/*
 * Application subclass that stores itself as a static instance on creation and sets up the crash
 * handler and LeakCanary. It also holds the server base address used by the action classes, and
 * tracks open activities so appExit can finish them all. Static fields carry print and scan
 * settings shared across screens. onCreate must have run before getInstance returns the running
 * application.
 */
package com.prironor.tms.main.lzblt;

import android.app.Activity;
import android.content.Context;

import com.prironor.main.core.BaseApplication;
import com.prironor.main.core.Config;
import com.prironor.tms.main.lzblt.common.util.CrashHandler;
import com.prironor.tms.main.lzblt.common.util.X;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends BaseApplication {
    /**
     * Server root. BaseAction appends a service path directly to it, so it must end with "/".
     */
    private String BASE_API = "http://203.0.113.10:2018/";

    public static boolean IS_PRINT_OK = false;

    /**
     * Chosen by index through setBASE_API. Positions outside 0 to 3 throw
     * ArrayIndexOutOfBoundsException, and the empty entries leave an empty base.
     */
    public static String[] BASE_APIS = {"http://203.0.113.10:2018/", "http://203.0.113.10:2018/", "", ""};

    public static final String DIVDER_ORDERNO = "-";

    public static final String COD_WEIXIN = "http://weixin.qq.com/r/YOUR_QR_CODE_ID";
    public static final String COMPANY_WEIXIN = "http://www.example-logistics.example/weixintest/orderS.aspx?o=";



    public static final String COMPANY_NAME_CUSTOMER = "示例物流发货单";
    public static final String COMPAYN_NAME_DELIVERY_CUSTOMER = "示例物流提货单/客户联";
    public static final String COMPANY_NAME_STUB = "示例物流/存根联";
    public static int PRINT_QTY = 100;
    public static int SCAN_QTY = 20;
    public static int SCAN_QTY_BLT = 50;
    public static final int SCAN_QTY_TOTAL = 100;
    public static boolean PRINT_WIFI_IS_ENABLE = false;
    public static boolean PRINT_BLUE_IS_ENABLE = false;

    public static int MOBILE_PARAM = -1;
    public static String PRINT_LABEL_ADDR = "";
    public static String PRINT_ORDER_ADDR = "";
    /**
     * Created in onCreate, so addActivity, removeActivity and appExit rely on onCreate having run.
     */
    private List<Activity> mActivityList;

    public List<String> mList = new ArrayList<>();

    static MainApplication mInstance;

    // leaks
    private RefWatcher refWatcher;

    public static String APP_NAME = "Demo_TMS_Main_App";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance returns this object rather than constructing one.
        mInstance = this;
        mActivityList = new ArrayList<>();
        /** init */
        X.Ext.init(this);
        CrashHandler crashHandler = CrashHandler.getInstance(this);
        crashHandler.init();
        /** init leaks */
        refWatcher = LeakCanary.install(this);
    }

    /**
     * Casts the application context, so any context from this app yields the watcher installed in
     * onCreate.
     */
    public static RefWatcher getRefWatcher(Context context) {
        MainApplication application = (MainApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static MainApplication getInstance() {
        if (mInstance == null) {
            synchronized (MainApplication.class) {
                if (mInstance == null) {
                    mInstance = new MainApplication();
                }
            }
        }
        return mInstance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Changes only this field. Unlike setIp, it does not update Config.
     */
    public void setBASE_API(int position){
        BASE_API = BASE_APIS[position];
    }

    /**
     * Also copies the address into Config, so code reading Config sees the same server.
     */
    public void setIp(String ip){
        this.BASE_API = ip;
        Config.getInstance().ip = ip;
    }

    public String getIp(){
        return BASE_API;
    }

    // 添加
    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    // 移除
    public void removeActivity(Activity activity) {
        // Removes and finishes in one step. An activity not in the list is still finished.
        mActivityList.remove(activity);
        activity.finish();
    }

    // 结束
    public void appExit() {
        try {
            for (Activity activity : mActivityList) {
                activity.finish();
            }
            // Ends the process after every tracked activity has been asked to finish.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
