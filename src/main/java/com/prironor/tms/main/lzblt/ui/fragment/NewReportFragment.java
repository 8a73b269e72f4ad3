/*
 * Report center home that shows menu entries in a three-column grid and opens the one tapped.
 * After the view is created it builds a NewReportPresenter and the grid; each onResume asks the
 * presenter for the user's rights again, and showListView replaces the grid's items. A tap stores
 * the chosen Menu, readable through getSelectMenu, and then calls the presenter's startMenu.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prironor.main.report.entity.model.Menu;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.MainMenuAdapter;
import com.prironor.tms.main.lzblt.common.define.MyDividerDecoration;
import com.prironor.tms.main.lzblt.presenter.NewReportPresenter;

import java.util.List;

/**
 * 功能描述：报表中心 之 首页
 */
public class NewReportFragment extends BaseFragment implements BaseRecyclerAdapter.OnRecyclerItemClickListener {
    private static NewReportFragment mInstance;
    private NewReportPresenter mPresenter;

    private MainMenuAdapter mAdapter;
    private Menu mSelectMenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_report_new, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter gets this fragment, the one actually shown.
        mPresenter = new NewReportPresenter(this);

        initView(view);
        // Must follow initView, because it registers the click listener on the adapter that
        // initView creates.
        initEvent();
    }

    @Override
    protected void loadFragment() {
    }

    public static NewReportFragment getInstance() {
        if (mInstance == null) {
            synchronized (NewReportFragment.class) {
                if (mInstance == null) {
                    mInstance = new NewReportFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so rights and menus are requested again whenever the screen
        // returns; relies on onViewCreated having built mPresenter.
        mPresenter.getUserLimit();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(this);
    }

    private void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.new_report_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MyDividerDecoration(getContext()));
        mAdapter = new MainMenuAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    public void showListView(List<Menu> menuList) {
        // Clearing first makes this a replacement, not an append; an empty list leaves the grid
        // empty.
        mAdapter.clear();
        mAdapter.notifyData(menuList);
    }

    public Menu getSelectMenu() {
        return mSelectMenu;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Stored before startMenu so getSelectMenu returns the tapped entry during that call; the
        // cast assumes the adapter holds Menu items.
        mSelectMenu = (Menu) mAdapter.getList().get(position);
        mPresenter.startMenu();
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }
}
