/*
 * Lists voyages in one of two loading states and lets the user act on a single voyage. The list is
 * fetched through VoyageDepartPresenter, which is built with this activity; the public methods
 * here are the view side it can read from and update. On every return to the screen, onStart
 * resets the date field to today and then onResume fetches again. Tapping a row stores it in
 * mVoyage, moves it to the top and swaps the search form for an action panel whose buttons depend
 * on the voyage status. Tapping the action-bar text flips mIsLoaded and brings the search form
 * back.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.PhonesAdapter;
import com.prironor.tms.main.lzblt.adapter.VoyageDepartAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.presenter.VoyageDepartPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 车次列表Activity
 */
public class VoyageDepartActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    /**
     * Its rows always come from mVoyageList as set by the last showListView call, and onItemClick
     * indexes mVoyageList with the tapped position, so the two must always be replaced together.
     */
    private ListView mVoyageDepartLv;
    /**
     * These two are shown one at a time: the search form while browsing, and the action panel
     * after a row is tapped.
     */
    private LinearLayout mSearchLayout, mVoyageLayout;
    private AutoCompleteTextView mTruckCodeAutoTv, mDiscDeptNameAutoTv;
    private EditText mStartDateEdtTxt;
    private Button mSearchBtn, mVoyageDetailBtn, mLoadDetailBtn, mVoyageDepartBtn,
            mVoyageLoadingBtn, mVoyageDeleteBtn, mVoyageUndepartBtn;
    private VoyageDepartPresenter mPresenter;

    /**
     * Holds "0" for the to-load list and "1" for the loaded list; switchIngActionbar flips it and
     * getVoyageView sends it with the search fields.
     */
    private String mIsLoaded = "0";
    /**
     * Replaced rather than edited on every showListView, so it matches the adapter the list view
     * currently holds.
     */
    private List<Voyage> mVoyageList;
    /**
     * The row last tapped; it stays null until the first tap and is read by getVoyageCurrent and
     * by the load detail button.
     */
    private Voyage mVoyage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title shows the current state and the clickable content text shows the state it
        // switches to, which matches the starting mIsLoaded of "0".
        mActionBarTitleTv.setText(getResources().getString(R.string.to_loading));
        mActionBarContentTv.setText(getResources().getString(R.string.has_loaded));
        setContentView(R.layout.activity_voyage_depart);
        initView();
        initEvent();
        mPresenter = new VoyageDepartPresenter(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, so any date picked earlier is replaced
        // by today's before onResume fetches.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so the list is reloaded after returning from any activity
        // started from this screen.
        mPresenter.getVoyageList();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mSearchBtn.setOnClickListener(this);
        mActionBarContentTv.setOnClickListener(this);
        mDiscDeptNameAutoTv.addTextChangedListener(this);
        mVoyageDetailBtn.setOnClickListener(this);
        mLoadDetailBtn.setOnClickListener(this);
        mVoyageDepartBtn.setOnClickListener(this);
        mVoyageLoadingBtn.setOnClickListener(this);
        mVoyageDeleteBtn.setOnClickListener(this);
        mVoyageUndepartBtn.setOnClickListener(this);
        mStartDateEdtTxt.setOnFocusChangeListener(this);
        mVoyageDepartLv.setOnItemClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mSearchLayout = (LinearLayout) findViewById(R.id.voyageDepart_searchLayout);
        mTruckCodeAutoTv = (AutoCompleteTextView) findViewById(R.id.voyageDepart_truckCodeAutoTv);
        mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.voyageDepart_discDeptNameAutoTv);
        mStartDateEdtTxt = (EditText) findViewById(R.id.voyageDepart_startDateEdtTxt);
        mSearchBtn = (Button) findViewById(R.id.voyageDepart_searchBtn);

        mVoyageLayout = (LinearLayout) findViewById(R.id.voyageDepart_voyageLayout);
        mVoyageDetailBtn = (Button) findViewById(R.id.voyageDepart_voyageDetailBtn);
        mLoadDetailBtn = (Button) findViewById(R.id.voyageDepart_loadDetailBtn);
        mVoyageDepartBtn = (Button) findViewById(R.id.voyageDepart_voyageDepartBtn);
        mVoyageLoadingBtn = (Button) findViewById(R.id.voyageDepart_voyageLoadingBtn);
        mVoyageDeleteBtn = (Button) findViewById(R.id.voyageDepart_voyageDeleteBtn);
        mVoyageUndepartBtn = (Button) findViewById(R.id.voyageDepart_voyageUnDepartBtn);
        mVoyageDepartLv = (ListView) findViewById(R.id.voyageDepart_listview);
        // The action panel stays hidden until a row is tapped in onItemClick.
        mVoyageLayout.setVisibility(View.GONE);
    }


    /**
     * 刷新 " 车次查询列表 "
     * @param list 车次列表
     */
    public void showListView(List<Voyage> list) {
        // A null argument becomes an empty list; building a new list and a new adapter each time
        // keeps mVoyageList separate from the caller's list.
        mVoyageList = new ArrayList<>();
        if (list != null) {
            mVoyageList.addAll(list);
        }
        VoyageDepartAdapter adapter = new VoyageDepartAdapter(this, mVoyageList);
        mVoyageDepartLv.setAdapter(adapter);
    }

    /**
     * 删除车次item
     * @param voyage 车次实体
     */
    public void deleteVoyage(Voyage voyage) {
        // Removes each row whose voyageId equals the given one from a copy and redraws it. The
        // loop walks the old mVoyageList object, which stays unchanged while showListView replaces
        // the field. For example, ids [7, 8, 9] with voyage 8 show [7, 9].
        List<Voyage> list = new ArrayList<>();
        list.addAll(mVoyageList);
        for (Voyage da : mVoyageList) {
            if (da.voyageId.equals(voyage.voyageId)) {
                list.remove(da);
                showListView(list);
            }
        }
    }

    /**
     * 获取车次查询界面的视图
     * @return 车次实体
     */
    public Voyage getVoyageView() {
        // Builds a new Voyage on each call from the current text of the search fields plus
        // mIsLoaded; fields left blank give empty strings, not null.
        Voyage voyage = new Voyage();
        voyage.discDeptName = mDiscDeptNameAutoTv.getText().toString();
        voyage.truckCode = mTruckCodeAutoTv.getText().toString();
        voyage.departDate = mStartDateEdtTxt.getText().toString();
        voyage.isLoaded = mIsLoaded;
        return voyage;
    }

    /**
     * 获取车次实体
     * @return 车次实体
     */
    public Voyage getVoyageCurrent(){
        return mVoyage;
    }

    /**
     * 开启发车单Activity
     * @param voyage 车次实体
     */
    public void startVoyageAddActivity(Voyage voyage){
        // The voyage goes under the key Voyage.class.getName(), the same key the started
        // activities read back in onCreate; the other two start methods below use the same
        // pattern.
        Intent intent = new Intent(this, VoyageAddActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putSerializable(Voyage.class.getName(), voyage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 开启装车Activity
     * @param voyage 车次实体
     */
    public void startVoyageLoadingActivity(Voyage voyage){
        Intent intent = new Intent(this, VoyageLoadingActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putSerializable(Voyage.class.getName(), voyage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 开启线路装车界面
     * @param voyage 车次实体
     */
    public void startVoyageLoadListActivity(Voyage voyage) {
        Intent intent = new Intent(this, VoyageLoadListActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putSerializable(Voyage.class.getName(), voyage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 改变ActionBar内容
     */
    private void switchIngActionbar() {
        // Compares the content text with the two state strings. Example: if it reads has_loaded,
        // it becomes to_loading, the title becomes has_loaded and mIsLoaded becomes "1". The list
        // is only cleared, not fetched again; a search or a resume fills it. If the text matches
        // neither string, nothing is toggled, but the search form is still restored.
        String actionBarContent = mActionBarContentTv.getText().toString();
        if (actionBarContent.equals(getResources().getString(R.string.to_loading))) {
            mActionBarContentTv.setText(getResources().getString(R.string.has_loaded));
            mActionBarTitleTv.setText(getResources().getString(R.string.to_loading));
            mIsLoaded = "0";
            showListView(null);
        } else if (actionBarContent.equals(getResources().getString(R.string.has_loaded))) {
            mActionBarContentTv.setText(getResources().getString(R.string.to_loading));
            mActionBarTitleTv.setText(getResources().getString(R.string.has_loaded));
            mIsLoaded = "1";
            showListView(null);
        }
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchBtn.setVisibility(View.VISIBLE);
        mVoyageLayout.setVisibility(View.GONE);
    }

    /**
     * 设置 " 到达站点 " 输入框的下拉提示
     * @param names 站点名称
     */
    public void setContentDepartment(String[] names) {
        // A threshold of 1 shows suggestions as soon as one character is typed.
        mDiscDeptNameAutoTv.setAdapter(new PhonesAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, names));
        mDiscDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_contentTv:
                switchIngActionbar();
                break;
            case R.id.voyageDepart_searchBtn:
                mPresenter.getVoyageList();
                break;
            case R.id.voyageDepart_voyageDetailBtn:
                mPresenter.startVoyageAddActivity();
                break;
            case R.id.voyageDepart_loadDetailBtn:
                // Sends the voyage from getVoyageCurrent, which is null if no row has been tapped
                // yet.
                Intent intent = new Intent(getContext(), VoyageLoadOrderListActivity.class);
                Bundle bundle  = new Bundle();
                bundle.putSerializable(Voyage.class.getName(), getVoyageCurrent());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.voyageDepart_voyageDepartBtn:
                showDialogDepart();
                break;
            case R.id.voyageDepart_voyageUnDepartBtn:
                // Runs without a confirmation dialog, unlike depart and delete.
                mPresenter.postVoyageUndepart();
                break;
            case R.id.voyageDepart_voyageLoadingBtn:
                // Employees whose department name equals this fixed string go to route-level
                // loading through the presenter; all others go to direct loading.
                if (SharedPreferencesEmployee.getInstance().getEmployee(X.app()).DeptName.equals("运输部门")) {
                    mPresenter.startVoyageLoadListActivity();
                }else {
                    mPresenter.startVoyageLoadingActivity();
                }
                break;
            case R.id.voyageDepart_voyageDeleteBtn:
                showDialogDelete();
                break;
            default:
                break;
        }
    }

    /**
     * 删除车次
     * Show delete dialog
     */
    private void showDialogDelete() {
        // Confirming dismisses the dialog and then asks the presenter to delete; cancelling only
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("是否确定删除此车次？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.postDeleteVoyage();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * 发运此车次
     * show depart dialog
     */
    private void showDialogDepart() {
        // Same pattern as the delete dialog: only the depart button reaches the presenter.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("是否确定发运此车次？");
        builder.setPositiveButton("发运", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.postVoyageDepart();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //根据输入内容查询 " 到达站点 "
        mPresenter.getDeptQryChar(mDiscDeptNameAutoTv.getText().toString());
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.voyageDepart_startDateEdtTxt:
                // Opens the date picker only when the field gains focus; losing focus does
                // nothing.
                if (b) {
                    DialogUtil.showDateDialog(this, mStartDateEdtTxt);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position matches mVoyageList because the adapter was built from that same list in
        // showListView.
        mVoyage = mVoyageList.get(i);
        // Moving the tapped row to the end and then reversing puts it first, but also reverses the
        // order of the others: tapping B in [A, B, C] gives [A, C, B], then [B, C, A].
        List<Voyage> list = new ArrayList<>();
        list.addAll(mVoyageList);
        list.remove(mVoyage);
        list.add(mVoyage);
        Collections.reverse(list);
        showListView(list);
        mSearchLayout.setVisibility(View.GONE);
        mSearchBtn.setVisibility(View.GONE);
        mVoyageLayout.setVisibility(View.VISIBLE);
        // Status "0" shows loading, depart and delete and hides undepart; "1" does the opposite;
        // any other status leaves these four buttons as the previous tap set them.
        if ("0".equals(mVoyage.voyageStatus)) {
            mVoyageLoadingBtn.setVisibility(View.VISIBLE);
            mVoyageDepartBtn.setVisibility(View.VISIBLE);
            mVoyageDeleteBtn.setVisibility(View.VISIBLE);
            mVoyageUndepartBtn.setVisibility(View.GONE);
        } else if ("1".equals(mVoyage.voyageStatus)) {
            mVoyageLoadingBtn.setVisibility(View.GONE);
            mVoyageDepartBtn.setVisibility(View.GONE);
            mVoyageDeleteBtn.setVisibility(View.GONE);
            mVoyageUndepartBtn.setVisibility(View.VISIBLE);
        }
        // The detail and load detail buttons are shown for every status.
        mVoyageDetailBtn.setVisibility(View.VISIBLE);
        mLoadDetailBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Returns the activity itself; it is used as the Context for the load detail intent.
     */
    public Context getContext() {
        return this;
    }
}
