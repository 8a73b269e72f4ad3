/*
 * Shows the report menu, where each of three radio buttons opens its own report activity when
 * clicked. onViewCreated binds the buttons, registers this fragment as their click listener and
 * then builds a presenter with this fragment to fetch the user's permissions. The three public
 * set…Enabled methods can only switch a button on, so any button the layout starts disabled stays
 * off until one of them is called. getInstance lazily builds one shared instance.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.presenter.ReportPresenter;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportArrivalActivity;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportForLoadingActivity;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportStockCheckActivity;

/**
 * 功能描述：报表界面
 * 文件名：ReportFragment
 */
public class ReportFragment extends BaseFragment implements View.OnClickListener {

    private static ReportFragment mInstance;
    private RadioButton mForLoadingRdoBtn;
    private RadioButton mReportArraivalRdoBtn;
    private RadioButton mReportStockCheckRdoBtn;
    /**
     * An instance field rebuilt in every onViewCreated with this fragment, so each new view gets
     * its own presenter and permission request.
     */
    private ReportPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initEvent must follow initView, since it registers listeners on the buttons initView
        // looks up; the presenter is built last, so the buttons are already bound if it calls the
        // enabling methods.
        initEvent();
        //加载获取子管理员权限的数据
        mPresenter = new ReportPresenter(this);
        mPresenter.getUserLimit();

    }

    @Override
    protected void loadFragment() {

    }

    public static ReportFragment getInstance() {
        if (mInstance == null) {
            synchronized (ReportFragment.class) {
                if (mInstance == null) {
                    mInstance = new ReportFragment();
                }
            }
        }
        return mInstance;
    }

    private void initEvent() {
        mForLoadingRdoBtn.setOnClickListener(this);
        mReportStockCheckRdoBtn.setOnClickListener(this);
        mReportArraivalRdoBtn.setOnClickListener(this);

    }

    private void initView(View view) {
        mForLoadingRdoBtn = view.findViewById(R.id.report_forLoadingBtn);
        mReportArraivalRdoBtn = view.findViewById(R.id.report_arrivalBtn);
        mReportStockCheckRdoBtn = view.findViewById(R.id.report_reportStockCheck_rbtn);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Picks the activity class by the clicked view's id. Listeners are set on only the three
        // buttons, and any other id would fall through the switch and start nothing.
        switch (v.getId()) {

            case R.id.report_forLoadingBtn:
                intent.setClass(getContext(), ReportForLoadingActivity.class);
                startActivity(intent);
                break;
            case R.id.report_reportStockCheck_rbtn:
                intent.setClass(getContext(), ReportStockCheckActivity.class);
                startActivity(intent);
                break;
            case R.id.report_arrivalBtn:
                intent.setClass(getContext(), ReportArrivalActivity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * Each of these three enables one button and none disables it; they use fields set by
     * initView, so they must not run before onViewCreated.
     */
    public void setReprotForLoadingEnabled() {
        mForLoadingRdoBtn.setEnabled(true);
    }

    public void setReportArrivalEnabled() {
        mReportArraivalRdoBtn.setEnabled(true);
    }

    public void setReportStockCheckEnabled() {
        mReportStockCheckRdoBtn.setEnabled(true);
    }
}
