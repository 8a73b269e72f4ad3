/*
 * Splash screen that hides the action bar and shows its layout, then after one second opens the
 * login screen and finishes itself so back cannot return to it.
 */
package com.prironor.tms.main.lzblt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.PublicParameter;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.hide();
        setContentView(R.layout.activity_splash);
        startLoginActivity();
    }
    /**
     * Builds a network parameter whose RequestCharacter is fixed to "SUCCEED".
     */
    public PublicParameter.NetworkParameter getNetworkParameter() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.NetworkParameter networkParameter = publicParameter.new NetworkParameter();
        networkParameter.RequestCharacter = "SUCCEED";
        return networkParameter;
    }

    //启动LoginActivity
    public void startLoginActivity() {
        // The delay is 1000 milliseconds on a Handler created on the UI thread, so the runnable
        // starts the activity from that thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app rather than just this screen, and every key is consumed because
        // true is always returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
        }
        return true;
    }
}
