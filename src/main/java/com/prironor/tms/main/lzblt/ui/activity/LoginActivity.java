/*
 * Login screen. On creation it reads the network state and asks the LoginPresenter to check the
 * app version, and each time it starts it refills the version, network name and any cached login.
 * The presenter drives the login and calls back into this activity to build request parameters,
 * show errors, show the update dialog or open the next screen. The save-password checkbox is read
 * on the login click, and after a successful login that value decides whether the credentials are
 * cached or the cached password is cleared.
 */
package com.prironor.tms.main.lzblt.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesLogin;
import com.prironor.tms.main.lzblt.common.define.CustomDialog;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.bean.AppVersionBean;
import com.prironor.tms.main.lzblt.presenter.LoginPresenter;
import com.prironor.tms.main.lzblt.ui.activity.main.UserRegisterActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button mLoginBtn;
    private CheckBox mSaveChk;
    private EditText mUserNameEdtTxt;
    private EditText mPasswordEdtTxt;
    private TextView mLoginErrorTv;
    private TextView mNetworkTypeTv;
    private TextView mLocVersionTv;
    private RelativeLayout mRootLayout;
    private LoginPresenter mLoginPresenter;
    private String mDownloadUrl;
    private boolean isSavePassword;

    //region 初始化配置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return button belongs to the action bar set up by super.onCreate, so it exists
        // before setContentView; here it is relabelled as an exit button.
        mActionBarReturn.setText(getResources().getString(R.string.exit));
        setContentView(R.layout.activity_login);

        initView();
        initEvent();
        // Must run before onStart, because initContentView displays the networkName this fills; it
        // is not refreshed on later starts.
        initBaseNetwork(true);
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.checkAppVersion();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initContentView();
    }

    //初始化View内容
    private void initContentView() {
        String localAppVersionName = getResources().getString(R.string.version_name) + MobileUtil.getLocalVersionName(getBaseContext());
        mNetworkTypeTv.setText(networkName);
        mLocVersionTv.setText(localAppVersionName);
        // The checkbox is forced back to checked on every start, whatever the user chose before.
        mSaveChk.setChecked(true);

        //设置缓存数据
        PublicParameter.AppLoginParameter appLoginParameter = SharedPreferencesLogin.getInstance().getLoginParameter(this);
        // Null means nothing has been cached yet, and the fields are left unchanged.
        if (appLoginParameter != null) {
            setCacheLogin(appLoginParameter);
        }
    }

    /**
     * Builds the mobile-parameter request, with its type fixed to MainApplication.MOBILE_PARAM.
     */
    public PublicParameter.GetMobileParamParameter getParamSettingParameter() {
        PublicParameter publicParameter = new PublicParameter();
        // GetMobileParamParameter is an inner class, so creating it needs an enclosing
        // PublicParameter instance.
        PublicParameter.GetMobileParamParameter mobileParamParameter = publicParameter.new GetMobileParamParameter();
        mobileParamParameter.ParamType = MainApplication.MOBILE_PARAM;
        return mobileParamParameter;
    }

    //保存用户信息
    public void saveEmployee(Employee employee) {
        // The employee is stored twice: once in this app's cache, and once in the report module's
        // own cache after being copied field by field into that module's entity type.
        SharedPreferencesEmployee.getInstance().saveEmployee(getBaseContext(), employee);
        //统计模块使用的实体类的赋值
        com.prironor.main.report.entity.model.Employee emp = new com.prironor.main.report.entity.model.Employee();
        emp.EmpId = employee.EmpId;
        emp.EmpName = employee.EmpName;
        emp.EmpCode = employee.EmpCode;
        emp.EmpName = employee.EmpName;
        emp.DeptId = employee.DeptId;
        emp.DeptName = employee.DeptName;
        emp.DeptType = employee.DeptType;
        emp.CompanyId = employee.CompanyId;
        emp.CompanyName = employee.CompanyName;
        emp.LcName = employee.LcName;
        emp.BrandId = employee.BrandId;
        emp.RoleId = employee.RoleId;
        com.prironor.main.report.cache.SharedPreferencesEmployee.getInstance().saveEmployee(this, emp);
    }
    //endregion 初始化配置

    //region 事件处理
    private void initEvent() {
        // Replaces the listener that BaseActivity put on the return button, so on this screen the
        // button exits the app through onClick instead of going back.
        mActionBarReturn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mRootLayout.setOnClickListener(this);
    }
    //endregion 事件处理

    //region 初始化View
    private void initView() {
        mRootLayout = (RelativeLayout) findViewById(R.id.login_rootLayout);
        mNetworkTypeTv = (TextView) findViewById(R.id.login_networkType);
        mUserNameEdtTxt = (EditText) findViewById(R.id.login_userNameEdtTxt);
        mPasswordEdtTxt = (EditText) findViewById(R.id.login_passwordEdtTxt);
        mSaveChk = (CheckBox) findViewById(R.id.login_saveChk);
        mLoginErrorTv = (TextView) findViewById(R.id.login_errorTv);
        mLoginBtn = (Button) findViewById(R.id.login_loginBtn);
        mLocVersionTv = (TextView) findViewById(R.id.login_LocVersionTv);
    }
    //endregion 初始化View

    //region 网络请求
    //登陆请求
    public PublicParameter.AppLoginParameter getLoginParameter() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.AppLoginParameter appLoginParameter = publicParameter.new AppLoginParameter();
        // The user name is trimmed and upper-cased, and the field is rewritten so the user sees
        // the value that is sent; for example " abc1 " becomes "ABC1". The password is only
        // trimmed.
        String receUserName = mUserNameEdtTxt.getText().toString().trim();
        mUserNameEdtTxt.setText(receUserName.toUpperCase());    //用户名小写转换为大写
        appLoginParameter.LoginCode = receUserName.toUpperCase();
        appLoginParameter.Password = mPasswordEdtTxt.getText().toString().trim();
        appLoginParameter.AppVersion = MobileUtil.getLocalVersionName(X.app());
        return appLoginParameter;
    }
    //设置缓存登陆数据
    private void setCacheLogin(PublicParameter.AppLoginParameter appLoginParameter) {
        mUserNameEdtTxt.setText(appLoginParameter.LoginCode);
        mPasswordEdtTxt.setText(appLoginParameter.Password);
    }
    //登陆失败,显示错误信息
    public void showLoginError(String errorMsg) {
        // The error label stays visible until startMainMenuActivity or startUserRegisterActivity
        // hides it.
        mLoginErrorTv.setVisibility(View.VISIBLE);
        mLoginErrorTv.setText(errorMsg);
    }
    //缓存登陆数据并启动MainMenuActivity
    public void startMainMenuActivity(PublicParameter.AppLoginParameter receAppLoginParameter) {
        // Both success paths first cache or clear the credentials and hide any leftover error, so
        // returning to this screen shows no stale message.
        checkCacheLogin(receAppLoginParameter);
        mLoginErrorTv.setVisibility(View.GONE);
        Intent intent = new Intent(getBaseContext(), MainMenuActivity.class);
        startActivity(intent);
    }
    //缓存登陆数据并启动UserRegisterActivity
    public void startUserRegisterActivity(PublicParameter.AppLoginParameter receAppLoginParameter) {
        checkCacheLogin(receAppLoginParameter);
        mLoginErrorTv.setVisibility(View.GONE);
        Intent intent = new Intent(getBaseContext(), UserRegisterActivity.class);
        startActivity(intent);
    }
    //验证是否缓存登陆数据
    private void checkCacheLogin(PublicParameter.AppLoginParameter appLoginParameter) {
        // isSavePassword is set from the checkbox on each login click, before the presenter runs.
        // If checked, the whole login parameter is saved; if unchecked, only the stored password
        // is cleared.
        if (isSavePassword == true) {
            SharedPreferencesLogin.getInstance().saveAppLoginParamter(this, appLoginParameter);
        } else if (isSavePassword == false) {
            SharedPreferencesLogin.getInstance().clearPassword(this);
        }
    }
    //endregion 网络请求

    //显示Apk更新对话框
    public void showUpdateVersionDialog(final AppVersionBean appVersionBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_update, null);
        builder.setView(dialogView);

        TextView updateContentTv = (TextView) dialogView.findViewById(R.id.dialog_update_updateContentTv);
        Button downLoadBtn = (Button) dialogView.findViewById(R.id.dialog_update_downloadBtn);
        updateContentTv.setText(appVersionBean.Remark);
        builder.create();
        // The dialog returned by show is the one that the download button dismisses before asking
        // the presenter to fetch ApkUrl.
        final AlertDialog dialog = builder.show();
        //设置按钮点击事件
        downLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mLoginPresenter.downloadApk(appVersionBean.ApkUrl);
            }
        });
    }

    //region getter,setter

    public String getDownloadUrl() {
        return mDownloadUrl;
    }
    //endregion getter,setter

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_return:
                exitApp();
                break;
            case R.id.login_loginBtn:   //登陆事件
                // The checkbox is read only here, so changing it later without clicking login
                // again does not change how this login's credentials are cached.
                isSavePassword = mSaveChk.isChecked();
                mLoginPresenter.checkLogin();
                break;
            case R.id.login_rootLayout: //隐藏键盘
                // Tapping empty space on the root layout hides the soft keyboard, using that
                // view's window token.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a hold opens the exit confirmation. Returning true consumes
        // every key, so back never closes this screen by itself and other keys are swallowed too.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("提示:").setMessage("确认退出程序么?");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Confirming exits through the application's registered activities,
                            // the same way the return button does.
                            exitApp();
                        }
                    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        return true;
    }

    public Context getContext() {
        return this;
    }

}
