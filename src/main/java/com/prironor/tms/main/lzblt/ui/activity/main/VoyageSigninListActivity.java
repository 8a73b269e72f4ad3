/*
 * Lists route sign-in records and switches between the pending and the already-signed sets with
 * the action-bar text, tracked in mIsQd. The presenter reloads the list on every onStart, on each
 * toggle and on search, and hands it back through showListView. Each change to the department text
 * asks the presenter for matching names, which return through setContentDepartment. Tapping a
 * record selects it, moves it to the top and shows the detail layout. The detail button then has
 * the presenter fetch that record's orders for showDialogVoyageDetail.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.OrderSigninAdapter;
import com.prironor.tms.main.lzblt.adapter.PhonesAdapter;
import com.prironor.tms.main.lzblt.adapter.VoyageSigninListAdapter;
import com.prironor.tms.main.lzblt.entity.OrderSignin;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;
import com.prironor.tms.main.lzblt.presenter.OrderSigninListPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoyageSigninListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    private OrderSigninListPresenter mPresenter;

    /**部门缩写名称自动补全输入框*/
    private AutoCompleteTextView mDeptNameAutoTv;
    private ImageView mSearchIv;
    private ListView mVoyageSigninListLv;
    private Button mVoyageDetailBtn;
    private Button mVoyageSigninAddBtn;
    private LinearLayout mVoyageSigninLayout;

    private List<VoyageSignin> mVoyageSigninList;

    private VoyageSignin mVoyageSignin;

    /**
     * 0 selects the pending list and 1 the signed list. It is passed to every load and filtered
     * search.
     */
    private int mIsQd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(getResources().getString(R.string.sign_to_qd_transport_line));
        mActionBarContentTv.setText(getResources().getString(R.string.sign_qded_transport_line));
        setContentView(R.layout.activity_voyage_signin_list);

        initView();
        initEvent();
        mPresenter = new OrderSigninListPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart refreshes the list each time the screen becomes visible again, not
        // only on creation.
        mPresenter.getVoyageSigninList(mIsQd);
    }

    private void initEvent(){
        mVoyageDetailBtn.setOnClickListener(this);
        mVoyageSigninAddBtn.setOnClickListener(this);
        mVoyageSigninListLv.setOnItemClickListener(this);
        mDeptNameAutoTv.addTextChangedListener(new DeptNameTextWatcher());
        mSearchIv.setOnClickListener(this);
        // The content text always names the other list. A tap swaps title and content and flips
        // mIsQd, then reloads. If the text matches neither string, mIsQd stays the same but the
        // list still reloads.
        mActionBarContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = mActionBarContentTv.getText().toString();
                if (str.equals(getResources().getString(R.string.sign_qded_transport_line))){
                    mActionBarContentTv.setText(getResources().getString(R.string.sign_to_qd_transport_line));
                    mActionBarTitleTv.setText(getResources().getString(R.string.sign_qded_transport_line));
                    mIsQd = 1;
                }else if (str.equals(getResources().getString(R.string.sign_to_qd_transport_line))){
                    mActionBarContentTv.setText(getResources().getString(R.string.sign_qded_transport_line));
                    mActionBarTitleTv.setText(getResources().getString(R.string.sign_to_qd_transport_line));
                    mIsQd = 0;
                }
                mPresenter.getVoyageSigninList(mIsQd);
            }
        });
    }

    private void initView(){
        mVoyageDetailBtn = (Button) findViewById(R.id.voyageSigninList_voyageSigninDetailBtn);
        mVoyageSigninAddBtn = (Button) findViewById(R.id.voyageSigninList_voyageSigninAddBtn);
        mVoyageSigninLayout = (LinearLayout) findViewById(R.id.voyageSigninList_voyageSigninLayout);
        mVoyageSigninListLv = (ListView) findViewById(R.id.voyageSigninList_listview);

        mDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.voyageSigninList_deptNameAutoTv);
        mSearchIv = (ImageView) findViewById(R.id.voyageSigninList_searchIv);

    }

    public void showListView(List<VoyageSignin> voyageSigninList){
        // Copied into a new list with null treated as empty. An empty result hides the detail
        // layout, and only an item tap makes it visible again.
        mVoyageSigninList = new ArrayList<>();
        if (voyageSigninList != null){
            mVoyageSigninList.addAll(voyageSigninList);
        }
        // A new adapter on every call, so the ListView always shows mVoyageSigninList as just
        // replaced.
        VoyageSigninListAdapter adapter = new VoyageSigninListAdapter(getContext(),mVoyageSigninList);
        mVoyageSigninListLv.setAdapter(adapter);
        if (mVoyageSigninList.size() == 0){
            mVoyageSigninLayout.setVisibility(View.GONE);
        }
    }

    public VoyageSignin getVoyageSignin(){
        return mVoyageSignin;
    }

    public Context getContext(){
        return this;
    }

    /**
     * Carries only the department filter text, for the presenter's filtered search.
     */
    public VoyageSignin getVoyageSigninView(){
        VoyageSignin voyageSignin = new VoyageSignin();
        voyageSignin.searchDeptName = mDeptNameAutoTv.getText().toString();
        return voyageSignin;
    }


    /**
     * The dialog is shown before its views are filled. This works because the views belong to the
     * inflated layout, which stays the same object after show.
     */
    public void showDialogVoyageDetail(List<OrderSignin> signinList,VoyageSignin voyageSignin){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_voyage_signin,null);
        builder.setView(view);
        builder.create().show();

        TextView billDeptNameTv = (TextView) view.findViewById(R.id.dialogVoyageSignin_billDeptNameTv);
        TextView truckCodeTv = (TextView) view.findViewById(R.id.dialogVoyageSignin_truckCodeTv);
        ListView listView = (ListView) view.findViewById(R.id.dialogVoyageSignin_listview);

        billDeptNameTv.setText(voyageSignin.createDeptName);
        truckCodeTv.setText(voyageSignin.truckCode);

        OrderSigninAdapter adapter = new OrderSigninAdapter(this,signinList);
        listView.setAdapter(adapter);

    }

    public void setContentDepartment(String[] list){
        PhonesAdapter<String> adapter = new PhonesAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line,list);
        mDeptNameAutoTv.setAdapter(adapter);
        // Suggestions appear after one typed character.
        mDeptNameAutoTv.setThreshold(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.voyageSigninList_searchIv:
                mPresenter.getFilterVoyageSigninList(mIsQd);
                break;
            case R.id.voyageSigninList_voyageSigninDetailBtn:
                // The presenter fetches the orders of the selected route and shows them through
                // showDialogVoyageDetail.
                mPresenter.getOrderSigninList();
                break;
            default:break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the tapped record to the top. For [A,B,C] with B tapped, remove gives [A,C], add
        // gives [A,C,B] and reverse gives [B,C,A], so the other records also flip order.
        // showListView replaces mVoyageSigninList, so later taps index into the new order.
        mVoyageSignin = mVoyageSigninList.get(position);
        mVoyageSigninLayout.setVisibility(View.VISIBLE);

        List<VoyageSignin> voyageSignList = new ArrayList<>();
        voyageSignList.addAll(mVoyageSigninList);
        voyageSignList.remove(mVoyageSignin);
        voyageSignList.add(mVoyageSignin);
        Collections.reverse(voyageSignList);
         showListView(voyageSignList);
    }

    /**
     * Every keystroke sends the whole current text to the presenter for a department lookup.
     */
    public class DeptNameTextWatcher implements TextWatcher{

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 按输入内容查询部门
            mPresenter.getDeptQryChar(mDeptNameAutoTv.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the selected record when the screen is destroyed.
        mVoyageSignin = null;
    }
}
