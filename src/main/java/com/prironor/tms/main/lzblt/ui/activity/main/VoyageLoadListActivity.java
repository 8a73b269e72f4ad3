/*
 * Shows route lines for the voyage passed in the launching intent and opens loading for one line.
 * onCreate reads that Voyage before building the presenter, which starts loading the list at once;
 * getVoyage, getViewBillDeptName and getList expose the view state the presenter can read. Typing
 * in the station field asks the presenter for suggestions, and the search icon asks it to sort.
 * Tapping a row starts VoyageLoadingActivity with a Voyage built from the intent voyage and that
 * row's station names, and passes the row itself as well.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.PhonesAdapter;
import com.prironor.tms.main.lzblt.adapter.VoyageLoadListAdapter;
import com.prironor.tms.main.lzblt.common.define.MyDividerDecoration;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.model.TranslineOrder;
import com.prironor.tms.main.lzblt.presenter.VoyageLoadListPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路装车界面
 */
public class VoyageLoadListActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener, View.OnClickListener {

    private VoyageLoadListAdapter mAdapter;
    private VoyageLoadListPresenter mPresenter;
    private AutoCompleteTextView mBillDeptNameAutoTv;
    private ImageView mSearchIv;

    private Voyage mVoyageIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionBarTitleTv.setText("线路装车");
        setContentView(R.layout.activity_voyage_load_list);
        // Needs extras holding a Voyage under this key, as
        // VoyageDepartActivity.startVoyageLoadListActivity puts it.
        mVoyageIntent = (Voyage) getIntent().getExtras().getSerializable(Voyage.class.getName());
        initView();
        initEvent();
        mPresenter = new VoyageLoadListPresenter(this);
        // Loads only once, in onCreate; unlike the voyage list screen, nothing fetches again on
        // resume.
        mPresenter.getTranslineOrderList();
    }

    private void initEvent() {
        // Each keystroke triggers a lookup; no text is passed to the presenter, and the field's
        // contents can be read through getViewBillDeptName.
        mBillDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //根据输入内容查询站点
                mPresenter.getDeptQryChar();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSearchIv.setOnClickListener(this);
        // recyclerview
        mAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        mBillDeptNameAutoTv   = (AutoCompleteTextView) findViewById(R.id.voyageLoadList_billDeptNameAutoTv);
        mSearchIv = (ImageView) findViewById(R.id.voyageLoadList_searchIv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.voyageLoadList_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.addItemDecoration(new MyDividerDecoration(this.getContext()));
        mAdapter = new VoyageLoadListAdapter(this.getContext());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * 刷新 " 线路列表 "
     * @param list 线路装车数据列表
     */
    public void showListView(List<TranslineOrder> list) {
        // A null list counts as empty; the rows are copied into a new list, then clear followed by
        // notifyData replaces what the adapter showed.
        List<TranslineOrder> mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.clear();
        mAdapter.notifyData(mList);
    }

    /**
     * 获取intent传送的车次信息
     * @return 车次实体
     */
    public Voyage getVoyage() {
        return mVoyageIntent;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current list, which holds the rows from the last
        // showListView call.
        TranslineOrder translineOrder = (TranslineOrder) mAdapter.getList().get(position);
        // A new Voyage takes the id, area, truck and driver from the intent voyage and the bill
        // and discharge station names from the tapped row, so loading is scoped to that one line.
        Voyage voyage = new Voyage();
        voyage.voyageId = mVoyageIntent.voyageId;
        voyage.BizAreaCode = mVoyageIntent.BizAreaCode;
        voyage.billDeptName = translineOrder.BillDeptName;
        voyage.discDeptName = translineOrder.DiscDeptName;
        voyage.truckCode = mVoyageIntent.truckCode;
        voyage.driverName = mVoyageIntent.driverName;
        Intent intent = new Intent(this, VoyageLoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Voyage.class.getName(), voyage);
        // The row itself goes under its own class-name key next to the voyage.
        bundle.putSerializable(TranslineOrder.class.getName(), translineOrder);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.voyageLoadList_searchIv:
                 // Sorting is left to the presenter and takes no argument from here.
                 mPresenter.sortList();
                break;
            default:
                break;
        }
    }

    /**
     * 设置站点输入框的下拉提示
     * @param billDeptNames 站点名称
     */
    public void setContentDepartment(String[] billDeptNames) {
        mBillDeptNameAutoTv.setAdapter(new PhonesAdapter<String>(VoyageLoadListActivity.this,
                android.R.layout.simple_dropdown_item_1line, billDeptNames));
        mBillDeptNameAutoTv.setThreshold(1);
    }

    /**
     * 获取站点输入框的内容
     * @return 站点名称
     */
    public String getViewBillDeptName() {
        return mBillDeptNameAutoTv.getText().toString();
    }

    /**
     * 获取列表数据
     * @return 列表数据
     */
    public List<TranslineOrder> getList(){
        // Returns the rows currently shown, as held by the adapter.
        return mAdapter.getList();
    }

    public Context getContext() {
        return this;
    }
}
