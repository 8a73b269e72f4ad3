/*
 * Sends a device registration request for the current user from UserRegisterActivity. The form is
 * read as an Order, required fields are checked, and an ApplyRegisterParameter is built from the
 * form, the stored employee and the device's IMEI and model, then sent through UserRegisterAction.
 * A true result closes the activity, false shows a toast, and errors go to the activity's error
 * dialog.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.action.UserRegisterAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.UserRegisterActivity;

public class UserRegisterPresenter {
    private UserRegisterActivity mUserRegisterActivity;
    private UserRegisterAction mUserRegisterAction;
    private Context mContext;

    private String defaultEmpty = "";

    /**
     * The cast throws ClassCastException for any other activity type; the application context is
     * kept for toasts and device lookups.
     */
    public UserRegisterPresenter(BaseActivity baseActivity) {
        this.mUserRegisterActivity = (UserRegisterActivity) baseActivity;
        this.mUserRegisterAction = new UserRegisterAction();
        this.mContext = mUserRegisterActivity.getApplicationContext();
    }

    /**
     * 用户申请登录
     */
    public void setUserRegisterInfo() {
        //获取用户信息
        Order userRegister = mUserRegisterActivity.getUserRegister();
        if (checkRegisterInfo(userRegister)) {
            Parameter<PublicParameter.ApplyRegisterParameter> parameter = new Parameter<>();
            parameter.parameter = applyRegisterParameter(userRegister);
            mUserRegisterAction.setUserRegister(parameter, new Callback() {
                @Override
                public void onSuccess(Object object) {
                    // The result is cast and unboxed as a Boolean, so a null or non-Boolean result
                    // throws here instead of reaching either toast.
                    boolean flag = (Boolean) object;
                    if (flag) {
                        Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                        mUserRegisterActivity.finish();
                    } else {
                        Toast.makeText(mContext, "用户信息提交失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String msg) {
                    mUserRegisterActivity.setErrorDialog(msg);
                }
            });
        }
    }

    /**
     * 校验信息
     */
    private Boolean checkRegisterInfo(Order order) {
        // Fields are checked in order imeiNo, userName, mobile, remark; the first empty one shows
        // its own toast and stops the request.
        if (TextUtils.isEmpty(order.imeiNo)) {
            Toast.makeText(mContext, "未获取IMEI号,请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(order.userName)) {
            Toast.makeText(mContext, "未获取用户部门,请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(order.mobile)) {
            Toast.makeText(mContext, "请输入用户手机", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(order.remark)) {
            Toast.makeText(mContext, "请输入备注信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 自动填入的参数
     */
    private PublicParameter.ApplyRegisterParameter applyRegisterParameter(Order order) {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.ApplyRegisterParameter parameter = publicParameter.new ApplyRegisterParameter();
        Employee mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        parameter.EmpCode = mEmployee.EmpCode;
        // MachineName and RegCode get the same value, the IMEI read from the device followed by
        // the model, rather than the imeiNo validated on the form.
        parameter.MachineName = MobileUtil.getIemiNo(mContext) + MobileUtil.getMobileModel();
        parameter.RegCode = MobileUtil.getIemiNo(mContext) + MobileUtil.getMobileModel();
        parameter.ApplyTel = order.mobile;
        parameter.ApplyReson = order.remark;
        // EmpCode and UserCode both come from the stored employee's EmpCode, and both coordinates
        // are sent as defaultEmpty.
        parameter.UserCode = mEmployee.EmpCode;
        parameter.XLong = defaultEmpty;
        parameter.YLati = defaultEmpty;
        return parameter;
    }
}
