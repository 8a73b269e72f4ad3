/*
 * Edits and saves the WiFi printer settings: an order-print address, a label-print address and an
 * enable flag. When the view is created, the saved Print is read through SharedPreferencesPrint
 * and copied into the two text fields and the checkbox. Pressing save does one of two things. If
 * the box is unchecked, it turns printing off; otherwise it writes the typed addresses and the
 * WiFi-on, Bluetooth-off flags into MainApplication's static fields and back to storage.
 * getInstance hands out one shared instance.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesPrint;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Print;

/**
 * 功能描述:WiFi打印机配置
 */
public class WifiPrintFragment extends BaseFragment implements View.OnClickListener {
    private static WifiPrintFragment mInstance;
    private EditText mPrintOrderEdtTxt;
    private EditText mPrintLabelEdtTxt;
    private CheckBox mIsEnableChk;
    private Button mSaveBtn;
    private Print mPrint;
    /**
     * Helper that reads and writes the stored print settings, created with each fragment object.
     */
    private SharedPreferencesPrint mSharedPreferencesPrint = new SharedPreferencesPrint();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_wifi_print, container, false);
        // The saved settings must be loaded before initControl, which reads mPrint's fields.
        // initView must run before both initControl and initEvent, which use the bound views.
        mPrint = mSharedPreferencesPrint.getPrint(getContext());
        initView(mRootView);
        initControl();
        initEvent();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadFragment() {

    }

    /**
     * Returns one lazily created instance; the check inside the lock stops two threads that both
     * found null from making two.
     */
    public static WifiPrintFragment getInstance(){
        if (mInstance == null){
            synchronized (WifiPrintFragment.class){
                if (mInstance == null){
                    mInstance = new WifiPrintFragment();
                }
            }
        }
        return mInstance;
    }

    private void initView(View view) {
        mPrintOrderEdtTxt = view.findViewById(R.id.WifiPrint_printOrderEdtTxt);
        mPrintLabelEdtTxt = view.findViewById(R.id.WifiPrint_printLabelEdtTxt);
        mIsEnableChk = view.findViewById(R.id.WifiPrint_isEnableChk);
        mSaveBtn = view.findViewById(R.id.WifiPrint_saveBtn);
    }

    private void initControl() {
        // TextUtils.isEmpty is true for both null and an empty string, so a missing address leaves
        // the field as the layout set it.
        if (!TextUtils.isEmpty(mPrint.printWifiOrderAddr)) {
            mPrintOrderEdtTxt.setText(mPrint.printWifiOrderAddr);
        }
        if (!TextUtils.isEmpty(mPrint.printWifiLabelAddr)) {
            mPrintLabelEdtTxt.setText(mPrint.printWifiLabelAddr);
        }
        mIsEnableChk.setChecked(mPrint.printWifiIsEnable);
    }

    private void initEvent() {
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.WifiPrint_saveBtn:
                setAppPrintAddr();
                break;
            default:
                break;
        }
    }

    /**
     * 设置APP WIFI打印地址,并持久化
     */
    private void setAppPrintAddr() {
        // With the box unchecked, both WiFi and Bluetooth printing are switched off in memory and
        // in storage, and the typed addresses are not saved.
        if (!mIsEnableChk.isChecked()) {
            MainApplication.PRINT_WIFI_IS_ENABLE = false;
            MainApplication.PRINT_BLUE_IS_ENABLE = false;
            mSharedPreferencesPrint.setPrintDisable(getContext());
            Toast.makeText(X.app(), "请启用WIFI打印后再保存", Toast.LENGTH_SHORT).show();
            return;
        }
        // Addresses are stored exactly as typed, with no format check, and enabling WiFi here
        // always sets Bluetooth printing off.
        MainApplication.PRINT_ORDER_ADDR = mPrintOrderEdtTxt.getText().toString();
        MainApplication.PRINT_LABEL_ADDR = mPrintLabelEdtTxt.getText().toString();
        MainApplication.PRINT_WIFI_IS_ENABLE = true;
        MainApplication.PRINT_BLUE_IS_ENABLE = false;
        // A new Print is built for storage, so the mPrint field read in onCreateView keeps its
        // earlier values.
        Print mPrint = new Print();
        mPrint.printWifiOrderAddr = mPrintOrderEdtTxt.getText().toString();
        mPrint.printWifiLabelAddr = mPrintLabelEdtTxt.getText().toString();
        mPrint.printWifiIsEnable = true;
        mPrint.printBlueIsEnable = false;
        mSharedPreferencesPrint.printWifiAddrLocalStore(mPrint, getActivity());

        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
    }
}
