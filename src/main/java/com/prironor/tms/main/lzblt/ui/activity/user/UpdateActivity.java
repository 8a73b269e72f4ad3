/*
 * Shows the version numbers of the app and of the cached department and truck-driver data. Each
 * check-update row passes its click to one UpdatePresenter call. Versions are reread in onStart,
 * so they reflect any update made since the screen was last shown. getUnloaderListParameter and
 * getParamSettingParameter build request objects. showUpdateVersionDialog shows release notes with
 * a download button that passes the package URL to the presenter.
 */
package com.prironor.tms.main.lzblt.ui.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.TruckDriverAccess;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.bean.AppVersionBean;
import com.prironor.tms.main.lzblt.presenter.UpdatePresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

/**
 * 本类作用描述: 版本升级，对基础资料的更新
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mCheckUpdateDepartmentLayout;
    private TextView mDepartmentVersionTv;
    private LinearLayout mCheckUpdateTruckDriverLayout;
    private TextView mTruckDriverVersionTv;
    private TextView mCheckUpdateUnloadPersonTv;
    private LinearLayout mCheckUpdateAppVersionLayout;
    private TextView mAppVersionTv;

    private UpdatePresenter mUpdatePresenter;

    private String mDownloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(getResources().getString(R.string.check_update));

        setContentView(R.layout.activity_update);

        // Views and listeners are set up before the presenter exists. This works because clicks
        // are only delivered after onCreate returns, by which time mUpdatePresenter is assigned.
        initView();
        initEvent();

        mUpdatePresenter = new UpdatePresenter(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 显示当前版本号
        String versionName = getResources().getString(R.string.version_name);
        // Each label is the version_name resource string followed by the value. The cache access
        // objects are created fresh on every start, so each read reflects the cache at that
        // moment.
        String appVersion = versionName + MobileUtil.getLocalVersionName(this);
        String departmentVersion = versionName + new DeptInfoAccess(this).getVersion();
        String driverPersonVersion = versionName + new TruckDriverAccess(this).getVersion();

        mAppVersionTv.setText(appVersion);
        mDepartmentVersionTv.setText(departmentVersion);
        mTruckDriverVersionTv.setText(driverPersonVersion);

    }

    /**
     * 初始化控件监听事件
     */
    private void initEvent() {

        mCheckUpdateDepartmentLayout.setOnClickListener(this);
        mCheckUpdateTruckDriverLayout.setOnClickListener(this);
        mCheckUpdateUnloadPersonTv.setOnClickListener(this);
        mCheckUpdateAppVersionLayout.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mCheckUpdateDepartmentLayout = (LinearLayout) findViewById(R.id.update_checkUpdateDepartmentLayout);
        mDepartmentVersionTv = (TextView) findViewById(R.id.update_departmentVsersionTv);
        mCheckUpdateTruckDriverLayout = (LinearLayout) findViewById(R.id.update_checkUpdateTruckDriverLayout);
        mTruckDriverVersionTv = (TextView) findViewById(R.id.update_truckDriverVsersionTv);
        mCheckUpdateUnloadPersonTv = (TextView) findViewById(R.id.update_checkUpdateUnloadPersonTv);
        mCheckUpdateAppVersionLayout = (LinearLayout) findViewById(R.id.update_checkUpdateAppVersionLayout);
        mAppVersionTv = (TextView) findViewById(R.id.update_appVsersionTv);
    }

    /**
     * Returns a new request object on each call, with the mobile, name and query-character fields
     * all set to empty strings. The inner class needs an enclosing PublicParameter, hence the
     * throwaway outer instance.
     */
    public PublicParameter.GetUnloaderListParameter getUnloaderListParameter() {
        // 获取 卸货点人的参数 所依附的全局参数Parameter
        PublicParameter publicParameter = new PublicParameter();
        // 获取卸货点人的参数
        PublicParameter.GetUnloaderListParameter uPListParameter = publicParameter.new GetUnloaderListParameter();
        uPListParameter.UnloaderMobile = "";
        uPListParameter.UnloaderName = "";
        uPListParameter.UnloaderQryChar = "";
        return uPListParameter;
    }

    public PublicParameter.GetMobileParamParameter getParamSettingParameter() {
        // 获取 移动端参数设置请求参数 所依附的全局parameter
        PublicParameter publicParameter = new PublicParameter();
        // 获取移动端参数设置请求参数
        PublicParameter.GetMobileParamParameter paramSettingParameter = publicParameter.new GetMobileParamParameter();
        // ParamType is fixed to the MainApplication.MOBILE_PARAM constant; no other field is
        // filled in.
        paramSettingParameter.ParamType = MainApplication.MOBILE_PARAM;

        return paramSettingParameter;
    }

    /**
     * appVersion is final so the button listener can read ApkUrl. The dialog body comes from the
     * inflated dialog_update layout, with Remark as its text.
     */
    public void showUpdateVersionDialog(final AppVersionBean appVersion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
        builder.setView(view);

        TextView updateContextTv = (TextView) view.findViewById(R.id.dialog_update_updateContentTv);
        Button downloadBtn = (Button) view.findViewById(R.id.dialog_update_downloadBtn);

        updateContextTv.setText(appVersion.Remark);

        builder.create();
        // The shown dialog is kept so the download button can dismiss it before handing ApkUrl to
        // the presenter.
        final AlertDialog mAlertDialog = builder.show();
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                mUpdatePresenter.downloadDbApk(appVersion.ApkUrl);

            }
        });
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    @Override
    public void onClick(View v) {
        // Each of the four rows maps to one presenter call; clicks from any other view fall
        // through to default and do nothing.
        switch (v.getId()) {
            case R.id.update_checkUpdateDepartmentLayout:
                mUpdatePresenter.updateDepartment();
                break;
            case R.id.update_checkUpdateTruckDriverLayout:
                mUpdatePresenter.updateTruckDriver();
                break;
            case R.id.update_checkUpdateUnloadPersonTv:
                mUpdatePresenter.getUnloadPersonList();
                break;
            case R.id.update_checkUpdateAppVersionLayout:
                mUpdatePresenter.checkAppVersion();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the activity itself as the Context.
     */
    public Context getContext() {
        return this;
    }

}
