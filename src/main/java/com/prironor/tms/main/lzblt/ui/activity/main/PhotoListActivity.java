/*
 * Lets the user search photo orders: a tap on the search icon asks PhotoListPresenter for the
 * list, and the results are shown through showListView. Views are bound before the presenter is
 * created, and the search listener is the only event wired up.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.PhotoListAdapter;
import com.prironor.tms.main.lzblt.entity.PhotoOrder;
import com.prironor.tms.main.lzblt.presenter.PhotoListPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseActivity implements View.OnClickListener {

    private EditText mOrderNoEdtTxt;
    private ImageView mSearchIv;
    private ListView mListView;

    private PhotoListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        initView();
        initEvent();
        mPresenter = new PhotoListPresenter(this);
    }

    private void initEvent() {
        mSearchIv.setOnClickListener(this);
    }

    private void initView() {
        mOrderNoEdtTxt = (EditText) findViewById(R.id.photoList_orderNoEdtTxt);
        mSearchIv = (ImageView) findViewById(R.id.photoList_searchIv);
        mListView = (ListView) findViewById(R.id.photoList_listview);
    }

    public void showListView(List<PhotoOrder> photoOrderList) {
        // Copies the results so a null list shows as empty. A new adapter is set on each search,
        // replacing the earlier results.
        List<PhotoOrder> newPhotoOrderList = new ArrayList<>();
        if (photoOrderList != null)
            newPhotoOrderList.addAll(photoOrderList);
        PhotoListAdapter adapter = new PhotoListAdapter(this, newPhotoOrderList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener, so other ids are ignored.
        if(v.getId()==R.id.photoList_searchIv){
            mPresenter.getPhotoOrderList();
        }

    }

    /**
     * Returns the activity itself as the Context.
     */
    public Context getContext() {
        return this;
    }
}
