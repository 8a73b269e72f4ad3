/*
 * Shows the account information layout under its action bar title; no views are bound or listened
 * to here.
 */
package com.prironor.tms.main.lzblt.ui.activity.user;

import android.os.Bundle;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

public class UserAccountActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("账户信息");

        setContentView(R.layout.activity_user_account);
    }
}
