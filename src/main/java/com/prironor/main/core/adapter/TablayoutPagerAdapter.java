/*
 * Adds tab titles to the fragment pager adapter. Page i is titled titles.get(i), so titles needs
 * one entry per fragment, in the same order.
 */
package com.prironor.main.core.adapter;

import android.support.v4.app.FragmentManager;

import com.prironor.main.core.ui.BaseFragment;

import java.util.List;

public class TablayoutPagerAdapter extends ViewPagerAdapterForFg {

    private List<String> mList;

    public TablayoutPagerAdapter(FragmentManager manager, List<BaseFragment> data, List<String> titles) {
        super(manager, data);
        mList = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position);
    }
}
