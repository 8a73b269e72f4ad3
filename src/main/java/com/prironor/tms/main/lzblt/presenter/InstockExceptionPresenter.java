/*
 * Submits an in-stock exception for an order: the activity supplies the whole request, which is
 * validated here, sent through InstockExceptionAction, and answered with a toast on success or
 * error.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.InstockExceptionAction;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.InstockExceptionActivity;

public class InstockExceptionPresenter {
    private InstockExceptionActivity mInstockExceptionActivity;
    private IAction.IInstockExceptionAction mAction;

    public InstockExceptionPresenter(BaseActivity activity) {
        // The cast requires an InstockExceptionActivity; any other activity throws
        // ClassCastException.
        this.mInstockExceptionActivity = (InstockExceptionActivity) activity;
        mAction = new InstockExceptionAction();
    }

    public void postInstockExceptionOrder() {
        // The activity builds the complete OrderDiscCurrentParameter, including machine name and
        // user code; this presenter adds nothing to it.
        TransportParameter.OrderDiscCurrentParameter parameter = mInstockExceptionActivity.getOrderInstockParameter();
        if (!checkOrderInstockParameter(parameter)) {
            return;
        }
        Parameter param = new Parameter();
        param.parameter = parameter;
        Log.i("", "---instock parameter:" + new Gson().toJson(param));
        mAction.postInstockExceptionOrder(param, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(X.app(), "已成功入库", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(X.app(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean checkOrderInstockParameter(TransportParameter.OrderDiscCurrentParameter parameter) {
        // An empty order number or reason each gets its own toast, but a missing machine name or
        // user code fails silently, so the tap does nothing visible.
        if (TextUtils.isEmpty(parameter.OrderNo)) {
            Toast.makeText(X.app(), "运单号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(parameter.ErrorReason)) {
            Toast.makeText(X.app(), "原因为空,请重新输入.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return !(TextUtils.isEmpty(parameter.MachineName)
                || TextUtils.isEmpty(parameter.UserCode));
    }
}
