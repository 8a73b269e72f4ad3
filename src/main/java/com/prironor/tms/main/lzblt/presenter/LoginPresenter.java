/*
 * Runs the login screen's network flow. checkLogin validates the entered code and password,
 * fetches the employee and stores it through the activity, then starts two independent requests.
 * checkAccessVersion loads parameter settings into MainApplication's print and scan limits, and
 * userIsRegister asks whether this device is registered and opens either the main menu or the
 * registration screen. Separately, checkAppVersion compares the server version code with the
 * installed one and asks the activity to show an update dialog, while downloadApk installs a new
 * APK through DownLoadUtil, with DownloadTask as a fallback.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.main.downloadapk.download.DownLoadUtil;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.action.LoginAction;
import com.prironor.tms.main.lzblt.action.UpdateAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.network.DownloadTask;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.ParamSetting;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.bean.AppVersionBean;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.LoginActivity;

import java.util.List;

/**
 * @description 登录模块中介者
 */
public class LoginPresenter extends BasePresenter {
    private final String TAG = LoginPresenter.class.getName();
    private Context mContext;
    private IAction.ILoginAction mAction;
    private LoginActivity mLoginActivity;

    /**
     * The cast requires a LoginActivity, otherwise a ClassCastException is thrown; its context is
     * used for toasts, dialogs and device lookups.
     */
    public LoginPresenter(BaseActivity activity) {
        this.mLoginActivity = (LoginActivity) activity;
        mAction = new LoginAction();
        mContext = mLoginActivity.getContext();
    }

    /**
     * 登录验证
     */
    public void checkLogin() {
        // A missing network only shows a warning; the method continues and still sends the login
        // request.
        if (!mLoginActivity.isNetworkAvailable) {
            Toast.makeText(mContext, "当前网络不稳定，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
        final PublicParameter.AppLoginParameter loginParameter = mLoginActivity.getLoginParameter();
        // If either field is empty, the method stops before any request is sent.
        if (TextUtils.isEmpty(loginParameter.LoginCode) || TextUtils.isEmpty(loginParameter.Password)) {
            Toast.makeText(mContext, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Parameter parameter = new Parameter();
        parameter.parameter = loginParameter;
        mAction.getEmployee(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The employee is saved before the follow-up requests start, and
                // checkAccessVersion's callback later reads the employee's LcId back from
                // SharedPreferencesEmployee. The two follow-up calls run independently, so their
                // callbacks may arrive in either order.
                Employee employee = JSON.parseObject(data.toString(), Employee.class);
                mLoginActivity.saveEmployee(employee);
                checkAccessVersion();
                userIsRegister();
            }

            @Override
            public void onError(String error) {
                mLoginActivity.showLoginError(error);
            }
        });
    }


    /**
     * 获取版本信息
     */
    public void checkAppVersion() {
        PublicParameter.GetMobileParamParameter parameter = mLoginActivity.getParamSettingParameter();
        Parameter param = new Parameter();
        param.parameter = parameter;
        Log.i(TAG, "--dbversion:" + new Gson().toJson(param));
        UpdateAction action = new UpdateAction();
        action.getAppVersionCode(param, new Callback() {
            @Override
            public void onSuccess(Object data) {
                AppVersionBean appVersionBean = JSON.parseObject(data.toString(), AppVersionBean.class);
                // Any difference, higher or lower, counts as an update; equal codes show nothing.
                if (appVersionBean.VersionCode != MobileUtil.getLocalVersionCode(mContext)) {
                    mLoginActivity.showUpdateVersionDialog(appVersionBean);
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 配置检查
     */
    public void checkAccessVersion() {
        PublicParameter.GetMobileParamParameter parameter = mLoginActivity.getParamSettingParameter();
        Parameter param = new Parameter();
        param.parameter = parameter;
        Log.i(TAG, "--dbversion:" + new Gson().toJson(param));
        UpdateAction action = new UpdateAction();
        action.getParamSetting(param, new Callback() {
            @Override
            public void onSuccess(Object data) {
                List<ParamSetting> paramSettingList = JSON.parseArray(data.toString(), ParamSetting.class);
                ParamSettingPresenter paramSettingPresenter = new ParamSettingPresenter();
                // Results go into static fields on MainApplication, shared by the whole app until
                // overwritten. The print limit depends on the employee's LcId, while the scan
                // limit depends only on the settings list.
                MainApplication.PRINT_QTY = paramSettingPresenter.getMaxLabelCount(paramSettingList,
                        SharedPreferencesEmployee.getInstance().getEmployee(X.app()).LcId);
                MainApplication.SCAN_QTY = paramSettingPresenter.getScanLabelCount(paramSettingList);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检测用户是否注册登陆
     */

    private void userIsRegister() {
        Parameter parameter = new Parameter();
        parameter.parameter = getMachineName();
        mAction.getValidRegister(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The response is cast directly to Boolean: true opens the main menu and false
                // opens registration, each with a fresh login parameter from the activity.
                if ((Boolean) data) {
                    mLoginActivity.startMainMenuActivity(mLoginActivity.getLoginParameter());
                } else {
                    mLoginActivity.startUserRegisterActivity(mLoginActivity.getLoginParameter());
                }
            }

            @Override
            public void onError(String error) {
                // A failed registration check is shown as a generic login failure rather than the
                // server's message.
                Toast.makeText(mContext, "登录失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取有效注册参数
     */
    private PublicParameter.ValidRegisterParameter getMachineName() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.ValidRegisterParameter validRegisterParameter = publicParameter.new ValidRegisterParameter();
        // The device is identified by its IMEI followed directly by the model name, the same form
        // used for MachineName in the sign-off uploads.
        validRegisterParameter.MachineName = MobileUtil.getIemiNo(mContext) + MobileUtil.getMobileModel();
        return validRegisterParameter;
    }

    public void downloadApk(String apkurl) {
        final String url = apkurl;
        // Installing needs mounted external storage; a removed card or any other state only shows
        // a toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                DownLoadUtil.insrance.startInstall(mContext, url, MainApplication.APP_NAME);
            } catch (Exception e) {
                e.printStackTrace();
                throwException("app更新失败", "update");
                catchException(e, ErrorType.FROM_SYS.toString());
                try {
                    DialogUtil.createDialog(mContext, "正在下载", "请稍后...");
                    //启动下载
                    DownloadTask downloadTask = new DownloadTask(mContext, url);
                    downloadTask.start();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    throwException("app更新失败", "update");
                    catchException(e1, ErrorType.FROM_SYS.toString());
                }
            }
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_REMOVED)) {
            Toast.makeText(X.app(), "SD卡被移除", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(X.app(), "SD卡状态不正常", Toast.LENGTH_SHORT).show();
        }
    }
}
