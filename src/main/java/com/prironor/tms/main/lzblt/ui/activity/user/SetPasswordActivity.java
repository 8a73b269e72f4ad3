/*
 * Shows the password change screen under its action bar title with the window background removed;
 * the layout supplies all content and no views are bound here.
 */
package com.prironor.tms.main.lzblt.ui.activity.user;

import android.os.Bundle;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

public class SetPasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("密码修改");

        setContentView(R.layout.activity_set_password);
        // 去ActivityBackground
        getWindow().setBackgroundDrawable(null);
    }
}
