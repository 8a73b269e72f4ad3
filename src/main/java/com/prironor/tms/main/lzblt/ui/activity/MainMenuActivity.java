/*
 * Main screen after login. A bottom radio group swaps the home, report and user fragments into one
 * content frame, and the action bar shows the logged-in employee's name. On creation it also reads
 * the saved printer settings and copies the enabled printer's addresses into static fields on
 * MainApplication, where other code can read them. Back asks for confirmation before exiting,
 * while the action bar return button exits at once.
 */
package com.prironor.tms.main.lzblt.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesPrint;
import com.prironor.tms.main.lzblt.common.define.CustomDialog;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Print;
import com.prironor.tms.main.lzblt.ui.fragment.MainFragment;
import com.prironor.tms.main.lzblt.ui.fragment.NewReportFragment;
import com.prironor.tms.main.lzblt.ui.fragment.ReportFragment;
import com.prironor.tms.main.lzblt.ui.fragment.UserFragment;

public class MainMenuActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup mTableRgp;
    private Print mPrint;
    private SharedPreferencesPrint mSharedPreferencesPrint = new SharedPreferencesPrint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Can run before setContentView because the action bar views already exist from
        // super.onCreate. It expects a cached employee, since EmpName is read directly.
        initActionbar();
        setContentView(R.layout.activity_main_menu);
        initTabBottom();
        mActionBarReturn.setOnClickListener(this);
        mTableRgp.setOnCheckedChangeListener(this);

        // The print settings must be loaded before setAppPrintAddr, which reads mPrint.
        mPrint = mSharedPreferencesPrint.getPrint(this);
        setAppPrintAddr();
    }

    private void initActionbar() {
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        mActionBarReturn.setText(getResources().getString(R.string.exit));
        mActionBarContentTv.setText(employee.EmpName);
        mActionBarHeadIv.setVisibility(View.VISIBLE);
    }

    //初始化主界面TabBottom
    private void initTabBottom() {
        mTableRgp = (RadioGroup) findViewById(R.id.mainMenu_tabRgp);
        MainFragment mainFragment = MainFragment.getInstance();
        // The home fragment is a shared instance, flagged with setIsFirstInit(true) before it is
        // first shown here.
        mainFragment.setIsFirstInit(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.mainMenu_contentFlt, mainFragment).commit();
    }

    //事件实现,获取Fragment的单例对象,用事物来装载Fragment
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // An unmatched id leaves the transaction begun but never committed, so the shown fragment
        // does not change.
        switch (checkedId) {
            case R.id.mainMenu_mainRdoBtn:  //主页
                fragmentTransaction.replace(R.id.mainMenu_contentFlt, MainFragment.getInstance()).commit();
                break;
            case R.id.mainMenu_reportRdoBtn: {   //统计
                Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
                // A brand id of "3", after trimming, gets NewReportFragment; any other brand gets
                // ReportFragment.
                if (employee.BrandId.trim().equals("3")) {
                    fragmentTransaction.replace(R.id.mainMenu_contentFlt, NewReportFragment.getInstance()).commit();
                } else {
                    fragmentTransaction.replace(R.id.mainMenu_contentFlt, ReportFragment.getInstance()).commit();
                }
            }
            // This break sits outside the braces that scope the employee variable, so the report
            // case does not fall through.
            break;
            case R.id.mainMenu_userRdoBtn:  //我的
                fragmentTransaction.replace(R.id.mainMenu_contentFlt, UserFragment.getInstance()).commit();
                break;
        }
    }

    //设置打印机接口地址
    private void setAppPrintAddr() {
        // If both Bluetooth and Wi-Fi are enabled, both flags end up true and the Wi-Fi addresses
        // win because they are written last. This method only sets the flags and never clears
        // them.
        if (mPrint.printBlueIsEnable == true) {
            MainApplication.PRINT_ORDER_ADDR = mPrint.printBlueOrderAddr;
            MainApplication.PRINT_LABEL_ADDR = mPrint.printBlueLabelAddr;
            MainApplication.PRINT_BLUE_IS_ENABLE=true;
        }

        if (mPrint.printWifiIsEnable == true) {
            MainApplication.PRINT_ORDER_ADDR = mPrint.printWifiOrderAddr;
            MainApplication.PRINT_LABEL_ADDR = mPrint.printWifiLabelAddr;
            MainApplication.PRINT_WIFI_IS_ENABLE=true;
        }
    }

    //返回退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the login screen, the first back press asks to confirm the exit, and true is
        // returned for every key, so other keys are consumed as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("提示:").setMessage("确认退出程序么?");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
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

    @Override
    public void onClick(View view) {
        // Only the return button is handled, and it exits without asking for confirmation.
        switch (view.getId()) {
            case R.id.actionbar_return:
                exitApp();
                break;
        }
    }
}
