/*
 * Saves the login code and password to a private SharedPreferences file and reads them back into a
 * new AppLoginParameter. Every method opens the same file, named after AppLoginParameter's class
 * name, so a save followed by getLoginParameter returns the saved pair. clearPassword blanks only
 * the password key, while clearLoginParameter removes every key. All writes use apply(), which
 * updates the in-memory values at once and writes to disk in the background, so a read in the same
 * process straight after a write sees the new values.
 */
package com.prironor.tms.main.lzblt.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter.AppLoginParameter;

/**
 * 类名: SharedPreferencesLogin
 */
public class SharedPreferencesLogin {

    private final static String USER_NAME = "username";
    private final static String USER_PASSWORD = "password";

    static SharedPreferencesLogin mInstance;

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static SharedPreferencesLogin getInstance() {
        if (null == mInstance) {
            synchronized (SharedPreferencesLogin.class) {
                if (null == mInstance) {
                    mInstance = new SharedPreferencesLogin();
                }
            }
        }
        return mInstance;
    }

    /**
     * 方法名称: saveAppLoginParamter
     * 描述: 存储用户名密码
     */
    public void saveAppLoginParamter(Context ctx, PublicParameter.AppLoginParameter appLoginParameter) {
        // The file name is AppLoginParameter's fully qualified class name, the same name the read
        // and clear methods use, so all of them address one store.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(AppLoginParameter.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username", appLoginParameter.LoginCode);
        editor.putString("password", appLoginParameter.Password);
        editor.apply();
    }

    /**
     * 方法名称: getLoginParameter
     */
    public AppLoginParameter getLoginParameter(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(AppLoginParameter.class.getName(), Context.MODE_PRIVATE);
        if (null == sharedPreferences)
            return null;
        PublicParameter publicParameter = new PublicParameter();
        // AppLoginParameter is an inner class, so it needs an enclosing PublicParameter instance
        // to be built.
        AppLoginParameter appLoginParameter = publicParameter.new AppLoginParameter();
        // 获取缓存中的登录用户名密码，防止为空
        String loginCode = sharedPreferences.getString("username", appLoginParameter.LoginCode);
        // The defaults are the new object's own field values, so a missing key leaves that field
        // exactly as AppLoginParameter starts it.
        String password = sharedPreferences.getString("password", appLoginParameter.Password);

        appLoginParameter.LoginCode = loginCode;
        appLoginParameter.Password = password;

        return appLoginParameter;
    }

    /**
     * 方法名称: clearPassword
     * 描述: 只清除密码
     */
    public void clearPassword(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(AppLoginParameter.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // This writes an empty string instead of removing the key, so getLoginParameter later
        // returns "" for the password, not the object's default, while the login code is kept.
        editor.putString("password", "");
        editor.apply();
    }

    /**
     * 方法名称: clearLoginParameter
     * 描述: 清空用户名密码
     */
    public void clearLoginParameter(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(AppLoginParameter.class.getName(), Context.MODE_PRIVATE);
        if (null == sharedPreferences)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in the file, so getLoginParameter afterwards falls back to
        // AppLoginParameter's initial values for both fields.
        editor.clear();
        editor.apply();
    }
}
