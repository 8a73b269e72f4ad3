/*
 * Loads the receive report into ReportReceiveActivity and gives suggestions for both its start and
 * its destination department fields. getReceiveList sends the activity's query through
 * ReportReceiveAction without checking any field. It then reformats each row's orderDate with
 * DateUtil.formatDate before calling showListView. The two suggestion methods differ only in the
 * view setter they call; both turn typed text into names through ShortCodeUtil with a new
 * DeptInfoAccess.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.ReportReceiveAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.ShortCodeUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.ReportOrderTotal;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportReceiveActivity;

import java.util.List;

public class ReportReceivePresenter extends BasePresenter {
    private final String TAG = ReportReceivePresenter.class.getName();
    private ReportReceiveActivity mActivity;
    private IAction.IReportReceiveAction mAction;
    private Context mContext;

    public ReportReceivePresenter(ReportReceiveActivity activity) {
        this.mActivity = activity;
        this.mAction = new ReportReceiveAction();
        this.mContext = this.mActivity.getContext();
    }

    public void getReceiveList(){
        ReportParameter.ReportReceiveParameter receiveParameter = mActivity.getReceiveParameter();
        Parameter<ReportParameter.ReportReceiveParameter> parameter = new Parameter<>();
        parameter.parameter = receiveParameter;

        // The whole request is logged as JSON before it is sent, which shows exactly what the
        // server receives.
        Log.i(TAG, "---getReceiveList:"+new Gson().toJson(parameter));
        Callback callback = new Callback() {

            @Override
            public void onSuccess(Object o) {
                List<ReportOrderTotal> reportOrderTotalList = JSON.parseArray(o.toString(), ReportOrderTotal.class);
                // Dates are rewritten in place on the parsed objects, so the list shown holds the
                // formatted strings instead of the server's values.
                for (ReportOrderTotal total:reportOrderTotalList){

                    total.orderDate = DateUtil.formatDate(total.orderDate);
                }
                mActivity.showListView(reportOrderTotalList);
            }

            @Override
            public void onError(String msg) {
                // On failure only the message is shown, and the list on screen is not touched.
                Toast.makeText(X.app(),msg,Toast.LENGTH_SHORT).show();
            }
        };

        mAction.getReportReceiveList(parameter,callback);
    }

    /**
     * 获取目的部门的首字母联想的部门名
     */
    public void getDiscDeptQryChar(String name){
        // Empty input does nothing. The lookup returns an array and is given no LcId, unlike the
        // list-based lookups in the other report presenters.
        if (name.length()>0) {

            String[] qryDeptName = new ShortCodeUtil().getDeptQryChar(name, new DeptInfoAccess(mContext));

            if (qryDeptName != null) {
                mActivity.setDiscDeptNameView(qryDeptName);
            }

        }
    }

    /**
     * 获取起始部门的首字母联想的部门名
     */
    public void getBillDeptQryChar(String name){
        // Same lookup as the destination field; only the setter differs, so both can be changed
        // together.
        if (name.length()>0) {
            String[] qryDeptName = new ShortCodeUtil().getDeptQryChar(name, new DeptInfoAccess(mContext));

            if (qryDeptName != null) {
                mActivity.setBillDeptNameView(qryDeptName);
            }

        }
    }
}
