/*
 * Lists stock records and opens either the stock-taking screen or the report screens for a chosen
 * record. The list rows send messages to a main-thread Handler; the handler stores the chosen
 * record and hands control to the presenter. The presenter can then read that record through
 * getStockRecord and call back into one of the two start methods. The presenter is asked to reload
 * the list on every resume, so the list is refreshed whenever this screen returns to the front.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.StockRecordAdapter;
import com.prironor.tms.main.lzblt.entity.StockRecord;
import com.prironor.tms.main.lzblt.presenter.StockRecordPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StockRecordActivity extends BaseActivity {
    private ListView mStockRecordLv;
    private StockRecord mStockRecordIndex;
    private StockRecordPresenter mStockRecordPresenter;

    /**
     * Bound to the main looper so the presenter call and UI work run on the UI thread. Only what 0
     * is handled, and it expects a StockRecord stored under the class-name key.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            StockRecord record = (StockRecord) bundle.getSerializable(StockRecord.class.getName());
            switch (msg.what) {
                case 0:
                    // Set before the presenter call so that getStockRecord already returns this
                    // record while that call runs.
                    mStockRecordIndex = record;
                    mStockRecordPresenter.startTaking0rReportActivity();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(getResources().getString(R.string.stock_record));
        setContentView(R.layout.activity_stock_record);
        initView();
        mStockRecordPresenter = new StockRecordPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again each time the user comes back from a started screen.
        mStockRecordPresenter.getStockRecordList();
    }

    private void initView() {
        mStockRecordLv = (ListView) findViewById(R.id.stockRecord_listview);
    }

    public void showListView(List<StockRecord> list) {
        // Copying into a fresh list turns a null result into an empty list, which the adapter can
        // show.
        List<StockRecord> resultList = new ArrayList<StockRecord>();
        if (list != null) {
            resultList.addAll(list);
        }
        // A new adapter is built on each load and given the handler, so row taps reach
        // handleMessage.
        StockRecordAdapter stockRecordAdapter = new StockRecordAdapter(this, resultList, mHandler);
        mStockRecordLv.setAdapter(stockRecordAdapter);

    }

    public StockRecord getStockRecord() {
        return mStockRecordIndex;
    }

    public void startStockTakingActivity(StockRecord record) {
        Intent intent = new Intent(getBaseContext(), StockTakingActivity.class);
        Bundle bundle = new Bundle();
        // StockTakingActivity must read the record back as a Serializable under this same key.
        bundle.putSerializable(StockRecord.class.getName(), record);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startStockReportAcitivity(String stockId) {
        Intent intent = new Intent(getContext(), StockResultListActivity.class);
        Bundle bundle = new Bundle();
        // The key is the StockRecord class name, but the value is a String id. The receivers must
        // read it with getString and the same key.
        bundle.putString(StockRecord.class.getName(), stockId);
        intent.putExtras(bundle);
        // 盘点报告在上，返回后是盘点结果列表
        Intent reportIntent = new Intent(getContext(), StockReportActivity.class).putExtras(bundle);
        // Both screens are launched in one call, which puts the report on top of the result list.
        startActivities(new Intent[]{intent, reportIntent});
    }

    public Context getContext() {
        return this;
    }
}
