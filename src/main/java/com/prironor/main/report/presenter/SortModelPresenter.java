/*
 * Drives the department picker view. The full department list, or a filtered one, is fetched
 * through a SortFilterPresenter built on the view's context and handed to the view's showListView.
 */
package com.prironor.main.report.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.contract.SortModelContract;

import java.util.List;

public class SortModelPresenter extends BasePresenter implements SortModelContract.Presenter {

    private final String TAG = SortModelPresenter.class.getName();

    private SortModelContract.View mView;
    private Context mContext;

    private SortFilterPresenter mSortFilterPresenter;


    public SortModelPresenter(SortModelContract.View view) {
        this.mView = view;
        // The context is read from the view once, here, so the view must already return a context
        // when this presenter is constructed.
        this.mContext = mView.getContext();
        this.mSortFilterPresenter = new SortFilterPresenter(mContext);
    }

    @Override
    public void getSortAllList() {
        // Every call rebuilds the list from the department cache rather than keeping a copy.
        List<SortModel> sortAllList = mSortFilterPresenter.getSortModelListOfDepartment();
        mView.showListView(sortAllList);
    }

    @Override
    public void getSortFilterList() {
        // The filter text is upper-cased before matching. When it is empty, the full list is shown
        // instead of a filtered one.
        String filterString = mView.getFilterString().toUpperCase();
        // 不等于空
        if (!TextUtils.isEmpty(filterString)) {
            // Filters the full department list, so deleting a character widens the match again.
            List<SortModel> sortModelList = mSortFilterPresenter.getSortModelList(filterString, mSortFilterPresenter.getSortModelListOfDepartment());
            mView.showListView(sortModelList);
        } else {
            getSortAllList();
        }
    }


}
