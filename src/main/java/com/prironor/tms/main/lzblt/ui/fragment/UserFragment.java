/*
 * Shows the user screen: a layout with seven text rows, five of which open another activity when
 * tapped. onCreateView only inflates the layout. onViewCreated then binds the rows and registers
 * this fragment as their shared click listener, and onClick picks the target activity from the
 * clicked view's id. getInstance hands out a single shared instance.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.ui.activity.user.AboutSinoActivity;
import com.prironor.tms.main.lzblt.ui.activity.user.SetPasswordActivity;
import com.prironor.tms.main.lzblt.ui.activity.user.SetPrinterActivity;
import com.prironor.tms.main.lzblt.ui.activity.user.UpdateActivity;
import com.prironor.tms.main.lzblt.ui.activity.user.UserAccountActivity;

/**
 * 功能描述: 用户页面
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the one instance that getInstance returns; it is set on the first call and kept for
     * the life of the process.
     */
    private static UserFragment mInstance;

    private TextView mUserAccountTv;
    private TextView mSetPasswordTv;
    private TextView mSetPrinterTv;
    private TextView mCheckUpdateTv;
    private TextView mHelpTv;
    private TextView mAboutSinoTv;
    private TextView mFeedBackTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view to the
        // container itself.
        View mRootView = inflater.inflate(R.layout.fragment_user, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initEvent calls setOnClickListener on the fields it
        // fills; reversing the two calls would throw a NullPointerException.
        initView(view);
        initEvent();
    }

    private void initEvent() {
        mUserAccountTv.setOnClickListener(this);
        mSetPasswordTv.setOnClickListener(this);
        mSetPrinterTv.setOnClickListener(this);
        mCheckUpdateTv.setOnClickListener(this);
        mHelpTv.setOnClickListener(this);
        mAboutSinoTv.setOnClickListener(this);
        mFeedBackTv.setOnClickListener(this);
    }

    private void initView(View view) {
        mUserAccountTv = (TextView) view.findViewById(R.id.user_accountTv);
        mSetPasswordTv = (TextView) view.findViewById(R.id.user_setPasswordTv);
        mSetPrinterTv = (TextView) view.findViewById(R.id.user_setPrinterTv);
        mCheckUpdateTv = (TextView) view.findViewById(R.id.user_checkUpdateTv);
        mHelpTv = (TextView) view.findViewById(R.id.user_helpTv);
        mAboutSinoTv = (TextView) view.findViewById(R.id.user_aboutSinoTv);
        mFeedBackTv = (TextView) view.findViewById(R.id.user_feedBackTv);
    }


    /**
     * Creates the fragment on first use and returns the same object on every later call; the
     * second null check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static UserFragment getInstance(){
        if (mInstance == null){
            synchronized (UserFragment.class){
                if (mInstance == null){
                    mInstance = new UserFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected void loadFragment() {

    }

    @Override
    public void onClick(View v) {
        // One explicit Intent serves every branch, and each case only sets its target class before
        // starting it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.user_accountTv:
                intent.setClass(getContext(), UserAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.user_setPasswordTv:
                intent.setClass(getContext(), SetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.user_setPrinterTv:
                intent.setClass(getContext(), SetPrinterActivity.class);
                startActivity(intent);
                break;
            case R.id.user_checkUpdateTv:
                intent.setClass(getContext(), UpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.user_aboutSinoTv:
                intent.setClass(getContext(), AboutSinoActivity.class);
                startActivity(intent);
                break;
            // Any id without a case above leaves the Intent unused and starts nothing.
            default:
                break;
        }
    }
}
