/*
 * Shared base for the app's screens. onCreate registers the activity with the application,
 * installs a custom action bar and looks up its title, content, head and return views, then wires
 * the return button to back navigation. Subclasses call setContentView after super.onCreate and
 * may replace the return listener. exitApp hands shutdown to the application, which holds every
 * registered activity.
 */
package com.prironor.tms.main.lzblt.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.NetworkUtil;

public class BaseActivity extends AppCompatActivity {

    public ActionBar mActionBar;
    public TextView  mActionBarTitleTv;
    public TextView  mActionBarContentTv;
    protected TextView mActionBarTitleTv1;
    public ImageView mActionBarHeadIv;
    public RadioButton mActionBarReturn;
    public boolean isNetworkAvailable = false;
    public String networkName = "";
    private MainApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 不自动显示键盘

        application = (MainApplication) getApplication();
        application.addActivity(this);

        // Order matters: the custom action bar layout must be inflated before initBaseView can
        // find its views, and initBaseEvent needs the return button that those lookups set.
        initBaseActionBar();
        initBaseView();
        initBaseEvent();
    }

    /**
     * Only a true argument refreshes availability and the network name; otherwise they keep their
     * defaults of false and an empty string.
     */
    public void initBaseNetwork(boolean isNetworkCheck){
        if(isNetworkCheck == true){
            isNetworkAvailable = NetworkUtil.isNetworkAvailable(getBaseContext());
            networkName = NetworkUtil.getNetworkType(this.getBaseContext());
            Log.i(BaseActivity.class.getName(),"---initBaseNetwork");
        }
    }
    private void initBaseEvent() {

        //ActionBar返回事件
        mActionBarReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化ActionBar标题，返回按钮
     */
    protected void initBaseView() {
        mActionBarTitleTv = (TextView) findViewById(R.id.actionbar_titleTv);
        mActionBarTitleTv1 = (TextView) findViewById(R.id.actionbar_titleTv1);
        mActionBarReturn = (RadioButton) findViewById(R.id.actionbar_return);
        mActionBarContentTv = (TextView) findViewById(R.id.actionbar_contentTv);
        mActionBarHeadIv = (ImageView) findViewById(R.id.actionbar_headIv);

    }

    /**
     * 初始化ActionBar
     */
    protected void initBaseActionBar() {
        mActionBar = getSupportActionBar();
        // Without a support action bar the custom layout is never installed, so the lookups in
        // initBaseView come back null.
        if (mActionBar == null) return;
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);    //显示自定义ActionBar
        mActionBar.setCustomView(R.layout.actionbar_base);              //将自定义ActionBar添加到原始ActionBar中显示
        mActionBar.setElevation(0);                                  //设置原始ActionBar阴影
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing through DialogUtil, then hands the destroyed activity to
        // the leak watcher.
        DialogUtil.dismissDialog();
        //内存泄露检测
        MainApplication.getRefWatcher(this).watch(this);
    }

    protected void exitApp() {
        application.appExit();
    }
}
