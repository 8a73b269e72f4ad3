/*
 * Lets the user choose, from the addresses of the phone's paired Bluetooth devices, one printer
 * for orders and one for labels, and switch Bluetooth printing on. onCreateView loads the saved
 * Print settings, fills the address list, builds two spinners over one shared adapter, preselects
 * the saved addresses and wires the save button. The list must be filled before initControlValue
 * runs, or its matching loops find nothing to select. Saving writes the choice both to the static
 * flags in MainApplication and, through SharedPreferencesPrint, to storage.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesPrint;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Print;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BlueToothPrintFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Single shared instance from getInstance; the view fields below belong to whichever view it
     * created last.
     */
    private static BlueToothPrintFragment mInstance;
    private Spinner mPrintOrderSpn;
    private Spinner mPrintLabelSpn;
    private CheckBox mIsEnableChk;
    private Button mSaveBtn;

    /**
     * One adapter backs both spinners, so both offer the same addresses, in the iteration order of
     * the bonded-device set.
     */
    ArrayAdapter<ArrayList<String>> mBlueToothAdapter = null;

    private List<String> mBlueToothArray = new ArrayList<>();
    private Print mPrint;

    private SharedPreferencesPrint mSharedPreferencesPrint = new SharedPreferencesPrint();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_bluetooth_print, container, false);

        // Must be loaded before initControlValue, which reads its fields directly.
        mPrint = mSharedPreferencesPrint.getPrint(getContext());
        getDeviceBlueAddress();

        initView(parentView);
        initControlValue();
        initEvent();

        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadFragment() {

    }

    /**
     * Double-checked lazy creation under the class lock; every caller receives the same fragment
     * object.
     */
    public static BlueToothPrintFragment getInstance(){
        if (mInstance == null){
            synchronized (BlueToothPrintFragment.class){
                if (mInstance == null){
                    mInstance = new BlueToothPrintFragment();
                }
            }
        }
        return mInstance;
    }

    private void initView(View view){
        mPrintOrderSpn = (Spinner)view.findViewById(R.id.BlueToothPrint_printOrderSpn);
        mPrintLabelSpn = (Spinner)view.findViewById(R.id.BlueToothPrint_printLabelSpn);
        mIsEnableChk = (CheckBox)view.findViewById(R.id.BlueToothPrint_isEnable_chk);
        mSaveBtn = (Button) view.findViewById(R.id.BlueToothPrint_save_btn);

        mBlueToothAdapter = new ArrayAdapter(
                getContext(),
                android.R.layout.simple_spinner_item,
                mBlueToothArray);
        mBlueToothAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPrintOrderSpn.setAdapter(mBlueToothAdapter);
        mPrintLabelSpn.setAdapter(mBlueToothAdapter);
    }

    private void initControlValue(){
        String printOrderAddr = mPrint.printBlueOrderAddr;
        String printLabelAddr = mPrint.printBlueLabelAddr;

        // Null or empty saved addresses are skipped, and an address no longer among paired devices
        // selects nothing; the spinner then keeps its default. Example: list [A, B] with saved B
        // selects index 1.
        if(!TextUtils.isEmpty(printOrderAddr)){
            for (int orderPrinterI = 0; orderPrinterI < mBlueToothArray.size(); orderPrinterI++) {
                if (mBlueToothArray.get(orderPrinterI).equals(printOrderAddr)) {
                    mPrintOrderSpn.setSelection(orderPrinterI, true);
                }
            }
        }
        if(!TextUtils.isEmpty(printLabelAddr)){
            for (int labelPrinterI = 0; labelPrinterI < mBlueToothArray.size(); labelPrinterI++) {
                if (mBlueToothArray.get(labelPrinterI).equals(printLabelAddr)) {
                    mPrintLabelSpn.setSelection(labelPrinterI , true);
                }
            }
        }
        mIsEnableChk.setChecked(mPrint.printBlueIsEnable);
    }

    private void initEvent(){
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BlueToothPrint_save_btn:
                setAppPrintAddr();
                break;
            default:
                break;
        }
    }

    /**
     * 获取蓝牙的设备
     */
    private void getDeviceBlueAddress(){
        // getDefaultAdapter returns null on hardware without Bluetooth; the list then stays empty
        // and saving reports no device.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(getContext(), "没有找到蓝牙适配器", Toast.LENGTH_SHORT).show();
            return;
        }

        // Asks the system to turn Bluetooth on under request code 2; the listing below runs right
        // away without waiting for the user's answer.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        }

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // Nothing to list without paired devices
        if (pairedDevices.size() <= 0) {
            return;
        } else {
            // The list is an instance field of a shared fragment, so clearing stops addresses from
            // an earlier view creation from being listed twice.
            mBlueToothArray.clear();
            for (BluetoothDevice device : pairedDevices) {
                // Add the address to the list shown in the spinners
                mBlueToothArray.add(device.getAddress());
            }
        }
    }
    
    private void setAppPrintAddr(){
        // With the box unchecked, both Bluetooth and WiFi printing are switched off in memory and
        // in storage, and no addresses are saved.
        if(!mIsEnableChk.isChecked()){
            MainApplication.PRINT_BLUE_IS_ENABLE = false;
            MainApplication.PRINT_WIFI_IS_ENABLE = false;

            mSharedPreferencesPrint.setPrintDisable(getContext());
            Toast.makeText(X.app(), "请启用蓝牙打印后再保存", Toast.LENGTH_SHORT).show();
            return;
        }

        // getSelectedItem is null when the adapter is empty, that is when no paired devices were
        // found.
        if (mPrintOrderSpn.getSelectedItem() == null || mPrintLabelSpn.getSelectedItem() == null) {
            Toast.makeText(getContext(), "没有可用的蓝牙设备", Toast.LENGTH_SHORT).show();
            return;
        }

        // The static values take effect at once for the running app, while the Print object below
        // stores the same choice; enabling Bluetooth printing always switches WiFi printing off.
        MainApplication.PRINT_ORDER_ADDR = mPrintOrderSpn.getSelectedItem().toString();
        MainApplication.PRINT_LABEL_ADDR = mPrintLabelSpn.getSelectedItem().toString();
        MainApplication.PRINT_BLUE_IS_ENABLE = true;
        MainApplication.PRINT_WIFI_IS_ENABLE = false;

        Print print = new Print();
        print.printBlueOrderAddr = mPrintOrderSpn.getSelectedItem().toString();
        print.printBlueLabelAddr = mPrintLabelSpn.getSelectedItem().toString();
        print.printBlueIsEnable = true;
        print.printWifiIsEnable = false;

        mSharedPreferencesPrint.printBlueAddrLocalStore(print,getActivity());
        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();


    }
}
