/*
 * Resolves the server address at startup: checkNetworkType sends the activity's network settings
 * through a SplashAction. On success it stores the returned string on the MainApplication instance
 * and then opens the login screen. Failures never navigate; they show a retry toast or report the
 * error through the base presenter.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.widget.Toast;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.action.SplashAction;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.ui.activity.SplashActivity;

/**
 * 启动界面
 */
public class SplashPresenter extends BasePresenter {

    private IAction.ISplashAction mAction;
    private SplashActivity splashActivity;

    public SplashPresenter(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
        mAction = new SplashAction();
    }

    /**
     * 检测网络
     */
    public void checkNetworkType() {
        PublicParameter.NetworkParameter networkParameter = splashActivity.getNetworkParameter();
        Parameter parameter = new Parameter();
        parameter.parameter = networkParameter;
        // The flow continues only inside this callback, so login opens only after the address has
        // been stored.
        mAction.getNetworkType(parameter,new Callback() {
            @Override
            public void onSuccess(Object resut) {
                // The action must deliver a String here; any other type fails this cast.
                String result =(String) resut;

                MainApplication.getInstance().setIp(result);
                splashActivity.startLoginActivity();
            }

            @Override
            public void onError(String error) {
                try {
                    // The error text is read as a numeric code: codes below 2 end silently with no
                    // toast, and 2 or above show the retry message.
                    int code = Integer.parseInt(error);
                    if (code >= 2 ) {
                        Toast.makeText(X.app(), "连接服务器失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A non-numeric error lands here, is passed to the base presenter's two
                    // reporting methods, and still shows the retry toast.
                    throwException("result is error", "result=" + error);
                    catchException(e, ErrorType.FROM_DEV.toString());
                    Toast.makeText(X.app(), "连接服务器失败，请检查网络后重试!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
