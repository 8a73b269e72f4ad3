/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager, looked up by index.
 */
package com.prironor.main.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prironor.main.core.ui.BaseFragment;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class ViewPagerAdapterForFg extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;

    public ViewPagerAdapterForFg(FragmentManager manager, List<BaseFragment> data) {
        super(manager);
        mFragmentList = data;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of failing, so no page is requested.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
