/*
 * Shows the orders loaded on the voyage passed in the launching intent, and lets the user open one
 * or unload one. onCreate reads the Voyage, builds the adapter and then creates the presenter,
 * which fetches at once. A tap marks the row with the voyage id, sets totalQty to scanQty, and
 * opens VoyageLoadingDetailActivity for a result. A long press records the row's order number in
 * mOrderNo and opens a dialog whose only action asks the presenter to unload. getVoyageIntent
 * returns the intent voyage with that order number set.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.VoyageLoadOrderListAdapter;
import com.prironor.tms.main.lzblt.common.define.MyDividerDecoration;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.VoyageResult;
import com.prironor.tms.main.lzblt.presenter.VoyageLoadOrderListPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车次装车列表
 */
public class VoyageLoadOrderListActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private VoyageLoadOrderListAdapter mAdapter;

    /**
     * 运单编号
     */
    private String mOrderNo;

    private VoyageLoadOrderListPresenter mPresenter;
    private Voyage mVoyageIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("装车详情");
        setContentView(R.layout.activity_voyage_load_order_list);
        // Needs extras holding a Voyage under this key; VoyageDepartActivity's load detail button
        // puts mVoyage there.
        mVoyageIntent = (Voyage) getIntent().getExtras().getSerializable(Voyage.class.getName());
        initView();
        mPresenter = new VoyageLoadOrderListPresenter(this);
        mPresenter.getVoyageLoadOrderList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // recyclerview
        mAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        RecyclerView recyclerView =
                (RecyclerView) findViewById(R.id.voyageLoadOrderList_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VoyageLoadOrderListAdapter(this);
        recyclerView.addItemDecoration(new MyDividerDecoration(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取车次信息
     * @return 车次实体
     */
    public Voyage getVoyageIntent() {
        // Writes the last long-pressed order number into the intent voyage before returning it, so
        // each caller gets the same object with the current value.
        mVoyageIntent.orderNo = mOrderNo;
        return mVoyageIntent;
    }


    /**
     * 刷新列表
     * @param list 数据列表
     */
    public void showListView(List<VoyageResult> list) {
        List<VoyageResult> mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.clear();
        mAdapter.notifyData(mList);
    }

    @Override
    public void onItemClick(View view, int position) {
        VoyageResult voyageResult = (VoyageResult) mAdapter.getList().get(position);
        // The row from the adapter list gets the voyage id, and its totalQty is replaced by
        // scanQty before it is passed on.
        voyageResult.voyageId = mVoyageIntent.voyageId;
        voyageResult.totalQty = voyageResult.scanQty;
        Intent intent = new Intent(this, VoyageLoadingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VoyageResult.class.getName(), voyageResult);
        intent.putExtras(bundle);
        // Request code 10 identifies the result from the detail screen.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // mOrderNo is set before the dialog opens, so getVoyageIntent carries it when the unload
        // action runs.
        mOrderNo = ((VoyageResult) mAdapter.getList().get(position)).orderNo;
        showDialogVoyageUnLoading(mOrderNo);
    }

    /**
     * 长按进行卸车
     *
     * @param orderNo 运单编号
     */
    public void showDialogVoyageUnLoading(String orderNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reuses the loading dialog layout; below, the reason area and the load and photo buttons
        // are hidden, leaving only the order number and the unload button.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_voyage_loading, null);
        builder.setView(view);
        final AlertDialog mAlertDialog = builder.create();
        // The view was inflated here, so the findViewById calls on it work after show.
        mAlertDialog.show();
        EditText orderNoEdt = (EditText) view.findViewById(R.id.dialogVoyageLoading_orderNoEdtTxt);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialogVoyageLoading_reasonLayout);
        Button loadingBtn = (Button) view.findViewById(R.id.dialogVoyageLoading_loadingBtn);
        Button photoBtn = (Button) view.findViewById(R.id.dialogVoyageLoading_photoBtn);
        Button unloadingBtn = (Button) view.findViewById(R.id.dialogVoyageLoading_unloadingBtn);
        orderNoEdt.setText(orderNo);
        layout.setVisibility(View.GONE);
        loadingBtn.setVisibility(View.GONE);
        photoBtn.setVisibility(View.GONE);
        unloadingBtn.setVisibility(View.VISIBLE);
        unloadingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then asks the presenter to unload the order recorded in
                // mOrderNo.
                mAlertDialog.dismiss();
                mPresenter.postVoyageUnLoading();
            }
        });
    }
}
