/*
 * Lists the results of one stock count in a RecyclerView and opens StockTakingDetailActivity for a
 * tapped result. The stock id arrives as a string extra. The presenter fetches the list on every
 * onStart, so the list is requested again each time the screen becomes visible, including on
 * return from the detail screen. showListView replaces the adapter's contents.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.StockResultListAdapter;
import com.prironor.tms.main.lzblt.common.define.MyDividerDecoration;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.entity.StockRecord;
import com.prironor.tms.main.lzblt.presenter.StockResultListPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.List;

public class StockResultListActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {
    private StockResultListAdapter mAdapter;
    private StockResultListPresenter mPresenter;

    private String mStockIdIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("盘点结果");
        setContentView(R.layout.activity_stock_result_list);

        // Must run before the listener is set below, because mAdapter is created inside initView.
        initView();

        // The id is stored as a string under the StockRecord class name, the form
        // startStockReportActivity puts in the bundle.
        mStockIdIntent =  getIntent().getExtras().getString(StockRecord.class.getName());

        mPresenter = new StockResultListPresenter(this);
        mAdapter.setOnItemClickListener(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Requested here rather than in onCreate, so each return to this screen reloads the
        // results.
        mPresenter.getStockResultList();
    }

    private void initView() {
        RecyclerView stockResultRV = findViewById(R.id.stockResultList_recyclerView);
        stockResultRV.setLayoutManager(new LinearLayoutManager(this));
        stockResultRV.addItemDecoration(new MyDividerDecoration(this));
        mAdapter = new StockResultListAdapter(getContext());
        stockResultRV.setAdapter(mAdapter);
    }

    public void showListView(List<StockOrderResult> dataList){
        // Cleared first so a reload replaces the entries instead of appending to them.
        mAdapter.clear();
        mAdapter.notifyData(dataList);
    }

    public String getStockId(){
        return mStockIdIntent;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this,StockTakingDetailActivity.class);
        Bundle bundle = new Bundle();
        StockOrderResult stockOrderResult = mAdapter.getList().get(position);
        // The id is written into the adapter's own list item before the item is serialized into
        // the bundle.
        stockOrderResult.StockId = mStockIdIntent;
        bundle.putSerializable(StockOrderResult.class.getName(),stockOrderResult);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
