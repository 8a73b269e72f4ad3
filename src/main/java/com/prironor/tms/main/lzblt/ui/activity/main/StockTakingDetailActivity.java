/*
 * Shows the scan records of one stock-taking order and lets the user open a dialog to submit a
 * stock scan for a chosen record. The order arrives as a serialized StockOrderResult in the
 * launching intent and fills the header with its order number and a stocked/total count. Each
 * onStart asks the presenter to load the records, and showListView replaces the adapter content
 * with a given list. The presenter is built with this activity, and the public getters build
 * request parameters from the stored order and the dialog's edit field. finishActivity hands an
 * updated order back to the caller with RESULT_OK.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.StockTakingDetailAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.entity.StockScanOrder;
import com.prironor.tms.main.lzblt.presenter.StockTakingDetailPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StockTakingDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    private TextView mOrderNoTv, mCountTv;
    private EditText mOrderNoEdtTxt;
    private ListView mListView;

    private StockTakingDetailPresenter mPresenter;
    private StockOrderResult mStockOrderResult;

    private StockTakingDetailAdapter mStockTakingDetailAdapter;

    /**
     * Copy of the list last passed to showListView, indexed by position in onItemClick; it stays
     * null until showListView first runs.
     */
    List<StockScanOrder> mStockScanOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(getResources().getString(R.string.stock_taking_detail));
        setContentView(R.layout.activity_stock_taking_detail);

        // initView must run first, because initListView and initGetIntentData both use the views
        // it looks up.
        initView();
        initListView();
        initGetIntentData();

        mListView.setOnItemClickListener(this);
        // Created at the end of onCreate, which still comes before the onStart call that uses it.
        mPresenter = new StockTakingDetailPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list reloads when the user comes back to this screen.
        mPresenter.getStockTakingDetailList();
    }

    private void initGetIntentData()
    {
        // The intent must carry extras holding a StockOrderResult under its class name; otherwise
        // getExtras() returns null and this line throws.
        mStockOrderResult = (StockOrderResult) getIntent().getExtras().getSerializable(StockOrderResult.class.getName());
        // Example: StockQty 7 and TotalQty 10 show as 7/10.
        String count = String.valueOf(mStockOrderResult.StockQty) + "/" + mStockOrderResult.TotalQty;

        mOrderNoTv.setText(mStockOrderResult.OrderNo);
        mCountTv.setText(count);
    }

    private void initView()
    {
        mOrderNoTv = (TextView) findViewById(R.id.stockTakingDetail_orderNoTv);
        mCountTv = (TextView) findViewById(R.id.stockTakingDetail_countTv);
        mListView = (ListView) findViewById(R.id.stockTakingDetail_listview);
    }

    private void initListView()
    {
        mStockTakingDetailAdapter = new StockTakingDetailAdapter(this);
        mListView.setAdapter(mStockTakingDetailAdapter);
    }

    public void showListView(List<StockScanOrder> stockScanOrderList)
    {
        mStockTakingDetailAdapter.clear();
        // A new list is built rather than keeping the caller's, so onItemClick indexes this
        // activity's own copy; a null argument leaves it empty.
        mStockScanOrderList = new ArrayList<>();

        if(stockScanOrderList != null) {
            mStockScanOrderList.addAll(stockScanOrderList);
        }

        mStockTakingDetailAdapter.notifyData(mStockScanOrderList);
    }

    public OrderParameter.GetCheckStockScanListParameter getStockScanDetailParameter()
    {
        OrderParameter parameter = new OrderParameter();
        // Inner classes of OrderParameter need an enclosing instance, so a new outer object is
        // created only to build the parameter.
        OrderParameter.GetCheckStockScanListParameter param = parameter.new GetCheckStockScanListParameter();

        param.StockId = mStockOrderResult.StockId;
        param.OrderNo = mStockOrderResult.OrderNo;
        return param;
    }

    public int getTotalQty()
    {
        return mStockOrderResult.TotalQty;
    }

    public String getOrderNo()
    {
        return mStockOrderResult.OrderNo;
    }

    /**
     * Inflates a new dialog on each call and rebinds mOrderNoEdtTxt to its field, so
     * getStockScanResultParameter reads from the dialog shown last.
     */
    public void showDialogStockTaking(StockScanOrder stockScanOrder)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stock_taking, null);
        dialog.setView(view);
        dialog.create().show();

        mOrderNoEdtTxt = (EditText) view.findViewById(R.id.dialogStockTaking_orderNoEdtTxt);
        Spinner reasonSpn = (Spinner) view.findViewById(R.id.dialogStockTaking_reasonSpn);
        Button stockScanBtn = (Button) view.findViewById(R.id.dialogStockTaking_stockScanBtn);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.signin_error_reason_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpn.setAdapter(adapter);

        // The spinner is filled with the sign-in error reasons but disabled, so it only shows its
        // default first entry.
        reasonSpn.setEnabled(false);
        mOrderNoEdtTxt.setText(stockScanOrder.BarOrderNo);
        // The activity handles this button, and onClick passes it on to the presenter.
        stockScanBtn.setOnClickListener(this);
    }

    public OrderParameter.CheckStockScanEditParameter getStockScanResultParameter()
    {
        OrderParameter parameter = new OrderParameter();
        OrderParameter.CheckStockScanEditParameter param = parameter.new CheckStockScanEditParameter();

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        param.StockId = mStockOrderResult.StockId;
        param.UserCode = employee.EmpCode;
        // The barcode is upper-cased before sending, so a typed abc123 goes out as ABC123.
        param.BarOrderNo = mOrderNoEdtTxt.getText().toString().toUpperCase();
        // OrderNo is sent empty and Default1 is fixed at 1; only the stock id, user code and
        // barcode change between requests.
        param.OrderNo = "";
        param.Default1 = "1";

        return param;
    }

    /**
     * Returns the order to the launching screen under the same key that initGetIntentData reads,
     * then closes.
     */
    public void finishActivity(StockOrderResult result)
    {
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable(StockOrderResult.class.getName(), result);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The dialog opens only when the stored employee's LcId is not 3.
        if(!SharedPreferencesEmployee.getInstance().getEmployee(X.app()).LcId.equals("3"))
            showDialogStockTaking(mStockScanOrderList.get(position));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.dialogStockTaking_stockScanBtn) {
            mPresenter.postStockScanOrder();
        }
    }

    public Context getContext() {
        return this;
    }
}
