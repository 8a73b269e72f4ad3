/*
 * Lets the user pick a department name from an alphabetically indexed list and returns it to the
 * caller as a RESULT_OK extra keyed by SortModel's class name. The presenter loads the full list
 * on every onStart and pushes it through showListView. Typing stores the text in mFilterString
 * before asking the presenter for a filtered list, and the presenter can read it back through
 * getFilterString and getSortModelList. Touching a side-bar letter jumps to that letter's first
 * entry, and tapping a row or the company name label finishes with that name.
 */
package com.prironor.main.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.core.view.ClearEditText;
import com.prironor.main.core.view.SideBar;
import com.prironor.main.report.R;
import com.prironor.main.report.adapter.SortAdapter;
import com.prironor.main.report.contract.SortModelContract;
import com.prironor.main.report.presenter.SortModelPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字母排序的列表，选中后返回名称
 */
public class SortModelActivity extends BaseActivity implements SortModelContract.View,
        SideBar.OnTouchingLetterChangedListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener {

    private ListView mSortLv;
    private SideBar mSideBar;
    /**
     * The list backing the current adapter; each showListView replaces it wholesale, and
     * onItemClick indexes it directly by position.
     */
    private List<SortModel> mSortModelList;
    private SortModelContract.Presenter mPresenter;
    private SortAdapter mSortAdapter;
    /**
     * Null until the search box is first edited.
     */
    private String mFilterString;
    private ClearEditText mClearEditText;
    private TextView mCompanyNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_model);

        initView();
        initEvent();

        // Created after the listeners are attached; they only call it on later user input, and
        // onStart, which first uses it, runs after onCreate.
        mPresenter = new SortModelPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the full list each time the screen becomes visible, which discards any filtered
        // result shown before.
        mPresenter.getSortAllList();
    }

    private void initEvent() {
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSortLv.setOnItemClickListener(this);

        //根据输入框筛选
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before the presenter call so that getFilterString already returns the new
                // text.
                mFilterString = s.toString();
                mPresenter.getSortFilterList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCompanyNameTv.setOnClickListener(this);
    }

    private void initView() {
        mSideBar = findViewById(R.id.sortModel_sideBar);
        TextView dialog = findViewById(R.id.sortModel_dialogTv);
        mSideBar.setTextView(dialog);
        mSortLv = findViewById(R.id.sortModel_sortLv);
        mClearEditText = findViewById(R.id.sortModel_clearEdtTxt);
        mCompanyNameTv = findViewById(R.id.sortModel_companyNameTv);
    }

    @Override
    public List<SortModel> getSortModelList() {
        return mSortModelList;
    }

    @Override
    public void showListView(List<SortModel> sortModelList) {
        // A null argument yields an empty list, so the adapter and onItemClick never receive null
        // from here.
        mSortModelList = new ArrayList<>();
        if (sortModelList != null) {
            mSortModelList.addAll(sortModelList);
        }
        // The adapter is rebuilt on each call rather than updated, so the list scroll position
        // starts from the top again.
        mSortAdapter = new SortAdapter(this, mSortModelList);
        mSortLv.setAdapter(mSortAdapter);
    }

    @Override
    public String getFilterString() {
        return mFilterString;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = mSortAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mSortLv.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //返回选中项的名称
        String deptName = mSortModelList.get(position).name;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(SortModel.class.getName(), deptName);
        intent.putExtras(bundle);
        // RESULT_OK together with a non-null extras bundle is what the caller's onActivityResult
        // reads.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sortModel_companyNameTv) {
            // Returns whatever text the label currently shows, using the same key and result code
            // as a list pick.
            String deptName = mCompanyNameTv.getText().toString();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(SortModel.class.getName(), deptName);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
