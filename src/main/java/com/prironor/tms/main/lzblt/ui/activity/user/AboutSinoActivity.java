/*
 * Shows a static about screen. The hotline text is drawn underlined, and the hotline and the
 * button both report clicks to this activity.
 */
package com.prironor.tms.main.lzblt.ui.activity.user;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

public class AboutSinoActivity extends BaseActivity implements View.OnClickListener {
    private Button mFocusWeChatBtn;
    private TextView mHotlineTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(getResources().getString(R.string.about_sino));

        setContentView(R.layout.activity_about_sino);
        // 去ActivityBackground
        getWindow().setBackgroundDrawable(null);

        // initView must run before initEvent, because initEvent registers listeners on the views
        // that initView finds.
        initView();
        initEvent();
    }

    private void initEvent() {
        mHotlineTv.setOnClickListener(this);
        mFocusWeChatBtn.setOnClickListener(this);
    }

    /**
     * setFlags replaces the paint's whole flag set with the underline flag, so anti-aliasing has
     * to be switched back on afterwards.
     */
    private void initView() {
        mHotlineTv = (TextView) findViewById(R.id.aboutSino_hotlineTv);
        mFocusWeChatBtn = (Button) findViewById(R.id.aboutSino_focusWeChatBtn);

        //给Hotline设置下划线
        mHotlineTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //消除锯齿
        mHotlineTv.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {

    }
}
