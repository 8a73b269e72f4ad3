/*
 * Shows a fixed year report layout and does nothing else: neither onViewCreated nor loadFragment
 * adds data or listeners. getInstance lazily builds one shared instance, checking for null both
 * before taking the class lock and again while holding it, so two concurrent first calls create
 * only one fragment.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prironor.tms.main.lzblt.R;

/**
 * 功能描述：年报假界面
 * 文件名：ReportYearFragment
 */
public class ReportYearFragment extends BaseFragment {

    private static ReportYearFragment mInstance;

    public static ReportYearFragment getInstance() {
        if (mInstance == null) {
            synchronized (ReportYearFragment.class) {
                if (mInstance == null) {
                    mInstance = new ReportYearFragment();
                }
            }
        }
        return mInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_report_year, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void loadFragment() {

    }
}
