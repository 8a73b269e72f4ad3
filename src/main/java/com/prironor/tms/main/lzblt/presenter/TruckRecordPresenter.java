/*
 * Posts truck movement operations for a voyage, chosen by OperType, whose success toasts read as
 * arrival ("1"), entering a bay ("3"), leaving a bay ("4") and departure ("5"), then reloads the
 * voyage. mVoyageId holds the voyage whose post is outstanding and blocks a repeat post for it
 * until the callback clears the field. getVoyage fetches and displays the voyage after a post, and
 * for codes "1" and "3" also prints it through PrintManager.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.TruckRecordAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.print.PrintManager;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.ui.activity.main.TruckRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class TruckRecordPresenter extends BaseScanPresenter{

    private final String TAG = TruckRecordPresenter.class.getName();

    private TruckRecordActivity mActivity;
    private Context mContext;
    private IAction.ITruckReocrdAction mAction;
    // 正在提交的车次ID，同一车次请求未返回前拦截重复扫描
    private String mVoyageId = "";

    /**
     * The superclass and mContext both use the activity's context.
     */
    public TruckRecordPresenter(TruckRecordActivity baseActivity, ScanManager scanManager, BroadcastReceiver broadcastReceiver){
        super(baseActivity.getContext(),scanManager, broadcastReceiver);
        this.mActivity = baseActivity;
        mAction = new TruckRecordAction();
        mContext = mActivity.getContext();
    }


    /**
     * Validation, the duplicate check and setting mVoyageId all happen before the request, so a
     * second tap on the same voyage is rejected while the first is pending.
     */
    public void postTruckRecord() {
        final TransportParameter.TruckRecordParameter parameter = mActivity.getTruckRecordParameter();
        if (TextUtils.isEmpty(parameter.VoyageId)) {
            Toast.makeText(X.app(), "车次ID为空，请重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the last posted voyage id is remembered, so this check blocks repeats of that
        // voyage alone.
        if (mVoyageId.equals(parameter.VoyageId)) {
            Toast.makeText(X.app(), "扫描车次:" + mVoyageId + "正在执行到港签到,请勿重复操作", Toast.LENGTH_SHORT).show();
            return;
        }
        mVoyageId = parameter.VoyageId;
        Parameter<TransportParameter.TruckRecordParameter> parameter1 = new Parameter<>();
        parameter1.parameter = parameter;
        Log.i(TAG, "---postTruckRecord:" + new Gson().toJson(parameter1));
        mAction.postTruckRecord(parameter1, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // Cleared first in both callbacks so either outcome releases the voyage for the
                // next post.
                mVoyageId = "";
                // An OperType outside these four values gets neither a toast nor a voyage reload.
                switch (parameter.OperType) {
                    case "1":
                        ToastUtil.showToast("车辆已到港确认!");
                        getVoyage(parameter.VoyageId, parameter.OperType);
                        break;
                    case "3":
                        ToastUtil.showToast("车辆入位成功!");
                        getVoyage(parameter.VoyageId, parameter.OperType);
                        break;
                    case "4":
                        ToastUtil.showToast("车辆离位成功!");
                        getVoyage(parameter.VoyageId, parameter.OperType);
                        break;
                    case "5":
                        ToastUtil.showToast("车辆出港成功!");
                        getVoyage(parameter.VoyageId, parameter.OperType);
                        break;
                }
            }

            @Override
            public void onError(String message) {
                mVoyageId = "";
                ToastUtil.showToast(message);
                // The voyage is reloaded even after a failure so the screen shows the server's
                // current state.
                getVoyage(parameter.VoyageId, parameter.OperType);
            }
        });
    }

    /**
     * Builds a fresh parameter holding only VoyageId and the cached employee code; operType only
     * decides whether to print.
     */
    private void getVoyage(final String voyageId, final String operType) {
        TransportParameter transportLineParameter = new TransportParameter();
        final TransportParameter.TruckRecordParameter parameter = transportLineParameter.new TruckRecordParameter();
        parameter.VoyageId = voyageId;
        parameter.UserCode = SharedPreferencesEmployee.getInstance().getEmployee(mContext).EmpCode;
        Parameter<TransportParameter.TruckRecordParameter> parameter1 = new Parameter<>();
        parameter1.parameter = parameter;
        mAction.getVoyage(parameter1, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Voyage voyage = JSON.parseObject(data.toString(), Voyage.class);
                mActivity.setViewVoyage(voyage);
                // Printing happens only for codes "1" and "3", after the voyage is already shown.
                if (operType.equals("1") || operType.equals("3")) {
                    try {
                        List<Order> selectedOrderList = new ArrayList<>();
                        // A single Order with isPrintTruck set carries the voyage to the printer.
                        Order order = new Order();
                        order.isPrintTruck = true;
                        order.voyage = voyage;
                        selectedOrderList.add(order);
                        PrintManager printManager = new PrintManager();
                        printManager.printOrder(mContext, selectedOrderList);
                    } catch (Exception e){
                        e.printStackTrace();
                        throwException("打印失败","排班号");
                        catchException(e, ErrorType.FROM_APP.toString());
                        ToastUtil.showToast("打印排班号失败!");
                    }
                }
            }

            @Override
            public void onError(String message) {
                // On failure only a toast is shown and the view keeps its previous voyage.
                Toast.makeText(X.app(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
