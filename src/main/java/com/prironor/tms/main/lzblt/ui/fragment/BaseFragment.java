/*
 * Base class for the app's fragments: once a fragment's view is created it clears the window
 * background, keeps the soft keyboard hidden and records network availability and type, and it
 * turns visibility-hint changes into onVisible or onInVisible calls, where becoming visible runs
 * the subclass's loadFragment.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.prironor.tms.main.lzblt.common.util.NetworkUtil;

/**
 * 定义一些基本属性
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Filled by initBaseNetwork on each view creation, so these show the network at that moment,
     * not later changes.
     */
    String networkName = "";
    boolean isNetworkAvailable, isVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //把布局背景设置为空
        getActivity().getWindow().setBackgroundDrawable(null);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initBaseNetwork();
    }

    //Fragment显示或隐藏改变时调用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the value super just stored; this hint can arrive before the view exists.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    protected void onVisible() {
        loadFragment();
    }

    protected void onInVisible() {
    }

    /*
    * Fragment显示后加载相关数据
    * */
    protected abstract void loadFragment();

    //获取网络相关配置
    private void initBaseNetwork() {
        isNetworkAvailable = NetworkUtil.isNetworkAvailable(getActivity());
        networkName = NetworkUtil.getNetworkType(getActivity());
    }
}
